/*
 * Holds a handler type string plus the two user ids it applies to, anchor_uid and handler_uid.
 */
package com.galmeto.base.been;

public class TalkStateBean {
    public String handler_type;
    /**
     * Both ids are ints that default to 0 when unset, so an unset id looks the same as an id of
     * zero.
     */
    public int anchor_uid;
    public int handler_uid;
    public String getHandler_type() {
        return handler_type;
    }
    public void setHandler_type(String handler_type) {
        this.handler_type = handler_type;
    }
    public int getAnchor_uid() {
        return anchor_uid;
    }
    public void setAnchor_uid(int anchor_uid) {
        this.anchor_uid = anchor_uid;
    }
    public int getHandler_uid() {
        return handler_uid;
    }
    public void setHandler_uid(int handler_uid) {
        this.handler_uid = handler_uid;
    }

}

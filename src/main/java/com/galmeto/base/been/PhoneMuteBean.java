/*
 * Data holder pairing handle_uid with identity and target_uid with target_identity, plus a type;
 * all five are Strings that start null, and the accessors only read or assign.
 */
package com.galmeto.base.been;

public class PhoneMuteBean {

    public String handle_uid;
    public String target_uid;
    public String identity;
    public String target_identity;
    /**
     * type is a String, so any code matching on it compares text, not numbers.
     */
    public String type;

    public String getHandle_uid() {
        return handle_uid;
    }

    public void setHandle_uid(String handle_uid) {
        this.handle_uid = handle_uid;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getTarget_identity() {
        return target_identity;
    }

    public void setTarget_identity(String target_identity) {
        this.target_identity = target_identity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

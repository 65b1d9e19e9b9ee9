/*
 * Holds a pushed message: a pushType string, the uid it concerns, text content, and a data payload
 * of type PackbackPropModel.RucksackGrabBeen, each with a plain getter and setter. No field is
 * checked or given a default value, so all four start null.
 */
package com.galmeto.base.been;

public class BixinBean {

    public String pushType;
    public String uid;
    public String content;
    public PackbackPropModel.RucksackGrabBeen data;

    public String getContent() {
        return content;
    }

    public PackbackPropModel.RucksackGrabBeen getData() {
        return data;
    }

    public String getPushType() {
        return pushType;
    }

    public String getUid() {
        return uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(PackbackPropModel.RucksackGrabBeen data) {
        this.data = data;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

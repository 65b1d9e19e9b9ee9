package com.galmeto.base.been;

/**
 * A chosen gift receiver: uid is matched against the receiving uid of the send result, and
 * nickName becomes the receiver name shown.
 */
public class GiftMemberBean {
    public String uid;
    public String nickName;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

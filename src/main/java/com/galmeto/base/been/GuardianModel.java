/*
 * A plain record of avatar, nickname, uid, level, numval and ouid, with getters and setters. It
 * has GuardWeek's fields plus ouid, but it is a separate type and does not implement Serializable,
 * so Java serialization of it would throw NotSerializableException.
 */
package com.galmeto.base.been;

public class GuardianModel {

    public String avatar;
    public String nickname;
    public String uid;
    public int level;
    public String numval;
    public String ouid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNumval() {
        return numval;
    }

    public void setNumval(String numval) {
        this.numval = numval;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }
}

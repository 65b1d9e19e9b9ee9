/*
 * A Serializable record of one user entry, with nickname, avatar, level, numval and uid, each
 * exposed by a getter and setter; GuardWeekIm carries it as its contents.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class GuardWeek  implements Serializable {

    public String nickname;
    public String avatar;
    public int level;
    /**
     * Kept as a String while level is an int, so any numeric use of numval needs parsing first.
     */
    public String numval;
    public String uid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Holds one row of a ranking: level as an int and the ranked value, nickname, avatar and uid as
 * strings.
 */
package com.galmeto.base.been;

/**
 * 送礼者排行榜model
 */

public class SendTop {
    public int level;
    /**
     * Kept as a String, so sorting by it compares text unless it is parsed first; for example,
     * "900" sorts after "1000".
     */
    public String numval;
    public String nickname;
    public String avatar;
    public String uid;

    public String getAvatar() {
        return avatar;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNumval() {
        return numval;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumval(String numval) {
        this.numval = numval;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Holds a uid, join_time, nickname and avatar as strings. They are public fields, and the matching
 * getters and setters only copy the value in or out.
 */
package com.galmeto.base.been;

public class ManagerModel {

    public String uid;
    /**
     * join_time stays a String here, and nothing parses or format-checks it.
     */
    public String join_time;
    public String nickname;
    public String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getJoin_time() {
        return join_time;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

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
}

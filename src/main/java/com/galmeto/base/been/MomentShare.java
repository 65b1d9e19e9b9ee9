/*
 * Holds share data as strings: nickname, title, avatar, authRandStr, addHeat and desc. Each has a
 * direct getter and setter with no checks, and every field starts null.
 */
package com.galmeto.base.been;

public class MomentShare {

    public String nickname;
    public String title;
    public String avatar;
    public String authRandStr;
    /**
     * addHeat is stored as a String, so any arithmetic on it needs the caller to parse it first.
     */
    public String addHeat;
    public String desc;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAuthRandStr() {
        return authRandStr;
    }

    public void setAuthRandStr(String authRandStr) {
        this.authRandStr = authRandStr;
    }

    public String getAddHeat() {
        return addHeat;
    }

    public void setAddHeat(String addHeat) {
        this.addHeat = addHeat;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

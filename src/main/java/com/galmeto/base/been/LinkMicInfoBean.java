/*
 * Holds four strings for one entry: uid, nickname, avatar and steamurl. Every field is public and
 * starts null, so readers must allow for missing values. The accessors only get or set the fields,
 * with no checks.
 */
package com.galmeto.base.been;

public class LinkMicInfoBean {

    public String avatar;
    public String nickname;
    public String steamurl;
    public String uid;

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

    public String getSteamurl() {
        return steamurl;
    }

    public void setSteamurl(String steamurl) {
        this.steamurl = steamurl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

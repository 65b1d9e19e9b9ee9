/*
 * Holds a status code, a message and admin_uid, plus a nested DellUinfoBean that describes another
 * user with an int id, avatar, nickname and type string.
 */
package com.galmeto.base.been;

public class DownMicBean {

/**
 * status and admin_uid have no accessors and can be reached only as public fields.
 */
public int status;
public String message;
public String admin_uid;
public DellUinfoBean dell_uinfo;

public String getMessage() {
    return message;
}

public void setMessage(String message) {
    this.message = message;
}

public DellUinfoBean getDell_uinfo() {
    return dell_uinfo;
}

public void setDell_uinfo(DellUinfoBean dell_uinfo) {
    this.dell_uinfo = dell_uinfo;
}

/**
 * Static, so it can be created without a DownMicBean; dell_uinfo stays null until one is set.
 */
public static class DellUinfoBean {

    public int dell_uid;
    public String avatar;
    public String nickname;
    public String type;

    public int getDell_uid() {
        return dell_uid;
    }

    public void setDell_uid(int dell_uid) {
        this.dell_uid = dell_uid;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
}

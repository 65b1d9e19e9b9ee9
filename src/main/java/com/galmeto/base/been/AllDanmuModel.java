/*
 * Holds the five values of one danmaku line as public fields with plain getter and setter pairs.
 * Nothing is derived or checked, so any value that was never set stays null.
 */
package com.galmeto.base.been;

/**
 * Payload of NormalBroadcast (normal_broadcast): one screen-wide danmaku line. Every value is a
 * String because DanmakuEntity takes them as Strings.
 */
public class AllDanmuModel {
    public String uid;
    public String nickname;
    public String avatar;
    /**
     * level is text, not a number. A reader that ranks or compares levels must parse it and handle
     * null or non-numeric values itself.
     */
    public String level;
    public String contents;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}

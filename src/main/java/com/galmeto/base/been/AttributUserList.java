/*
 * Holds one user row with identity fields (uid, nickname, avatar, level) and per-user attributes
 * such as buyVip, buygrab, enterroom, say, is_private_chat, location, last_login_time and
 * gain_shell. Every field is public and mirrored by a plain getter and setter, with no logic or
 * validation between them.
 */
package com.galmeto.base.been;

public class AttributUserList {

    public String uid;
    public String nickname;
    /**
     * The only numeric field; it is 0 when unset, so a 0 may mean either level 0 or a value that
     * was never set.
     */
    public int level;
    /**
     * These attribute values, including yes/no ones like is_private_chat, are kept as strings, so
     * a caller compares text rather than testing a boolean, and null means the value was never
     * set.
     */
    public String adorable;
    public String buyVip;
    public String buygrab;
    public String enterroom;
    public String say;
    public String is_private_chat;
    public String location;
    /**
     * Kept as raw text; no date parsing happens in this class.
     */
    public String last_login_time;
    public String gain_shell;
    public String avatar;

    public String getAdorable() {
        return adorable;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBuyVip() {
        return buyVip;
    }

    public String getBuygrab() {
        return buygrab;
    }

    public String getEnterroom() {
        return enterroom;
    }

    public String getGain_shell() {
        return gain_shell;
    }

    public String getIs_private_chat() {
        return is_private_chat;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public int getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSay() {
        return say;
    }

    public String getUid() {
        return uid;
    }

    public void setAdorable(String adorable) {
        this.adorable = adorable;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBuyVip(String buyVip) {
        this.buyVip = buyVip;
    }

    public void setBuygrab(String buygrab) {
        this.buygrab = buygrab;
    }

    public void setEnterroom(String enterroom) {
        this.enterroom = enterroom;
    }

    public void setGain_shell(String gain_shell) {
        this.gain_shell = gain_shell;
    }

    public void setIs_private_chat(String is_private_chat) {
        this.is_private_chat = is_private_chat;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSay(String say) {
        this.say = say;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

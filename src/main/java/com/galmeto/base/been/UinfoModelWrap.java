/*
 * Holds the data shown on another user's card: uid, nickname, avatar, the medals (reusing
 * UinfoModel's nested MedalsBean type) and the flag myconcern. Every field is public and has a
 * getter.
 */
package com.galmeto.base.been;

/**
 * Another user's card data.
 */
public class UinfoModelWrap {
    public String uid;
    public String nickname;
    public String avatar;
    public UinfoModel.MedalsBean medals;
    /**
     * Unlike the other fields, this one has no setter, so it is written by assigning the field
     * directly.
     */
    public boolean myconcern;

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

    public UinfoModel.MedalsBean getMedals() {
        return medals;
    }

    public void setMedals(UinfoModel.MedalsBean medals) {
        this.medals = medals;
    }

    public boolean isMyconcern() {
        return myconcern;
    }
}

/*
 * Holds one guild member's profile as public fields with matching getters and setters. Compared
 * with GuildMemberListModel.MemeberBean, it adds status and sign but has no last_login_time and no
 * isOwner or is_checked flags.
 */
package com.galmeto.base.been;

public class GuildMemberModel {

    public String uid;
    public String nickname;
    public String avatar;
    /**
     * status is free text here, and nothing in this class checks or limits its values.
     */
    public String status;
    /**
     * When unset, is_concern reads false and level reads 0, while every String field reads null.
     */
    public boolean is_concern;
    public int level;
    public String all_active;
    public String today_active;
    public String sign;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public boolean isIs_concern() {
        return is_concern;
    }

    public int getLevel() {
        return level;
    }

    public String getAll_active() {
        return all_active;
    }

    public String getToday_active() {
        return today_active;
    }

    public String getSign() {
        return sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setIs_concern(boolean is_concern) {
        this.is_concern = is_concern;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAll_active(String all_active) {
        this.all_active = all_active;
    }

    public void setToday_active(String today_active) {
        this.today_active = today_active;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

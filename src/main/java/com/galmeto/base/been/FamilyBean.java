/*
 * Holds one family member as a plain data bean: an avatar, a numeric uid and whether that member
 * is live, each with a getter and a setter that do no checks.
 */
package com.galmeto.base.been;

/**
 * @describe 家族成员bean
 */

public class FamilyBean {

    public String avatar;
    public boolean is_live;
    public int uid;

    public String getAvatar() {
        return avatar;
    }

    public int getUid() {
        return uid;
    }

    public boolean isIs_live() {
        return is_live;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_live(boolean is_live) {
        this.is_live = is_live;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

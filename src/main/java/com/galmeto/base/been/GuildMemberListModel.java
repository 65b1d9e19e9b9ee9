/*
 * Groups a guild's people into three parts: one owner held as an OwnerBean, and two lists, admin
 * and memeber, of MemeberBean entries. Both bean types carry the same profile fields (activity
 * strings, avatar, login time, level, nickname, uid and is_concern) with plain getters and
 * setters. None of these accessors check or copy what they get. MemeberBean adds two local flags,
 * isOwner and is_checked, which start false and which nothing here derives from the profile
 * fields.
 */
package com.galmeto.base.been;

import java.util.List;

public class GuildMemberListModel {

    /**
     * Setters store the list reference itself, so later changes a caller makes to the list it
     * passed in also show up through getAdmin and getMemeber.
     */
    public List<MemeberBean> admin;
    public List<MemeberBean> memeber;
    /**
     * The owner sits apart from both lists and has its own type, so putting it into a
     * List<MemeberBean> takes a new MemeberBean with each field copied over.
     */
    public OwnerBean owner;

    public List<MemeberBean> getAdmin() {
        return admin;
    }

    public List<MemeberBean> getMemeber() {
        return memeber;
    }

    public OwnerBean getOwner() {
        return owner;
    }

    public void setAdmin(List<MemeberBean> admin) {
        this.admin = admin;
    }

    public void setMemeber(List<MemeberBean> memeber) {
        this.memeber = memeber;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    public static class OwnerBean {

        public String all_active;
        public String avatar;
        public boolean is_concern;
        public String last_login_time;
        public int level;
        public String nickname;
        public String today_active;
        public String uid;

        public String getAll_active() {
            return all_active;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToday_active() {
            return today_active;
        }

        public String getUid() {
            return uid;
        }

        /**
         * The getter puts "is" in front of a field already named is_concern, giving isIs_concern,
         * and code that looks the getter up by name has to use that spelling.
         */
        public boolean isIs_concern() {
            return is_concern;
        }

        public void setAll_active(String all_active) {
            this.all_active = all_active;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIs_concern(boolean is_concern) {
            this.is_concern = is_concern;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setToday_active(String today_active) {
            this.today_active = today_active;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public static class MemeberBean {

        /**
         * Both flags start false on every new instance and change only through their setters or by
         * direct assignment, since the fields are public.
         */
        public boolean isOwner = false;
        public boolean is_checked = false;

        /**
         * The field and the method share the name isOwner, which Java allows because fields and
         * methods live in separate namespaces.
         */
        public boolean isOwner() {
            return isOwner;
        }

        /**
         * This setOwner takes a boolean and only flips the flag, unlike the outer class's
         * setOwner, which replaces the OwnerBean.
         */
        public void setOwner(boolean owner) {
            isOwner = owner;
        }

        public String all_active;
        public String avatar;
        public String last_login_time;
        public int level;
        public String nickname;
        public String today_active;
        public String uid;
        public boolean is_concern;

        public boolean isIs_concern() {
            return is_concern;
        }

        public void setIs_concern(boolean is_concern) {
            this.is_concern = is_concern;
        }

        public boolean isIs_checked() {
            return is_checked;
        }

        public void setIs_checked(boolean is_checked) {
            this.is_checked = is_checked;
        }

        public String getAll_active() {
            return all_active;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public int getLevel() {
            return level;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToday_active() {
            return today_active;
        }

        public String getUid() {
            return uid;
        }

        public void setAll_active(String all_active) {
            this.all_active = all_active;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setToday_active(String today_active) {
            this.today_active = today_active;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}

/*
 * Holds one group record, made mostly of String fields, two boolean flags and a list of members of
 * the nested MemberBean type. Every field is public and also has a getter and setter, so both
 * access paths reach the same value. Neither this class nor MemberBean implements Serializable or
 * Parcelable. GuildInfoModel holds a similar record but keeps several of the same fields under
 * different Java types.
 */
package com.galmeto.base.been;

import java.util.List;

public class GuildDetailsModel {

    /**
     * Exists only here; GuildInfoModel has all_active_two but no all_active_one.
     */
    public String all_active_one;
    public String all_active_two;
    public String cover;
    public String expend;
    public String group_id;
    /**
     * Kept as a String here, while GuildInfoModel.level is an int, so values move between the two
     * classes only through explicit parsing or formatting.
     */
    public String level;
    public String membernum_one;
    public String membernum_two;
    public String name;
    /**
     * A String here but an int in GuildInfoModel.
     */
    public String organize_id;
    public String owner;
    public String salary;
    public String statement;
    public String today_active;
    /**
     * A String here but a double in GuildInfoModel.
     */
    public String today_get;
    /**
     * Its elements are this file's own MemberBean. That is a different type from
     * GuildInfoModel.MemberBean despite the identical fields, so a list of one cannot be assigned
     * to the other.
     */
    public List<MemberBean> member;
    public boolean is_upgrade;
    /**
     * Exists only in this class. As a primitive it defaults to false, so an unset value cannot be
     * told apart from an explicit false.
     */
    public boolean is_stop;

    public String getAll_active_one() {
        return all_active_one;
    }

    public void setAll_active_one(String all_active_one) {
        this.all_active_one = all_active_one;
    }

    public String getAll_active_two() {
        return all_active_two;
    }

    public void setAll_active_two(String all_active_two) {
        this.all_active_two = all_active_two;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getExpend() {
        return expend;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMembernum_one() {
        return membernum_one;
    }

    public void setMembernum_one(String membernum_one) {
        this.membernum_one = membernum_one;
    }

    public String getMembernum_two() {
        return membernum_two;
    }

    public void setMembernum_two(String membernum_two) {
        this.membernum_two = membernum_two;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganize_id() {
        return organize_id;
    }

    public void setOrganize_id(String organize_id) {
        this.organize_id = organize_id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public String getToday_active() {
        return today_active;
    }

    public void setToday_active(String today_active) {
        this.today_active = today_active;
    }

    public String getToday_get() {
        return today_get;
    }

    public void setToday_get(String today_get) {
        this.today_get = today_get;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * The getter name follows the field name, so is_upgrade yields isIs_upgrade rather than
     * isUpgrade.
     */
    public boolean isIs_upgrade() {
        return is_upgrade;
    }

    public void setIs_upgrade(boolean is_upgrade) {
        this.is_upgrade = is_upgrade;
    }

    public boolean isIs_stop() {
        return is_stop;
    }

    public void setIs_stop(boolean is_stop) {
        this.is_stop = is_stop;
    }

    /**
     * Static nested, so it can be created without an outer instance. level and type are ints
     * defaulting to 0, while avatar, nickname and uid default to null.
     */
    public static class MemberBean {

        public String avatar;
        public int level;
        public String nickname;
        public int type;
        public String uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}

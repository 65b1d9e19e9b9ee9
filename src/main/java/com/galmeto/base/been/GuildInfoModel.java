/*
 * Holds one group record like GuildDetailsModel but with typed numbers: level, organize_id and
 * status are int, and today_get is double. It adds user_type and drops all_active_one and is_stop.
 * Members are held as a list of its own nested MemberBean. Fields are public with getters and
 * setters, and nothing here is Serializable.
 */
package com.galmeto.base.been;

import java.util.List;

public class GuildInfoModel {

    public String all_active_two;
    public String cover;
    public String expend;
    public String group_id;
    /**
     * An int here, while GuildDetailsModel keeps level as a String.
     */
    public int level;
    public String membernum_one;
    public String membernum_two;
    public String name;
    /**
     * An int here but a String in GuildDetailsModel; as a primitive it defaults to 0 when never
     * set.
     */
    public int organize_id;
    public String owner;
    public String salary;
    public String statement;
    /**
     * Present only in this class. As an int it defaults to 0, so an unset status reads the same as
     * an explicit 0.
     */
    public int status;
    public String today_active;
    /**
     * A double, so it keeps fractional amounts. String concatenation prints whole values with a
     * decimal part, for example 12.0 becomes "12.0", and formatting is needed for any other
     * display.
     */
    public double today_get;
    /**
     * Kept as a String even though the other typed fields here are numeric.
     */
    public String user_type;
    public boolean is_upgrade;
    /**
     * Its elements are GuildInfoModel.MemberBean, which is distinct from
     * GuildDetailsModel.MemberBean, so a list of one cannot be assigned to the other.
     */
    public List<MemberBean> member;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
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

    public int getOrganize_id() {
        return organize_id;
    }

    public void setOrganize_id(int organize_id) {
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToday_active() {
        return today_active;
    }

    public void setToday_active(String today_active) {
        this.today_active = today_active;
    }

    public double getToday_get() {
        return today_get;
    }

    public void setToday_get(double today_get) {
        this.today_get = today_get;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * The getter name follows the field name, giving isIs_upgrade; the flag defaults to false when
     * unset.
     */
    public boolean isIs_upgrade() {
        return is_upgrade;
    }

    public void setIs_upgrade(boolean is_upgrade) {
        this.is_upgrade = is_upgrade;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * Static nested, with the same five fields as GuildDetailsModel.MemberBean. level and type are
     * ints defaulting to 0, and the String fields default to null.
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

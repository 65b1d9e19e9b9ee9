/*
 * Plain data holder for a ranking result: one CastellanListBean held alone in castellanList and a
 * List of ListBean entries in list. Both nested classes declare the same seven String fields, so
 * an entry can be moved from one type to the other by copying each field. The fields are public,
 * and each getter and setter only reads or assigns, with nothing validated or defaulted, so any
 * field never set stays null.
 */
package com.galmeto.base.been;

import java.util.List;

public class PKRankModel {

    /**
     * A single record kept apart from list, of its own type; null until assigned.
     */
    public CastellanListBean castellanList;
    /**
     * setList stores the caller's list reference as is, so later changes to that list show through
     * getList; entries keep whatever order they arrived in, since nothing here sorts them.
     */
    public List<ListBean> list;


    public CastellanListBean getCastellanList() {
        return castellanList;
    }

    public void setCastellanList(CastellanListBean castellanList) {
        this.castellanList = castellanList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Same field set as ListBean but a separate type, so a value of one can't be assigned to the
     * other without copying field by field.
     */
    public static class CastellanListBean {

        /**
         * pk_number is a String, so any arithmetic or numeric ordering on it needs the caller to
         * parse it first.
         */
        public String pk_number;
        /**
         * Each record holds two parties, uid and auid, each with its own nickname and avatar
         * field; the fields are declared in mixed order, so match them by name, not by position.
         */
        public String uid;
        public String uid_nickname;
        public String auid;
        public String auid_avatar;
        public String uid_avatar;
        public String auid_nickname;

        public String getPk_number() {
            return pk_number;
        }

        public void setPk_number(String pk_number) {
            this.pk_number = pk_number;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid_nickname() {
            return uid_nickname;
        }

        public void setUid_nickname(String uid_nickname) {
            this.uid_nickname = uid_nickname;
        }

        public String getAuid() {
            return auid;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public String getAuid_avatar() {
            return auid_avatar;
        }

        public void setAuid_avatar(String auid_avatar) {
            this.auid_avatar = auid_avatar;
        }

        public String getUid_avatar() {
            return uid_avatar;
        }

        public void setUid_avatar(String uid_avatar) {
            this.uid_avatar = uid_avatar;
        }

        public String getAuid_nickname() {
            return auid_nickname;
        }

        public void setAuid_nickname(String auid_nickname) {
            this.auid_nickname = auid_nickname;
        }
    }

    /**
     * Element type of list; its accessors do nothing beyond reading or assigning the public
     * fields.
     */
    public static class ListBean {

        public String pk_number;
        public String uid;
        public String uid_nickname;
        public String auid;
        public String auid_avatar;
        public String uid_avatar;
        public String auid_nickname;

        public String getPk_number() {
            return pk_number;
        }

        public void setPk_number(String pk_number) {
            this.pk_number = pk_number;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUid_nickname() {
            return uid_nickname;
        }

        public void setUid_nickname(String uid_nickname) {
            this.uid_nickname = uid_nickname;
        }

        public String getAuid() {
            return auid;
        }

        public void setAuid(String auid) {
            this.auid = auid;
        }

        public String getAuid_avatar() {
            return auid_avatar;
        }

        public void setAuid_avatar(String auid_avatar) {
            this.auid_avatar = auid_avatar;
        }

        public String getUid_avatar() {
            return uid_avatar;
        }

        public void setUid_avatar(String uid_avatar) {
            this.uid_avatar = uid_avatar;
        }

        public String getAuid_nickname() {
            return auid_nickname;
        }

        public void setAuid_nickname(String auid_nickname) {
            this.auid_nickname = auid_nickname;
        }
    }
}

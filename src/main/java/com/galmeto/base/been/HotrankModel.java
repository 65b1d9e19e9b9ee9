/*
 * Holds one ranking: a room_type string, a current entry and a list of ranked entries. CurrentBean
 * and ListBean declare the same ten fields with the same accessors, but they are separate types
 * with no shared supertype. A ListBean therefore cannot be stored in current, and moving data
 * between the two means copying each field. Every accessor reads or replaces a reference without
 * copying.
 */
package com.galmeto.base.been;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization covers current and the entries of list, as CurrentBean and ListBean
 * implement Serializable.
 */
public class HotrankModel implements Serializable {


    public String room_type;
    /**
     * current is kept apart from list, and nothing here checks whether it also appears among the
     * list entries.
     */
    public CurrentBean current;
    /**
     * The list is kept by reference, so changes to the list passed to setList or returned by
     * getList show up here too.
     */
    public List<ListBean> list;

    public String getRoom_type() {
        return room_type;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * None of the three classes declares a serialVersionUID, so Java derives one from each class's
     * structure. Adding or removing a field changes that value and makes instances serialized
     * earlier fail to load.
     */
    public static class CurrentBean implements Serializable {

        public String uid;
        public String username;
        public String avatar;
        /**
         * level, expire_time and myinx are ints and read 0 when unset, while total stays a String
         * and needs parsing before any arithmetic.
         */
        public int level;
        public String total;
        public int expire_time;
        public String secret;
        public int myinx;
        public String rokect;
        /**
         * rocket_type starts as an empty string on a new instance, while rokect and the other
         * Strings start as null, so null checks differ between them.
         */
        public String rocket_type = "";
        public String getRocket_type() {
            return rocket_type;
        }

        public void setRocket_type(String rocket_type) {
            this.rocket_type = rocket_type;
        }
        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public String getTotal() {
            return total;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public String getSecret() {
            return secret;
        }

        public int getMyinx() {
            return myinx;
        }

        public String getRokect() {
            return rokect;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setMyinx(int myinx) {
            this.myinx = myinx;
        }

        public void setRokect(String rokect) {
            this.rokect = rokect;
        }
    }

    /**
     * Mirrors CurrentBean field for field; a change to one class's fields is not carried to the
     * other, so both need editing together to stay alike.
     */
    public static class ListBean implements Serializable {

        public String uid;
        public String username;
        public String avatar;
        public int level;
        public String total;
        public int expire_time;
        public String secret;
        public int myinx;
        public String rokect;
        /**
         * Same default as in CurrentBean: an empty string here, and null for rokect.
         */
        public String rocket_type = "";
        public String getRocket_type() {
            return rocket_type;
        }

        public void setRocket_type(String rocket_type) {
            this.rocket_type = rocket_type;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getLevel() {
            return level;
        }

        public String getTotal() {
            return total;
        }

        public int getExpire_time() {
            return expire_time;
        }

        public String getSecret() {
            return secret;
        }

        public int getMyinx() {
            return myinx;
        }

        public String getRokect() {
            return rokect;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setMyinx(int myinx) {
            this.myinx = myinx;
        }

        public void setRokect(String rokect) {
            this.rokect = rokect;
        }
    }
}

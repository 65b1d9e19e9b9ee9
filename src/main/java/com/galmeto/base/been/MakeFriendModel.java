/*
 * Carries a user record made of a nickname, avatar, age, address, constellation, a tag list, a uid
 * and an int expire_time. Every field is public and also has a getter and setter pair, so writing
 * the field directly and calling the setter have the same effect. No method checks or converts a
 * value. Apart from expire_time, every scalar is stored as a String, so callers get values such as
 * age unparsed.
 */
package com.galmeto.base.been;

import java.util.List;

public class MakeFriendModel {

    public String address;
    public String nickname;
    public String make_times;
    public String avatar;
    public String age;
    public String constellation;
    public String makeFriends;
    public String match;
    /**
     * This is the only numeric field, and it reads 0 until something sets it.
     */
    public int expire_time;
    public String uid;
    /**
     * setJisuTag stores the caller's list object itself and getJisuTag returns that same object,
     * so a change made through either side is seen by both. It is null if never set.
     */
    public List<String> jisuTag;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMake_times() {
        return make_times;
    }

    public void setMake_times(String make_times) {
        this.make_times = make_times;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getMakeFriends() {
        return makeFriends;
    }

    public void setMakeFriends(String makeFriends) {
        this.makeFriends = makeFriends;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<String> getJisuTag() {
        return jisuTag;
    }

    public void setJisuTag(List<String> jisuTag) {
        this.jisuTag = jisuTag;
    }
}

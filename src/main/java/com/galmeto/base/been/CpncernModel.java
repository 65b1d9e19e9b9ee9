/*
 * Holds a user record made of string identity and profile fields, an int level and two boolean
 * flags, all public fields with plain accessors. Implementing Serializable lets the whole object
 * go through Java serialization, since every field is a String, int or boolean. No method derives
 * anything from the fields.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class CpncernModel implements Serializable {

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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getXanchor() {
        return xanchor;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public String uid;
    public String nickname;
    /**
     * Starts false, while follow below starts true; the two flags are independent and no method
     * links them.
     */
    public boolean is_concern;
    /**
     * Defaults to an empty string rather than null, so getToken returns "" until a token is set.
     */
    public String token = "";
    public int level;
    public boolean follow = true;

    /**
     * Prints only the six string fields and leaves out is_concern, token, level and follow, so two
     * objects that differ only in those print the same text.
     */
    @Override
    public String toString() {
        return "CpncernModel{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sign='" + sign + '\'' +
                ", xanchor='" + xanchor + '\'' +
                ", vip_level='" + vip_level + '\'' +
                '}';
    }

    public boolean isIs_concern() {
        return is_concern;
    }


    public void setIs_concern(boolean is_concern) {
        this.is_concern = is_concern;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String avatar;
    public String sign;
    public String xanchor;
    public String vip_level;
}

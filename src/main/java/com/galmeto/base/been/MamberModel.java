/*
 * Describes a member with string identity fields, an int level, a String vip_level and three
 * boolean flags. It implements Serializable so instances can pass through Java serialization.
 * Every getter and setter reads or writes its public field directly, with no checks.
 */
package com.galmeto.base.been;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that identity, and a form serialized before the change will not read
 * back.
 */
public class MamberModel implements Serializable {
    public String avatar;
    public String img;
    public int level;
    public boolean is_robotic;
    public String nickname;
    public String uid;
    public String vip_level;
    public String xanchor;

    public boolean isguarder;

    public boolean ismanager;


    public String getAvatar() {
        return avatar;
    }

    public String getImg() {
        return img;
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getXanchor() {
        return xanchor;
    }

    /**
     * These boolean getters add an is prefix to field names that already start with is. JavaBeans
     * introspection therefore reports the properties as is_robotic, isguarder and ismanager.
     */
    public boolean isIs_robotic() {
        return is_robotic;
    }

    public boolean isIsguarder() {
        return isguarder;
    }

    public boolean isIsmanager() {
        return ismanager;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_robotic(boolean is_robotic) {
        this.is_robotic = is_robotic;
    }

    public void setIsguarder(boolean isguarder) {
        this.isguarder = isguarder;
    }

    public void setIsmanager(boolean ismanager) {
        this.ismanager = ismanager;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setXanchor(String xanchor) {
        this.xanchor = xanchor;
    }
}

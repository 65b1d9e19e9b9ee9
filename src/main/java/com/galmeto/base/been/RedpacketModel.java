/*
 * Holds one red packet's id, a user's uid, nickname and avatar, and a coin amount. All are strings
 * with getter and setter pairs and no other logic, so each value is null until it is set.
 */
package com.galmeto.base.been;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet in a room.
 */
public class RedpacketModel {
    public String id;
    public String uid;
    public String nickname;
    public String avatar;
    /**
     * coin is text. A caller that sums or compares amounts must parse it and handle null or
     * non-numeric values.
     */
    public String coin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}

/*
 * Stores the same four string fields as ManagerModel: nickname, join_time, avatar and uid. Unlike
 * ManagerModel it implements Serializable. The two classes share no common type, so a value of one
 * cannot be passed where the other is expected.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class MangerModel implements Serializable {
    public String nickname;
    public String join_time;
    public String avatar;
    public String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getJoin_time() {
        return join_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Holds a page of blocked users as a list of ListBean entries plus two int counters, inx and seq,
 * both 0 until set. The model and ListBean both implement Serializable, so the whole object can
 * pass through Java serialization as long as the List object itself is serializable, as ArrayList
 * is.
 */
package com.galmeto.base.been;

import java.io.Serializable;
import java.util.List;

public class BlackListModel implements Serializable {

    public int inx;
    public int seq;
    public List<ListBean> list;

    public int getInx() {
        return inx;
    }

    public void setInx(int inx) {
        this.inx = inx;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One blocked user: uid, nickname, avatar and sex as strings, and level as an int that
     * defaults to 0.
     */
    public static class ListBean implements Serializable {

        public String uid;
        public String nickname;
        public String avatar;
        public String sex;
        public int level;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}

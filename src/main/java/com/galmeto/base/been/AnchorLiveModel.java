/*
 * Holds an anchor's live-broadcast summary as one serializable object whose single userInfo field
 * nests the user's identity, four title-and-number stat blocks and a rank. Each nested bean pairs
 * a display title with one value, so a caller reads, for example,
 * getUserInfo().getWatch().getTotalWatchUsers() for the viewer count and the matching getTitle()
 * for its label. Every field is public and also has a getter and setter over that same field, so
 * both routes see the same data.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class AnchorLiveModel implements Serializable {

    /**
     * This constructor sets nothing, so userInfo starts null and callers must check it before
     * walking into the nested beans.
     */
    public AnchorLiveModel() {

    }

    public UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Carries the anchor's uid, nickname and avatar as strings next to the stat beans; any nested
     * bean left unset stays null, so each getter chain needs its own null check.
     */
    public static class UserInfoBean {

        public String avatar;
        public CashIncomeBean cashIncome;
        public LiveLongBean liveLong;
        public String nickname;
        public RankBean rank;
        public SendGrabsUsersBean sendGrabsUsers;
        public String uid;
        public WatchBean watch;

        public String getAvatar() {
            return avatar;
        }

        public CashIncomeBean getCashIncome() {
            return cashIncome;
        }

        public LiveLongBean getLiveLong() {
            return liveLong;
        }

        public String getNickname() {
            return nickname;
        }

        public RankBean getRank() {
            return rank;
        }

        public SendGrabsUsersBean getSendGrabsUsers() {
            return sendGrabsUsers;
        }

        public String getUid() {
            return uid;
        }

        public WatchBean getWatch() {
            return watch;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCashIncome(CashIncomeBean cashIncome) {
            this.cashIncome = cashIncome;
        }

        public void setLiveLong(LiveLongBean liveLong) {
            this.liveLong = liveLong;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRank(RankBean rank) {
            this.rank = rank;
        }

        public void setSendGrabsUsers(SendGrabsUsersBean sendGrabsUsers) {
            this.sendGrabsUsers = sendGrabsUsers;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWatch(WatchBean watch) {
            this.watch = watch;
        }

        /**
         * Today's grab income as an int with its label; an unset value reads 0, which a caller
         * cannot tell apart from a real zero.
         */
        public static class CashIncomeBean {

            public String title;
            public int todayGrabIncome;

            public String getTitle() {
                return title;
            }

            public int getTodayGrabIncome() {
                return todayGrabIncome;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTodayGrabIncome(int todayGrabIncome) {
                this.todayGrabIncome = todayGrabIncome;
            }
        }

        /**
         * Pairs a label with totalTimeSpan, stored as a plain int with no unit conversion in this
         * class.
         */
        public static class LiveLongBean {

            public String title;
            public int totalTimeSpan;

            public String getTitle() {
                return title;
            }

            public int getTotalTimeSpan() {
                return totalTimeSpan;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotalTimeSpan(int totalTimeSpan) {
                this.totalTimeSpan = totalTimeSpan;
            }
        }

        /**
         * The rank index is a String, not an int, so comparing ranks numerically needs a parse
         * first; as text, "10" sorts before "9".
         */
        public static class RankBean {

            public String index;
            public String title;

            public String getIndex() {
                return index;
            }

            public String getTitle() {
                return title;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Total count of users who sent grabs, as an int next to its label.
         */
        public static class SendGrabsUsersBean {

            public String title;
            public int total;

            public String getTitle() {
                return title;
            }

            public int getTotal() {
                return total;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /**
         * Count of watching users as an int with its label, 0 until set.
         */
        public static class WatchBean {

            public String title;
            public int totalWatchUsers;

            public String getTitle() {
                return title;
            }

            public int getTotalWatchUsers() {
                return totalWatchUsers;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotalWatchUsers(int totalWatchUsers) {
                this.totalWatchUsers = totalWatchUsers;
            }
        }
    }
}

/*
 * Data holder for a two-sided state: a "this" side and an "other" side each get a UidRankInfo and
 * a PKUidDataBean. Added to these are an suid String, a punishment flag, a timeout and the other
 * side's LiveModel. Because each this/other pair shares one type, code that reads one side serves
 * the other by picking the field. Accessors only read or assign; object fields start null, the int
 * at 0 and the boolean at false.
 */
package com.galmeto.base.been;

public class PKValueBean {

    public String suid;
    public UidRankInfo thisUidRankInfo;
    public UidRankInfo otherUidRankInfo;
    public PKUidDataBean thisUidData;
    public PKUidDataBean otherUidData;
    /**
     * Accessors follow the JavaBean boolean pattern, so the getter is isOnPunishment() and the
     * setter is setOnPunishment, not setIsOnPunishment.
     */
    public boolean isOnPunishment;
    public int timeout;
    public LiveModel otherUidLiveRoom;

    public LiveModel getOtherUidLiveRoom() {
        return otherUidLiveRoom;
    }

    public void setOtherUidLiveRoom(LiveModel otherUidLiveRoom) {
        this.otherUidLiveRoom = otherUidLiveRoom;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public UidRankInfo getThisUidRankInfo() {
        return thisUidRankInfo;
    }

    public void setThisUidRankInfo(UidRankInfo thisUidRankInfo) {
        this.thisUidRankInfo = thisUidRankInfo;
    }

    public UidRankInfo getOtherUidRankInfo() {
        return otherUidRankInfo;
    }

    public void setOtherUidRankInfo(UidRankInfo otherUidRankInfo) {
        this.otherUidRankInfo = otherUidRankInfo;
    }

    public PKUidDataBean getThisUidData() {
        return thisUidData;
    }

    public void setThisUidData(PKUidDataBean thisUidData) {
        this.thisUidData = thisUidData;
    }

    public PKUidDataBean getOtherUidData() {
        return otherUidData;
    }

    public void setOtherUidData(PKUidDataBean otherUidData) {
        this.otherUidData = otherUidData;
    }

    public boolean isOnPunishment() {
        return isOnPunishment;
    }

    public void setOnPunishment(boolean onPunishment) {
        isOnPunishment = onPunishment;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Three ints, all 0 until set; one instance is used for thisUidRankInfo and another for
     * otherUidRankInfo.
     */
    public static class UidRankInfo {

        public int level;
        public int score;
        public int winTimes;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getWinTimes() {
            return winTimes;
        }

        public void setWinTimes(int winTimes) {
            this.winTimes = winTimes;
        }
    }


}

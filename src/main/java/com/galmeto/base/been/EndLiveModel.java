/*
 * Holds four summary values, all Strings: currentLiveGain, shareNum, newFans and todayTimeSpan,
 * each a public field with a getter and setter.
 */
package com.galmeto.base.been;

import java.io.Serializable;

public class EndLiveModel implements Serializable {

    /**
     * Starts as an empty string while the other three start null, so this is the only getter that
     * returns a non-null value on a fresh object.
     */
    public String currentLiveGain = "";

    public String shareNum;
    public String newFans;
    public String todayTimeSpan;

    public String getCurrentLiveGain() {
        return currentLiveGain;
    }

    public void setCurrentLiveGain(String currentLiveGain) {
        this.currentLiveGain = currentLiveGain;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getNewFans() {
        return newFans;
    }

    public void setNewFans(String newFans) {
        this.newFans = newFans;
    }

    public String getTodayTimeSpan() {
        return todayTimeSpan;
    }

    public void setTodayTimeSpan(String todayTimeSpan) {
        this.todayTimeSpan = todayTimeSpan;
    }
}

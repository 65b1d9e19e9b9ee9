/*
 * Holds two flags and two times, all as text, set together by the constructor and then read or
 * replaced one by one through plain getters and setters.
 */
package com.galmeto.base.been;

//拍六午夜剩余的时间
public class TodayAlarmBean {

    public String isSixAlarm = "0";
    public String sixTime = "0";
    public String isOneSixAlarm = "0";
    public String oneSixTime = "0";

    /**
     * This is the only constructor and it takes all four values, so the "0" initial values above
     * are always overwritten, and a null argument is stored as null.
     */
    public TodayAlarmBean(String isSixAlarm, String sixTime, String isOneSixAlarm, String oneSixTime) {
        this.isSixAlarm = isSixAlarm;
        this.sixTime = sixTime;
        this.isOneSixAlarm = isOneSixAlarm;
        this.oneSixTime = oneSixTime;
    }

    public String getIsSixAlarm() {
        return isSixAlarm;
    }

    public void setIsSixAlarm(String isSixAlarm) {
        this.isSixAlarm = isSixAlarm;
    }

    public String getSixTime() {
        return sixTime;
    }

    public void setSixTime(String sixTime) {
        this.sixTime = sixTime;
    }

    public String getIsOneSixAlarm() {
        return isOneSixAlarm;
    }

    public void setIsOneSixAlarm(String isOneSixAlarm) {
        this.isOneSixAlarm = isOneSixAlarm;
    }

    public String getOneSixTime() {
        return oneSixTime;
    }

    public void setOneSixTime(String oneSixTime) {
        this.oneSixTime = oneSixTime;
    }
}

/*
 * Pairs a liverId with a time value. Both are kept as strings, so no parsing or checking happens
 * here.
 */
package com.galmeto.base.been;

public class LiveRoomTimeBean {

    public String liverId;
    public String time;

    public String getLiverId() {
        return liverId;
    }

    public void setLiverId(String liverId) {
        this.liverId = liverId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

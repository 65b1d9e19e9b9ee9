/*
 * Holds a mute status; its left_time getter returns the absolute value, so -30 reads as 30.
 */
package com.galmeto.base.been;

public class BannedTalkBean {

    public String id = "";
    public int left_time;
    public boolean is_forbidden = false;

    public int getLeft_time() {
        return Math.abs(left_time);
    }

}

/*
 * Wraps a single flag saying whether this is the first live broadcast, with a plain getter and
 * setter.
 */
package com.galmeto.base.been;

/**
 * @describe : 是否是第一次直播
 */

public class FirstLiveBean {

    public boolean is_first_live;

    public boolean isIs_first_live() {
        return is_first_live;
    }

    public void setIs_first_live(boolean is_first_live) {
        this.is_first_live = is_first_live;
    }
}

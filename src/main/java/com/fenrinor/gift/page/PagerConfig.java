/*
 * Holds process-wide static settings for the paged grid: items per page (default 1000), animation
 * frame rate (default 60), and a debug flag that gates logging under the tag PagerGrid.
 */
package com.fenrinor.gift.page;

import android.util.Log;

/**
 * 配置类
 * 一个页面显示数量，动画帧率
 */
public class PagerConfig {


    public static final String TAG = "PagerGrid";


    public static boolean isDebug() {
        return debug;
    }


    /**
     * Defaults to false, so nothing is logged until setDebug(true) is called.
     */
    public static boolean debug;

    public static int getPageSize() {
        return pageSize;
    }


    public static int pageSize = 1000;

    public static float getFrameRate() {
        return frameRate;
    }


    public static float frameRate = 60;


    public static void setDebug(boolean isDebug){
        debug = isDebug;
    }

    public static void logInfo(String content){
        // Info and error logs are both dropped unless debug is on.
        if(!isDebug()) return;

        Log.i(TAG,content);
    }

    /**
     * 设置每页显示数量
     */
    public static void setPageSize(int per){
        pageSize = per;
    }

    /**
     * 设置帧率
     */
    public static void setFrameRate(float rate){
        frameRate = rate;
    }

    public static void logError(String content) {
        if(!isDebug()) return;

        Log.e(TAG,content);
    }
}

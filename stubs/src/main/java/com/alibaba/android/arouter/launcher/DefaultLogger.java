// Stand-in for ARouter (com.alibaba:arouter-api): logger used until ARouter.setLogger (not the real library).
package com.alibaba.android.arouter.launcher;

import android.util.Log;

import com.alibaba.android.arouter.facade.template.ILogger;

/** Writes to android.util.Log once ARouter.openLog has been called; warnings and errors always. */
final class DefaultLogger implements ILogger {

    private boolean showLog;
    private boolean showStackTrace;

    @Override
    public void showLog(boolean isShowLog) {
        showLog = isShowLog;
    }

    @Override
    public void showStackTrace(boolean isShowStackTrace) {
        showStackTrace = isShowStackTrace;
    }

    @Override
    public void debug(String tag, String message) {
        if (showLog) {
            Log.d(tag, message);
        }
    }

    @Override
    public void info(String tag, String message) {
        if (showLog) {
            Log.i(tag, message);
        }
    }

    @Override
    public void warning(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void monitor(String message) {
        if (showLog && showStackTrace) {
            Log.d(getDefaultTag() + "::monitor", message);
        }
    }

    /**
     * This stub always answers false, whereas ARouter's own logger returns its monitor-mode flag.
     */
    @Override
    public boolean isMonitorMode() {
        return false;
    }

    @Override
    public String getDefaultTag() {
        return "ARouter";
    }
}

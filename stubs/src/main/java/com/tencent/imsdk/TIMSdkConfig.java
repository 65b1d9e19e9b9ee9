// Stand-in for the Tencent IM SDK (legacy v4 API): SDK-wide settings given to TIMManager.init (not the real library).
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private int logLevel = 3;
    private boolean logPrint = true;
    private TIMLogListener logListener;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }

    /** 0 turns logging off; higher levels pass more lines (1 error .. 4 debug). */
    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /** Whether log lines are also printed to logcat. */
    public TIMSdkConfig enableLogPrint(boolean enable) {
        this.logPrint = enable;
        return this;
    }

    public boolean isLogPrintEnabled() {
        return logPrint;
    }

    public TIMSdkConfig setLogListener(TIMLogListener listener) {
        this.logListener = listener;
        return this;
    }

    public TIMLogListener getLogListener() {
        return logListener;
    }
}

// Stand-in for the Tencent IM SDK (legacy v4 API): per-login settings given to TIMManager.setUserConfig (not the real library).
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMGroupSettings groupSettings;
    private boolean autoReportEnabled = true;
    private boolean readReceiptEnabled;
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig() {
    }

    public void setGroupSettings(TIMGroupSettings settings) {
        this.groupSettings = settings;
    }

    public TIMGroupSettings getGroupSettings() {
        return groupSettings;
    }

    public TIMUserConfig disableAutoReport(boolean disable) {
        this.autoReportEnabled = !disable;
        return this;
    }

    public boolean isAutoReportEnabled() {
        return autoReportEnabled;
    }

    public void setReadReceiptEnabled(boolean enabled) {
        this.readReceiptEnabled = enabled;
    }

    public boolean isReadReceiptEnabled() {
        return readReceiptEnabled;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}

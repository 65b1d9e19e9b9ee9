// Stand-in for ARouter (com.alibaba:arouter-api): logger contract (not the real library).
package com.alibaba.android.arouter.facade.template;

/** Logger the router writes to; replaced with ARouter.setLogger. */
public interface ILogger {
    void showLog(boolean isShowLog);

    void showStackTrace(boolean isShowStackTrace);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warning(String tag, String message);

    void error(String tag, String message);

    void monitor(String message);

    boolean isMonitorMode();

    String getDefaultTag();
}

/*
 * Sends ARouter's log calls to LogUtil, using each call's first argument as the LogUtil tag. Debug
 * and info output depends on logEnabled, which showLog sets, while warning and error always log.
 * Monitor output needs both stackTraceEnabled, set by showStackTrace, and monitorMode. The flags
 * are static, so every instance shares them.
 */
package com.quararen.prouter;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.quararen.logger.LogUtil;

/**
 * description： 日志输出实现
 */
public class PLogger implements ILogger {

    public static boolean stackTraceEnabled = false;
    public static boolean logEnabled = false;
    /**
     * No method here sets this flag and it starts false, so isMonitorMode returns false and
     * monitor logs nothing while it stays unset.
     */
    public static boolean monitorMode = false;

    public PLogger() {
    }

    @Override
    public String getDefaultTag() {
        return "PRouter";
    }

    @Override
    public void debug(String msg, String log) {
        if (logEnabled) {
            LogUtil.tag(msg)
                    .debug(log);
        }
    }

    @Override
    public void info(String msg, String log) {
        if (logEnabled) {
            LogUtil.tag(msg)
                    .info(log);
        }
    }

    @Override
    public void warning(String msg, String log) {
        LogUtil.tag(msg)
                .warn(log);
    }

    @Override
    public void error(String msg, String log) {
        LogUtil.tag(msg)
                .error(log);
    }

    @Override
    public void monitor(String log) {
        // Both flags must be true; turning on the stack trace alone does not enable monitor
        // output.
        if (stackTraceEnabled && monitorMode) {
            LogUtil.tag("PRouter::monitor")
                    .debug(log);
        }
    }

    @Override
    public void showLog(boolean enabled) {
        logEnabled = enabled;
    }

    @Override
    public void showStackTrace(boolean enabled) {
        stackTraceEnabled = enabled;
    }

    @Override
    public boolean isMonitorMode() {
        return monitorMode;
    }
}

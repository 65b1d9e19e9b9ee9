package com.quararen.xxliving;

import org.junit.After;

/**
 * Base of the app's tests: each test starts its own Application, so the JVM-wide crash handlers and the app-state
 * listeners (AppStateDistribute, which each Application's IM helper registers) it leaves go.
 */
public abstract class AppTest {
    @After
    public void forgetCrashHandlers() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @After
    public void forgetAppStateListeners() throws Exception {
        java.lang.reflect.Field listeners = com.galmeto.base.helper.AppStateDistribute.class.getDeclaredField("mUserStateListeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(com.galmeto.base.helper.AppStateDistribute.INSTANCE)).clear();
    }
}

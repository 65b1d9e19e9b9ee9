package com.quararen.xxliving;

import org.junit.After;

/** Base of the app's tests: each test starts its own Application, so the JVM-wide crash handlers it installs go. */
public abstract class AppTest {
    @After
    public void forgetCrashHandlers() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Nor do the listeners its start registers on the app-wide state singleton (in a process they are registered once).
        java.lang.reflect.Field listeners = com.galmeto.base.helper.AppStateDistribute.class.getDeclaredField("mUserStateListeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(com.galmeto.base.helper.AppStateDistribute.INSTANCE)).clear();
    }
}

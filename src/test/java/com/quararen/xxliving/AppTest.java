package com.quararen.xxliving;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the app's tests: each test starts its own Application, so the JVM-wide crash handlers it installs go, and
 * so do the listeners its start registers with the process-wide AppStateDistribute (ImHelper's IM login among them):
 * otherwise every later start's login would log in to IM once for each test before it.
 */
public abstract class AppTest {
    /** The user manager is an object that outlives a test's Application; its cached uid must not carry a user over. */
    @Before
    public void forgetCachedUid() {
        com.galmeto.base.helper.UserInfoManager.INSTANCE.setUid("");
        com.galmeto.base.cons.ConstantCacha.LockPosition = -1; // nor the gold slot a home list tap left to unlock
    }

    @After
    public void forgetCrashHandlers() throws Exception {
        AppRun.endProcess();
        Thread.setDefaultUncaughtExceptionHandler(null);
        java.lang.reflect.Field listeners = com.galmeto.base.helper.AppStateDistribute.class.getDeclaredField("mUserStateListeners");
        listeners.setAccessible(true);
        ((java.util.List<?>) listeners.get(com.galmeto.base.helper.AppStateDistribute.INSTANCE)).clear();
    }
}

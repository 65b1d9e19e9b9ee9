package com.quararen.xxliving;

import org.junit.After;
import org.junit.Before;

/** Base of the app's tests: each test starts its own Application, so the JVM-wide crash handlers it installs go. */
public abstract class AppTest {
    /** The user manager is an object that outlives a test's Application; its cached uid must not carry a user over. */
    @Before
    public void forgetCachedUid() {
        com.galmeto.base.helper.UserInfoManager.INSTANCE.setUid("");
    }

    @After
    public void forgetCrashHandlers() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}

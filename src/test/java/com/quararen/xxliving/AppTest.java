package com.quararen.xxliving;

import org.junit.After;

/** Base of the app's tests: each test starts its own Application, so the JVM-wide crash handlers it installs go. */
public abstract class AppTest {
    @After
    public void forgetCrashHandlers() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}

package com.quararen.xxliving;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the app's tests: each test starts its own Application, so the JVM-wide crash handlers it installs go, and
 * so do the listeners its start registers with the process-wide AppStateDistribute (ImHelper's IM login among them):
 * otherwise every later start's login would log in to IM once for each test before it.
 */
public abstract class AppTest {
    /** The app's objects and statics outlive a test's Application; what they hold starts anew, as in a new process. */
    @Before
    public void startAsANewProcess() {
        com.galmeto.base.helper.UserInfoManager.INSTANCE.setUid(""); // the cached uid of the last user
        com.galmeto.base.cons.ConstantCacha.LockPosition = -1; // the gold slot a home list tap left to unlock
        com.fenrinor.selsatec.EnterRoomHelper.INSTANCE.setLastClickTime(0); // a room tap's time (app time starts anew)
        com.selsatec.living.RoomListStore.INSTANCE.setListReady(false); // the room list of the last room entered
        com.galmeto.base.config.EnvironmentConfig.ZHICHI_APP_KEY = ""; // customer service's keys come with the host config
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

/*
 * Checks the app's start against the backend. The first test checks that the host config it
 * fetches ends up in EnvironmentConfig. The second checks that a user stored before start is
 * logged in without the login screen. The third checks that the boot image's countdown can be
 * skipped straight to login. Each test builds its own AppRun, and the second seeds UserInfoManager
 * before starting.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galmeto.base.been.LoginModel;
import com.galmeto.base.config.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.google.gson.Gson;
import com.quararen.xxliving.weigdt.CountDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's requests against the backend stand-in: host config, auto-login, boot image. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTest {

    @Test
    public void hostConfigPointsTheAppAtTheBackend() throws Exception {
        new AppRun().start(6000, 30000);
        assertEquals(Backend.base(), EnvironmentConfig.HOST_URL);
        assertEquals(Backend.base() + "/web", EnvironmentConfig.HOST_WEB_URL);
        // The same big group id that RoomJobsTest sends platform notices to.
        assertEquals("@BIG#1", EnvironmentConfig.IMSDK_BIGGROUDID);
        assertTrue(EnvironmentConfig.IMSDK_APPID > 0);
    }

    @Test
    public void storedUserIsLoggedInAutomatically() throws Exception {
        LoginModel stored = new Gson().fromJson("{\"uid\":10004,\"nickname\":\"dawei\"}", LoginModel.class);
        // Stored before start so the app finds a logged-in user. Only uid and nickname are given,
        // no token, so a non-empty token at the end must come from the automatic login.
        UserInfoManager.INSTANCE.updateLoginModel(stored);
        UserInfoManager.INSTANCE.updateUserInfo(new Gson().fromJson("{\"uid\":\"10004\"}", com.galmeto.base.been.UserInfo.class));
        AppRun run = new AppRun().start(0, 0);
        assertTrue(run.visited.toString(), run.reaches("com.quararen.xxliving.activity.MainActivity", 60000));
        assertEquals("10004", UserInfoManager.INSTANCE.getUserId());
        assertFalse(UserInfoManager.INSTANCE.getUserToken().isEmpty());
    }

    @Test
    public void bootImageCountsDownAndSkipRoutesAtOnce() throws Exception {
        AppRun run = new AppRun();
        run.start(0, 0);
        CountDownView countdown = run.view(R.id.cdvTime);
        assertTrue(run.until(() -> countdown.isRunning(), 30000));
        assertEquals(View.VISIBLE, run.<View>view(R.id.ivCover).getVisibility());
        // A click on the countdown skips it.
        run.click(R.id.cdvTime);
        // The countdown stops at once on the click.
        assertFalse(countdown.isRunning());
        // With the countdown skipped, the login screen must follow within 1.5 s rather than after
        // the full count.
        assertTrue(run.reaches("com.calrovel.module_login.LoginActivity", 1500));
    }
}

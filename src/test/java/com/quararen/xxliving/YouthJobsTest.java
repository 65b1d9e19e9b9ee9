/*
 * Drives the youth-mode flows from the app's start: the daily prompt, setting the password, the
 * lock screen and turning the mode off. youthOn and youthOff set and clear the mode for a user
 * directly through Backend. Tests that turn the mode on clear it again in a finally block, so the
 * backend state left for the next test has the mode off. closeScreen relies on that state being
 * on, because only then does the app start on the lock screen.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galmeto.base.helper.UserInfoManager;
import com.quararen.prouter.PRouter;
import com.quararen.xxliving.dialog.YouthModeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Youth mode, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YouthJobsTest extends AppTest {
    private static final String PKG = "com.quararen.xxliving.activity.youth.";

    /**
     * The prompt counts as shown only while a YouthModeDialog in the current activity's fragment
     * manager is resumed; a dialog that was added but dismissed or paused does not count.
     */
    private static boolean prompted(AppRun run) {
        return ((FragmentActivity) run.current).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof YouthModeDialog && f.isResumed());
    }

    /** Youth mode turned on for the user (with the password), as the app's own flow leaves it. */
    private static void youthOn(String uid, String pwd) throws Exception {
        Backend.get("/v4/qiyu460/startAdolescent?uid=" + uid + "&passwd=" + pwd);
    }

    private static void youthOff(String uid, String pwd) throws Exception {
        Backend.get("/v4/qiyu460/closeAdolescent?uid=" + uid + "&passwd=" + pwd);
    }

    /** The lock screen the main screen shows while youth mode is on, then its close screen. */
    private static AppRun closeScreen(String uid) throws Exception {
        AppRun run = AppRun.startAs(uid);
        // With the mode on, the app lands on the lock screen instead of the main screen, so
        // reaching YouthModeActivity also confirms the mode is active for the user.
        assertTrue(run.visited.toString(), run.reaches(PKG + "YouthModeActivity", 10000));
        run.click(R.id.btn_close_youth);
        assertTrue(run.reaches(PKG + "CloseYouthActivity", 5000));
        return run;
    }

    @Test
    public void dailyPromptLeadsToYouthMode() throws Exception {
        AppRun run = AppRun.startAs("10002");
        assertTrue(prompted(run));
        run.click(R.id.llGoto);
        assertTrue(run.reaches(PKG + "YouthStartActivity", 5000));
    }

    @Test
    public void promptShowsOnceADay() throws Exception {
        AppRun run = AppRun.startAs("10002");
        assertTrue(prompted(run));
        // Reopening the main screen in the same run must not show the prompt again after it was
        // already shown that day.
        run.open(new Intent(run.current, com.quararen.xxliving.activity.MainActivity.class));
        AppRun.run(500);
        assertFalse(prompted(run));
    }

    @Test
    public void turningYouthModeOn() throws Exception {
        try {
            AppRun run = AppRun.startAs("10002");
            run.click(R.id.llGoto);
            assertTrue(run.reaches(PKG + "YouthStartActivity", 5000));
            run.click(R.id.btn_start_youth);
            assertTrue(run.reaches(PKG + "YouthSetpwdOneActivity", 5000));
            run.type(R.id.etInputPwd, "0258");
            run.click(R.id.btn_next);
            assertTrue(run.reaches(PKG + "YouthSetPwdAgainActivity", 5000));
            run.type(R.id.etInputPwd, "0258");
            run.click(R.id.btn_next);
            assertTrue(run.reaches(PKG + "YouthModeActivity", 10000));
            assertTrue(UserInfoManager.INSTANCE.getLoginModel().isOpenAdolescent());
            // The back press must not finish the lock screen, so the user cannot leave it that
            // way.
            run.current.onBackPressed();
            assertFalse(run.current.isFinishing());
        } finally {
            // The mode was turned on through the app's own screens here, so it is switched off on
            // the backend whether or not the assertions passed.
            youthOff("10002", "258");
        }
    }

    @Test
    public void youthPasswordHasFourDigitsAndBothEntriesMustMatch() throws Exception {
        AppRun run = AppRun.startAs("10002");
        PRouter.navigate(run.current, "/main/youthSetPwd");
        assertTrue(run.reaches(PKG + "YouthSetpwdOneActivity", 5000));
        run.type(R.id.etInputPwd, "123");
        // Three digits keep the next button disabled; the fourth enables it and fills the fourth
        // digit box with its digit.
        assertFalse(run.view(R.id.btn_next).isEnabled());
        run.type(R.id.etInputPwd, "1234");
        assertTrue(run.view(R.id.btn_next).isEnabled());
        assertEquals("4", run.<TextView>view(R.id.tv_ps_four).getText().toString());
        run.click(R.id.btn_next);
        assertTrue(run.reaches(PKG + "YouthSetPwdAgainActivity", 5000));
        // A second entry different from the first must clear the input and the digit boxes, keep
        // the user on the confirm screen, and leave youth mode off even after another 1000 ms.
        run.type(R.id.etInputPwd, "4321");
        run.click(R.id.btn_next);
        assertEquals("", run.<TextView>view(R.id.etInputPwd).getText().toString());
        assertEquals("", run.<TextView>view(R.id.tv_ps_one).getText().toString());
        AppRun.run(1000);
        assertFalse(UserInfoManager.INSTANCE.getLoginModel().isOpenAdolescent());
        assertEquals(PKG + "YouthSetPwdAgainActivity", run.current.getClass().getName());
    }

    @Test
    public void lockScreenAndTurningYouthModeOff() throws Exception {
        youthOn("10002", "2580");
        try {
            AppRun run = closeScreen("10002");
            run.type(R.id.etInputPwd, "2580");
            run.click(R.id.btn_next);
            // The correct password leads back to the main screen and must clear the flag in the
            // stored login model.
            assertTrue(run.reaches(MainJobsTest.MAIN, 10000));
            assertTrue(ShadowToast.showedToast("关闭青少年模式成功"));
            assertFalse(UserInfoManager.INSTANCE.getLoginModel().isOpenAdolescent());
        } finally {
            youthOff("10002", "2580");
        }
    }

    @Test
    public void wrongPasswordClearsTheInput() throws Exception {
        youthOn("10002", "2580");
        try {
            AppRun run = closeScreen("10002");
            run.type(R.id.etInputPwd, "1111");
            run.click(R.id.btn_next);
            // A wrong password shows the error text, clears the input for another attempt and
            // keeps the close screen open.
            assertTrue(run.until(() -> run.view(R.id.tvPwdError).getVisibility() == View.VISIBLE, 10000));
            assertEquals("", run.<TextView>view(R.id.etInputPwd).getText().toString());
            assertTrue(ShadowToast.showedToast("密码错误"));
            assertEquals(PKG + "CloseYouthActivity", run.current.getClass().getName());
        } finally {
            youthOff("10002", "2580");
        }
    }

    @Test
    public void forgottenPasswordPageShowsTheIdAndCustomerService() throws Exception {
        youthOn("10002", "2580");
        try {
            AppRun run = closeScreen("10002");
            run.click(R.id.tv_forget_psd);
            assertTrue(run.reaches(PKG + "YouthForgetPwdActivity", 5000));
            assertEquals("您的ID是： 10002", run.<TextView>view(R.id.tv_id).getText().toString());
            TextView content = run.view(R.id.tvContent);
            ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
            // The first clickable span in the content opens customer service with the user's id as
            // the partner id.
            links[0].onClick(content);
            assertEquals("10002", com.sobot.chat.SobotApi.getLastInformation().getPartnerid());
        } finally {
            youthOff("10002", "2580");
        }
    }
}

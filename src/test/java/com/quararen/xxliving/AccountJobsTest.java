/*
 * Robolectric tests that drive the settings and account-safety screens through AppRun, then check
 * the result both on screen and on the server through Backend. Helpers reach each screen from the
 * Mine page for a given uid. Tests that change account state start from a new guest or a fresh
 * user, and the old-password test puts the password back in a finally block, so runs can repeat
 * against the same server. Toasts, enabled states and button texts carry the checks for
 * client-side validation.
 */
package com.quararen.xxliving;

import static com.quararen.xxliving.UserJobsTest.freshUser;
import static com.quararen.xxliving.UserJobsTest.mine;
import static com.quararen.xxliving.UserJobsTest.text;
import static com.quararen.xxliving.UserJobsTest.toast;
import static com.quararen.xxliving.UserJobsTest.userInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;

import com.galmeto.base.helper.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** The settings' and account safety's jobs: feedback, about, logging out, bindings, real name, passwords, photos. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {
    /**
     * Fully qualified activity class names, compared with the screen reached and, in the
     * wrong-password test, with run.current's class name.
     */
    private static final String LOGIN = "com.calrovel.module_login.LoginActivity";
    private static final String SAFE = "com.calrovel.module_user.safe.activity.SafeActivity";
    private static final String BY_PHONE = "com.calrovel.module_user.activity.EditPasswordByPhoneActivity";
    private static final String BY_OLD = "com.calrovel.module_user.activity.EditPasswordByOldPwdActivity";

    /**
     * Mine page, then the gear icon; the test fails unless the settings activity is reached.
     */
    private static AppRun settings(String uid) throws Exception {
        AppRun run = mine(uid);
        run.click(R.id.iv_setting);
        assertTrue(run.reaches(UserJobsTest.SETTING, 10000));
        return run;
    }

    /**
     * Same route to the safety hub, through the ll_safe row.
     */
    private static AppRun safe(String uid) throws Exception {
        AppRun run = mine(uid);
        run.click(R.id.ll_safe);
        assertTrue(run.reaches(SAFE, 10000));
        return run;
    }

    /** The safety hub's change-password page (by SMS). */
    private static AppRun passwordBySms(String uid) throws Exception {
        AppRun run = safe(uid);
        run.view(R.id.include_modifyNum).performClick();
        assertTrue(run.reaches(BY_PHONE, 10000));
        return run;
    }

    /** A guest account: no phone, no WeChat, no real name. */
    private static String guest() throws Exception {
        // A random imei in 0 to 2^30 - 1 makes each call very likely to log in a new guest, so
        // binding tests don't meet an account bound by an earlier run.
        return Backend.data("/live/touristlogin?imei=test-" + new Random().nextInt(1 << 30)).getAsJsonObject().get("uid").getAsString();
    }

    private static String phone() {
        // 10000000 plus 0 to 89999998 is always eight digits, so the result is an eleven-digit
        // number from 13610000000 to 13699999998.
        return "136" + (10000000 + new Random().nextInt(89999999));
    }

    private static String sms(String phone) {
        // Any failure, such as no code having been sent yet, becomes null so the call can be
        // polled inside until.
        try {
            return Backend.smsCode(phone);
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void feedbackIsSent() throws Exception {
        AppRun run = settings("10004");
        run.click(R.id.flFeelBack);
        assertTrue(run.reaches("com.calrovel.module_user.activity.FeedBackActivity", 10000));
        run.type(R.id.etFeedBackContent, "直播间偶尔卡顿");
        run.click(R.id.btnOk);
        // "反馈成功" means the feedback succeeded.
        assertTrue(run.until(() -> toast("反馈成功"), 10000));
    }

    @Test
    public void feedbackNeedsContent() throws Exception {
        AppRun run = settings("10004");
        run.click(R.id.flFeelBack);
        assertTrue(run.reaches("com.calrovel.module_user.activity.FeedBackActivity", 10000));
        // Typing then clearing makes the field change from text to empty, so the button state is
        // checked after that change.
        run.type(R.id.etFeedBackContent, "x");
        run.type(R.id.etFeedBackContent, "");
        assertFalse(run.view(R.id.btnOk).isEnabled());
        // The click is still made so that the page's empty-content tip is asserted too.
        run.click(R.id.btnOk);
        assertTrue(toast(run.current.getString(R.string.tips_content_is_noempty)));
    }

    @Test
    public void aboutUsShowsTheVersionAndTheAgreement() throws Exception {
        AppRun run = settings("10004");
        run.click(R.id.fmAboutMe);
        assertTrue(run.reaches("com.calrovel.module_user.activity.AboutUsActivity", 10000));
        PackageInfo info = run.current.getPackageManager().getPackageInfo(run.current.getPackageName(), 0);
        // The label is "Ver" plus versionName as the package manager reports it.
        assertEquals("Ver" + info.versionName, text(run, R.id.tvVersionNum));
        run.click(R.id.flCheckVersion);
        AppRun.run(2000);
        // "发现新版本" means a new version was found; it must not be on screen after AppRun.run(2000).
        assertFalse("already the newest version", run.screenTexts().toString().contains("发现新版本"));
        run.click(R.id.flRegisterInfo);
        assertTrue(run.reaches(UserJobsTest.WEB, 5000));
    }

    @Test
    public void loggingOutClearsTheUserAndImAndShowsLogin() throws Exception {
        AppRun run = settings("10004");
        // The IM SDK must have 10004 logged in first, so the last check shows that logging out
        // cleared it.
        assertTrue(run.until(() -> "10004".equals(com.tencent.imsdk.TIMManager.getInstance().getLoginUser()), 10000));
        String token = UserInfoManager.INSTANCE.getUserToken();
        // "用户不存在" means the user does not exist. settingcenter answering it for the saved token is
        // taken as the session's end, so it is asserted absent before logout and present after.
        assertFalse(Backend.get("/q102/settingcenter", token).contains("用户不存在"));
        run.click(R.id.llLoginOut);
        // The message shows the visited list if login is never reached.
        assertTrue(run.visited.toString(), run.reaches(LOGIN, 10000));
        assertTrue(run.until(() -> UserInfoManager.INSTANCE.getUserId().isEmpty(), 10000));
        assertTrue("the server ended the session", Backend.get("/q102/settingcenter", token).contains("用户不存在"));
        assertTrue(run.until(() -> com.tencent.imsdk.TIMManager.getInstance().getLoginUser().isEmpty(), 10000));
    }

    /** WeChat's app stands in as in the login test: it answers the auth request with a code the WeChat web stand-in knows. */
    @Test
    public void safetyHubBindsWeChat() throws Exception {
        // Installing a package named com.tencent.mm in Robolectric's package manager lets the app
        // treat WeChat as installed.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        String uid = guest();
        AppRun run = safe(uid);
        View item = run.view(R.id.include_weChat);
        // A new guest has no WeChat binding, so the row starts with R.string.unbind.
        assertEquals(app.getString(R.string.unbind), ((android.widget.TextView) item.findViewById(R.id.tv_hasbind)).getText().toString());
        item.performClick();
        AppRun.run(100);
        // The intent the app sent to WeChat; its state extra is carried back in the answer.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wxcode:bind" + uid;
        resp.state = toWeChat.getStringExtra("_wxapi_sendauth_req_state");
        android.os.Bundle answer = new android.os.Bundle();
        resp.toBundle(answer);
        run.open(LoginJobsTest.weChatAnswer(answer, 1));
        // Both the server flag and the row's label must change.
        assertTrue(run.until(() -> userInfo(uid).get("isUidBindWeiXin").getAsBoolean(), 10000));
        assertTrue(run.until(() -> app.getString(R.string.has_bind).equals(
                ((android.widget.TextView) item.findViewById(R.id.tv_hasbind)).getText().toString()), 10000));
    }

    @Test
    public void bindingAPhone() throws Exception {
        // A new guest and a random number keep this run's bind apart from earlier runs.
        String uid = guest(), phone = phone();
        AppRun run = safe(uid);
        run.view(R.id.include_bindPhone).performClick();
        assertTrue(run.reaches("com.calrovel.module_user.safe.activity.BindPhoneActivity", 10000));
        run.type(R.id.ed_phonenum, phone);
        run.click(R.id.tv_getvertical);
        // The code must exist on the server first. Then a button text ending in "s后重新发送" ("resend
        // after N s") shows the countdown started.
        assertTrue(run.until(() -> sms(phone) != null, 10000));
        assertTrue(run.until(() -> text(run, R.id.tv_getvertical).endsWith("s后重新发送"), 5000));
        run.type(R.id.ed_vertical, sms(phone));
        // The object held before binding; the last assert wants a different one, so the info was
        // fetched again.
        Object stored = UserInfoManager.INSTANCE.getUserInfo();
        run.click(R.id.tv_bindphone);
        assertTrue(run.until(() -> toast("绑定成功"), 10000));
        assertEquals(phone, userInfo(uid).get("cellphone").getAsString());
        assertTrue("the user info is reloaded", run.until(() -> UserInfoManager.INSTANCE.getUserInfo() != stored, 10000));
    }

    @Test
    public void bindingNeedsAMobileNumberAndACode() throws Exception {
        AppRun run = safe(guest());
        run.view(R.id.include_bindPhone).performClick();
        assertTrue(run.reaches("com.calrovel.module_user.safe.activity.BindPhoneActivity", 10000));
        // A ten-digit number starting with 2 leaves the get-code button off. A phone() number
        // turns it on, while bind stays off with no code.
        run.type(R.id.ed_phonenum, "2380000000");
        assertFalse(run.view(R.id.tv_getvertical).isEnabled());
        run.type(R.id.ed_phonenum, phone());
        assertTrue(run.view(R.id.tv_getvertical).isEnabled());
        assertFalse(run.view(R.id.tv_bindphone).isEnabled());
    }

    @Test
    public void realNameVerification() throws Exception {
        String uid = guest();
        AppRun run = safe(uid);
        run.view(R.id.include_verified).performClick();
        assertTrue(run.reaches("com.calrovel.module_user.safe.activity.VerifiedActivity", 10000));
        // Waits for the submit form to show before typing.
        assertTrue(run.until(() -> run.view(R.id.clSubmitView).getVisibility() == View.VISIBLE, 10000));
        run.type(R.id.etName, "张三");
        run.type(R.id.etIdCard, "110101199001011234");
        run.<CheckBox>view(R.id.checkBox).setChecked(true);
        run.click(R.id.btnOk);
        assertTrue(run.until(() -> toast("提交成功"), 10000));
        // The submission is checked on two server views: userAuthInfo's is_auth and the user
        // info's authStatus.
        assertEquals("1", Backend.data("/live/userAuthInfo?uid=" + uid).getAsJsonObject().get("is_auth").getAsString());
        assertEquals("4", userInfo(uid).get("authStatus").getAsString());
    }

    @Test
    public void verificationNeedsTheAgreementANameAndAFullIdNumber() throws Exception {
        AppRun run = safe(guest());
        run.view(R.id.include_verified).performClick();
        assertTrue(run.reaches("com.calrovel.module_user.safe.activity.VerifiedActivity", 10000));
        run.type(R.id.etName, "张三");
        run.type(R.id.etIdCard, "110101199001011234");
        // Each condition is broken alone while the others hold: no agreement tick, a 16-character
        // id, and an empty name each keep the button off.
        assertFalse("the agreement box", run.view(R.id.btnOk).isEnabled());
        run.<CheckBox>view(R.id.checkBox).setChecked(true);
        assertTrue(run.view(R.id.btnOk).isEnabled());
        run.type(R.id.etIdCard, "1101011990010112");
        assertFalse("16 characters are too few", run.view(R.id.btnOk).isEnabled());
        run.type(R.id.etIdCard, "110101199001011234");
        run.type(R.id.etName, "");
        assertFalse(run.view(R.id.btnOk).isEnabled());
    }

    /** From the safety hub's change-password (by SMS) page on to the old-password page; success logs out. */
    @Test
    public void changingThePasswordWithTheOldOne() throws Exception {
        // The page is opened as 10005 but the form is filled for the tester account. The finally
        // block sets the old password back whether or not the asserts pass, so the next run starts
        // from it.
        AppRun run = passwordBySms("10005");
        run.click(R.id.tvOldpwdGo);
        assertTrue(run.reaches(BY_OLD, 10000));
        try {
            run.type(R.id.etPhone, "tester");
            run.type(R.id.etOldPwd, "test12345");
            run.type(R.id.etNewPwd, "tester2026");
            run.click(R.id.btnSure);
            // Success shows as on-screen text, not a toast, before the app goes to login.
            assertTrue(run.until(() -> run.screenTexts().contains(run.current.getString(R.string.editpwd_pwd_succuss)), 10000));
            assertTrue(run.reaches(LOGIN, 10000));
            assertEquals("", UserInfoManager.INSTANCE.getUserId());
            // Logging in with the new password must return a JSON object.
            assertNotNull(Backend.data("/live/login?account=tester&password=tester2026").getAsJsonObject());
        } finally {
            Backend.get("/live/findpasswd?uid=tester&oldpasswd=tester2026&newpasswd=test12345");
        }
    }

    @Test
    public void oldPasswordMustBeRightAndTheNewOneEightLong() throws Exception {
        AppRun run = passwordBySms("10005");
        run.click(R.id.tvOldpwdGo);
        assertTrue(run.reaches(BY_OLD, 10000));
        run.type(R.id.etPhone, "tester");
        run.type(R.id.etOldPwd, "wrongpass");
        // Seven characters keep the button off and eight turn it on, so eight is the minimum.
        run.type(R.id.etNewPwd, "1234567");
        assertFalse(run.view(R.id.btnSure).isEnabled());
        run.type(R.id.etNewPwd, "12345678");
        assertTrue(run.view(R.id.btnSure).isEnabled());
        run.click(R.id.btnSure);
        // "原密码错误" means the old password is wrong; the user stays on the old-password page.
        assertTrue(run.until(() -> run.screenTexts().contains("原密码错误"), 10000));
        assertEquals(BY_OLD, run.current.getClass().getName());
    }

    @Test
    public void resettingThePasswordBySms() throws Exception {
        // A fresh user already has a phone on record, read from the server for the reset.
        String uid = freshUser();
        String phone = userInfo(uid).get("cellphone").getAsString();
        AppRun run = passwordBySms(uid);
        run.type(R.id.etPhone, phone);
        run.click(R.id.tvGetVerCode);
        assertTrue(run.until(() -> text(run, R.id.tvGetVerCode).endsWith("s后重新发送"), 10000));
        run.type(R.id.etVerCode, sms(phone));
        run.type(R.id.etPassWord, "reset2026");
        run.click(R.id.btnSure1);
        assertTrue(run.until(() -> run.screenTexts().contains(run.current.getString(R.string.editpwd_pwd_succuss)), 10000));
        assertTrue(run.reaches(LOGIN, 10000));
        // Logging in with that phone and the new password must return the same uid.
        assertEquals(uid, Backend.data("/live/login?account=" + phone + "&password=reset2026").getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void resetNeedsAMobileNumberASentCodeAndEightCharacters() throws Exception {
        AppRun run = passwordBySms("10005");
        // A seven-digit number fails the format check; "手机号码格式不正确" means the phone format is
        // wrong.
        run.type(R.id.etPhone, "1380000");
        run.click(R.id.tvGetVerCode);
        assertTrue(toast("手机号码格式不正确"));
        run.type(R.id.etPhone, "13900000005");
        run.type(R.id.etVerCode, "1234");
        run.type(R.id.etPassWord, "short");
        // A typed code that was never sent trips the sent-code check ("请先点击发送验证码", tap send code
        // first) before the length check.
        run.click(R.id.btnSure1);
        assertTrue(toast("请先点击发送验证码"));
        run.click(R.id.tvGetVerCode);
        assertTrue(run.until(() -> sms("13900000005") != null && text(run, R.id.tvGetVerCode).endsWith("s后重新发送"), 10000));
        run.click(R.id.btnSure1);
        // Once a code is sent, "short" fails with "密码必须大于8位", meaning the password must be over 8
        // characters.
        assertTrue(toast("密码必须大于8位"));
    }

    @Test
    public void photoViewerShowsTheAvatar() throws Exception {
        AppRun run = UserJobsTest.home("10004", 10001, "小美");
        run.click(R.id.ivAvatar);
        assertTrue(run.reaches("com.galmeto.imglist.PhotoListActivity", 10000));
        // The viewer's first fragment is a PhotoFragment. Its image thumbnail must be the homepage
        // avatar of uid 10001 as seen by 10004.
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentActivity) run.current).getSupportFragmentManager().getFragments().get(0);
        assertEquals(UserJobsTest.data("/q100/homepage?uid=10001&muid=10004").getAsJsonObject().get("avatar").getAsString(),
                ((com.galmeto.imglist.PhotoFragment) page).getImg().thumbnail);
        assertNotNull(run.view(R.id.picture_view));
    }
}

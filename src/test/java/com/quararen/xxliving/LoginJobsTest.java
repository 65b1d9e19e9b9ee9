/*
 * Runs the login screens from a cold app start under Robolectric, taps their views through AppRun
 * and checks each outcome against the backend: the stored protocol flag, the user id held by
 * UserInfoManager, toasts, started intents and the backend's counters. Nearly every test first
 * calls toLogin, which waits for LoginActivity and its first dialog, and most then go through
 * toLoginAgreed, which confirms that dialog. The password and SMS screens are then opened by route
 * through PRouter instead of by tapping. Counters are read once before the app starts and polled
 * afterwards, because the app reports them in the background.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmeto.base.been.WebTransportModel;
import com.galmeto.base.cons.SPConstant;
import com.galmeto.base.helper.UserInfoManager;
import com.quararen.ut.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screen's jobs, from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTest {
    /**
     * Class name of the screen a finished login lands on; reaches compares the running activity by
     * this name.
     */
    private static final String MAIN = "com.quararen.xxliving.activity.MainActivity";

    /**
     * The visited list is the failure message, so a timeout shows which screens were opened on the
     * way; the generous 60 s covers the whole start-up path before the login screen.
     */
    private AppRun toLogin() throws Exception {
        AppRun run = new AppRun().start(0, 0);
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_login.LoginActivity", 60000));
        // Waits for the dialog that carries btnConfirm and btnCancel; the tests below tap those
        // buttons right after this returns.
        assertTrue(run.until(() -> !AppRun.shownDialogs().isEmpty(), 5000));
        return run;
    }

    /**
     * Confirming the dialog stores the protocol as read (see the test below), so later login taps
     * go ahead without the dialog coming back.
     */
    private AppRun toLoginAgreed() throws Exception {
        AppRun run = toLogin();
        run.click(R.id.btnConfirm);
        return run;
    }

    @Test
    public void agreeingToTheProtocolIsStoredAndCounted() throws Exception {
        // Read before the app starts, so only a rise caused by this run counts.
        int before = Backend.statistic("1");
        AppRun run = toLogin();
        run.click(R.id.btnConfirm);
        // Reads the flag with a default of false, so a key that was never written fails the check
        // instead of passing.
        assertTrue(SpUtil.get(SPConstant.Login.INSTANCE.getSpName()).getBoolean(SPConstant.Login.INSTANCE.getKEY_IS_READ_PROTOCOL(), false));
        assertTrue(((android.widget.CheckBox) run.view(R.id.cbAgree)).isChecked());
        // The confirm tap must also close the dialog, within one second.
        assertTrue(run.until(() -> AppRun.shownDialogs().isEmpty(), 1000));
        // Checks for a rise rather than an exact value, since other reports may add to the same
        // counter.
        assertTrue(run.until(() -> statistic("1") > before, 30000));
    }

    @Test
    public void decliningTheProtocolKeepsItUnread() throws Exception {
        AppRun run = toLogin();
        run.click(R.id.btnCancel);
        // Cancelling must leave the flag unset, read with the same false default.
        assertFalse(SpUtil.get(SPConstant.Login.INSTANCE.getSpName()).getBoolean(SPConstant.Login.INSTANCE.getKEY_IS_READ_PROTOCOL(), false));
        // A login action asks again before it runs.
        run.click(R.id.ll_youke);
        assertNotNull(run.view(R.id.btnConfirm));
    }

    @Test
    public void agreementPageOpensFromTheBackend() throws Exception {
        AppRun run = toLoginAgreed();
        run.click(R.id.tvUserAgreement);
        // The web screen is not launched here: the shadow application only records the intent, and
        // the test reads its extras.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.selsatec.web.WebActivity", web.getComponent().getClassName());
        WebTransportModel model = web.getParcelableExtra("webTransportModel");
        // The URL must begin with the backend's own base address, which shows the app took the
        // agreement link from the backend's configuration; the page is then fetched to check its
        // title.
        assertTrue(model.url, model.url.startsWith(Backend.base() + "/web/lanprotocolsc"));
        assertTrue(Backend.get(model.url).contains("<title>用户服务协议</title>"));
    }

    @Test
    public void oneKeyLoginLogsInTheDevicesNumber() throws Exception {
        // Set before the app starts, for the one-key login to read; the expected user for this
        // number is checked at the end.
        System.setProperty("oneKey.phone", "13800000001");
        // Granted in advance, so the tap goes straight to login; the next test covers the case
        // where the grant comes later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppRun run = toLoginAgreed();
        run.click(R.id.btnAccountLogin);
        assertTrue(run.visited.toString(), run.reaches(MAIN, 30000));
        assertEquals("10001", UserInfoManager.INSTANCE.getUserId());
    }

    @Test
    public void accountLoginGoesOnOnceThePhoneStateIsGranted() throws Exception {
        System.setProperty("oneKey.phone", "13800000001");
        AppRun run = toLoginAgreed();
        run.click(R.id.btnAccountLogin);
        // Without the grant, the tap leaves a permission-request fragment under this tag on the
        // current screen; the test keeps it to answer it by hand.
        androidx.fragment.app.Fragment ask = ((androidx.fragment.app.FragmentActivity) run.current)
                .getSupportFragmentManager().findFragmentByTag("PermissionHelper.request");
        // Robolectric shows no system permission prompt, so the test grants the permission and
        // then hands the granted result to the waiting fragment itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ask.onRequestPermissionsResult(0x5e11, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(run.visited.toString(), run.reaches(MAIN, 30000));
        assertEquals("10001", UserInfoManager.INSTANCE.getUserId());
    }

    /** WeChat's app stands in here: it answers the SDK's auth request as WeChat would, with a code its web API knows. */
    @Test
    public void weChatLogin() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        AppRun run = toLoginAgreed();
        run.click(R.id.LoginWechat);
        // The WeChat SDK's auth request is recorded as an intent to the com.tencent.mm package
        // instead of being launched.
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wxcode:lanlan";
        // The state the request carried is echoed back, so the answer matches the request that was
        // sent.
        resp.state = toWeChat.getStringExtra("_wxapi_sendauth_req_state");
        android.os.Bundle answer = new android.os.Bundle();
        // The response is written into a Bundle the same way the SDK reads it back on the
        // receiving side.
        resp.toBundle(answer);
        // Command type 1 marks the answer as an auth response; the app should then log in user
        // 10003.
        run.open(weChatAnswer(answer, 1));
        assertTrue(run.visited.toString(), run.reaches(MAIN, 30000));
        assertEquals("10003", UserInfoManager.INSTANCE.getUserId());
    }

    /** WeChat's app answering the app's request (command type 1 auth, 2 share) with this response, as it signs it. */
    static Intent weChatAnswer(android.os.Bundle answer, int commandType) {
        // The content, the SDK version and the package go into the extras exactly as they are fed
        // into the checksum, so changing one of them alone makes the checksum stop matching.
        String content = "weixin://sendresp?appid=";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(RuntimeEnvironment.getApplication(), com.calrovel.lib_thirdlogin.WXRealActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", commandType);
    }

    @Test
    public void accountAndPasswordLogin() throws Exception {
        AppRun run = toLoginAgreed();
        // Opens the password screen by its route, with no tap on the login page.
        com.quararen.prouter.PRouter.navigate(run.current, "/login/loginbyphone");
        assertTrue(run.reaches("com.calrovel.module_login.LoginByPhoneActivity", 10000));
        run.type(R.id.etUserId, "dawei");
        run.type(R.id.etPassWord, "dawei00");
        // Seven characters keep the button disabled; the nine-character password below enables it.
        assertFalse("8 characters are needed", run.view(R.id.btnLogin).isEnabled());
        run.type(R.id.etPassWord, "dawei0000");
        assertTrue(run.view(R.id.btnLogin).isEnabled());
        run.click(R.id.btnLogin);
        assertTrue(run.reaches(MAIN, 30000));
        assertEquals("10004", UserInfoManager.INSTANCE.getUserId());
    }

    /**
     * Shared start for the SMS tests: the agreed login page, then the verification screen by
     * route.
     */
    private AppRun toVerification() throws Exception {
        AppRun run = toLoginAgreed();
        com.quararen.prouter.PRouter.navigate(run.current, "/login/verification");
        assertTrue(run.reaches("com.calrovel.module_login.LoginByVerificationActivity", 10000));
        return run;
    }

    /** Asks for a code for this number on the SMS login screen; answers the code the phone received. */
    private static String codeSentTo(AppRun run, String phone) throws Exception {
        // Typing the number enables the send button (an 11-digit rule, see below); tapping it
        // makes the backend create a code for that number.
        run.type(R.id.etUserId, phone);
        run.click(R.id.btn_code);
        // smsCode returns null on any failure, so the wait keeps polling until a code exists or 10
        // s pass.
        assertTrue(run.until(() -> smsCode(phone) != null, 10000));
        return smsCode(phone);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        AppRun run = toVerification();
        String code = codeSentTo(run, "13800000002");
        run.type(R.id.etCode, code);
        run.click(R.id.btn_login);
        assertTrue(run.reaches(MAIN, 30000));
        assertEquals("10002", UserInfoManager.INSTANCE.getUserId());
    }

    /** The view model toasts the server's message, then throws in its onError: the app's start hands that to the log. */
    @Test
    public void wrongSmsCodeStaysOnTheLoginScreen() throws Exception {
        AppRun run = toVerification();
        String code = codeSentTo(run, "13800000002");
        // Picks a code that is always wrong: 111111 if the real code happens to be 000000,
        // otherwise 000000.
        run.type(R.id.etCode, "000000".equals(code) ? "111111" : "000000");
        run.click(R.id.btn_login);
        assertTrue(run.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Another second of running lets a delayed finish or crash show up before the screen is
        // checked.
        AppRun.run(1000);
        assertEquals("com.calrovel.module_login.LoginByVerificationActivity", run.current.getClass().getName());
        assertFalse(run.current.isFinishing());
        assertEquals("", UserInfoManager.INSTANCE.getUserId());
        // list() gives null when the crash folder was never created, so both null and an empty
        // list count as no crash.
        String[] crashes = new java.io.File(run.current.getFilesDir(), "crash").list();
        assertTrue("no crash log", crashes == null || crashes.length == 0);
    }

    @Test
    public void sendingACodeNeedsAnElevenDigitMobileNumber() throws Exception {
        AppRun run = toVerification();
        // Ten digits keep the button disabled.
        run.type(R.id.etUserId, "1380000000");
        assertFalse(run.view(R.id.btn_code).isEnabled());
        // Eleven digits enable the button, but this number fails the format check the app runs on
        // the tap, which ends in the toast below.
        run.type(R.id.etUserId, "12345678901");
        assertTrue(run.view(R.id.btn_code).isEnabled());
        run.click(R.id.btn_code);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeCanBeSentAgainAfterSixtySeconds() throws Exception {
        AppRun run = toVerification();
        run.type(R.id.etUserId, "13800000003");
        run.click(R.id.btn_code);
        TextView again = run.view(R.id.tv_time_count);
        // First the countdown starts: the text ends in "s" and the view is disabled.
        assertTrue(run.until(() -> again.getText().toString().endsWith("s") && !again.isEnabled(), 30000));
        // 62 s covers the 60-second countdown plus a margin before the resend text and the enabled
        // state return.
        assertTrue(run.until(() -> again.isEnabled() && again.getText().toString().equals("重新发送"), 62000));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        AppRun run = toLoginAgreed();
        com.quararen.prouter.PRouter.navigate(run.current, "/login/loginbyphone");
        assertTrue(run.reaches("com.calrovel.module_login.LoginByPhoneActivity", 10000));
        run.type(R.id.etUserId, "dawei");
        run.type(R.id.etPassWord, "wrongpass1");
        run.click(R.id.btnLogin);
        // The backend's error text must show on screen, the button must be usable again, and no
        // user id must be stored.
        assertTrue(run.until(() -> run.screenTexts().contains("密码错误"), 30000));
        assertTrue(run.view(R.id.btnLogin).isEnabled());
        assertEquals("", UserInfoManager.INSTANCE.getUserId());
    }

    @Test
    public void guestLoginWhenTheSwitchIsOn() throws Exception {
        AppRun run = toLoginAgreed();
        // The guest entry shows only once the switch is on; the test waits up to 30 s for it
        // before tapping.
        assertTrue(run.until(() -> run.view(R.id.ll_youke).getVisibility() == View.VISIBLE, 30000));
        run.click(R.id.ll_youke);
        assertTrue(run.reaches(MAIN, 30000));
        assertFalse(UserInfoManager.INSTANCE.getUserId().isEmpty());
        assertFalse(UserInfoManager.INSTANCE.getUserToken().isEmpty());
    }

    @Test
    public void loginPageShowsTheLiveAnchorCount() throws Exception {
        AppRun run = toLogin();
        // The expected count comes from the same endpoint and is compared as text with what the
        // screen shows.
        String count = Backend.data("/jisu/indexRecommendAnchor?uid=app").getAsJsonObject().get("anchor_num").getAsString();
        TextView shown = run.view(R.id.tvLiveNum);
        assertTrue(shown.getText().toString(), run.until(() -> count.equals(shown.getText().toString()), 10000));
    }

    @Test
    public void loginTapsAreCounted() throws Exception {
        int before = Backend.statistic("11");
        AppRun run = toLoginAgreed();
        run.click(R.id.btnOneKeyLogin);
        // Checks for exactly one more, so a single tap must be reported once, not twice.
        assertTrue(run.until(() -> statistic("11") == before + 1, 30000));
    }

    /**
     * Turns any failure into null, which codeSentTo's wait treats as "not yet".
     */
    private static String smsCode(String phone) {
        try {
            return Backend.smsCode(phone);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rethrows as an AssertionError, an unchecked error, so the value can be read inside the wait
     * lambdas.
     */
    private static int statistic(String type) {
        try {
            return Backend.statistic(type);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

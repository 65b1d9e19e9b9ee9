/*
 * Drives the app from a stored login through to in-app web pages and the anti-addiction reminder,
 * with answers coming from Backend. mineOf seeds the login, starts the app and opens the Mine tab.
 * payPage then walks the wallet to the recharge page in WebActivity and waits for its WebView to
 * load. The tests inspect that WebView's client, headers and script bridge, and js calls bridge
 * methods the way a page script would. Intents the app starts are popped in order with
 * nextStarted, so each check must take them in the order they were started.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrinor.addiction.PreventAddictionView;
import com.galmeto.base.been.LoginModel;
import com.galmeto.base.been.UserInfo;
import com.galmeto.base.config.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/** In-app web pages and the anti-addiction reminder, from the app's start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends AppTest {
    private static final String MAIN = "com.quararen.xxliving.activity.MainActivity";
    private static final String WEB = "com.selsatec.web.WebActivity";
    private static final String ADDICTION = "com.fenrinor.addiction.AddicationActivity";

    /** A stored login of a seeded user: the start logs in by itself and reaches the main screen; then the Mine tab. */
    private static AppRun mineOf(String uid) throws Exception {
        Gson gson = new Gson();
        // The login model gets uid as a JSON number and the user info gets it as a quoted string,
        // so each is parsed into its own field type; both must be stored before start so the app
        // logs in without showing a login screen.
        UserInfoManager.INSTANCE.updateLoginModel(gson.fromJson("{\"uid\":" + uid + "}", LoginModel.class));
        UserInfoManager.INSTANCE.updateUserInfo(gson.fromJson("{\"uid\":\"" + uid + "\"}", UserInfo.class));
        AppRun run = new AppRun().start(6000, 30000);
        assertTrue(run.visited.toString(), run.reaches(MAIN, 5000));
        run.click(R.id.ll_tab_mine);
        return run;
    }

    /** Mine, wallet, recharge: the wallet's recharge page on the stand-in, in WebActivity. */
    private static WebView payPage(AppRun run) throws Exception {
        run.click(R.id.rl_wallet);
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_user.activity.MyWalletActivity", 3000));
        run.click(R.id.clCoin);
        assertTrue(run.visited.toString(), run.reaches(WEB, 3000));
        WebView web = run.view(R.id.mWebView);
        // WebView loading runs asynchronously, so the last loaded URL stays null until the page
        // request has been issued; the test polls for up to 3000 ms.
        assertTrue(run.until(() -> shadowOf(web).getLastLoadedUrl() != null, 3000));
        return web;
    }

    /**
     * Each call removes and returns one intent from the application's record of started
     * activities, so consecutive calls return successive launches, and a call with none pending
     * returns null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Calls a bridge method as a page's script does: on a thread of its own, and only if it is exposed to scripts. */
    private static Object js(Object bridge, String name, Object... args) throws Exception {
        Method m = null;
        // The last public method whose name and parameter count both match wins; argument types
        // are not compared.
        for (Method each : bridge.getClass().getMethods()) {
            if (each.getName().equals(name) && each.getParameterCount() == args.length) m = each;
        }
        assertNotNull(name, m);
        Method method = m;
        // A method without the annotation cannot be reached by page scripts, so the test fails
        // there instead of calling it.
        assertNotNull(name + " is exposed to pages", method.getAnnotation(JavascriptInterface.class));
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // WebView runs bridge calls on a background thread named JavaBridge, not the main thread,
        // so the call runs on a separate thread here too; join blocks until it returns.
        Thread t = new Thread(() -> {
            try {
                result.set(method.invoke(bridge, args));
            } catch (Throwable e) {
                failure.set(e);
            }
        }, "JavaBridge");
        t.start();
        t.join();
        // An exception from the bridge surfaces as an InvocationTargetException or other Throwable
        // on the worker thread; it is rethrown here with the method name so the test fails on the
        // right call.
        if (failure.get() != null) throw new AssertionError(name, failure.get());
        // Bridge methods that post work to the main thread only take effect once the main looper
        // runs, so it runs for 200 ms before the result is returned.
        AppRun.run(200);
        return result.get();
    }

    @Test
    public void walletRechargeOpensTheBackendsPayPage() throws Exception {
        AppRun run = mineOf("10004");
        WebView web = payPage(run);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Backend.base() + "/web/func/wxpay?type=4&app="));
        // The page request must carry the app's host URL as its Referer header, which the pay page
        // is loaded with.
        assertEquals(EnvironmentConfig.HOST_URL, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(Backend.get(url).contains("<title>充值</title>"));
        assertTrue(run.screenTexts().contains(run.current.getString(R.string.title_recharge)));
    }

    @Test
    public void paymentAndContactLinksAreHandedToTheSystem() throws Exception {
        AppRun run = mineOf("10004");
        WebView web = payPage(run);
        String page = Backend.get(shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An ordinary http link on the backend returns false, so the WebView keeps the navigation;
        // each scheme link below returns true and is opened by the system instead.
        assertFalse("a page link stays in the page", client.shouldOverrideUrlLoading(web, Backend.base() + "/web/privacysc"));
        for (String link : new String[]{"weixin://wap/pay?prepayid=stub", "alipays://platformapi/startapp?appId=20000067",
                "mailto:service@example.com", "tel:4000000000"}) {
            assertTrue(link, page.contains("href=\"" + link + "\""));
            assertTrue(link, client.shouldOverrideUrlLoading(web, link));
            // Each overridden link must produce exactly one ACTION_VIEW intent whose data is the
            // link unchanged, taken in the same order as the loop.
            Intent out = nextStarted();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(link, out.getDataString());
        }
        assertTrue("the pay page closes once the payment app takes over", run.current.isFinishing());
    }

    @Test
    public void pageBridgeReachesTheAppsScreensAndCalls() throws Exception {
        AppRun run = mineOf("10004");
        WebView web = payPage(run);
        Object bridge = shadowOf(web).getJavascriptInterface("appInterface");
        assertNotNull(bridge);

        JsonObject user = JsonParser.parseString((String) js(bridge, "userInfo")).getAsJsonObject();
        assertEquals("10004", user.get("uid").getAsString());
        assertEquals(UserInfoManager.INSTANCE.getUserToken(), user.get("token").getAsString());
        assertEquals("大伟", user.get("nickname").getAsString());

        // Each bridge call below launches one screen; nextStarted right after it pops that launch,
        // so the calls and checks must stay paired.
        js(bridge, "gotoAttestation");
        assertEquals(ADDICTION, nextStarted().getComponent().getClassName());
        js(bridge, "uploadAvatar");
        assertEquals("com.calrovel.module_user.activity.UserInfoEditActivity", nextStarted().getComponent().getClassName());
        js(bridge, "userDetail", "10001");
        Intent home = nextStarted();
        assertEquals("com.calrovel.module_user.activity.UserHomeActivity", home.getComponent().getClassName());
        // userDetail receives the id as a string, yet the user home screen reads it as an int
        // extra, while the fans screen in the next check keeps it as a string.
        assertEquals(10001, home.getIntExtra("uid", 0));
        js(bridge, "jumpToFollewOrFansActivity", "10001");
        Intent fans = nextStarted();
        assertEquals("com.calrovel.module_user.activity.FansFollowActivity", fans.getComponent().getClassName());
        assertEquals("10001", fans.getStringExtra("uid"));
        js(bridge, "contactService");
        assertEquals("客服", ShadowToast.getTextOfLatestToast());
        assertEquals("10004", com.sobot.chat.SobotApi.getLastInformation().getPartnerid());
        js(bridge, "login");
        String login = shadowOf(web).getLastLoadedUrl();
        assertTrue(login, login.startsWith("javascript:login(") && login.endsWith(")"));
        // The loaded URL has the form javascript:login(<json>); the prefix "javascript:login(" is
        // 17 characters long, so the substring from 17 up to the final ")" is the JSON argument.
        assertEquals("大伟", JsonParser.parseString(login.substring(17, login.length() - 1)).getAsJsonObject().get("nickname").getAsString());

        js(bridge, "closeWebview");
        assertTrue(run.current.isFinishing());

        // userLogout runs last because it clears the stored user id and moves the app to the login
        // screen, which would break the earlier calls.
        js(bridge, "userLogout");
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_login.LoginActivity", 3000));
        assertTrue(run.until(() -> UserInfoManager.INSTANCE.getUserId().isEmpty(), 3000));
    }

    /** The bottom-sheet pay page (WebBottomDialog, as the chat's recharge prompt opens it) closes when its page says so. */
    @Test
    public void bottomPayPageClosesFromThePage() throws Exception {
        AppRun run = mineOf("10004");
        com.galmeto.base.been.WebTransportModel model = new com.galmeto.base.been.WebTransportModel();
        model.url = com.galmeto.base.config.WebUrlConfig.INSTANCE.getAppPayToastNew() + "?cid=1&spay_type=40";
        com.selsatec.web.WebBottomDialog dialog = com.selsatec.web.WebBottomDialog.Companion.newInstance(model, 1.0);
        dialog.show(((androidx.fragment.app.FragmentActivity) run.current).getSupportFragmentManager(), "");
        // show only commits the fragment transaction, so the looper runs for 300 ms before
        // requireView; calling it earlier would throw because the dialog has no view yet.
        AppRun.run(300);
        WebView web = dialog.requireView().findViewById(R.id.mWebView);
        assertTrue(run.until(() -> shadowOf(web).getLastLoadedUrl() != null, 3000));
        String page = Backend.get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("window.appInterface.closePay()"));
        js(shadowOf(web).getJavascriptInterface("appInterface"), "closePay");
        // closePay must dismiss the dialog, which leaves it no longer added to the fragment
        // manager.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void antiAddictionReminderShowsForAnUnverifiedUserAndOpensTheRule() throws Exception {
        // The backend's auth record for 10004 must be unverified before the reminder is expected;
        // otherwise the test would check the wrong case.
        assertEquals("0", Backend.data("/live/userAuthInfo?uid=10004").getAsJsonObject().get("is_auth").getAsString());
        AppRun run = mineOf("10004");
        PreventAddictionView reminder = run.view(R.id.addictionView);
        assertTrue(run.until(() -> reminder.getVisibility() == View.VISIBLE, 3000));
        reminder.performClick();
        assertTrue(run.visited.toString(), run.reaches(ADDICTION, 2000));
    }

    @Test
    public void antiAddictionReminderStaysHiddenForAVerifiedUser() throws Exception {
        assertEquals("1", Backend.data("/live/userAuthInfo?uid=10001").getAsJsonObject().get("is_auth").getAsString());
        AppRun run = mineOf("10001");
        PreventAddictionView reminder = run.view(R.id.addictionView);
        // Waiting until the profile shows user 10001 confirms the Mine page has loaded that user's
        // data, and the further 1500 ms give any later visibility change time to happen before the
        // reminder is checked.
        assertTrue(run.until(() -> ((android.widget.TextView) run.view(R.id.tv_user_id)).getText().toString().contains("10001"), 3000));
        AppRun.run(1500);
        assertEquals(View.GONE, reminder.getVisibility());
    }
}

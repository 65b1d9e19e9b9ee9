/*
 * Walks the user centre through the app's screens and routes. Each test compares what a page shows
 * with the backend's data, and after a change checks that data again. mine and home start the app
 * as a user and open my page or someone's home page; open navigates as the app does and waits.
 * text, rows, toast and clickText read or act on the view tree. data and userInfo turn backend
 * failures into AssertionError so they can be used inside until conditions. Tests that change a
 * user work on one made by freshUser, so seed users 10001 to 10005 keep the values other tests
 * expect.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quararen.prouter.PRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

/** The user centre's jobs (my page, profiles, follows, levels, ranks, medals, VIP, settings), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest extends AppTest {
    /**
     * Activity class names that reaches and open compare with.
     */
    static final String HOME = "com.calrovel.module_user.activity.UserHomeActivity";
    static final String SETTING = "com.calrovel.module_user.activity.SettingActivity";
    static final String WEB = "com.selsatec.web.WebActivity";

    /** Starts as the user and opens the fourth tab, my page, once it shows the user from the backend. */
    static AppRun mine(String uid) throws Exception {
        AppRun run = AppRun.startAs(uid);
        run.click(R.id.ll_tab_mine);
        // My page shows the id as "ID: " plus the uid only once the backend's user is loaded. The
        // failure message shows the activities visited and the text seen.
        assertTrue(run.visited + " " + text(run, R.id.tv_user_id), run.until(() -> text(run, R.id.tv_user_id).equals("ID: " + uid), 60000));
        return run;
    }

    /** A new account made by an SMS login on the backend, so tests that change a user leave the seed users alone. */
    static String freshUser() throws Exception {
        // 10000000 plus nextInt(89999999) lies from 10000000 to 99999998, always eight digits, so
        // the number has eleven. Example: nextInt giving 0 makes 13710000000.
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        // sendsms returns the smsid that the login must quote along with the code the backend
        // hands to tests; a phone not seen before makes a new account.
        String smsid = Backend.data("/live/sendsms?type=2&cellphone=" + phone).getAsJsonObject().get("smsid").getAsString();
        return Backend.data("/live/login?cellphone=" + phone + "&cid=" + smsid + "&code=" + Backend.smsCode(phone))
                .getAsJsonObject().get("uid").getAsString();
    }

    /** The backend's answer data, for use inside conditions. */
    static com.google.gson.JsonElement data(String path) {
        try {
            return Backend.data(path);
        } catch (Exception e) {
            // The path goes into the message so a failure names the request.
            throw new AssertionError(path, e);
        }
    }

    static JsonObject userInfo(String uid) {
        return data("/q102/settingcenter?uid=" + uid).getAsJsonObject();
    }

    static String text(AppRun run, int id) {
        View v = run.view(id);
        // An empty string for an absent view keeps equals checks in conditions false instead of
        // throwing.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** Whether the latest toast shows this text (as its text, or in its own view as the app's ToastUtil makes it). */
    static boolean toast(String text) {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // A plain toast has its text in the shadow; a toast built with its own view is searched
        // for the text instead.
        return t != null && (text.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && find(t.getView(), text) != null);
    }

    /** Opens a route as the app's screens do and runs until its screen is the current one. */
    static void open(AppRun run, com.alibaba.android.arouter.facade.Postcard postcard, String activity) throws Exception {
        // Remembered so the wait below needs a new screen, even when the target class is already
        // current, as when one home page opens another.
        Activity from = run.current;
        PRouter.navigatePostcard(from, postcard);
        assertTrue(run.visited.toString(), run.until(() -> run.current != from && run.current.getClass().getName().equals(activity), 10000));
    }

    static AppRun home(String viewer, int uid, String name) throws Exception {
        AppRun run = AppRun.startAs(viewer);
        // The uid extra is an int here, while the level page is sent a string uid.
        open(run, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", uid), HOME);
        assertTrue(text(run, R.id.tvName), run.until(() -> text(run, R.id.tvName).equals(name), 10000));
        return run;
    }

    /** Clicks the view showing this text on the screen or in a dialog. */
    static void clickText(AppRun run, String text) {
        View v = find(run.current.getWindow().getDecorView(), text);
        // Dialogs are searched only when the window has no match; if neither has one, v stays null
        // and the click throws.
        for (android.app.Dialog d : AppRun.shownDialogs()) if (v == null) v = find(d.getWindow().getDecorView(), text);
        v.performClick();
        AppRun.run(50);
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly and only on a visible view, so hidden copies are skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The list rows now laid out in the recycler with this id (the first such list on the screen). */
    static int rows(AppRun run, int recyclerId) {
        View v = run.view(recyclerId);
        // The id may name a wrapper such as the app's SmartRecyclerView, so its subtree is
        // searched depth-first for the first RecyclerView.
        RecyclerView rv = v instanceof RecyclerView ? (RecyclerView) v : find(v);
        // getChildCount counts the rows laid out now, not the adapter's items.
        return rv == null ? 0 : rv.getChildCount();
    }

    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void myPageShowsTheUserAndLinksOn() throws Exception {
        AppRun run = mine("10004");
        assertEquals("大伟", text(run, R.id.nickname));
        // Seed values for 10004: two follows and no fans.
        assertEquals("2", text(run, R.id.tvFollow));
        assertEquals("0", text(run, R.id.tvFans));
        run.click(R.id.iv_setting);
        assertTrue(run.reaches(SETTING, 10000));
    }

    @Test
    public void userHomePageOfOneselfAndOfALiveAnchorWithFollowing() throws Exception {
        AppRun run = mine("10002");
        run.click(R.id.iv_header);
        assertTrue(run.reaches(HOME, 10000));
        assertTrue(run.until(() -> text(run, R.id.tvName).equals("阿杰"), 10000));
        // On one's own home page the title offers profile editing and the bottom bar is hidden.
        assertEquals("编辑资料", text(run, R.id.tvTitle));
        assertEquals(View.GONE, run.view(R.id.ffBottomBar).getVisibility());

        // 10001 is live, so the live link and the fans rank show.
        open(run, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", 10001), HOME);
        assertTrue(run.until(() -> text(run, R.id.tvName).equals("小美"), 10000));
        assertEquals(View.VISIBLE, run.view(R.id.llInLiving).getVisibility());
        assertEquals(View.VISIBLE, run.view(R.id.llFansRank).getVisibility());
        run.click(R.id.llFollow);
        assertTrue(run.until(() -> text(run, R.id.tvFollow).equals("已关注"), 10000));
        // Between the two clicks the backend must record 10002 as following 10001; the second
        // click undoes it.
        assertTrue(Backend.data("/q100/homepage?uid=10001&muid=10002").getAsJsonObject().get("myconcern").getAsBoolean());
        run.click(R.id.llFollow);
        assertTrue(run.until(() -> text(run, R.id.tvFollow).equals("关注"), 10000));
    }

    @Test
    public void reportingAndBlockingAUser() throws Exception {
        // A fresh user reports and blocks 10003, so no seed user keeps the block.
        AppRun run = home(freshUser(), 10003, "兰兰");
        run.click(R.id.tvTitle);
        run.click(R.id.rePort);
        assertTrue(run.until(() -> rows(run, R.id.dialogList) > 0, 5000));
        ((RecyclerView) run.view(R.id.dialogList)).getChildAt(0).performClick();
        assertTrue(run.until(() -> toast("举报成功"), 10000));
        run.click(R.id.tvTitle);
        run.click(R.id.tvBlack);
        assertTrue(run.until(() -> toast("拉黑成功"), 10000));
        run.click(R.id.tvTitle);
        run.click(R.id.tvBlack);
        // Blocking again, the backend refuses with the already-blocked message.
        assertTrue(run.until(() -> toast("该用户已被拉黑"), 10000));
    }

    @Test
    public void editingTheProfile() throws Exception {
        String uid = freshUser();
        AppRun run = mine(uid);
        run.click(R.id.iv_edit);
        assertTrue(run.reaches("com.calrovel.module_user.activity.UserInfoEditActivity", 10000));
        Activity edit = run.current;

        // Avatar: picked from the album (the system picker answers with a picture), sent as multipart.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and storage permissions were granted just before, so this click opens the picker.
        run.click(R.id.ivEditAvatar);
        java.util.concurrent.atomic.AtomicReference<org.robolectric.shadows.ShadowActivity.IntentForResult> picker = new java.util.concurrent.atomic.AtomicReference<>();
        // Started activities are taken in turn until one asks for content; others started on the
        // way are dropped.
        assertTrue(run.screenTexts().toString(), run.until(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
            if (started != null && Intent.ACTION_GET_CONTENT.equals(started.intent.getAction())) picker.set(started);
            return picker.get() != null;
        }, 5000));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = picker.get();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A 40 x 40 PNG is enough for a real image upload.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        // Registered under the URI the result names, so the app's content resolver reads these
        // bytes.
        shadowOf(edit.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(png.toByteArray()));
        // The result answers the same intent the app started, so it reaches the app's own handler.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(ShadowToast.getTextOfLatestToast(), run.until(() -> toast("头像修改成功"), 10000));
        // The file name ends in _1, the first avatar uploaded for this user.
        assertTrue(userInfo(uid).get("avatar").getAsString().endsWith("avatar_" + uid + "_1.png"));

        // Birthday from the date picker (1900 to 2000), its constellation, and a new nickname after the "N left" prompt.
        run.click(R.id.spinerBirthday);
        // Confirming the picker's default date; the constellation checked next follows from it.
        clickText(run, "确定");
        String birthday = text(run, R.id.spinerBirthday);
        assertEquals("摩羯座", text(run, R.id.spinnerConstellation));
        run.type(R.id.etName, "新昵称abc");
        run.click(R.id.btOk);
        // A fresh user has three nickname changes left before this one; the backend is then
        // expected to report 2.
        assertTrue(run.until(() -> run.screenTexts().contains("昵称修改机会还剩3次，请确认"), 5000));
        run.click(R.id.tvTipConfirm);
        assertTrue(run.until(() -> "新昵称abc".equals(com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserName()), 10000));
        assertEquals("新昵称abc", userInfo(uid).get("nickname").getAsString());
        JsonObject info = Backend.data("/q100/getMultInfo?uid=" + uid).getAsJsonObject();
        assertEquals(2, info.get("remain_edit_num").getAsInt());
        // The backend keeps the chosen birthday text under "age".
        assertEquals(birthday, info.get("age").getAsString());
    }

    @Test
    public void nicknameMustBeLettersDigitsOrChineseAndAtMostTwentyBytes() throws Exception {
        AppRun run = mine(freshUser());
        run.click(R.id.iv_edit);
        assertTrue(run.reaches("com.calrovel.module_user.activity.UserInfoEditActivity", 10000));
        // Space and "!" are neither letters, digits nor Chinese.
        run.type(R.id.etName, "ab c!");
        run.click(R.id.btOk);
        assertTrue(toast("昵称只能使用字母数字中文"));
        // Seven Han characters are 21 bytes in UTF-8 and six are 18, on either side of the twenty
        // in the test's name.
        run.type(R.id.etName, "七个汉字的昵称");
        run.click(R.id.btOk);
        assertTrue(toast("昵称不能超过10个字哦"));
        run.type(R.id.etName, "六个汉字昵称");
        run.click(R.id.btOk);
        // Six characters pass the checks and reach the confirm prompt.
        assertTrue(run.until(() -> run.screenTexts().contains("昵称修改机会还剩3次，请确认"), 5000));
    }

    @Test
    public void walletShowsTheCoinBalance() throws Exception {
        AppRun run = mine("10004");
        run.click(R.id.rl_wallet);
        assertTrue(run.reaches("com.calrovel.module_user.activity.MyWalletActivity", 10000));
        // The wallet must show the backend's coin balance as text.
        String coins = userInfo("10004").get("coin").getAsString();
        assertTrue(run.until(() -> text(run, R.id.tvGoldCoinNum).equals(coins), 10000));
    }

    @Test
    public void followListWithFollowToggling() throws Exception {
        AppRun run = mine("10005");
        run.click(R.id.btnFollow);
        assertTrue(run.reaches("com.calrovel.module_user.activity.FansFollowActivity", 10000));
        assertTrue(run.until(() -> text(run, R.id.tvNickName).equals("小美"), 10000));
        String followed = run.current.getString(R.string.str_followed), follow = run.current.getString(R.string.str_follow);
        assertEquals(followed, text(run, R.id.itemFollow));
        run.click(R.id.itemFollow);
        assertTrue(run.until(() -> text(run, R.id.itemFollow).equals(follow), 10000));
        // After the unfollow the backend counts 0 follows for 10005, and 1 again after the
        // refollow.
        assertEquals("0", userInfo("10005").get("concern").getAsString());
        run.click(R.id.itemFollow);
        assertTrue(run.until(() -> text(run, R.id.itemFollow).equals(followed), 10000));
        assertEquals("1", userInfo("10005").get("concern").getAsString());
        run.click(R.id.itemCover);
        assertTrue(run.reaches(HOME, 10000));
    }

    @Test
    public void userLevelShowsTheExperienceToGo() throws Exception {
        AppRun run = AppRun.startAs("10004");
        open(run, ARouter.getInstance().build("/userCenter/userLevel").withString("uid", "10001"), "com.calrovel.module_user.level.MyLevelActivity");
        // The progress assertion below works out to 17600 / 19000 = 0.926, shown as 92, and 19000
        // - 17600 is the 1400 to go.
        assertTrue(run.until(() -> text(run, R.id.tvNowExp).equals("17600"), 10000));
        assertEquals("距离下一等级还需1400经验", text(run, R.id.tvNeedExp));
        assertEquals("18", text(run, R.id.tvUserLevel));
        assertEquals(92, ((android.widget.ProgressBar) run.view(R.id.levelProgressBar)).getProgress()); // 17600 of 19000
    }

    @Test
    public void fansRankAndHidingOnesPlaceInIt() throws Exception {
        AppRun run = mine("10004");
        open(run, ARouter.getInstance().build("/userCenter/userHome").withInt("uid", 10001), HOME);
        assertTrue(run.until(() -> text(run, R.id.tvName).equals("小美"), 10000));
        run.click(R.id.llFansRank);
        assertTrue(run.reaches("com.calrovel.module_user.fansrank.MyFansRankActivity", 10000));
        String rank = "/q101/newguardlist?uid=10001&type=daily&mid=10004";
        // total sits at the top level of this answer, so the raw body is parsed rather than its
        // data.
        String total = com.google.gson.JsonParser.parseString(Backend.get(rank)).getAsJsonObject().get("total").getAsString();
        assertTrue(run.until(() -> text(run, R.id.tvTotalZhenzhuNum).endsWith(total), 10000));
        // The pager holding the rank rows must be laid out with height, or the rows would not
        // show.
        assertTrue("the rank rows have room", run.view(R.id.vpFansRank).getHeight() > 0);
        assertEquals("隐藏排名", text(run, R.id.tvHideRank));
        run.click(R.id.llHideRank);
        // The label changes at once, before the backend drops 10004 from the daily list.
        assertEquals("已隐藏", text(run, R.id.tvHideRank));
        assertTrue(run.until(() -> !data(rank).toString().contains("\"uid\":\"10004\""), 10000));
        run.click(R.id.llHideRank);
        // A second click shows the rank again.
        assertTrue(run.until(() -> data(rank).toString().contains("\"uid\":\"10004\""), 10000));
    }

    @Test
    public void onlyNoblesMayHideTheirRank() throws Exception {
        AppRun run = home(freshUser(), 10001, "小美");
        run.click(R.id.llFansRank);
        assertTrue(run.reaches("com.calrovel.module_user.fansrank.MyFansRankActivity", 10000));
        assertTrue(run.until(() -> text(run, R.id.tvHideRank).equals("隐藏排名"), 10000));
        run.click(R.id.llHideRank);
        // A fresh user is no noble, so the click only shows the toast and the label stays.
        assertTrue(toast("成为贵族可隐藏排名"));
        assertEquals("隐藏排名", text(run, R.id.tvHideRank));
    }

    @Test
    public void achievementsAndWearingAMedal() throws Exception {
        AppRun run = mine("10004");
        run.click(R.id.ll_achievement);
        assertTrue(run.reaches("com.calrovel.module_user.achievement.MyAchievementActivity", 10000));
        // The achievement count line must start with 4 for 10004.
        assertTrue(run.until(() -> text(run, R.id.tvNumber).startsWith("获得成就个数 4"), 10000));
        assertTrue(run.until(() -> text(run, R.id.tvStatusTip).equals("佩戴"), 10000));
        run.click(R.id.tvStatusTip);
        assertTrue(run.until(() -> text(run, R.id.tvStatusTip).equals("取下"), 10000));
        // Wearing sets the backend's onuse to "vip1"; taking the medal off empties it.
        assertEquals("vip1", userInfo("10004").get("onuse").getAsString());
        run.click(R.id.tvStatusTip);
        assertTrue(run.until(() -> text(run, R.id.tvStatusTip).equals("佩戴"), 10000));
        assertEquals("", userInfo("10004").get("onuse").getAsString());
    }

    @Test
    public void vipPagesComeFromTheBackend() throws Exception {
        AppRun run = mine("10002"); // no VIP: the member page
        run.click(R.id.ll_vip_member);
        assertTrue(run.reaches("com.calrovel.module_user.vip.VipNobleActivity", 10000));
        android.webkit.WebView web = run.view(R.id.mWebView);
        assertTrue(run.until(() -> shadowOf(web).getLastLoadedUrl() != null, 5000));
        String url = shadowOf(web).getLastLoadedUrl();
        // The member page comes from the backend's /web pages, which serve the VIP page title.
        assertTrue(url, url.startsWith(Backend.base() + "/web/small/memberpage?type=5"));
        assertTrue(Backend.get(url).contains("<title>VIP会员</title>"));
        // A member link returns true from the page's WebViewClient and opens the app's web screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Backend.base() + "/qymember?level=1"));
        assertTrue(run.reaches(WEB, 5000));
    }

    @Test
    public void settingsClearTheCacheAndKeepThePushSwitch() throws Exception {
        AppRun run = mine("10004");
        File cached = new File(com.quararen.ut.constans.FileConstants.IMAGE_CACHE_PATH, "cached.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 1536 KB is 1.5 MB, shown as "1.50MB".
            out.write(new byte[1536 * 1024]);
        }
        run.click(R.id.iv_setting);
        assertTrue(run.reaches(SETTING, 10000));
        assertEquals("1.50MB", text(run, R.id.tvCacheSize));
        run.click(R.id.flClearData);
        // Clearing shows "0KB" at once and deletes the file.
        assertEquals("0KB", text(run, R.id.tvCacheSize));
        assertFalse(cached.exists());
        run.click(R.id.cbJpush);
        // The switch is stored under the user preferences' push key; the read defaults to false,
        // so true means the click saved it.
        assertTrue(com.quararen.ut.SpUtil.get(com.galmeto.base.cons.SPConstant.User.INSTANCE.getSpName())
                .getBoolean(com.galmeto.base.cons.SPConstant.User.INSTANCE.getKEY_JPUSH(), false));
    }

    @Test
    public void privacyPermissionSettings() throws Exception {
        // Granted before start, so the first permission row shows as on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppRun run = mine("10004");
        run.click(R.id.iv_setting);
        assertTrue(run.reaches(SETTING, 10000));
        run.click(R.id.flProvice);
        assertTrue(run.reaches("com.calrovel.module_user.activity.PermissonSettingActivity", 10000));
        assertTrue(run.until(() -> rows(run, R.id.recyPer) > 1, 5000));
        RecyclerView list = run.view(R.id.recyPer);
        // Five permissions are listed in all.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("已开启", ((TextView) list.getChildAt(0).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("去设置", ((TextView) list.getChildAt(1).findViewById(R.id.tvStatus)).getText().toString());
        list.getChildAt(1).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A permission not granted opens the system's app details.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        list.getChildAt(0).findViewById(R.id.tvShowDetails).performClick();
        assertTrue(run.reaches(WEB, 5000));
        // The web screen gets its page in the "webTransportModel" extra.
        com.galmeto.base.been.WebTransportModel page = run.current.getIntent().getParcelableExtra("webTransportModel");
        assertTrue(page.url, page.url.startsWith(Backend.base() + "/web/privacyscPhone?app="));
        assertTrue(Backend.get(page.url).contains("<title>电话权限说明</title>"));
    }

    @Test
    public void blacklistShowsBlockedUsersAndUnblocks() throws Exception {
        String uid = freshUser();
        // 10002 is blocked on the backend before the app starts, so the list loads with that row.
        Backend.get("/live/dellblacklist?command=add&buid=10002&uid=" + uid);
        AppRun run = mine(uid);
        run.click(R.id.iv_setting);
        assertTrue(run.reaches(SETTING, 10000));
        run.click(R.id.flBlackList);
        assertTrue(run.reaches("com.calrovel.module_user.activity.BlackListActivity", 10000));
        assertTrue(run.until(() -> text(run, R.id.tvName).equals("阿杰"), 10000));
        run.click(R.id.tvUnBlack);
        assertTrue(run.until(() -> toast("解除成功"), 10000));
        // The unblocked row leaves the list, and the backend's list is then empty too.
        assertTrue(run.until(() -> rows(run, R.id.smartRecyclerView) == 0, 5000));
        List<?> left = new com.google.gson.Gson().fromJson(
                Backend.data("/live/blacklist?inx=0&uid=" + uid).getAsJsonObject().get("list"), List.class);
        assertTrue(left.isEmpty());
    }
}

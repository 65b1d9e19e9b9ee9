/*
 * Robolectric tests that take user 10005 into a live room and check the panels around the stream
 * against the test backend. enter joins through RoomJobsTest.enterRoom and waits for the header to
 * show the host's ID. tap, find and openCardFromHeader locate views by text or by audience uid and
 * click them, and each check polls with run.until under a timeout. Some tests change backend state
 * first, such as unfollowing or joining a second session, and watchElsewhere is always undone by
 * leaveElsewhere in a finally block.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmeto.base.been.MamberModel;
import com.galmeto.commonroom.ChatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the live room shows beside the stream (header, user card, ranks, guard, tasks, share, report, promos). */
@RunWith(RobolectricTestRunner.class)
public class RoomInfoJobsTest extends AppTest {

    /** RoomJobsTest.enterRoom into the home list's first room; the list's 1 s tap guard runs on app time, which each test starts anew. */
    static AppRun enter(String uid) throws Exception {
        // Position 0 is the home list's first room.
        return enter(uid, 0);
    }

    /** Non-managers meet the first-charge gate at the list's first two (gold) rooms, so the tests watch as the manager. */
    static AppRun enter(String uid, int position) throws Exception {
        AppRun run = RoomJobsTest.enterRoom(uid, position);
        // The header's ID text only matches once it carries the uid that RoomJobsTest.host()
        // reports, so a room still loading or a different room fails after 10 s.
        assertTrue(run.until(() -> text(run, R.id.tvAnchorId).equals("ID:" + RoomJobsTest.host()), 10000)); // the header has joined
        return run;
    }

    /** Taps the first view showing text (or the nearest clickable parent, such as a list item), once it shows. */
    static void tap(AppRun run, String text) throws Exception {
        // The wait is not asserted here; if the text never shows, the search below finds nothing
        // and the AssertionError lists what the screen held instead.
        run.until(() -> run.screenTexts().contains(text), 5000);
        List<View> roots = new ArrayList<>();
        // The activity's window is searched before each shown dialog, so when both show the text,
        // the activity's view is the one tapped.
        roots.add(run.current.getWindow().getDecorView());
        for (Dialog d : AppRun.shownDialogs()) roots.add(d.getWindow().getDecorView());
        for (View root : roots) {
            View v = find(root, text);
            while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) {
                v.performClick();
                AppRun.run(50);
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + run.screenTexts());
    }

    /**
     * Depth-first search that skips any view not VISIBLE along with its whole subtree, comparing
     * trimmed text for exact equality, so tap(run, "领取") never matches a label reading "已领取".
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** uid (account, password) watches the room too, from another phone. */
    static void watchElsewhere(String account, String password, String uid, String room) throws Exception {
        ImJobsTest.loginElsewhere(account, password, uid);
        // A second IM session named "other-phone" joins the room's group, so the app sees this uid
        // as another viewer.
        Backend.post("/im/group/join", "{\"user\":\"" + uid + "\",\"session\":\"other-phone\",\"group\":\"" + room + "\"}");
    }

    /**
     * Reverses watchElsewhere in order: the session leaves the group, then logs out.
     */
    static void leaveElsewhere(String uid, String room) throws Exception {
        Backend.post("/im/group/quit", "{\"user\":\"" + uid + "\",\"session\":\"other-phone\",\"group\":\"" + room + "\"}");
        Backend.post("/im/logout", "{\"user\":\"" + uid + "\",\"session\":\"other-phone\"}");
    }

    /** Opens the user card of uid from the header's audience avatars. */
    @SuppressWarnings("unchecked")
    static void openCardFromHeader(AppRun run, String uid) throws Exception {
        RecyclerView members = run.view(R.id.rv_grid_online);
        // A one-element array lets the polling lambda record the index it found.
        int[] at = {-1};
        assertTrue(run.until(() -> {
            List<MamberModel> data = ((BaseQuickAdapter<MamberModel, ?>) members.getAdapter()).getData();
            // If the uid occurs more than once, the last index wins.
            for (int i = 0; i < data.size(); i++) if (uid.equals(data.get(i).uid)) at[0] = i;
            // A holder must be bound as well, because the click below needs a laid-out item, not
            // just a data entry.
            return at[0] >= 0 && members.findViewHolderForAdapterPosition(at[0]) != null;
        }, 45000)); // the header reloads its audience every 40 s
        // Any shown dialog is closed before the avatar is clicked, so the card that opens is the
        // one the check below reads.
        for (Dialog d : AppRun.shownDialogs()) d.dismiss();
        AppRun.run(50);
        members.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
        // The card counts as open once its name field exists and is non-empty.
        assertTrue(run.until(() -> run.view(R.id.strName) != null && ((TextView) run.view(R.id.strName)).getText().length() > 0, 5000));
    }

    static String text(AppRun run, int id) {
        return ((TextView) run.view(id)).getText().toString();
    }

    @Test
    public void headerShowsRanksShellsGuardAndBanners() throws Exception {
        AppRun run = enter("10005");
        // Both ranks must reach first place within 20 s.
        assertTrue(run.until(() -> "第1名".equals(text(run, R.id.tv_eight_rank)) && "第1名".equals(text(run, R.id.tvHotRank)), 20000));
        // The balance must look like "贝壳：" followed by digits, for example "贝壳：120"; on failure
        // the actual text is the message.
        assertTrue(text(run, R.id.tvMyCoins), text(run, R.id.tvMyCoins).matches("贝壳：\\d+"));
        assertEquals(View.VISIBLE, run.view(R.id.coinProcessView).getVisibility());
        assertTrue(run.until(() -> run.view(R.id.vpBanner).getVisibility() == View.VISIBLE
                && ((androidx.viewpager.widget.ViewPager) run.view(R.id.vpBanner)).getAdapter() != null, 5000));
    }

    @Test
    public void guardInfoOpensTheGuardsCard() throws Exception {
        AppRun run = enter("10005");
        assertTrue(run.until(() -> { // the guard loads as the room is joined; until then a tap only toasts
            // Each poll taps the guard area again while no guard name is shown, since earlier taps
            // only toast.
            if (run.view(R.id.tvGuardName) == null) run.view(R.id.rl_guard).performClick();
            return run.view(R.id.tvGuardName) != null;
        }, 20000));
        assertEquals("大伟", text(run, R.id.tvGuardName));
        run.click(R.id.ivGuardAvatar);
        assertTrue(run.until(() -> run.view(R.id.strName) != null && "大伟".equals(text(run, R.id.strName)), 5000));
    }

    @Test
    public void followingTheAnchorFromTheRoom() throws Exception {
        // Unfollowing first makes the follow button visible whatever earlier tests did.
        Backend.post("/q100/follow", "uid=10005&type=unfollow&followuid=10002"); // 阿杰: not followed yet
        // Position 1 is the room hosted by 10002, as the next line checks.
        AppRun run = enter("10005", 1);
        assertEquals("10002", RoomJobsTest.host());
        assertTrue(run.until(() -> run.view(R.id.imbFollow).getVisibility() == View.VISIBLE, 5000));
        run.click(R.id.imbFollow);
        assertTrue(run.until(() -> run.view(R.id.imbFollow).getVisibility() == View.GONE, 5000));
        // The follow must also reach the backend, seen in uinfo's JSON as "myconcern":true.
        assertTrue(run.until(() -> uinfo("10002", "10005").contains("\"myconcern\":true"), 5000));
    }

    static String uinfo(String shown, String me) {
        // Wraps any request failure in an AssertionError, so callers need no throws clause.
        try {
            return Backend.post("/q100/uinfo", "uid=" + shown + "&muid=" + me);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void userCardOfTheAnchorHidesTheirChat() throws Exception {
        AppRun run = enter("10005");
        run.click(R.id.ivHeadImg);
        assertTrue(run.until(() -> run.view(R.id.strName) != null && "小美".equals(text(run, R.id.strName)), 5000));
        // The received figure on the card must equal the backend's gain field for the same viewer
        // and anchor.
        assertEquals(Backend.data("/q100/uinfo?muid=10005&auid=10001").getAsJsonObject().get("gain").getAsString(), text(run, R.id.strReceived));
        assertEquals("已关注", text(run, R.id.btnFollow));
        run.click(R.id.ivMore);
        tap(run, "不看TA发言(重置房间后无效)");
        assertEquals("不看小美的发言", ShadowToast.getTextOfLatestToast());
        // Hiding the anchor's chat records their uid in the chat view.
        assertEquals("10001", ((ChatView) run.view(R.id.chat)).getHideChatMsgUserId());
    }

    /** The card's actions by who is shown: oneself (none), another viewer (the menu). */
    @Test
    public void cardActionsDependOnTheUserShown() throws Exception {
        AppRun run = enter("10005");
        openCardFromHeader(run, "10005");
        // On one's own card the bottom actions are hidden, and the more menu only toasts.
        assertEquals(View.GONE, run.view(R.id.ll_info_bottom).getVisibility());
        run.click(R.id.ivMore);
        assertEquals("不能对自己进行操作", ShadowToast.getTextOfLatestToast());
        // The own card is closed before the guard's card is opened.
        for (Dialog d : AppRun.shownDialogs()) d.dismiss();
        run.click(R.id.rl_guard); // the guard, 大伟, a viewer
        assertTrue(run.until(() -> run.view(R.id.ivGuardAvatar) != null, 5000));
        run.click(R.id.ivGuardAvatar);
        assertTrue(run.until(() -> run.view(R.id.strName) != null && "大伟".equals(text(run, R.id.strName)), 5000));
        assertEquals(View.VISIBLE, run.view(R.id.ll_info_bottom).getVisibility());
        run.click(R.id.ivMore);
        assertTrue(run.until(() -> run.screenTexts().containsAll(java.util.Arrays.asList("不看TA发言(重置房间后无效)", "举报")), 5000));
    }

    @Test
    public void giftTopListFromOnesOwnCard() throws Exception {
        AppRun run = enter("10005");
        openCardFromHeader(run, "10005");
        // The sent total on one's own card is 1300 in the test data, and tapping it lists the same
        // sum.
        assertEquals("1300", text(run, R.id.strSend));
        run.click(R.id.strSend);
        assertTrue(run.until(() -> run.screenTexts().contains("小美") && run.screenTexts().stream().anyMatch(t -> t.contains("1300")), 5000));
    }

    @Test
    public void onlineAudienceList() throws Exception {
        // 10004 joins from elsewhere before the room is entered, so the audience list can show
        // both IDs.
        watchElsewhere("dawei", "dawei0000", "10004", "10001");
        try {
            AppRun run = enter("10005");
            run.click(R.id.ivWatchNum);
            assertTrue(run.until(() -> run.screenTexts().contains("ID:10005") && run.screenTexts().contains("ID:10004"), 5000));
        } finally {
            // Runs even when an assertion fails, so later tests do not see 10004 in the room.
            leaveElsewhere("10004", "10001");
        }
    }

    @Test
    public void hotRankAndContributionRank() throws Exception {
        AppRun run = enter("10005");
        run.click(R.id.flRank);
        assertTrue(run.until(() -> run.screenTexts().containsAll(java.util.Arrays.asList("小美", "阿杰", "兰兰")), 20000));
        run.click(R.id.llMyCoin);
        // On failure the message lists the activities visited.
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_user.fansrank.MyFansRankActivity", 5000));
    }

    @Test
    public void reportingTheAnchor() throws Exception {
        AppRun run = enter("10005");
        run.click(R.id.ivReport);
        tap(run, "色情违规直播");
        assertTrue(run.until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void dailyRoomTaskRewardIsCollected() throws Exception {
        AppRun run = enter("10005");
        run.click(R.id.ivTask);
        tap(run, "领取"); // the nickname task is done: its reward is collected once
        assertTrue(run.until(() -> run.screenTexts().contains("已领取"), 5000));
        // A second collection request for the nickname task reports the reward as already
        // collected, which shows the tap above claimed it.
        assertTrue(Backend.post("/v4/qiyu490/finishroomtask", "uid=10005&flag=nick").contains("奖励已领取"));
    }

    /** WeChat's app stands in as in LoginJobsTest: it takes the share request (the room's link) and answers that it was sent. */
    @Test
    public void sharingTheRoomToWeChat() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        AppRun run = enter("10005");
        run.click(R.id.ivShare);
        assertTrue(run.until(() -> run.view(R.id.ivWx) != null, 5000));
        run.view(R.id.ivWx).performClick();
        // Robolectric records the intent the share started instead of launching another app.
        android.content.Intent toWeChat = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
        // The request is rebuilt from the intent's extras with the SDK's own fromBundle, so the
        // check reads what the app sent.
        req.fromBundle(toWeChat.getExtras());
        String url = ((com.tencent.mm.opensdk.modelmsg.WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The shared link must be a share URL carrying the room id 10001.
        assertTrue(url, url.contains("/share/") && url.contains("10001"));
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        resp.errCode = 0;
        // The answer carries the request's transaction and errCode 0, the SDK's success code.
        resp.transaction = req.transaction;
        android.os.Bundle answer = new android.os.Bundle();
        resp.toBundle(answer);
        run.open(LoginJobsTest.weChatAnswer(answer, 2));
        // Handling the success answer finishes the current activity.
        assertTrue(run.current.isFinishing());
    }

    @Test
    public void promoCarouselOpensTheOneYuanPayPage() throws Exception {
        AppRun run = enter("10005"); // not recharged: the one-yuan and first-charge offers
        androidx.viewpager.widget.ViewPager vp = run.view(R.id.carouselVPager);
        assertTrue(run.until(() -> vp.getVisibility() == View.VISIBLE && vp.getAdapter() != null && vp.getChildCount() > 0, 5000));
        // Exactly two promo pages are expected for a user who has not recharged.
        assertEquals(2, ((com.selsatec.living.weigdt.ViewLivePagerAdapter) vp.getAdapter()).getItemCount());
        for (int i = 0; i < vp.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen,
            // and only that one is clicked.
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) vp.getChildAt(i).performClick(); // the page showing: 一元比心
        }
        assertTrue(run.until(() -> run.view(R.id.ivPlay) != null, 5000));
        run.click(R.id.ivPlay);
        assertTrue(run.until(() -> run.view(R.id.mWebView) != null
                && org.robolectric.Shadows.shadowOf((android.webkit.WebView) run.view(R.id.mWebView)).getLastLoadedUrl() != null, 5000));
        String page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) run.view(R.id.mWebView)).getLastLoadedUrl();
        assertTrue(page, page.contains("/small/letterRecharge?uid=10005"));
        // The page is fetched from the backend directly to check its content.
        assertTrue(Backend.get(page).contains("易元币充值"));
    }
}

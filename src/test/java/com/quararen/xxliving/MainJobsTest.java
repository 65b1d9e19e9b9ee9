/*
 * Starts the app already logged in as a given user id through AppRun.startAs and runs the main
 * screen's jobs against the backend, using user ids that lead to different results. Static helpers
 * hold the shared steps: homeList waits until the home list holds a given number of rooms, tapRoom
 * clicks a row, roomStarted catches the intent that starts the live room without opening it, shown
 * polls for a resumed fragment of a given type, and staysInRoom then opens the caught intent.
 * Tests that change backend data through its stub or follow endpoints undo the change in a finally
 * block, so the next test again sees the three live rooms.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrinor.selsatec.CommonTipDialogImp;
import com.fenrinor.selsatec.FirstChargeDialog;
import com.fenrinor.selsatec.constant.MainRes;
import com.fenrinor.selsatec.weigdt.SecretDialog;
import com.fenrinor.absroom.live.LivingRoomManager;
import com.galmeto.base.been.LiveModel;
import com.galmeto.base.config.EnvironmentConfig;
import com.galmeto.base.helper.PreLoadResHelper;
import com.galmeto.base.widget.CommonEmptyView;
import com.quararen.refresh.SmartRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The main screen's jobs (tabs, preload, update check, home list, gold slots, task tip, room entry, search). */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest extends AppTest {
    /**
     * Class names that reaches and roomStarted compare against.
     */
    static final String MAIN = "com.quararen.xxliving.activity.MainActivity";
    static final String ROOM = "com.selsatec.living.LivingRoomActivity";
    /**
     * The three anchors whose rooms fill the home list; the empty-list test takes all of them
     * offline and brings them back.
     */
    static final String[] ANCHORS = {"10001", "10002", "10003"};

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The home list's adapter, once the live rooms are in. */
    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<LiveModel, ?> homeList(AppRun run, int rooms) throws Exception {
        // The adapter is taken through an unchecked cast; the wait then needs exactly the given
        // number of rooms, and the returned adapter stays live, so later checks see refreshed
        // data.
        SmartRecyclerView list = run.view(R.id.smartRecyclerView);
        BaseQuickAdapter<LiveModel, ?> adapter = (BaseQuickAdapter<LiveModel, ?>) list.getRecyclerView().getAdapter();
        assertTrue(run.until(() -> adapter.getData().size() == rooms, 20000));
        return adapter;
    }

    static void tapRoom(AppRun run, int position) {
        RecyclerView rv = ((SmartRecyclerView) run.view(R.id.smartRecyclerView)).getRecyclerView();
        // Scrolling first and running 100 ms lets the row get laid out;
        // findViewHolderForAdapterPosition returns null for a row that was never laid out, and the
        // click would then fail.
        rv.scrollToPosition(position);
        AppRun.run(100);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.run(50);
    }

    /** Runs the app until it starts the live room (the room screen itself is not opened), or null. */
    static Intent roomStarted(long maxMillis) {
        // Advances the app in 100 ms steps, so 10000 ms means up to 100 checks; intents for other
        // screens are taken from the queue and skipped.
        for (long t = 0; t < maxMillis; t += 100) {
            AppRun.run(100);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && ROOM.equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(AppRun run, Class<T> type, long maxMillis) throws Exception {
        // A one-element array lets the lambda store its find; if several fragments match, the last
        // resumed one is kept.
        Fragment[] found = new Fragment[1];
        run.until(() -> {
            for (Fragment f : ((FragmentActivity) run.current).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) found[0] = f;
            }
            return found[0] != null;
        }, maxMillis);
        return (T) found[0];
    }

    /**
     * Wraps the checked exception in an unchecked one so the counter can be read inside lambdas.
     */
    static int statistic(String type) {
        try {
            return Backend.statistic(type);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the started room screen, which enters again with an empty secret, and checks it stays in the room. */
    static void staysInRoom(AppRun run, Intent room) throws Exception {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // the room's header animates for as long as it shows
        run.open(room);
        // Waits for RoomJobsTest's entry check, then the room must not be finishing.
        assertTrue(run.until(RoomJobsTest::entered, 20000));
        assertFalse("the room stays open", run.current.isFinishing());
    }

    /** A user taps again only after the room entry's one-second guard. */
    static void pause() throws InterruptedException {
        // Sleeps in real time, 100 ms beyond the one-second guard, rather than running the app's
        // looper.
        Thread.sleep(1100);
    }

    @Test
    public void theFourTabsOpen() throws Exception {
        AppRun run = AppRun.startAs("10002");
        androidx.viewpager.widget.ViewPager pages = run.view(R.id.vpMainPages);
        // The pager adapter's fragment list gives the page objects that each tab's click should
        // bring to the front.
        List<Fragment> fragments = ((com.galmeto.base.CommonPagerAdapter) pages.getAdapter()).getFragmentsList();
        int[] tabs = {R.id.ll_tab_home, R.id.ll_tab_dynamic, R.id.ll_tab_friend, R.id.ll_tab_mine};
        String[] shownPages = {"HomeFragment", "MomentFragment", "ConversationFragment", "MineFragment"};
        // For each index the tab click must select page i, whose class name, resumed state, menu
        // visibility and created view are checked.
        for (int i = 0; i < 4; i++) {
            run.click(tabs[i]);
            assertEquals(i, pages.getCurrentItem());
            Fragment page = fragments.get(i);
            assertEquals(shownPages[i], page.getClass().getSimpleName());
            assertTrue(page.isResumed() && page.isMenuVisible() && page.getView() != null);
        }
        assertNotNull(run.view(R.id.smartRecyclerView)); // the home tab's MainLivingFragment
    }

    @Test
    public void remoteResourcesArePreloaded() throws Exception {
        AppRun run = AppRun.startAs("10002");
        // The expected address is the static base plus the file name; the helper returns it only
        // once preloading has finished, and the file is then fetched to see that its body contains
        // PNG.
        String expected = EnvironmentConfig.STATIC + "home_pop_youth_white.png";
        assertTrue(run.until(() -> expected.equals(PreLoadResHelper.INSTANCE.getRemoteRes(new MainRes(), "home_pop_youth_white")), 10000));
        assertTrue(Backend.get(expected).contains("PNG"));
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Makes the backend announce a newer version, 9.0.0; the finally block puts it back to
        // 1.0.0 with the up-to-date message.
        Backend.get("/stub/release?version=9.0.0&destxt=new");
        try {
            // The phone creates the download library's provider at start; Robolectric leaves that to the test.
            org.robolectric.Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
            // Allows package installs, so once the download ends the app goes on to the install
            // step.
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
            AppRun run = AppRun.startAs("10002");
            assertTrue(run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 V9.0.0", shadowOf(dialog).getTitle().toString());
            Button update = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            update.performClick();
            assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
            Intent install = null;
            // Up to 100 steps of 100 ms wait for the intent that opens the downloaded package.
            for (int t = 0; t < 100 && install == null; t++) {
                AppRun.run(100);
                install = shadowOf(app()).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // After the download the same dialog button reads as the install action.
            assertEquals("立即安装", update.getText().toString());
        } finally {
            Backend.get("/stub/release?version=1.0.0&destxt=" + java.net.URLEncoder.encode("当前已是最新版本", "UTF-8"));
        }
    }

    @Test
    public void hotListRefreshesAndShowsItsEmptyView() throws Exception {
        AppRun run = AppRun.startAs("10002");
        BaseQuickAdapter<LiveModel, ?> adapter = homeList(run, 3);
        // The first two rooms are gold slots and the third is not; the tests below rely on this
        // order.
        assertTrue(adapter.getData().get(0).isIs_gold() && adapter.getData().get(1).isIs_gold());
        assertFalse(adapter.getData().get(2).isIs_gold());
        SmartRecyclerView list = run.view(R.id.smartRecyclerView);
        View empty = null;
        // The empty view is one of the list's own children; it must exist, and it stays hidden
        // while rooms are shown.
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i) instanceof CommonEmptyView) empty = list.getChildAt(i);
        assertEquals(View.GONE, empty.getVisibility());
        try {
            // All three anchors go offline first, then the refresh must empty the list and show
            // the empty view; the finally block puts them live again.
            for (String a : ANCHORS) Backend.get("/stub/live?live=0&anchor=" + a);
            assertTrue(list.getSmartRefreshLayout().autoRefresh());
            View emptyView = empty;
            assertTrue(run.until(() -> adapter.getData().isEmpty() && emptyView.getVisibility() == View.VISIBLE, 10000));
        } finally {
            for (String a : ANCHORS) Backend.get("/stub/live?live=1&anchor=" + a);
        }
    }

    @Test
    public void goldSlotAsksAnUnpaidUserForTheFirstRecharge() throws Exception {
        // User 10002 has not paid, so tapping gold slot 0 brings the first-recharge dialog instead
        // of the room.
        AppRun run = AppRun.startAs("10002");
        homeList(run, 3);
        tapRoom(run, 0);
        FirstChargeDialog charge = shown(run, FirstChargeDialog.class, 10000);
        // The buy button is tapped only after the offered package has loaded.
        assertTrue(run.until(() -> charge.getUnlockPosition() != null, 10000)); // the package offered is in
        run.click(R.id.ivBuy);
        com.selsatec.web.WebBottomDialog pay = shown(run, com.selsatec.web.WebBottomDialog.class, 5000);
        com.galmeto.base.been.WebTransportModel page = pay.requireArguments().getParcelable("webTransportModel");
        // The pay page's URL is fixed by the package and pay type; the page is fetched to check
        // that it reports nothing paid.
        assertEquals(Backend.base() + "/web/func/rechargeUnlock?cid=1&spay_type=17", page.url);
        assertTrue(Backend.get(page.url).contains("余额不足")); // the stand-in's pay page: nothing is paid
        // No room must start within one second.
        assertNull(roomStarted(1000));
    }

    @Test
    public void rechargedUserUnlocksAGoldSlotAndEntersItsRoom() throws Exception {
        // The same stub call runs again in finally, so what it sets for user 10004 holds both
        // before and after this test.
        Backend.get("/stub/unlocks?uid=10004");
        try {
            AppRun run = AppRun.startAs("10004");
            BaseQuickAdapter<LiveModel, ?> adapter = homeList(run, 3);
            assertTrue(run.until(() -> adapter.getData().get(0).isIs_gold(), 5000));
            AppRun.run(1000); // the free unlocks left are read on resume
            // Tapping gold slot 0 with free unlocks left asks for confirmation through the tip
            // dialog.
            tapRoom(run, 0);
            assertNotNull(shown(run, CommonTipDialogImp.class, 10000));
            run.click(R.id.tvTipConfirm);
            // Confirming turns slot 0 into a normal room, and the backend's unlock list for 10004
            // then holds the entry checked.
            assertTrue(run.until(() -> adapter.getData().size() == 3 && !adapter.getData().get(0).isIs_gold(), 10000));
            assertTrue(Backend.data("/v5/qiyu550/getUnlockGoldAnchor?uid=10004").toString().contains("\"1\""));
            pause();
            // The second tap, after the guard pause, must start the room itself.
            tapRoom(run, 0);
            Intent room = roomStarted(10000);
            assertNotNull(room);
            List<LiveModel> rooms = room.getParcelableArrayListExtra("roomList");
            // The started room is the list entry at currentPosition, and it must be anchor
            // 10001's.
            assertEquals("10001", rooms.get(room.getIntExtra("currentPosition", -1)).avRoomId);
        } finally {
            Backend.get("/stub/unlocks?uid=10004");
        }
    }

    @Test
    public void taskTipEntersARandomRoom() throws Exception {
        // Read before the start, so that only the task tip's report can raise it.
        int before = Backend.statistic("14");
        AppRun run = AppRun.startAs("10002");
        homeList(run, 3);
        View tip = run.view(R.id.rl_task_tip);
        assertTrue(run.until(() -> tip.getVisibility() == View.VISIBLE, 5000));
        assertEquals("进入任意直播间，完成今日首页任务", run.<TextView>view(R.id.tv_task_item).getText().toString());
        run.click(R.id.tv_task_enter);
        // Tapping enter hides the tip at once.
        assertEquals(View.GONE, tip.getVisibility());
        // Rooms from the third on are picked; here that is the secret room, which asks for its password.
        assertNotNull(shown(run, SecretDialog.class, 10000));
        assertTrue(run.until(() -> statistic("14") > before, 20000));
    }

    @Test
    public void secretRoomIsEnteredWithItsPassword() throws Exception {
        AppRun run = AppRun.startAs("10002");
        homeList(run, 3);
        tapRoom(run, 2);
        assertNotNull(shown(run, SecretDialog.class, 10000));
        run.type(R.id.secret_pwd, "000000");
        run.click(R.id.btnConfirm);
        // A wrong password gives the error toast and starts no room.
        assertTrue(run.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码错误"), 10000));
        assertNull(roomStarted(500));
        pause();
        // After the guard pause the dialog opens again, and the right password starts room 10003.
        tapRoom(run, 2);
        assertNotNull(shown(run, SecretDialog.class, 10000));
        run.type(R.id.secret_pwd, "123456");
        run.click(R.id.btnConfirm);
        Intent room = roomStarted(10000);
        assertNotNull(room);
        List<LiveModel> rooms = room.getParcelableArrayListExtra("roomList");
        assertEquals("10003", rooms.get(room.getIntExtra("currentPosition", -1)).avRoomId);
        staysInRoom(run, room); // the server knows this viewer gave the password
        // Releases the room manager so its session does not carry over into the next test.
        LivingRoomManager.INSTANCE.release();
    }

    @Test
    public void managerStaysInTheSecretRoom() throws Exception {
        // User 10007 gets into the secret room without the password dialog, so shown must come
        // back null within 500 ms.
        AppRun run = AppRun.startAs("10007");
        homeList(run, 3);
        tapRoom(run, 2);
        Intent room = roomStarted(10000);
        assertNotNull(room);
        assertNull(shown(run, SecretDialog.class, 500));
        staysInRoom(run, room);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码错误"));
        LivingRoomManager.INSTANCE.release();
    }

    @Test
    public void blacklistedViewerIsRefused() throws Exception {
        // User 10004 is refused at room 2 with the ban message, and neither the password dialog
        // nor the room follows.
        AppRun run = AppRun.startAs("10004");
        homeList(run, 3);
        tapRoom(run, 2);
        assertNotNull(shown(run, CommonTipDialogImp.class, 10000));
        assertEquals("您已被禁止进入该直播间", run.<TextView>view(R.id.tvTipContent).getText().toString());
        assertNull(shown(run, SecretDialog.class, 500));
        assertNull(roomStarted(500));
    }

    @Test
    public void searchFindsAndFollowsAUser() throws Exception {
        AppRun run = AppRun.startAs("10002");
        try {
            run.click(R.id.tvSearch);
            assertTrue(run.reaches("com.calrovel.module_main.SearchActivity", 10000));
            SmartRecyclerView list = run.view(R.id.smartRecyclerView);
            assertTrue(run.until(() -> list.getRecyclerView().getAdapter() != null && list.getRecyclerView().getAdapter().getItemCount() > 0, 10000));
            EditText input = run.view(R.id.et_search_edit);
            // Searching with an empty box must only toast a prompt.
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
            run.type(R.id.et_search_edit, "兰");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // After a real search the list changes to the search adapter with exactly one result.
            assertTrue(run.until(() -> list.getRecyclerView().getAdapter() instanceof com.calrovel.module_main.adapter.SearchAdapter
                    && list.getRecyclerView().getAdapter().getItemCount() == 1, 10000));
            // Runs 200 ms so the result row is laid out before its view holder is looked up.
            AppRun.run(200);
            TextView follow = list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFollow);
            follow.performClick();
            // Following disables the button and changes its text; the backend search must then
            // report the follow as true.
            assertTrue(run.until(() -> !follow.isEnabled(), 10000));
            assertEquals("已关注", follow.getText().toString());
            assertTrue(Backend.data("/q100/search?uid=10002&kws=lanlan").toString().contains("\"follow\":true"));
        } finally {
            // Undoes the follow of 10003, so every run starts with the user not followed.
            Backend.get("/q100/follow?uid=10002&type=cancel&followuid=10003");
        }
    }
}

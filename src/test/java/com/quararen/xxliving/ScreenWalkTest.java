package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrinor.absroom.live.LivingRoomManager;
import com.quararen.refresh.SmartRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens a user reaches by touch from the start, on a phone of 360 x 740 dp: sign-in, the main tabs, the settings,
 * the home list's room and its gift panel. Each control touched has room, lies on the screen and takes the touch; each
 * screen's controls have room and lie on it. Each screen's views (place and size) are printed, and drawn to
 * target/screenshots/walk-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTest {
    private AppRun run;
    private int screen;

    @Test
    public void fromTheStartByTouch() throws Exception {
        run = new AppRun().start(0, 0);
        assertTrue(run.reaches("com.calrovel.module_login.LoginActivity", 60000));
        assertTrue(run.until(() -> !AppRun.shownDialogs().isEmpty(), 5000));
        touch(R.id.btnConfirm); // the protocol
        touch(R.id.btnAccountLogin);
        // asked for the phone's state, refused: the app goes on to the SMS login
        ((FragmentActivity) run.current).getSupportFragmentManager().findFragmentByTag("PermissionHelper.request")
                .onRequestPermissionsResult(0x5e11, new String[]{Manifest.permission.READ_PHONE_STATE},
                        new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(run.reaches("com.calrovel.module_login.LoginByVerificationActivity", 10000));
        shadowOf(run.current.getApplication()).clearNextStartedActivities(); // a refusal starts it twice; one is followed
        touch(R.id.tv_phone_login);
        assertTrue(run.reaches("com.calrovel.module_login.LoginByPhoneActivity", 10000));
        touch(R.id.etUserId);
        run.type(R.id.etUserId, "tester");
        touch(R.id.etPassWord);
        run.type(R.id.etPassWord, "test12345");
        touch(R.id.btnLogin);
        assertTrue(run.reaches("com.quararen.xxliving.activity.MainActivity", 30000));
        assertTrue(run.until(() -> run.view(R.id.tvClose) != null, 10000));
        touch(R.id.tvClose); // the youth mode's notice
        ViewPager pages = run.view(R.id.vpMainPages);
        touch(R.id.ll_tab_dynamic);
        assertEquals(1, pages.getCurrentItem());
        AppRun.run(2000);
        touch(R.id.ll_tab_friend);
        assertEquals(2, pages.getCurrentItem());
        assertTrue(run.until(() -> run.view(R.id.iv_close) != null, 10000));
        touch(R.id.iv_close); // the recommended anchors
        touch(R.id.ll_tab_mine);
        assertEquals(3, pages.getCurrentItem());
        AppRun.run(1000);
        touch(R.id.iv_setting);
        assertTrue(run.reaches("com.calrovel.module_user.activity.SettingActivity", 10000));
        look();
        run.back();
        touch(R.id.ll_tab_home);
        assertEquals(0, pages.getCurrentItem());
        AppRun.run(1000);

        RecyclerView list = ((SmartRecyclerView) run.view(R.id.smartRecyclerView)).getRecyclerView();
        assertTrue(run.until(() -> list.findViewHolderForAdapterPosition(0) != null, 20000));
        ShadowChoreographer.setPaused(true); // the room's header animates for as long as it shows
        touch(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(run.reaches(RoomJobsTest.ROOM, 20000));
        assertTrue(run.until(RoomJobsTest::entered, 20000));
        AppRun.run(1000);
        touch(GiftJobsTest.cover(run).getFooterView().findViewById(R.id.ivGift));
        assertTrue(run.until(() -> run.view(R.id.btnSendGift) != null, 5000));
        look();
    }

    @After
    public void releaseRoom() {
        LivingRoomManager.INSTANCE.release();
    }

    private void touch(int id) throws Exception {
        View v = run.view(id);
        assertTrue(run.current.getClass().getSimpleName() + " has " + name(v == null ? null : v), v != null);
        touch(v);
    }

    /** Looks at the screen, then touches the view's centre as a finger would: it must have room, lie on the screen and take the touch. */
    private void touch(View v) throws Exception {
        look();
        String name = name(v);
        android.view.Window top = run.current.getWindow();
        for (Dialog d : dialogs()) top = d.getWindow();
        assertTrue(name + " lies in the window on top", v.getRootView() == top.getDecorView());
        assertTrue(name + " has room: " + place(v), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        View root = v.getRootView();
        assertTrue(name + " lies on the screen: " + place(v), at[0] >= 0 && at[1] >= 0
                && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
        int[] in = new int[2];
        v.getLocationInWindow(in);
        float x = in[0] + v.getWidth() / 2f, y = in[1] + v.getHeight() / 2f;
        View taker = taker(root, x, y);
        assertTrue(name + " takes the touch, not " + name(taker), taker != null && (within(taker, v) || within(v, taker)));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.run(300);
    }

    /**
     * Draws the screen (drawing moves on what scrolls, as a phone's frames do), prints its views with their place and
     * size, and checks its controls: each has room and lies on the screen.
     */
    private void look() throws Exception {
        run.screenshot(new File("target/screenshots/walk-" + (++screen) + ".png"));
        StringBuilder tree = new StringBuilder();
        List<String> faults = new ArrayList<>();
        walk(run.current.getWindow().getDecorView(), "", tree, faults, true);
        for (Dialog d : dialogs()) walk(d.getWindow().getDecorView(), "", tree, faults, true);
        String title = "walk-" + screen + " " + run.current.getClass().getSimpleName();
        System.out.println(title + "\n" + tree);
        assertTrue(title + ": " + faults, faults.isEmpty());
    }

    /** The dialogs showing over the current screen, in the order shown. */
    private List<Dialog> dialogs() {
        List<Dialog> over = new ArrayList<>();
        for (Dialog d : AppRun.shownDialogs()) {
            if (d.getOwnerActivity() == null || d.getOwnerActivity() == run.current) over.add(d);
        }
        return over;
    }

    private static void walk(View v, String indent, StringBuilder tree, List<String> faults, boolean fixed) {
        if (v.getVisibility() != View.VISIBLE) return;
        tree.append(indent).append(v.getClass().getSimpleName()).append(' ').append(name(v)).append(' ').append(place(v))
                .append(v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "").append('\n');
        boolean filled = v instanceof TextView && ((TextView) v).getText().length() == 0 && !(v instanceof android.widget.EditText);
        if (v.isClickable() && v.getId() > 0 && !filled) {
            int[] at = laidOut(v);
            View root = v.getRootView();
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(name(v) + " has no room " + place(v));
            else if (fixed && (at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > root.getWidth() || at[1] + v.getHeight() > root.getHeight())) {
                faults.add(name(v) + " lies off the screen " + place(v));
            }
        }
        if (!(v instanceof ViewGroup)) return;
        ViewGroup g = (ViewGroup) v;
        // scrolled content may lie beyond the screen; of a pager only the page shown is looked at
        boolean scrolls = !fixed || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                || v instanceof RecyclerView || v instanceof AbsListView;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (v instanceof ViewPager && c.getLeft() != v.getScrollX()) continue;
            walk(c, indent + "  ", tree, faults, !scrolls);
        }
    }

    /** Where the view is laid out in its window, without the moves of an animation (a slide-in that frames would end). */
    private static int[] laidOut(View v) {
        int x = v.getLeft(), y = v.getTop();
        for (View p = v; p.getParent() instanceof View; ) {
            p = (View) p.getParent();
            x += p.getLeft() - p.getScrollX();
            y += p.getTop() - p.getScrollY();
        }
        return new int[]{x, y};
    }

    /** The view that a touch at the window's point goes to: the topmost clickable one drawn there. */
    private static View taker(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = taker(g.getChildAt(i), x, y);
                if (c != null) return c;
            }
        }
        return v.isClickable() ? v : null;
    }

    private static boolean within(View inner, View outer) {
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == outer) return true;
        }
        return false;
    }

    private static String name(View v) {
        if (v == null) return "nothing";
        try {
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        } catch (android.content.res.Resources.NotFoundException e) {
            return v.getClass().getSimpleName();
        }
    }

    private static String place(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return "[" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
    }
}

package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrinor.absroom.live.LivingRoomManager;
import com.galmeto.commonroom.widget.PullView;
import com.quararen.refresh.SmartRecyclerView;
import com.selsatec.living.RoomListStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The live room as a viewer, entered from the home list, against the backend stand-in and its IM service. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest extends AppTest {
    static final String ROOM = "com.selsatec.living.LivingRoomActivity";

    /** Starts the app as uid and taps the home list's room at position; waits until its IM group is joined. */
    static AppRun enterRoom(String uid, int position) throws Exception {
        RoomListStore.INSTANCE.setListReady(false); // a fresh process
        AppRun run = AppRun.startAs(uid);
        assertTrue(run.until(() -> run.view(R.id.smartRecyclerView) != null, 10000));
        RecyclerView list = ((SmartRecyclerView) run.view(R.id.smartRecyclerView)).getRecyclerView();
        assertTrue(run.until(() -> list.findViewHolderForAdapterPosition(position) != null, 20000));
        // The room's header swaps its rank labels by animation for as long as it shows: frames come with app time only.
        ShadowChoreographer.setPaused(true);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(run.visited.toString(), run.reaches(ROOM, 20000));
        assertTrue(run.until(() -> LivingRoomManager.INSTANCE.getRoomSession() != null
                && ImJobsTest.groupHas(LivingRoomManager.INSTANCE.getRoomSession().getImGroupId(), uid), 20000));
        return run;
    }

    static String host() {
        return LivingRoomManager.INSTANCE.getRoomSession() == null ? null : LivingRoomManager.INSTANCE.getRoomSession().getHostUid();
    }

    @Test
    public void watchingARoomSwipingToTheNextAndLeaving() throws Exception {
        AppRun run = enterRoom("10005", 0);
        assertEquals("10001", host());
        PullView player = run.view(R.id.pullView);
        assertTrue(run.until(() -> player.isPlaying() && player.getAlpha() > 0.5f, 5000));
        RecyclerView pager = run.view(R.id.recyclerView);
        pager.scrollBy(0, pager.getHeight()); // a swipe up, settled on the next page
        assertTrue(run.until(() -> "10002".equals(host()) && ImJobsTest.groupHas("10002", "10005"), 20000));
        assertFalse(ImJobsTest.groupHas("10001", "10005"));
        assertTrue(run.until(player::isPlaying, 5000));
        run.current.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        run.current.onKeyDown(KeyEvent.KEYCODE_BACK, null); // the second press closes: the end dialog offers other rooms first
        assertTrue(run.until(() -> run.view(R.id.tvExit) != null, 5000));
        run.click(R.id.tvExit);
        assertTrue(run.current.isFinishing());
        assertTrue(run.until(() -> !ImJobsTest.groupHas("10002", "10005"), 10000));
    }
}

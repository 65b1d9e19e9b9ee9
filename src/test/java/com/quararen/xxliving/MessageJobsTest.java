package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.been.TopicBean;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Messages (jobs 43-51): the messages tab, chat, matching, official messages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppTest {
    private static final String OFFICIAL = "com.calrovel.module_chat.official.OfficialActivity";

    /** Starts as uid and opens the messages tab; the recommended-anchors dialog of the first visit is closed. */
    private static AppRun messagesOf(String uid) throws Exception {
        AppRun run = AppRun.startAs(uid);
        run.click(R.id.ll_tab_friend);
        assertTrue(run.until(() -> run.view(R.id.iv_close) != null, 3000));
        run.click(R.id.iv_close);
        return run;
    }

    /** The messages tab's header opens the official message hub. */
    private static AppRun officialOf(String uid) throws Exception {
        AppRun run = messagesOf(uid);
        list(run, R.id.msgRv, 1);
        ((View) run.view(R.id.viewRed).getParent()).performClick();
        assertTrue(run.visited.toString(), run.reaches(OFFICIAL, 3000));
        return run;
    }

    /** The screen the app asked to start last (not opened). */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(AppRun run, int id) {
        return ((TextView) run.view(id)).getText().toString();
    }

    private static RecyclerView list(AppRun run, int id, int items) throws Exception {
        RecyclerView rv = run.view(id);
        assertTrue(run.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= items, 3000));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    @Test
    public void officialHubShowsTheLatestNoticeAndInteractionsWithUnreadCounts() throws Exception {
        AppRun run = officialOf("10001");
        assertTrue(run.until(() -> text(run, R.id.noticeContentTv).equals("系统维护通知：今晚02:00-04:00"), 3000));
        assertEquals("3", text(run, R.id.noticeUnreadCountTv));
        assertEquals("大伟评论了你的作品", text(run, R.id.interactionContentTv));
        assertEquals("1", text(run, R.id.interactionUnreadCountTv));
        assertTrue(text(run, R.id.interactionTimeTv).endsWith("前"));
    }

    @Test
    public void officialNoticeListMarksReadAndOpensNoticeLinks() throws Exception {
        AppRun run = officialOf("10004");
        run.click(R.id.noticeView);
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_chat.official.OfficialMessageActivity", 3000));
        RecyclerView rv = list(run, R.id.officialRv, 3);
        assertEquals("0", Backend.data("/q100/newsysmsg?uid=10004").getAsString());
        assertEquals("系统维护通知：今晚02:00-04:00", ((TextView) rv.getChildAt(0).findViewById(R.id.contentTv)).getText().toString());
        rv.getChildAt(1).performClick();
        Intent topic = nextStarted();
        assertEquals("com.galmeto.module_dynamic.TopicDetailsActivity", topic.getComponent().getClassName());
        assertEquals("夏日歌会", ((TopicBean) topic.getParcelableExtra("topicBean")).content);
        rv.getChildAt(2).performClick();
        assertTrue(run.visited.toString(), run.reaches("com.selsatec.web.WebActivity", 3000));
        assertTrue(run.screenTexts().contains("公告详情"));
    }

    @Test
    public void interactionMessagesListAndMarkRead() throws Exception {
        AppRun run = officialOf("10004");
        assertTrue(run.until(() -> text(run, R.id.interactionUnreadCountTv).equals("2"), 3000));
        run.click(R.id.clInteraction);
        assertTrue(run.visited.toString(), run.reaches("com.galmeto.module_dynamic.MomentMsgActivity", 3000));
        RecyclerView rv = list(run, R.id.rv_list, 2);
        assertEquals("兰兰", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("风景真好", ((TextView) rv.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());
        assertTrue(run.until(() -> {
            try {
                return Backend.data("/v5/qiyu520/getUnreadInfo?uid=10004").getAsJsonObject().get("num").getAsString().equals("0");
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        rv.getChildAt(1).performClick();
        Intent moment = nextStarted();
        assertEquals("com.galmeto.module_dynamic.MomentSingleActivity", moment.getComponent().getClassName());
        assertEquals("501", moment.getStringExtra("momentId"));
    }

    @Test
    public void customerServiceOpensWithTheUsersDetails() throws Exception {
        AppRun run = officialOf("10002");
        run.click(R.id.serverView);
        Information info = SobotApi.getLastInformation();
        assertEquals("10002", info.getPartnerid());
        assertEquals("阿杰", info.getUser_nick());
    }
    @Test
    public void heartMatchesALiveAnchorWhoseChatOpens() throws Exception {
        AppRun run = messagesOf("10002");
        int matched = Backend.statistic("35");
        run.click(R.id.iv_heart);
        assertTrue(run.until(() -> run.view(R.id.tvCancelMatch) != null, 3000));
        assertTrue(run.until(() -> run.view(R.id.tvLiveName) != null && text(run, R.id.tvLiveName).equals("兰兰"), 5000));
        assertEquals("ID：10003", text(run, R.id.tvLiveId));
        assertEquals("天秤座", text(run, R.id.tvXZ));
        assertTrue(run.until(() -> text(run, R.id.tvMatchTime).equals("2"), 3000));
        run.click(R.id.tvEnterChat);
        Intent chat = nextStarted();
        assertEquals("com.calrovel.module_chat.pchat.PrivateActivity", chat.getComponent().getClassName());
        assertEquals("10003", chat.getStringExtra("conv_peer"));
        assertTrue(run.until(() -> statistic("35") == matched + 1, 3000));
    }

    @Test
    public void recommendedAnchorsAreFollowedFromTheFirstVisitsDialog() throws Exception {
        AppRun run = AppRun.startAs("10005");
        run.click(R.id.ll_tab_friend);
        assertTrue(run.until(() -> run.view(R.id.tv_name4) != null && text(run, R.id.tv_name4).equals("小美"), 3000));
        assertEquals("[阿杰, 兰兰, 小雨]", "[" + text(run, R.id.tv_name1) + ", " + text(run, R.id.tv_name2) + ", " + text(run, R.id.tv_name3) + "]");
        run.click(R.id.tv_selector3);
        run.click(R.id.tv_follow_btn);
        assertTrue(run.until(() -> run.view(R.id.tv_follow_btn) == null, 3000));
        assertTrue(run.until(() -> followed("10005").equals("[10001, 10002, 10003]"), 3000));
        assertTrue(run.until(() -> statistic("31") > 0, 3000));
    }

    /** The live rooms the user follows, by anchor uid. */
    private static String followed(String uid) {
        java.util.List<String> out = new java.util.ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : Backend.data("/live/livelist?uid=" + uid).getAsJsonArray()) {
                if (e.getAsJsonObject().get("is_follow").getAsInt() == 1) out.add(e.getAsJsonObject().get("userId").getAsString());
            }
        } catch (Exception e) {
            return e.toString();
        }
        return out.toString();
    }

    private static int statistic(String type) {
        try {
            return Backend.statistic(type);
        } catch (Exception e) {
            return -1;
        }
    }
}

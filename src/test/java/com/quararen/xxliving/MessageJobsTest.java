/*
 * Drives the app's messaging screens end to end under Robolectric, starting each test from launch
 * as a given user id and checking both what the screens show and what the backend records. The
 * helpers build on one another: messagesOf opens the messages tab and closes the first-visit
 * dialog, officialOf goes on into the official hub, and messagesFrom also waits for the IM login
 * and has the backend deliver peer messages before returning. Conversation rows are found by
 * laying the list out and reading each child after the header row, and pulling keeps refreshing
 * the list until a condition holds. Screens the app only asks to start are checked through the
 * application shadow's queue of started intents.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Messages: the messages tab, chat, matching, official messages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppTest {
    /**
     * Fully qualified class name of the hub activity, compared against the names AppRun records as
     * reached.
     */
    private static final String OFFICIAL = "com.calrovel.module_chat.official.OfficialActivity";

    /** Starts as uid and opens the messages tab; the recommended-anchors dialog of the first visit is closed. */
    private static AppRun messagesOf(String uid) throws Exception {
        AppRun run = AppRun.startAs(uid);
        run.click(R.id.ll_tab_friend);
        // The close button exists only once the dialog is shown, so the test waits up to 3 s for
        // it. The click then removes the dialog, so later clicks land on the tab beneath it.
        assertTrue(run.until(() -> run.view(R.id.iv_close) != null, 3000));
        run.click(R.id.iv_close);
        return run;
    }

    /** The messages tab's header opens the official message hub. */
    private static AppRun officialOf(String uid) throws Exception {
        AppRun run = messagesOf(uid);
        // Waits for the header item and lays the list out so the header's views exist. The click
        // then goes to the red dot's parent, the clickable container, rather than to the dot
        // itself.
        list(run, R.id.msgRv, 1);
        ((View) run.view(R.id.viewRed).getParent()).performClick();
        // The failure message is the list of visited screens, which shows where navigation went
        // instead.
        assertTrue(run.visited.toString(), run.reaches(OFFICIAL, 3000));
        return run;
    }

    /** The screen the app asked to start last (not opened). */
    private static Intent nextStarted() {
        // Robolectric removes the intent it returns from its queue, so each call yields a
        // different started intent. This lets a test check the target class and extras of a screen
        // that is never created.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(AppRun run, int id) {
        return ((TextView) run.view(id)).getText().toString();
    }

    /**
     * Waits up to 3 s for an adapter holding at least the given number of items, then lays the
     * list out so getChildAt can reach its rows.
     */
    private static RecyclerView list(AppRun run, int id, int items) throws Exception {
        RecyclerView rv = run.view(id);
        assertTrue(run.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= items, 3000));
        return layout(rv);
    }

    private static RecyclerView layout(RecyclerView rv) {
        // A fixed 1080-pixel width and up to 5000 pixels of height bind as many rows as fit. With
        // the list at the top, child i is then the row at position i, which the row helpers below
        // rely on.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    @Test
    public void officialHubShowsTheLatestNoticeAndInteractionsWithUnreadCounts() throws Exception {
        AppRun run = officialOf("10004");
        // Hub content loads asynchronously, so the text is polled before the unread count is read.
        assertTrue(run.until(() -> text(run, R.id.noticeContentTv).equals("系统维护通知：今晚02:00-04:00"), 3000));
        assertEquals("3", text(run, R.id.noticeUnreadCountTv));
        assertTrue(run.until(() -> text(run, R.id.interactionContentTv).equals("兰兰评论了你的作品"), 3000));
        assertEquals("2", text(run, R.id.interactionUnreadCountTv));
        // Only the suffix is checked, so the assertion does not depend on how much time has passed
        // since the interaction.
        assertTrue(text(run, R.id.interactionTimeTv).endsWith("前"));
    }

    @Test
    public void officialNoticeListMarksReadAndOpensNoticeLinks() throws Exception {
        AppRun run = officialOf("10004");
        run.click(R.id.noticeView);
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_chat.official.OfficialMessageActivity", 3000));
        RecyclerView rv = list(run, R.id.officialRv, 3);
        // The backend's unread-notice count, read directly, must already be zero once the list has
        // loaded, so opening the list marks the notices read.
        assertEquals("0", Backend.data("/q100/newsysmsg?uid=10004").getAsString());
        assertEquals("系统维护通知：今晚02:00-04:00", ((TextView) rv.getChildAt(0).findViewById(R.id.contentTv)).getText().toString());
        // The second notice links to a topic. Its intent is inspected instead of the screen, and
        // the TopicBean parcelable carries the topic content.
        rv.getChildAt(1).performClick();
        Intent topic = nextStarted();
        assertEquals("com.galmeto.module_dynamic.TopicDetailsActivity", topic.getComponent().getClassName());
        assertEquals("夏日歌会", ((TopicBean) topic.getParcelableExtra("topicBean")).content);
        // The third notice opens a web page, which is checked by its title text on screen.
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
        assertEquals("看着就好吃", ((TextView) rv.getChildAt(0).findViewById(R.id.tvComment)).getText().toString());
        // Marking read happens after the list opens, so the backend's unread count is polled. Any
        // exception while reading it counts as not yet zero and the poll keeps going.
        assertTrue(run.until(() -> {
            try {
                return Backend.data("/v5/qiyu520/getUnreadInfo?uid=10004").getAsJsonObject().get("num").getAsString().equals("0");
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        // The second interaction row starts the single-moment screen, with the moment id passed as
        // a string extra.
        rv.getChildAt(1).performClick();
        Intent moment = nextStarted();
        assertEquals("com.galmeto.module_dynamic.MomentSingleActivity", moment.getComponent().getClassName());
        assertEquals("5", moment.getStringExtra("momentId"));
    }

    @Test
    public void customerServiceOpensWithTheUsersDetails() throws Exception {
        AppRun run = officialOf("10002");
        // The click hands an Information object to the customer-service SDK. The assertions read
        // the last one it received: user id, nickname, and the app key from the host config.
        run.click(R.id.serverView);
        Information info = SobotApi.getLastInformation();
        assertEquals("10002", info.getPartnerid());
        assertEquals("阿杰", info.getUser_nick());
        assertEquals("the host config's key", "stub-key", info.getApp_key());
    }
    @Test
    public void heartMatchesALiveAnchorWhoseChatOpens() throws Exception {
        AppRun run = messagesOf("10002");
        // The counter is read before the match starts, so the final check expects exactly one
        // more.
        int matched = Backend.statistic("35");
        run.click(R.id.iv_heart);
        assertTrue(run.until(() -> run.view(R.id.tvCancelMatch) != null, 3000));
        // The match result can take longer than the dialog, hence the 5 s wait on the matched
        // name.
        assertTrue(run.until(() -> run.view(R.id.tvLiveName) != null && text(run, R.id.tvLiveName).equals("兰兰"), 5000));
        assertEquals("ID：10003", text(run, R.id.tvLiveId));
        assertEquals("天秤座", text(run, R.id.tvXZ));
        assertTrue(run.until(() -> text(run, R.id.tvMatchTime).equals("2"), 3000));
        // Entering the chat starts the private chat with the matched anchor's uid as the
        // conversation peer, read from the intent.
        run.click(R.id.tvEnterChat);
        Intent chat = nextStarted();
        assertEquals("com.calrovel.module_chat.pchat.PrivateActivity", chat.getComponent().getClassName());
        assertEquals("10003", chat.getStringExtra("conv_peer"));
        // The wrapper is used inside the poll because the lambda cannot throw, and a failed read
        // returns -1 so the poll keeps waiting.
        assertTrue(run.until(() -> statistic("35") == matched + 1, 3000));
    }

    @Test
    public void recommendedAnchorsAreFollowedFromTheFirstVisitsDialog() throws Exception {
        // This test does not use messagesOf, because the recommend dialog must stay open here.
        AppRun run = AppRun.startAs("10005");
        run.click(R.id.ll_tab_friend);
        // The fourth name is awaited first, since all four names are filled in together.
        assertTrue(run.until(() -> run.view(R.id.tv_name4) != null && text(run, R.id.tv_name4).equals("星星"), 3000));
        assertEquals("[阿杰, 兰兰, 小雨]", "[" + text(run, R.id.tv_name1) + ", " + text(run, R.id.tv_name2) + ", " + text(run, R.id.tv_name3) + "]");
        // After one selector is toggled, the follow button closes the dialog, and the backend's
        // followed list must then hold exactly three anchor ids.
        run.click(R.id.tv_selector3);
        run.click(R.id.tv_follow_btn);
        assertTrue(run.until(() -> run.view(R.id.tv_follow_btn) == null, 3000));
        assertTrue(run.until(() -> followed("10005").equals("[10001, 10002, 10003]"), 3000));
        assertTrue(run.until(() -> statistic("31") > 0, 3000));
    }

    /** Closing the recommend dialog clears its view models while their request is on its way: no error to show. */
    @Test
    public void aRequestCancelledByClosingShowsNoError() throws Exception {
        AppRun.startAs("10005");
        androidx.lifecycle.ViewModelStore store = new androidx.lifecycle.ViewModelStore(); // the dialog's own store
        // The factory builds the model directly from the application with a null second argument,
        // so no activity or dialog is involved. get() stores it in the private store.
        com.calrovel.module_chat.vm.ConversationViewModel vm = new androidx.lifecycle.ViewModelProvider(store,
                new androidx.lifecycle.ViewModelProvider.Factory() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> c) {
                        return (T) new com.calrovel.module_chat.vm.ConversationViewModel(RuntimeEnvironment.getApplication(), null);
                    }
                }).get(com.calrovel.module_chat.vm.ConversationViewModel.class);
        // The toast count is taken before the request, so any toast raised later, including an
        // error one, changes it.
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        vm.sendImAfterFollow("10001");
        // Clearing the store clears the view model while sendImAfterFollow's request is still
        // pending. Two seconds of app time are then run so the request can finish.
        store.clear();
        AppRun.run(2000);
        assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    /** The live rooms the user follows, by anchor uid. */
    private static String followed(String uid) {
        // Collects userId for each live-list entry whose is_follow is 1, in backend order. For
        // example, entries for 10001 and 10003 followed give "[10001, 10003]".
        java.util.List<String> out = new java.util.ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : Backend.data("/live/livelist?uid=" + uid).getAsJsonArray()) {
                if (e.getAsJsonObject().get("is_follow").getAsInt() == 1) out.add(e.getAsJsonObject().get("userId").getAsString());
            }
        } catch (Exception e) {
            // A failure returns the exception text instead of throwing, so a polling equals check
            // simply fails and retries.
            return e.toString();
        }
        return out.toString();
    }

    /**
     * Lets polling lambdas, which cannot throw checked exceptions, read a counter. -1 marks a
     * failed read and never equals a real expected count.
     */
    private static int statistic(String type) {
        try {
            return Backend.statistic(type);
        } catch (Exception e) {
            return -1;
        }
    }
    /**
     * Starts as uid, opens the messages tab and, once the app's IM login is done, has the peer send the messages
     * (elements), so they arrive as new messages.
     */
    private static AppRun messagesFrom(String uid, String peer, String... elems) throws Exception {
        AppRun run = messagesOf(uid);
        // Messages posted before the login completes would not reach the app's listener, so the
        // test waits up to 5 s for the SDK's logged-in status.
        assertTrue(run.until(() -> com.tencent.imsdk.TIMManager.getInstance().getLoginStatus()
                == com.tencent.imsdk.TIMManager.TIM_STATUS_LOGINED, 5000));
        java.util.concurrent.atomic.AtomicInteger arrived = new java.util.concurrent.atomic.AtomicInteger();
        // Counts only messages whose sender is the peer. Returning false leaves the messages to
        // the SDK's other listeners, including the app's own.
        com.tencent.imsdk.TIMMessageListener counter = msgs -> {
            for (com.tencent.imsdk.TIMMessage m : msgs) if (peer.equals(m.getSender())) arrived.incrementAndGet();
            return false;
        };
        com.tencent.imsdk.TIMManager.getInstance().addMessageListener(counter);
        for (String elem : elems) im(peer, uid, elem);
        // Allows 10 s for every element to arrive, then removes the counter so it does not keep
        // counting in later steps.
        assertTrue(run.until(() -> arrived.get() == elems.length, 10000));
        com.tencent.imsdk.TIMManager.getInstance().removeMessageListener(counter);
        return run;
    }

    /** A private IM message the backend delivers from one user to another (as if the peer sent it). */
    private static void im(String from, String to, String elem) throws Exception {
        // The ids and element JSON are spliced in unescaped, so callers pass values that contain
        // no quotes or backslashes.
        Backend.post("/stub/im/post", "{\"convType\":\"C2C\",\"sender\":\"" + from + "\",\"peer\":\"" + to
                + "\",\"elems\":[" + elem + "]}");
    }

    private static String textElem(String text) {
        // The text is also inserted unescaped into the JSON.
        return "{\"type\":\"Text\",\"text\":\"" + text + "\"}";
    }

    /** The conversation rows of the messages tab (after its header), once there are n. */
    private static RecyclerView conversations(AppRun run, int n) throws Exception {
        RecyclerView rv = run.view(R.id.msgRv);
        // n + 1 because position 0 is the header, not a conversation.
        assertTrue(pulling(run, () -> rv.getAdapter().getItemCount() >= n + 1));
        return layout(rv);
    }

    /** Pulls the list to refresh until the condition holds: the first pulls may come before the IM login listed all. */
    private static boolean pulling(AppRun run, java.util.function.BooleanSupplier condition) throws Exception {
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = run.view(R.id.refreshView);
        // A one-element array lets the lambda update the time of the last pull. Starting at 0
        // makes the first check pull at once.
        long[] pulled = {0};
        return run.until(() -> {
            // Pulls at most once a second within the 10 s overall wait, so each refresh has time
            // to finish.
            if (System.currentTimeMillis() - pulled[0] > 1000) { // a pull now and then, as a user does
                refresh.autoRefresh();
                pulled[0] = System.currentTimeMillis();
            }
            return condition.getAsBoolean();
        }, 10000);
    }

    private static String rowText(RecyclerView rv, int row, int id) {
        // The list is laid out again on each call, since new rows may have been bound since the
        // last read.
        View r = layout(rv).getChildAt(row);
        TextView t = r == null ? null : r.findViewById(id);
        // A missing row, a missing view, and a hidden view all read as "". A gone unread badge
        // therefore reads as empty, not as its stale text.
        return t != null && t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** The conversation row with the peer's name (rows after the header), once it is listed. */
    private static View row(AppRun run, String name) throws Exception {
        assertTrue(pulling(run, () -> rowOf(run, name) != null));
        // Looked up again after the wait, because rowOf returns whichever child currently shows
        // the name and children are reused.
        return rowOf(run, name);
    }

    /**
     * Builds "name:unread " for each laid-out conversation row, then the adapter's total. It is
     * used as an assertion message to show the list's state on failure.
     */
    private static String rows(AppRun run) {
        RecyclerView rv = layout(run.view(R.id.msgRv));
        StringBuilder out = new StringBuilder();
        for (int i = 1; i < rv.getChildCount(); i++) {
            out.append(rowText(rv, i, R.id.nameTv)).append(':').append(rowText(rv, i, R.id.unreadCountTv)).append(' ');
        }
        return out + " of " + rv.getAdapter().getItemCount();
    }

    private static View rowOf(AppRun run, String name) {
        RecyclerView rv = layout(run.view(R.id.msgRv));
        // Searches only laid-out children, so a conversation past the 5000-pixel layout is not
        // found.
        for (int i = 1; i < rv.getChildCount(); i++) {
            if (rowText(rv, i, R.id.nameTv).equals(name)) return rv.getChildAt(i);
        }
        return null;
    }

    /** Opens the private chat with the peer of that name from the conversation list, once its messages are in. */
    private static com.calrovel.module_chat.pchat.ChatAdapter openChat(AppRun run, String name, int messages) throws Exception {
        return openChat(run, name, messages, messages);
    }

    /** The same, for a conversation of more unread messages than a page holds. */
    private static com.calrovel.module_chat.pchat.ChatAdapter openChat(AppRun run, String name, int unread, int messages) throws Exception {
        // Waits until the badge shows exactly the expected unread count. For example, 22 incoming
        // messages show "22" even though the chat then loads only 20.
        boolean in = pulling(run, () -> rowOf(run, name) != null
                && ((TextView) rowOf(run, name).findViewById(R.id.unreadCountTv)).getText().toString().equals("" + unread));
        assertTrue(name + " " + rows(run), in);
        row(run, name).performClick();
        assertTrue(run.visited.toString(), run.reaches("com.calrovel.module_chat.pchat.PrivateActivity", 3000));
        RecyclerView rv = run.view(R.id.messageRv);
        com.calrovel.module_chat.pchat.ChatAdapter adapter = (com.calrovel.module_chat.pchat.ChatAdapter) rv.getAdapter();
        // Compares the adapter's message count, not its item count, to the number expected on the
        // first page.
        assertTrue(run.until(() -> adapter.getMessageCount() == messages, 3000));
        return adapter;
    }

    @Test
    public void conversationListShowsPeersLastMessagesAndUnreadCountsUntilRead() throws Exception {
        AppRun run = messagesFrom("10002", "10003", textElem("今晚来直播间吗"), textElem("给你留了位置"));
        // The main activity is kept because run.current follows the chat screen when it opens.
        android.app.Activity main = run.current;
        assertTrue(pulling(run, () -> rowOf(run, "兰兰") != null
                && ((TextView) rowOf(run, "兰兰").findViewById(R.id.unreadCountTv)).getText().toString().equals("2")));
        View row = row(run, "兰兰");
        assertEquals("给你留了位置", ((TextView) row.findViewById(R.id.contentTv)).getText().toString());
        // Both the hub's red dot and the conversation red dot must show while the messages are
        // unread.
        assertEquals(View.VISIBLE, run.view(R.id.viewRed).getVisibility());
        assertEquals(View.VISIBLE, run.view(R.id.conversationRed).getVisibility());
        openChat(run, "兰兰", 2);
        assertTrue(run.until(() -> text(run, R.id.tvTitle).equals("兰兰"), 3000));
        // Finishing the chat and restoring the main activity makes run.view search the messages
        // tab again.
        run.current.finish();
        run.current = main;
        // After the chat has been read, the refreshed row's unread badge must be gone.
        assertTrue(pulling(run, () -> rowOf(run, "兰兰").findViewById(R.id.unreadCountTv).getVisibility() == View.GONE));
    }

    /** Conversations that come in together: each row's profile (name) lands on its own row, not the last bound. */
    @Test
    public void eachConversationRowShowsItsOwnPeer() throws Exception {
        AppRun run = messagesFrom("10007", "10003", textElem("兰兰来了"));
        // The other two peers post directly. Their conversations arrive while the first is already
        // listed, which is the case being checked.
        im("10008", "10007", textElem("小雨来了"));
        im("10001", "10007", textElem("小美来了"));
        assertTrue(rows(run), pulling(run, () -> peersByMessage(run).size() == 3));
        // Extra time lets late profile loads land, so a name bound to the wrong row would show up
        // before the final check.
        AppRun.run(1500);
        // The TreeMap orders entries by message text, so the expected string does not depend on
        // row order.
        assertEquals("{兰兰来了=兰兰, 小美来了=小美, 小雨来了=小雨}", peersByMessage(run).toString());
    }

    private static java.util.Map<String, String> peersByMessage(AppRun run) {
        RecyclerView rv = layout(run.view(R.id.msgRv));
        java.util.Map<String, String> out = new java.util.TreeMap<>();
        for (int i = 1; i < rv.getChildCount(); i++) {
            String message = rowText(rv, i, R.id.contentTv);
            // Only rows whose message ends with the marker these three messages share are kept,
            // which ignores any other conversations the user has.
            if (message.endsWith("来了")) out.put(message, rowText(rv, i, R.id.nameTv));
        }
        return out;
    }

    @Test
    public void privateChatPagesHistoryAndSendsTextWithEmoji() throws Exception {
        String[] texts = new String[22];
        // Builds 22 numbered messages, one more page than the chat loads at first.
        for (int i = 1; i <= 22; i++) texts[i - 1] = textElem("第" + i + "条");
        AppRun run = messagesFrom("10004", "10001", texts);
        com.calrovel.module_chat.pchat.ChatAdapter adapter = openChat(run, "小美", 22, 20);
        // The first page holds the 20 newest, messages 3 to 22, so its first item is message 3.
        assertEquals("第3条", ((com.galmeto.base.helper.im.bean.TextMessage) adapter.getData().get(0)).getText());
        com.scwang.smartrefresh.layout.SmartRefreshLayout older = run.view(R.id.refreshLayout);
        // autoRefresh returns whether a refresh started. Polling it retries until the layout is
        // idle and one begins, which loads the two older messages.
        assertTrue(run.until(older::autoRefresh, 3000));
        assertTrue("" + adapter.getMessageCount(), run.until(() -> adapter.getMessageCount() == 22, 10000));
        assertTrue(run.until(older::autoRefresh, 3000)); // nothing older: the empty page ends this refresh too,
        assertTrue(run.until(older::autoRefresh, 3000)); // so another can start
        // The hint is awaited because it appears once the chat's state has loaded, before typing.
        assertTrue(run.until(() -> "说点什么吧".equals(String.valueOf(((TextView) run.view(R.id.inputEt)).getHint())), 3000));
        run.type(R.id.inputEt, "你好[微笑]");
        run.click(R.id.btn_send);
        assertTrue(run.until(() -> adapter.getMessageCount() == 23, 3000));
        // Index 22 is the 23rd message, the one just sent after the 22 received.
        com.galmeto.base.helper.im.bean.IMMessage<?> sent = adapter.getData().get(22);
        assertTrue(run.until(() -> sent.getTimMessage().status() == com.tencent.imsdk.TIMMessageStatus.SendSucc, 3000));
        // A successful send clears the input.
        assertEquals("", text(run, R.id.inputEt));
        run.click(R.id.btnEmoticon);
        AppRun.run(300);
        assertEquals(View.VISIBLE, run.view(R.id.rlEmotionView).getVisibility());
    }
    private static void touch(View v, int action) {
        // A touch at (10, 10) with zero down and event times. Only the action matters to the voice
        // panel.
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** Holds the voice button for millis of app time and lets go. */
    private static void holdVoice(AppRun run, long millis) {
        // The press and release go to the panel, and app time runs between them so the recorder
        // measures the hold. The final 200 ms lets the release be handled.
        View panel = run.view(R.id.voice_panel);
        touch(panel, android.view.MotionEvent.ACTION_DOWN);
        AppRun.run(millis);
        touch(panel, android.view.MotionEvent.ACTION_UP);
        AppRun.run(200);
    }

    private static boolean toasted(String text) {
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    @Test
    public void voiceClipIsRecordedSentAndPlayedBack() throws Exception {
        AppRun run = messagesFrom("10001", "10002", textElem("想听你唱歌"));
        com.calrovel.module_chat.pchat.ChatAdapter adapter = openChat(run, "阿杰", 1);
        assertTrue(run.until(() -> run.view(R.id.ivGift).getVisibility() == View.VISIBLE, 3000)); // the gift panel of an anchor peer is in
        // Recording needs these permissions. They are granted only after the chat opens and before
        // the voice button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        run.click(R.id.btn_voice);
        holdVoice(run, 300);
        // A 300 ms hold is refused with the too-short message and adds nothing, so the count stays
        // at the one received message.
        assertTrue(toasted(run.current.getString(R.string.chat_audio_too_short)));
        assertEquals(1, adapter.getMessageCount());
        holdVoice(run, 2100);
        assertTrue(run.until(() -> adapter.getMessageCount() == 2, 3000));
        com.galmeto.base.helper.im.bean.VoiceMessage voice = (com.galmeto.base.helper.im.bean.VoiceMessage) adapter.getData().get(1);
        // A 2100 ms hold gives a clip whose duration is reported as 2.
        assertEquals(2, voice.getDuration());
        assertTrue(run.until(() -> voice.getTimMessage().status() == com.tencent.imsdk.TIMMessageStatus.SendSucc, 3000));
        // Gives the media player shadow a 2000 ms clip for the recorded file's path, so tapping
        // the bubble plays for that long.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(voice.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        View bubble = layout(run.view(R.id.messageRv)).getChildAt(1);
        ((android.view.ViewGroup) bubble.findViewById(R.id.message_item_content)).getChildAt(0).performClick();
        // The tap on the bubble's content starts playback. The animation is checked after 100 ms
        // of app time.
        AppRun.run(100);
        android.graphics.drawable.AnimationDrawable playing = (android.graphics.drawable.AnimationDrawable)
                bubble.findViewById(R.id.message_item_voice_anim_right).getBackground();
        assertTrue(playing.isRunning());
        // After 2.5 s, past the 2000 ms clip, playback has completed and the animation has
        // stopped.
        AppRun.run(2500);
        assertFalse(playing.isRunning());
    }

    @Test
    public void giftAndPictureMessagesShowAndThePictureOpensInTheViewer() throws Exception {
        StringBuilder gift = new StringBuilder();
        // The custom element's data is the UTF-8 bytes of the gift JSON, written as a
        // comma-separated array of signed byte values. For example, '{' becomes 123.
        for (byte b : "{\"userAction\":\"66\",\"value\":{\"image\":\"\",\"grab_name\":\"玫瑰\"}}".getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            gift.append(gift.length() == 0 ? "" : ",").append(b);
        }
        // The image URL is on the backend's own base address, so the viewer's thumbnail can be
        // compared with it exactly.
        String picture = Backend.base() + "/static/photo_10004.png";
        AppRun run = messagesFrom("10003", "10004", textElem("送你的"), "{\"type\":\"Custom\",\"data\":[" + gift + "]}",
                "{\"type\":\"Image\",\"url\":\"" + picture + "\",\"width\":300,\"height\":400}");
        openChat(run, "大伟", 3);
        RecyclerView rv = layout(run.view(R.id.messageRv));
        // Row 1 is the gift message, rendered with the gift name taken from the custom data.
        assertEquals("送你一个玫瑰", ((TextView) rv.getChildAt(1).findViewById(R.id.tvGiftName)).getText().toString());
        rv.getChildAt(2).findViewById(R.id.message_item_pic_body).performClick();
        assertTrue(run.visited.toString(), run.reaches("com.galmeto.imglist.PhotoListActivity", 3000));
        // The viewer receives the images as an ImgWatchWrap list in the img_lists extra. The first
        // one must be the posted URL.
        java.util.ArrayList<com.galmeto.base.been.ImgWatchWrap> shown = run.current.getIntent().getParcelableArrayListExtra("img_lists");
        assertEquals(picture, shown.get(0).getThumbnail());
    }

    @Test
    public void emptySensitiveAndBlacklistedMessagesAreRefused() throws Exception {
        AppRun run = messagesFrom("10008", "10003", textElem("你好呀"));
        com.calrovel.module_chat.pchat.ChatAdapter adapter = openChat(run, "兰兰", 1);
        com.calrovel.module_chat.pchat.PrivateActivity chat = (com.calrovel.module_chat.pchat.PrivateActivity) run.current;
        // Waits until the chat's view model has loaded the blacklist status, so the last send hits
        // the blacklist case.
        assertTrue(run.until(() -> chat.getPrivateChatVM().isBlackStatus(), 3000));
        // Sending with an empty input only shows the empty-message toast.
        run.click(R.id.btn_send);
        assertTrue(toasted("消息不能为空！"));
        run.type(R.id.inputEt, "来玩赌博吗");
        run.click(R.id.btn_send);
        // The sensitive-word check answers asynchronously, so the toast is polled.
        assertTrue(run.until(() -> toasted("内容包含敏感词汇，请重新提交"), 3000));
        run.type(R.id.inputEt, "在吗");
        run.click(R.id.btn_send);
        assertTrue(run.until(() -> toasted("消息发送失败"), 3000));
        assertEquals(3, adapter.getMessageCount());
        // The message at index 2, the last in the list, carries the SDK's failed status.
        assertEquals(com.tencent.imsdk.TIMMessageStatus.SendFail, adapter.getData().get(2).getTimMessage().status());
    }

    @Test
    public void paidMessageOpensTheRechargeDialogWithAnUnpaidPayPage() throws Exception {
        AppRun run = messagesFrom("10005", "10004", textElem("在吗"));
        com.calrovel.module_chat.pchat.ChatAdapter adapter = openChat(run, "大伟", 1);
        // The hint shows that this user must pay to message the peer. It is awaited before sending
        // so the paid check is in place.
        assertTrue(run.until(() -> "充值后可继续私信".equals(String.valueOf(((TextView) run.view(R.id.inputEt)).getHint())), 3000));
        // The counter is read before the send, so exactly one more is expected once the send is
        // refused.
        int refused = Backend.statistic("39");
        run.type(R.id.inputEt, "你好");
        run.click(R.id.btn_send);
        assertTrue(run.until(() -> run.view(R.id.tvRecharge) != null, 3000));
        // The refused message is not added, so only the received message is listed.
        assertEquals(1, adapter.getMessageCount());
        assertTrue(run.until(() -> statistic("39") == refused + 1, 3000));
        run.click(R.id.tvRecharge);
        android.webkit.WebView web = run.view(R.id.mWebView);
        // The recharge button opens a WebView, and the loaded URL is read through its shadow once
        // one is set.
        assertTrue(run.until(() -> web != null && shadowOf(web).getLastLoadedUrl() != null, 3000));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/func/rechargeUnlockNew?cid=1&spay_type=40"));
        // The page the backend serves at that URL must contain the expected text, fetched directly
        // rather than rendered.
        assertTrue(Backend.get(url).contains("余额不足"));
    }
}

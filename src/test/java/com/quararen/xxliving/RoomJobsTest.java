/*
 * Drives the live room as a viewer through the app's own screens. Each test starts as a seeded
 * user, enters a room from the home list through enterRoom, then acts on the room's views and
 * checks the screen, the backend and the IM groups. OtherPhone acts as a second member of the
 * room's IM group by posting to the backend's /im endpoints. Through it a test can poll for what
 * the app sent, matching a userAction, or send messages the app must show. notice posts platform
 * system messages. The LivingRoomManager singleton holds the shared room state, and releaseRoom
 * clears it after every test.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrinor.absroom.live.LivingRoomManager;
import com.galmeto.commonroom.widget.PullView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galmeto.base.been.LiveRoomSession;
import com.galmeto.base.helper.im.imnew.im.IChatLineMsg;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quararen.refresh.SmartRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The live room as a viewer, entered from the home list, against the backend stand-in and its IM service. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest extends AppTest {
    /**
     * The entered activity's class name, which reaches compares with; ScreenWalkTest checks
     * against the same constant.
     */
    static final String ROOM = "com.selsatec.living.LivingRoomActivity";

    /** Starts the app as uid and taps the home list's room at position; waits until its IM group is joined. */
    static AppRun enterRoom(String uid, int position) throws Exception {
        AppRun run = AppRun.startAs(uid);
        // The home list's wrapper view must exist before its inner RecyclerView can be taken from
        // it.
        assertTrue(run.until(() -> run.view(R.id.smartRecyclerView) != null, 10000));
        RecyclerView list = ((SmartRecyclerView) run.view(R.id.smartRecyclerView)).getRecyclerView();
        // A view holder exists only once the list has loaded and laid out the row at position;
        // clicking before that would dereference null.
        assertTrue(run.until(() -> list.findViewHolderForAdapterPosition(position) != null, 20000));
        // The room's header swaps its rank labels by animation for as long as it shows: frames come with app time only.
        ShadowChoreographer.setPaused(true);
        // The Choreographer is paused before this click so the room's header animation never runs
        // on its own once the room opens.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The message lists the activities visited, so a failure shows where navigation went
        // instead of the room.
        assertTrue(run.visited.toString(), run.reaches(ROOM, 20000));
        // Entering counts only when the session has its enter model and uid is a member of the IM
        // group that session names. entered() runs first and short-circuits, so getRoomSession()
        // is never null when the group id is read.
        assertTrue(run.until(() -> entered()
                && ImJobsTest.groupHas(LivingRoomManager.INSTANCE.getRoomSession().getImGroupId(), uid), 20000));
        // Fixed wait after the join is seen.
        AppRun.run(300); // joined: the room's views and view models take the session
        return run;
    }

    /** The room session has its enter model: the room was entered. */
    static boolean entered() {
        // Checking the session for null first makes this false, not a thrown exception, before any
        // room is entered, so it can be polled from the first moment.
        return LivingRoomManager.INSTANCE.getRoomSession() != null
                && ((LiveRoomSession) LivingRoomManager.INSTANCE.getRoomSession()).getEntenModel() != null;
    }

    /** The room screen goes away as at the end of the process, so no room state is left for the next test. */
    @After
    public void releaseRoom() {
        // As an @After method this runs after every test, failed ones included, so the singleton's
        // session never carries over.
        LivingRoomManager.INSTANCE.release();
    }

    static String host() {
        // Null rather than an exception with no session, so conditions written as
        // "10002".equals(host()) stay false while a room is changing.
        return LivingRoomManager.INSTANCE.getRoomSession() == null ? null : LivingRoomManager.INSTANCE.getRoomSession().getHostUid();
    }

    @Test
    public void watchingARoomSwipingToTheNextAndLeaving() throws Exception {
        // Position 0 of the home list is expected to be the room of anchor 10001.
        AppRun run = enterRoom("10005", 0);
        assertEquals("10001", host());
        PullView player = run.view(R.id.pullView);
        // Playing alone is not enough: the alpha check waits until the player view is also drawn,
        // not faded out.
        assertTrue(run.until(() -> player.isPlaying() && player.getAlpha() > 0.5f, 5000));
        RecyclerView pager = run.view(R.id.recyclerView);
        // Scrolling by exactly the pager's height lands on the next page without a fling to
        // settle.
        pager.scrollBy(0, pager.getHeight()); // a swipe up, settled on the next page
        // Host uid and IM group id are the same value here: the next room is 10002's, and 10005
        // must have joined its group.
        assertTrue(run.until(() -> "10002".equals(host()) && ImJobsTest.groupHas("10002", "10005"), 20000));
        // Moving to the next room also leaves the previous room's group, so 10005 is no longer in
        // 10001.
        assertFalse(ImJobsTest.groupHas("10001", "10005"));
        assertTrue(run.until(player::isPlaying, 5000));
        // A null KeyEvent is passed because only the key code is given; the first press only shows
        // the toast checked next.
        run.current.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
        run.current.onKeyDown(KeyEvent.KEYCODE_BACK, null); // the second press closes: the end dialog offers other rooms first
        assertTrue(run.until(() -> run.view(R.id.tvExit) != null, 5000));
        run.click(R.id.tvExit);
        assertTrue(run.current.isFinishing());
        // Leaving the IM group happens after the screen finishes, so membership is polled rather
        // than checked at once.
        assertTrue(run.until(() -> !ImJobsTest.groupHas("10002", "10005"), 10000));
    }

    @Test
    public void unlockingALockedRoomFromItsCover() throws Exception {
        // Resets 10004's unlock state before the test; the finally block resets it again so a
        // failure here leaves the next test the same state.
        Backend.get("/stub/unlocks?uid=10004"); // recharged, with two free unlocks
        try {
            // Unlocks position 1 on the backend before the app starts, so only the room swiped to
            // next is still locked.
            Backend.data("/v5/qiyu550/unlockGoldAnchor?uid=10004&position=1"); // the first gold room is open to 10004
            AppRun run = enterRoom("10004", 0);
            RecyclerView pager = run.view(R.id.recyclerView);
            pager.scrollBy(0, pager.getHeight()); // a swipe up, to the second, still locked
            // This prompt text shows that the locked room's cover and its free-unlock offer are on
            // screen.
            assertTrue(run.until(() -> run.screenTexts().contains("您可以免费解锁一个VIP主播，是否现在解锁？"), 10000));
            assertEquals(View.VISIBLE, run.view(R.id.flCoverContent).getVisibility());
            run.click(R.id.tvTipConfirm);
            assertTrue(run.until(() -> run.view(R.id.flCoverContent).getVisibility() == View.GONE, 10000));
            // After the confirm, the backend's unlocked list for 10004 must hold "2" as well as
            // the room unlocked before.
            assertTrue(Backend.data("/v5/qiyu550/getUnlockGoldAnchor?uid=10004").toString().contains("\"2\""));
        } finally {
            Backend.get("/stub/unlocks?uid=10004");
        }
    }

    /** Another user on another phone, talking to the IM service directly. */
    static final class OtherPhone {
        final String uid;
        final List<String> texts = new ArrayList<>();

        /**
         * Gets an IM sig from the HTTP login first, then logs into IM with it, then joins the
         * group; the join needs the login before it.
         */
        OtherPhone(String account, String password, String uid, String group) throws Exception {
            this.uid = uid;
            String sig = JsonParser.parseString(Backend.post("/live/login", "account=" + account + "&password=" + password))
                    .getAsJsonObject().getAsJsonObject("data").get("sig").getAsString();
            call("login", "\"sig\":\"" + sig + "\"");
            call("group/join", "\"group\":\"" + group + "\"");
        }

        /**
         * Each IM call is one JSON object: user, a fixed session "other-phone", and more spliced
         * in raw, so more must be JSON members without braces. Example: call("group/join",
         * "\"group\":\"10001\"") posts {"user":"10004","session":"other-phone","group":"10001"}.
         */
        JsonObject call(String op, String more) throws Exception {
            return JsonParser.parseString(Backend.post("/im/" + op, "{\"user\":\"" + uid + "\",\"session\":\"other-phone\","
                    + more + "}")).getAsJsonObject();
        }

        /** Sends json as a group text message, as ImSender.sendGroupTextMessage does. */
        void send(String group, String json) throws Exception {
            JsonObject elem = new JsonObject(), record = new JsonObject();
            elem.addProperty("type", "Text");
            elem.addProperty("text", json);
            JsonArray elems = new JsonArray();
            elems.add(elem);
            record.addProperty("convType", "Group");
            record.addProperty("peer", group);
            record.add("elems", elems);
            // The record object is spliced in by toString, which writes it as JSON.
            call("send", "\"record\":" + record);
        }

        /** Whether a text with this userAction has arrived (polling for new ones). */
        boolean got(int userAction) {
            try {
                // Only the first element of each polled record is read; x is a filler member,
                // since call always splices more into the object.
                for (JsonElement r : call("poll", "\"x\":0").getAsJsonArray("data")) {
                    JsonObject e = r.getAsJsonObject().getAsJsonArray("elems").get(0).getAsJsonObject();
                    if (e.has("text")) texts.add(e.get("text").getAsString());
                    // A data element comes as a byte array, which Gson reads from a JSON array of
                    // numbers; it is turned into text as UTF-8.
                    if (e.has("data")) texts.add(new String(new com.google.gson.Gson().fromJson(e.get("data"), byte[].class), "UTF-8"));
                }
            } catch (Exception e) {
                // got is polled inside until conditions, which cannot throw checked exceptions, so
                // failures become AssertionError.
                throw new AssertionError(e);
            }
            // texts keeps every text seen across polls, so a message fetched in an earlier poll
            // still matches later.
            return texts.stream().anyMatch(t -> t.contains("\"userAction\":" + userAction));
        }
    }

    /** Whether a line of the room's public chat holds text. */
    static boolean chatHas(AppRun run, String text) {
        RecyclerView chat = run.view(R.id.rcvChatLine);
        // The chat list's adapter is a BaseQuickAdapter whose items are IChatLineMsg. The match is
        // on the HTML content, so a nickname inside markup still counts.
        for (Object line : ((BaseQuickAdapter<?, ?>) chat.getAdapter()).getData()) {
            if (((IChatLineMsg) line).getHtmlContent().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void presenceIsAnnouncedToTheRoom() throws Exception {
        // 10004 logs in and joins group 10001 before 10005 enters, so the arrival reaches him.
        OtherPhone dawei = new OtherPhone("dawei", "dawei0000", "10004", "10001");
        AppRun run = enterRoom("10005", 0);
        // Waits until the other phone has polled a text carrying userAction 261 from the app.
        assertTrue(run.until(() -> dawei.got(261), 10000));
        // The watch number: the room's members (大伟 and 10005).
        com.galmeto.commonroom.vm.ChannelMsgVm vm = new androidx.lifecycle.ViewModelProvider(
                (androidx.fragment.app.FragmentActivity) run.current).get(com.galmeto.commonroom.vm.ChannelMsgVm.class);
        // ViewModelProvider on the room activity returns the activity-scoped ChannelMsgVm the room
        // itself uses, so its watch number is the one shown.
        assertTrue(run.until(() -> "2".equals(vm.getSetWatchNumLiveData().getValue()), 10000));
        // The inner msg is itself JSON inside a JSON string, hence the doubled escaping.
        dawei.send("10001", "{\"userAction\":261,\"userId\":\"10004\",\"nickName\":\"大伟\","
                + "\"msg\":\"{\\\"normal_Msg\\\":\\\"进入了直播间\\\",\\\"level\\\":\\\"6\\\"}\"}");
        assertTrue(run.until(() -> chatHas(run, "大伟"), 30000));
        RecyclerView pager = run.view(R.id.recyclerView);
        pager.scrollBy(0, pager.getHeight());
        // After the swipe, the group left behind receives userAction 262.
        assertTrue(run.until(() -> dawei.got(262), 10000));
        assertTrue(run.until(() -> "1".equals(vm.getSetWatchNumLiveData().getValue()), 10000)); // the next room's own: 10005
    }

    @Test
    public void lightingUpTellsTheRoomOnce() throws Exception {
        OtherPhone dawei = new OtherPhone("dawei", "dawei0000", "10004", "10001");
        AppRun run = enterRoom("10005", 0);
        run.click(R.id.viewLight);
        // The light view hides right after the click, so it cannot be pressed a second time.
        assertEquals(View.GONE, run.view(R.id.viewLight).getVisibility());
        // Waits until a text carrying userAction 265 has reached the other member.
        assertTrue(run.until(() -> dawei.got(265), 10000));
    }

    @Test
    public void liveEndedOffersOtherAnchors() throws Exception {
        AppRun run = enterRoom("10005", 0);
        PullView player = run.view(R.id.pullView);
        try {
            // Ends 10001's live on the backend; the finally block starts it again so other tests
            // find the room live.
            Backend.post("/live/endlive", "uid=10001"); // the anchor ends the live
            assertTrue(run.until(() -> !player.isPlaying(), 30000));
            // Closing the ended room is what brings up the list of recommended anchors.
            run.click(R.id.ivClose);
            assertTrue(run.until(() -> run.view(R.id.rcvRecommendAnchor) != null
                    && ((RecyclerView) run.view(R.id.rcvRecommendAnchor)).findViewHolderForAdapterPosition(0) != null, 10000));
            ((RecyclerView) run.view(R.id.rcvRecommendAnchor)).findViewHolderForAdapterPosition(0).itemView.performClick();
            // The first recommended anchor here is 10002, and choosing it enters that room and its
            // IM group.
            assertTrue(run.until(() -> "10002".equals(host()) && ImJobsTest.groupHas("10002", "10005"), 10000));
        } finally {
            Backend.post("/live/startlive", "uid=10001");
        }
    }

    /** Opens the footer's message dialog on the given kind of message. */
    static void openMessage(AppRun run, int kind) throws Exception {
        run.click(R.id.tvSendMessage);
        assertTrue(run.until(() -> run.view(R.id.etInput) != null, 10000));
        // Fixed wait so the dialog is ready before a mode is picked.
        AppRun.run(500); // the dialog restores its mode and loads the prices
        // kind is the view id of a mode button, clicked directly.
        run.view(kind).performClick();
        // Short wait after the mode is picked.
        AppRun.run(100);
    }

    static void send(AppRun run, int kind, String text) throws Exception {
        // Every send opens the dialog again, so each one starts from the chosen mode.
        openMessage(run, kind);
        run.type(R.id.etInput, text);
        run.click(R.id.llSend);
    }

    static int coins(String uid) {
        try {
            // Wrapped as AssertionError so coins can be called inside until conditions.
            return Backend.data("/q102/settingcenter?uid=" + uid).getAsJsonObject().get("coin").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void publicChatWhisperDanmakuAndTransfer() throws Exception {
        OtherPhone dawei = new OtherPhone("dawei", "dawei0000", "10004", "10001");
        AppRun run = enterRoom("10005", 0);
        // Balance before any send, the base for the final check.
        int coins = coins("10005");
        send(run, R.id.rbPublicChat, "大家晚上好");
        assertTrue(run.until(() -> dawei.got(260), 30000));
        send(run, R.id.rbPillow, "悄悄对主播说");
        assertTrue(run.until(() -> dawei.got(279), 30000));
        send(run, R.id.rbDanmu, "弹幕飞起来");
        assertTrue(run.until(() -> dawei.got(258), 30000));
        openMessage(run, R.id.rbTransfer);
        android.view.ViewGroup tags = run.view(R.id.flTag);
        // The transfer mode offers three amount tags once loaded; the first is chosen.
        assertTrue(run.until(() -> tags.getChildCount() == 3, 10000));
        tags.getChildAt(0).performClick();
        run.click(R.id.llSend);
        // Expects two charges of 10 and 50 coins across this test's sends. Example: 1000 before
        // gives 940 after.
        assertTrue(run.until(() -> coins("10005") == coins - 10 - 50, 30000));
    }

    /** 10005 is below level 3 without VIP: no repeats and at most 20 characters; muted by the anchor, IM refuses with 10017. */
    @Test
    public void messageChecks() throws Exception {
        // Position 1 is 10002's room, which the mute below names as crid.
        AppRun run = enterRoom("10005", 1);
        openMessage(run, R.id.rbPublicChat);
        ((android.widget.EditText) run.view(R.id.etInput)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertTrue(ShadowToast.showedToast("请输入内容"));
        // Twenty-one characters, one over the limit of 20 for this user.
        run.type(R.id.etInput, "一二三四五六七八九十一二三四五六七八九十一");
        run.click(R.id.llSend);
        assertTrue(ShadowToast.showedToast(run.current.getString(R.string.tips_member_not_20)));
        run.type(R.id.etInput, "只说一次的话");
        // The first send of this text passes the checks.
        run.click(R.id.llSend);
        // Sending the same text again must be refused as a repeat.
        send(run, R.id.rbPublicChat, "只说一次的话");
        assertTrue(ShadowToast.showedToast(run.current.getString(R.string.tips_member_onspeek_)));
        run.type(R.id.etInput, "");
        // The mute comes from the backend, so the app only learns of it when IM refuses the next
        // message.
        Backend.post("/live/setnospeaking", "uid=10005&delluid=10002&crid=10002&type=oneroom&timespan=8"); // the anchor mutes 10005 for 8 s
        send(run, R.id.rbPillow, "还能说话吗");
        // The IM refusal comes back to the app asynchronously, so the toast is polled.
        assertTrue(run.until(() -> ShadowToast.showedToast("您已经被禁言了"), 30000));
    }

    /** The platform's notice to a group's members, as the backend sends it: Base64 JSON in a group system element. */
    static void notice(String group, String json) throws Exception {
        // The target group goes in groupId, not in a peer, since the record's conversation is the
        // system's.
        JsonObject elem = new JsonObject(), record = new JsonObject();
        elem.addProperty("type", "GroupSystem");
        elem.addProperty("subtype", "TIM_GROUP_SYSTEM_CUSTOM_INFO");
        elem.addProperty("groupId", group);
        // Gson writes the Base64 bytes as a JSON array of numbers.
        elem.add("userData", new com.google.gson.Gson().toJsonTree(
                java.util.Base64.getEncoder().encode(json.getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        JsonArray elems = new JsonArray();
        elems.add(elem);
        record.addProperty("convType", "System");
        record.add("elems", elems);
        // Posted through the backend's /stub/im/post rather than by an IM user, so it arrives as
        // the platform's own message.
        Backend.post("/stub/im/post", record.toString());
    }

    @Test
    public void noticesFromThePlatformShowInTheRoom() throws Exception {
        AppRun run = enterRoom("10005", 0);
        // A warning to group 10001 (the room entered) shows as a dialog; confirming closes it
        // before the next notice.
        notice("10001", "{\"type\":\"normal_liveWaraning\",\"msgBody\":{\"title\":\"请主播注意直播内容\",\"uid\":\"10001\",\"showLocation\":\"1\"}}");
        assertTrue(run.until(() -> run.screenTexts().contains("请主播注意直播内容"), 30000));
        run.click(R.id.tvTipConfirm);
        // This one goes to the big group "@BIG#1", the id StartJobsTest expects in the config, and
        // is meant for uid 10005.
        notice("@BIG#1", "{\"type\":\"normal_noSayOneDay\",\"msgBody\":{\"uid\":\"10005\",\"showMsg\":\"您今日已被禁言\"}}");
        assertTrue(run.until(() -> run.screenTexts().contains("您今日已被禁言"), 30000));
    }
}

/*
 * Drives gift sending end to end: each test starts the app as a seeded user, either directly, on a
 * moment's detail or inside a room, then taps through a gift panel and checks both the screen and
 * what the server recorded. Balances, backpack contents and a statistics counter are read back
 * over HTTP through read(), and the room's IM group is watched from a second session logged in as
 * the anchor, whose history is decoded from byte arrays. The helpers find fragments through nested
 * managers, tap tabs and gifts by name, and poll with AppRun.until because the server answers in
 * real time. The shared sent reference is reset each time an out-of-room panel opens.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrinor.absroom.live.LivingRoomManager;
import com.fenrinor.gift.GiftAdapter;
import com.fenrinor.gift.GiftPageFragment;
import com.fenrinor.gift.RoomGiftDialog;
import com.fenrinor.happy_dialog.BaseDialogFragment;
import com.fenrinor.gift.BackPackGiftFragment;
import com.galmeto.base.been.GiftModel;
import com.galmeto.base.been.LiveRoomSession;
import com.galmeto.base.widget.VipChargeDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.selsatec.living.MiniGiftDialog;
import com.selsatec.living.ViewerCoverFragment;
import com.selsatec.living.weigdt.DoubleClickStyle2;
import com.galmeto.base.bean.OutGiftWrap;
import com.galmeto.base.bridge.IOutGifProvider;
import com.quararen.prouter.PRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/** Gifts from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest extends AppTest {

    /** The user's coins on the server. */
    static long coins(String uid) {
        // Reads the coin_ramin field of the balance answer; tests compare this server balance
        // before and after a send, so a change shown only in the app would not pass.
        return read("/q101/mycoinremain?uid=" + uid).getAsJsonObject().get("coin_ramin").getAsLong();
    }

    /** The data of the backend's answer. */
    static JsonElement read(String path) {
        // Checked exceptions become AssertionError so this can run inside the BooleanSupplier
        // lambdas given to AppRun.until, which cannot throw them; the path is kept as the message.
        try {
            return Backend.data(path);
        } catch (Exception e) {
            throw new AssertionError(path, e);
        }
    }

    /** Taps the gift of this name in a gift grid. */
    static void pick(RecyclerView grid, String name) {
        // Only the grid's laid-out children are searched, so the gift must already be on screen; a
        // name not among them fails the test instead of scrolling.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.strName)).getText().toString())) {
                item.performClick();
                // A short looper run lets the click's selection take effect before the caller taps
                // send.
                AppRun.run(50);
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    /** What the gift panel outside the room reported as sent. */
    static final AtomicReference<Object> sent = new AtomicReference<>();

    /** The gift panel outside the room, opened through its provider as a moment's gift button opens it. */
    static DialogFragment outGiftPanel(AppRun run, String toUid) throws Exception {
        // Cleared first so a value left by an earlier panel or test does not count as a send from
        // this one.
        sent.set(null);
        IOutGifProvider provider = (IOutGifProvider) PRouter.navigateObject("/giftview/outRoomGiftDialog");
        // The listener stores whatever the panel passes on its positive click; tests treat a
        // non-null value as a send that went through.
        BaseDialogFragment dialog = provider.newOutGiftDialog(toUid, "2", "9001").applyGravityStyle(Gravity.BOTTOM)
                .setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog, Object any) {
                        sent.set(any);
                    }
                });
        dialog.show(((FragmentActivity) run.current).getSupportFragmentManager(), "");
        // The panel loads its gifts asynchronously, so it is only returned once its grid has at
        // least one item laid out.
        assertTrue(run.until(() -> run.view(R.id.recy) != null && run.<RecyclerView>view(R.id.recy).getChildCount() > 0, 3000));
        return dialog;
    }

    @Test
    public void giftOutsideTheRoomIsPaidFromTheServersCoins() throws Exception {
        long before = coins("10002");
        AppRun run = MomentJobsTest.detail("10002", "hot", "1", "DynamicActivity"); // 10001's moment
        TextView gifts = run.view(R.id.tvGift);
        // The moment's gift count is expected to rise by exactly one after the send, e.g. a label
        // of 3 must become 4.
        String count = String.valueOf(Integer.parseInt(gifts.getText().toString()) + 1);
        run.click(R.id.tvGift);
        assertTrue(run.until(() -> run.view(R.id.recy) != null && run.<RecyclerView>view(R.id.recy).getChildCount() > 0, 3000));
        TextView coin = run.view(R.id.tvCoin);
        // The panel's coin label is waited on until it equals the server balance read at the
        // start, so the send begins from that known balance.
        assertTrue(run.until(() -> String.valueOf(before).equals(coin.getText().toString()), 3000));
        pick(run.view(R.id.recy), "么么哒");
        run.click(R.id.tvSend);
        assertTrue(run.until(() -> count.equals(gifts.getText().toString()), 3000));
        // The gift takes 20 coins from the server's balance, not only from the label.
        assertEquals(before - 20, coins("10002"));
    }

    /** Outside the room: nothing chosen sends nothing, a gift to oneself is refused, too few coins lead to the unpaid recharge page. */
    @Test
    public void outOfRoomGiftChecks() throws Exception {
        AppRun run = AppRun.startAs("10003");
        long before = coins("10003");
        DialogFragment toSelf = outGiftPanel(run, "10003");
        // The first send has nothing picked; the second, after picking a gift, goes to the user's
        // own uid. A second of running still leaves sent null, so neither send went through.
        run.click(R.id.tvSend);
        pick(run.view(R.id.recy), "玫瑰");
        run.click(R.id.tvSend);
        AppRun.run(1000);
        assertNull(sent.get());
        toSelf.dismiss();
        AppRun.run(200);
        outGiftPanel(run, "10001");
        // To another user, a gift the balance cannot cover raises the recharge tip instead of
        // sending.
        pick(run.view(R.id.recy), "跑车");
        run.click(R.id.tvSend);
        assertTrue(run.until(() -> run.view(R.id.tvTipContent) != null, 2000));
        assertEquals("金币余额不足，是否前往充值", run.<TextView>view(R.id.tvTipContent).getText().toString());
        run.click(R.id.tvTipConfirm);
        // Confirming the tip opens a web view; the wait ends once it has loaded any URL, which
        // must then be the pay page with type=3 on the test backend.
        assertTrue(run.until(() -> run.view(R.id.mWebView) != null && shadowOf(run.<WebView>view(R.id.mWebView)).getLastLoadedUrl() != null, 3000));
        String url = shadowOf(run.<WebView>view(R.id.mWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Backend.base() + "/web/func/roompay?type=3"));
        AppRun.run(500);
        assertNull(sent.get());
        // Nothing was reported sent and the balance is unchanged, so the way to recharge did not
        // pay for the gift.
        assertEquals(before, coins("10003"));
    }

    /**
     * A tourist who recharged but bound neither phone nor WeChat is asked to bind instead of the gift going on, once
     * the app has learnt of the recharge (the check asks the server and uses what it knew before the answer).
     */
    @Test
    public void touristWhoRechargedIsAskedToBind() throws Exception {
        AppRun run = AppRun.startAs("10006");
        // Up to two attempts: the bind check acts on what the app knew before the server's answer,
        // so the first send may pass and only a later one meets the bind screen. The loop stops as
        // soon as the bind layout is found, and outGiftPanel clears sent on each attempt, so only
        // the last attempt's outcome is asserted.
        for (int i = 0; i < 2 && run.view(R.id.ll_phone_bind) == null; i++) {
            outGiftPanel(run, "10001");
            pick(run.view(R.id.recy), "玫瑰");
            run.click(R.id.tvSend);
            // The result of until is ignored here; the assertions after the loop decide the test.
            run.until(() -> sent.get() != null || run.view(R.id.ll_phone_bind) != null, 3000);
        }
        assertNotNull(run.view(R.id.ll_phone_bind));
        assertNull(sent.get());
    }

    // ---- in the room ----

    /** The room's cover (footer, combo button) of the current room. */
    static ViewerCoverFragment cover(AppRun run) {
        // The cover may sit inside other fragments, so the search also goes through child
        // managers; a room without it fails here.
        ViewerCoverFragment found = find(((FragmentActivity) run.current).getSupportFragmentManager(), ViewerCoverFragment.class);
        assertNotNull(found);
        return found;
    }

    /**
     * Depth-first over a manager's fragments and each one's child manager, returning the first
     * instance found in that order, or null when there is none; isInstance makes the unchecked
     * cast hold.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return (T) f;
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Taps the footer's gift button; the room's gift panel once its gifts are in. */
    static RoomGiftDialog giftPanel(AppRun run) throws Exception {
        ViewerCoverFragment cover = cover(run);
        cover.getFooterView().findViewById(R.id.ivGift).performClick();
        // The gift dialog is added to the cover's child manager and fetches its gifts; the wait
        // needs both the dialog and a value in its gift live data, for up to five seconds.
        assertTrue(run.until(() -> find(cover.getChildFragmentManager(), MiniGiftDialog.class) != null
                && find(cover.getChildFragmentManager(), MiniGiftDialog.class).getMRoomGiftVm().getGiftLiveData().getValue() != null, 5000));
        // Further running lets the tab pages lay out their grids before a caller looks for them.
        AppRun.run(300);
        return find(cover.getChildFragmentManager(), MiniGiftDialog.class);
    }

    /** The grid of the panel's page for a category ("1", "2", "3", "7"), after tapping its tab. */
    static RecyclerView page(RoomGiftDialog panel, int tab, String category) {
        // Tapping the tab brings its page up; the page is then picked by its category argument, so
        // a tab and a category that don't belong together end in "no page".
        panel.requireView().findViewById(tab).performClick();
        AppRun.run(300);
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            if (f instanceof GiftPageFragment && category.equals(f.requireArguments().getString("category"))) {
                return f.requireView().findViewById(R.id.recyclerGift);
            }
        }
        throw new AssertionError("no page " + category);
    }

    /** Taps a gift of a room page's grid by name. */
    static GiftModel.GrabsBean tap(RecyclerView grid, String name) {
        // Unlike pick, the search runs over the adapter's data, so a gift off screen is found;
        // scrolling to it and running the looper lays out its holder before the click.
        GiftAdapter adapter = (GiftAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(adapter.getData().get(i).grab_name)) {
                grid.scrollToPosition(i);
                AppRun.run(100);
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppRun.run(50);
                // The bean itself is returned, so a caller can read its selection count after more
                // taps.
                return adapter.getData().get(i);
            }
        }
        throw new AssertionError(name + " not on the page");
    }

    /** The anchor's phone in the room's IM group, on its own IM session. */
    static void anchorPhoneJoins(String group) throws Exception {
        // Logs in with the anchor's account to get an IM signature, then opens a separate IM
        // session for uid 10001 and joins the room's group, so the group is read as another member
        // would.
        String sig = JsonParser.parseString(Backend.post("/live/login", "account=xiaomei&password=meimei2024"))
                .getAsJsonObject().getAsJsonObject("data").get("sig").getAsString();
        Backend.post("/im/login", "{\"user\":\"10001\",\"session\":\"anchor-phone\",\"sig\":\"" + sig + "\"}");
        Backend.post("/im/group/join", "{\"user\":\"10001\",\"session\":\"anchor-phone\",\"group\":\"" + group + "\"}");
    }

    /** The custom messages of the room's IM group, as the anchor's phone reads them. */
    static String groupMessages(String group) {
        String answer;
        try {
            answer = Backend.post("/im/history", "{\"user\":\"10001\",\"session\":\"anchor-phone\","
                + "\"type\":\"Group\",\"peer\":\"" + group + "\",\"count\":50,\"before\":0}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        JsonArray records = JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("data");
        StringBuilder out = new StringBuilder();
        // Each element whose data is a JSON array of byte values is decoded as UTF-8 text, one
        // message per line; elements without such an array are skipped.
        for (JsonElement r : records) {
            for (JsonElement e : r.getAsJsonObject().getAsJsonArray("elems")) {
                JsonElement data = e.getAsJsonObject().get("data");
                if (data == null || !data.isJsonArray()) continue;
                byte[] bytes = new byte[data.getAsJsonArray().size()];
                for (int i = 0; i < bytes.length; i++) bytes[i] = data.getAsJsonArray().get(i).getAsByte();
                out.append(new String(bytes, StandardCharsets.UTF_8)).append('\n');
            }
        }
        return out.toString();
    }

    /** A gift from a category tab, at the count the taps chose, to the anchor, again by the panel's combo; then the mysterious gift. */
    @Test
    public void giftInTheRoomIsPaidAndCarriedByTheRoomsImGroup() throws Exception {
        AppRun run = RoomJobsTest.enterRoom("10007", 0);
        // The group id comes from the session the room entry set up; the anchor's session joins
        // before any gift so the messages reach its history.
        String group = LivingRoomManager.INSTANCE.getRoomSession().getImGroupId();
        anchorPhoneJoins(group);
        long before = coins("10007");
        RoomGiftDialog panel = giftPanel(run);
        View send = panel.requireView().findViewById(R.id.btnSendGift);
        GiftModel.GrabsBean rose = tap(page(panel, R.id.rbSehua, "2"), "玫瑰");
        tap(page(panel, R.id.rbSehua, "2"), "玫瑰");
        // Tapping the same gift twice sets the panel's count to 10, and the send below takes 10
        // coins and puts the gift's name into the group.
        assertEquals("10", rose.selectionNum);
        send.performClick();
        assertTrue(run.until(() -> coins("10007") == before - 10, 3000));
        assertTrue(run.until(() -> groupMessages(group).contains("玫瑰"), 3000));
        TextView coin = panel.requireView().findViewById(R.id.tvCoin);
        assertTrue(run.until(() -> String.valueOf(before - 10).equals(coin.getText().toString()), 3000));
        // Matches a giftCount of exactly 20 in the message text, e.g. "giftCount":20, but not 200,
        // because of the word boundary.
        Pattern twenty = Pattern.compile("giftCount\\W+20\\b");
        // Matches already in the history are counted first, so only a new message with a count of
        // 20 ends the wait.
        long earlier = twenty.matcher(groupMessages(group)).results().count();
        panel.requireView().findViewById(R.id.ivClickSend).performClick(); // the panel's combo adds up the count
        // The combo tap takes another 10 coins, leaving before - 20, and sends a message whose
        // giftCount has added up to 20.
        assertTrue(run.until(() -> coins("10007") == before - 20
                && twenty.matcher(groupMessages(group)).results().count() > earlier, 3000));

        // The send button is hidden during the combo time; the next send waits until it is visible
        // again.
        assertTrue(run.until(() -> send.getVisibility() == View.VISIBLE, 5000)); // back once the combo time is over
        tap(page(panel, R.id.rbSpacia, "3"), "神秘宝箱");
        send.performClick();
        // The mysterious gift takes 100 more coins, giving before - 120, and closes the panel.
        assertTrue(run.until(() -> coins("10007") == before - 120 && !panel.isAdded(), 3000));
    }

    /** After the panel closes, the combo button sends the last gift again at each tap, until its time runs out. */
    @Test
    public void comboReSendsTheLastGift() throws Exception {
        AppRun run = RoomJobsTest.enterRoom("10007", 0);
        long before = coins("10007");
        RoomGiftDialog panel = giftPanel(run);
        tap(page(panel, R.id.rbSehua, "2"), "么么哒");
        panel.requireView().findViewById(R.id.btnSendGift).performClick();
        // One send of this gift costs 20 coins.
        assertTrue(run.until(() -> coins("10007") == before - 20, 3000));
        panel.dismiss();
        // With the panel dismissed, the combo button on the cover must still be visible.
        DoubleClickStyle2 combo = cover(run).requireView().findViewById(R.id.doubleHit2);
        assertEquals(View.VISIBLE, combo.getVisibility());
        combo.findViewById(R.id.ivGift).performClick();
        combo.findViewById(R.id.ivGift).performClick();
        // Each of the two taps sends the gift again at 20 coins, so the balance falls to before -
        // 60.
        assertTrue(run.until(() -> coins("10007") == before - 60, 3000));
        // After 3.5 seconds of app time with no taps the combo button is gone.
        AppRun.run(3500);
        assertEquals(View.GONE, combo.getVisibility());
    }

    /** A backpack gift goes to the anchor without coins; props are used up. */
    @Test
    public void backpackGiftsAndProps() throws Exception {
        AppRun run = RoomJobsTest.enterRoom("10007", 0);
        long before = coins("10007");
        // The counter of statistic type 16 is read first, so the check below can require a rise of
        // exactly one from the backpack gift.
        int stat = Backend.statistic("16");
        RoomGiftDialog panel = giftPanel(run);
        useFromBackpack(run, panel, "玫瑰*5");
        // Using one of the five roses leaves a num of 4 in the rucksack and closes the panel, with
        // no coins spent.
        assertTrue(run.until(() -> bag("10007").contains("\"num\":4") && !panel.isAdded(), 3000));
        assertEquals(stat + 1, Backend.statistic("16"));
        assertEquals(before, coins("10007"));
        // The panel is opened again for each prop; using the single prop removes it from the
        // rucksack.
        useFromBackpack(run, giftPanel(run), "直升令*1");
        assertTrue(run.until(() -> "使用了直升令".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertTrue(!bag("10007").contains("直升令"));
        useFromBackpack(run, giftPanel(run), "双倍经验药水*2");
        assertTrue(run.until(() -> "使用了双倍经验药水".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    static String bag(String uid) {
        // The rucksack answer as JSON text, so tests check it with contains.
        return read("/v4/qiyu450/rucksack?uid=" + uid).toString();
    }

    /** Opens the backpack tab, taps the entry of this label and uses it. */
    static void useFromBackpack(AppRun run, RoomGiftDialog panel, String label) throws Exception {
        panel.requireView().findViewById(R.id.rbBackPck).performClick();
        // The backpack tab's fragment is found by class in the panel's child manager.
        BackPackGiftFragment bag = find(panel.getChildFragmentManager(), BackPackGiftFragment.class);
        RecyclerView grid = bag.requireView().findViewById(R.id.recyclerGift);
        AtomicReference<View> item = new AtomicReference<>();
        // The grid fills only after the backpack loads, so its laid-out children are polled until
        // one's prop name equals the label, which includes the count, e.g. 玫瑰*5; the last match is
        // kept.
        assertTrue(label, run.until(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (label.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_prop_name)).getText().toString())) item.set(grid.getChildAt(i));
            }
            return item.get() != null;
        }, 3000));
        item.get().performClick();
        AppRun.run(50);
        // The entry is selected first; the use button then acts on that selection.
        bag.requireView().findViewById(R.id.btn_use_prop).performClick();
        AppRun.run(50);
    }

    /** In the room: nothing chosen, a locked noble gift, too few coins, a lucky gift in a make-friends room. */
    @Test
    public void roomGiftChecks() throws Exception {
        AppRun run = RoomJobsTest.enterRoom("10007", 0);
        long before = coins("10007");
        RoomGiftDialog panel = giftPanel(run);
        View send = panel.requireView().findViewById(R.id.btnSendGift);
        send.performClick();
        // A send with nothing chosen only shows a toast.
        assertEquals("嗯，考虑一下，选什么", ShadowToast.getTextOfLatestToast());

        tap(page(panel, R.id.rbMember, "7"), "公爵权杖");
        send.performClick();
        // A gift from the member tab brings up the VIP charge dialog instead of sending, and it is
        // dismissed before the next check.
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipChargeDialog);
        ShadowDialog.getLatestDialog().dismiss();

        tap(page(panel, R.id.rbSehua, "2"), "城堡");
        send.performClick();
        // A gift beyond the balance raises the tip; its confirm opens the pay page, and the
        // balance stays the same.
        assertTrue(run.until(() -> run.view(R.id.tvTipContent) != null, 3000));
        assertEquals(run.current.getString(R.string.dialog_coins_insufficient_recharge), run.<TextView>view(R.id.tvTipContent).getText().toString());
        run.click(R.id.tvTipConfirm);
        assertTrue(run.until(() -> run.view(R.id.mWebView) != null && shadowOf(run.<WebView>view(R.id.mWebView)).getLastLoadedUrl() != null, 3000));
        assertTrue(shadowOf(run.<WebView>view(R.id.mWebView)).getLastLoadedUrl().startsWith(Backend.base() + "/web/func/roompay?type=3"));
        assertEquals(before, coins("10007"));

        // No code of the app sets a session's room type: the state a make-friends room would have.
        ((LiveRoomSession) LivingRoomManager.INSTANCE.getRoomSession()).setRoomType(LiveRoomSession.Companion.getRoom_type_mkf());
        // A new panel is opened once the room type is set; in it the lucky gift is refused with a
        // toast and no coins move.
        panel = giftPanel(run);
        tap(page(panel, R.id.rbLuck, "1"), "幸运星");
        panel.requireView().findViewById(R.id.btnSendGift).performClick();
        assertEquals("当前房间不支持赠送幸运礼物", ShadowToast.getTextOfLatestToast());
        assertEquals(before, coins("10007"));
    }
}

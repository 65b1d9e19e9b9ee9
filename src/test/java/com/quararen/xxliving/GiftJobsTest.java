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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrinor.happy_dialog.BaseDialogFragment;
import com.galmeto.base.bean.OutGiftWrap;
import com.galmeto.base.bridge.IOutGifProvider;
import com.quararen.prouter.PRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Gifts (jobs 27, 28, 29, 42) from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest extends AppTest {

    /** The user's coins on the server. */
    static long coins(String uid) throws Exception {
        return Backend.data("/q101/mycoinremain?uid=" + uid).getAsJsonObject().get("coin_ramin").getAsLong();
    }

    /** Taps the gift of this name in a gift grid. */
    static void pick(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.strName)).getText().toString())) {
                item.performClick();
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
        sent.set(null);
        IOutGifProvider provider = (IOutGifProvider) PRouter.navigateObject("/giftview/outRoomGiftDialog");
        BaseDialogFragment dialog = provider.newOutGiftDialog(toUid, "2", "9001").applyGravityStyle(Gravity.BOTTOM)
                .setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
                    @Override
                    public void onDialogPositiveClick(DialogFragment dialog, Object any) {
                        sent.set(any);
                    }
                });
        dialog.show(((FragmentActivity) run.current).getSupportFragmentManager(), "");
        assertTrue(run.until(() -> run.view(R.id.recy) != null && run.<RecyclerView>view(R.id.recy).getChildCount() > 0, 3000));
        return dialog;
    }

    @Test
    public void giftOutsideTheRoomIsPaidFromTheServersCoins() throws Exception {
        AppRun run = AppRun.startAs("10002");
        long before = coins("10002");
        outGiftPanel(run, "10001");
        TextView coin = run.view(R.id.tvCoin);
        assertTrue(run.until(() -> String.valueOf(before).equals(coin.getText().toString()), 3000));
        pick(run.view(R.id.recy), "么么哒");
        run.click(R.id.tvSend);
        assertTrue(run.until(() -> sent.get() != null, 3000));
        assertEquals("么么哒", ((OutGiftWrap) sent.get()).getBean().grab_name);
        assertEquals(before - 20, coins("10002"));
    }

    /** Outside the room: nothing chosen sends nothing, a gift to oneself is refused, too few coins lead to the unpaid recharge page. */
    @Test
    public void outOfRoomGiftChecks() throws Exception {
        AppRun run = AppRun.startAs("10003");
        long before = coins("10003");
        DialogFragment toSelf = outGiftPanel(run, "10003");
        run.click(R.id.tvSend);
        pick(run.view(R.id.recy), "玫瑰");
        run.click(R.id.tvSend);
        AppRun.run(1000);
        assertNull(sent.get());
        toSelf.dismiss();
        AppRun.run(200);
        outGiftPanel(run, "10001");
        pick(run.view(R.id.recy), "跑车");
        run.click(R.id.tvSend);
        assertTrue(run.until(() -> run.view(R.id.tvTipContent) != null, 2000));
        assertEquals("金币余额不足，是否前往充值", run.<TextView>view(R.id.tvTipContent).getText().toString());
        run.click(R.id.tvTipConfirm);
        assertTrue(run.until(() -> run.view(R.id.mWebView) != null && shadowOf(run.<WebView>view(R.id.mWebView)).getLastLoadedUrl() != null, 3000));
        String url = shadowOf(run.<WebView>view(R.id.mWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(Backend.base() + "/web/func/roompay?type=3"));
        AppRun.run(500);
        assertNull(sent.get());
        assertEquals(before, coins("10003"));
    }

    /**
     * A tourist who recharged but bound neither phone nor WeChat is asked to bind instead of the gift going on, once
     * the app has learnt of the recharge (the check asks the server and uses what it knew before the answer).
     */
    @Test
    public void touristWhoRechargedIsAskedToBind() throws Exception {
        AppRun run = AppRun.startAs("10006");
        for (int i = 0; i < 2 && run.view(R.id.ll_phone_bind) == null; i++) {
            outGiftPanel(run, "10001");
            pick(run.view(R.id.recy), "玫瑰");
            run.click(R.id.tvSend);
            run.until(() -> sent.get() != null || run.view(R.id.ll_phone_bind) != null, 3000);
        }
        assertNotNull(run.view(R.id.ll_phone_bind));
        assertNull(sent.get());
    }
}

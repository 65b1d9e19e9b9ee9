/*
 * Drives the moments screens end to end under Robolectric from app start as a given user id: feed
 * pages, topic pages, image and video detail screens, short videos, and comment dialogs. feed
 * finds the MomentListFragment of one type among MomentFragment's child fragments and waits for
 * its data, detail builds on it to open one moment by authid, and comments opens the comment
 * dialog on a detail screen. row scrolls and, if needed, forces a layout so a ViewHolder exists
 * before its views are used. Backend counters are read directly to confirm what the UI changed,
 * and shares are checked through the intent sent toward WeChat.
 */
package com.quararen.xxliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.been.AbsComment;
import com.galmeto.base.been.MomentModel;
import com.galmeto.base.cons.SPConstant;
import com.galmeto.module_dynamic.MomentFragment;
import com.galmeto.module_dynamic.TopicDetailsFragment;
import com.galmeto.module_dynamic.comment.DynamicCommentFragment;
import com.galmeto.module_dynamic.page.MomentListFragment;
import com.galmeto.module_dynamic.page.video.MomentVideoFragment;
import com.quararen.prouter.PRouter;
import com.quararen.ut.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The moments jobs (52-59), from the app's start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MomentJobsTest extends AppTest {
    /**
     * Package prefix of the moments activities. It is joined with a simple class name for
     * reaches() and for fragment lookups.
     */
    private static final String DYNAMIC = "com.galmeto.module_dynamic.";

    /** Starts as uid, opens the moments tab and waits for the feed page of this type. */
    private static MomentListFragment feed(AppRun run, String type, int size) throws Exception {
        // The main activity is captured before the tab click, since its fragment manager holds
        // MomentFragment.
        FragmentActivity main = (FragmentActivity) run.current;
        run.click(R.id.ll_tab_dynamic);
        MomentListFragment[] page = new MomentListFragment[1];
        // The search is repeated on every poll because pager pages can be created after the tab
        // opens. The last matching page wins.
        assertTrue(run.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof MomentFragment)) continue;
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (p instanceof MomentListFragment && type.equals(p.requireArguments().getString("type"))) {
                        page[0] = (MomentListFragment) p;
                    }
                }
            }
            // Exact equality means a page that has already loaded more than the first screen's
            // worth of items does not match.
            return page[0] != null && page[0].getAdapter().getData().size() == size;
        }, 20000));
        return page[0];
    }

    /**
     * Keeps feed order, so indexOf on the result gives an item's adapter position.
     */
    private static List<String> authids(List<MomentModel> list) {
        List<String> ids = new ArrayList<>();
        for (MomentModel m : list) ids.add(m.authid);
        return ids;
    }

    /** The row at position; a list not laid out since its last change (a pager's page, a dialog's) is laid out first. */
    private static View row(RecyclerView rv, int position) {
        // Scrolls first and gives the list 100 ms to react, so the wanted position is bound if the
        // list can do it by itself.
        rv.scrollToPosition(position);
        AppRun.run(100);
        // Pending adapter updates or a missing holder mean the list has not laid out since its
        // last change. A fixed 1080 x 1920 layout then binds the visible rows.
        if (rv.hasPendingAdapterUpdates() || rv.findViewHolderForAdapterPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        // Throws if the position is still not bound, for example -1 from an authid that is not in
        // the list.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickItem(RecyclerView rv, int position) {
        row(rv, position).performClick();
        AppRun.run(100);
    }

    private static boolean toast(AppRun run, String text) throws Exception {
        // Only the latest toast is compared, so a matching toast that a later one has replaced
        // does not count.
        return run.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** Starts as uid and opens the moment authid from the feed page of this type. */
    static AppRun detail(String uid, String type, String authid, String screen) throws Exception {
        AppRun run = AppRun.startAs(uid);
        // The first feed page must hold 6 items, and the authid's index there chooses the row to
        // click.
        MomentListFragment page = feed(run, type, 6);
        clickItem(page.getMRecyclerView(), authids(page.getAdapter().getData()).indexOf(authid));
        assertTrue(run.visited.toString(), run.reaches(DYNAMIC + screen, 10000));
        return run;
    }

    private static String text(AppRun run, int id) {
        return ((TextView) run.view(id)).getText().toString();
    }

    private static Fragment fragment(FragmentActivity a, String cls) {
        // Searches only the activity's top-level fragments and matches the exact class name, so
        // dialogs are found but nested fragments are not.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getName().equals(cls)) return f;
        }
        return null;
    }

    /** Opens the comments of the moment on its detail screen and waits for the first page. */
    private static DynamicCommentFragment comments(AppRun run) throws Exception {
        run.click(R.id.tvComment);
        Fragment dialog = fragment((FragmentActivity) run.current, DYNAMIC + "comment.DynamicCommentDialog");
        DynamicCommentFragment list = (DynamicCommentFragment)
                dialog.getChildFragmentManager().findFragmentByTag("dynamicCommentFragment");
        // The count text appears once the first page of comments has loaded, so it signals that
        // the list is ready.
        assertTrue(run.until(() -> text(run, R.id.tvCount).endsWith("条评论"), 10000));
        return list;
    }

    private static int indexOf(List<Object> items, String content) {
        // The items mix comments with other entries, such as the count, so only AbsComment entries
        // are compared. -1 means no comment has that content.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AbsComment
                    && content.equals(((AbsComment) items.get(i)).content)) return i;
        }
        return -1;
    }

    /** The request the app sent to WeChat's app (which stands in here as a started activity of com.tencent.mm). */
    private static Intent toWeChat() {
        Intent sent = null;
        // Polls up to 100 times at 100 ms, about 10 s of app time, and takes the first intent
        // started. If none arrives, the assertion below fails on a null intent.
        for (int t = 0; t < 100 && sent == null; t++) {
            AppRun.run(100);
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        return sent;
    }

    @Test
    public void feedShowsHotFollowedAndTopics() throws Exception {
        AppRun run = AppRun.startAs("10004");
        MomentListFragment hot = feed(run, "hot", 6);
        List<MomentModel> list = hot.getAdapter().getData();
        for (int i = 1; i < list.size(); i++) {
            // Heat must never increase down the list. For example, heats of 90, 90, 40 pass, while
            // 40 followed by 90 fails.
            assertTrue(Integer.parseInt(list.get(i - 1).heat_num) >= Integer.parseInt(list.get(i).heat_num));
        }
        ViewGroup topics = hot.requireView().findViewById(R.id.llTopicContainer);
        assertTrue(run.until(() -> topics.getChildCount() == 3, 10000));
        MomentListFragment follow = feed(run, "follow", 5);
        // Every moment in the follow feed belongs to one of the two anchors this user follows.
        for (MomentModel m : follow.getAdapter().getData()) assertTrue(m.uid.equals("10001") || m.uid.equals("10002"));
        // The moment with authid 3 is a video, so tapping it opens the video detail screen.
        clickItem(hot.getMRecyclerView(), authids(list).indexOf("3"));
        assertTrue(run.visited.toString(), run.reaches(DYNAMIC + "DynamicVideoActivity", 10000));
    }

    @Test
    public void feedPageEndsAtTheLastMoment() throws Exception {
        // The size of the second page is read from the backend before the app starts, so the test
        // knows how many rows to expect.
        int more = Backend.data("/v5/qiyu500/momentList?from_type=hot&last_id=6&uid=10004").getAsJsonObject().getAsJsonArray("list").size();
        AppRun run = AppRun.startAs("10004");
        MomentListFragment hot = feed(run, "hot", 6);
        // A large scroll reaches the end of the list and triggers loading of the next page.
        hot.getMRecyclerView().scrollBy(0, 100000);
        assertTrue(run.until(() -> hot.getAdapter().getData().size() == 6 + more, 10000));
        // A second scroll to the end, followed by a second of app time, must leave the size
        // unchanged, showing that no further page is appended.
        hot.getMRecyclerView().scrollBy(0, 100000);
        AppRun.run(1000);
        assertEquals(6 + more, hot.getAdapter().getData().size());
    }

    @Test
    public void topicPageSortsItsMoments() throws Exception {
        AppRun run = AppRun.startAs("10004");
        MomentListFragment hot = feed(run, "hot", 6);
        ViewGroup topics = hot.requireView().findViewById(R.id.llTopicContainer);
        assertTrue(run.until(() -> topics.getChildCount() == 3, 10000));
        topics.getChildAt(0).findViewById(R.id.tvContent).performClick();
        assertTrue(run.reaches(DYNAMIC + "TopicDetailsActivity", 10000));
        assertEquals("旅行日记", text(run, R.id.toolbar_title_tv));
        TopicDetailsFragment page = (TopicDetailsFragment)
                ((FragmentActivity) run.current).getSupportFragmentManager().findFragmentById(R.id.fl);
        assertTrue(run.until(() -> page.getAdapter().getData().size() == 2, 10000));
        ((Toolbar) run.view(R.id.tool_bar)).getMenu().findItem(R.id.menu_item).getActionView().performClick();
        // The menu item's action view opens this popup with the sort choices.
        ViewGroup pop = run.view(R.id.pop_layout);
        assertEquals(View.VISIBLE, pop.getVisibility());
        ArrayList<View> fine = new ArrayList<>();
        // The sort option is found by its visible text.
        pop.findViewsWithText(fine, "精华", View.FIND_VIEWS_WITH_TEXT);
        fine.get(0).performClick();
        // The chosen sort leaves only the moment with authid 2.
        assertTrue(run.until(() -> authids(page.getAdapter().getData()).toString().equals("[2]"), 10000));
        // The chosen sort is saved in the app's preferences under the topicBean key.
        assertEquals("fine", SpUtil.get(SPConstant.AppConfig.INSTANCE.getSpName()).getString("topicBean", ""));
    }

    @Test
    public void imageMomentDetail() throws Exception {
        AppRun run = detail("10002", "hot", "1", "DynamicActivity");
        // The count and selected state are read first, so the expected value works either way. For
        // example, 5 likes unselected should become 6, and selected should become 4.
        int likes = Integer.parseInt(text(run, R.id.tvLike));
        boolean liked = run.view(R.id.tvLike).isSelected();
        run.click(R.id.tvLike);
        assertTrue(run.until(() -> text(run, R.id.tvLike).equals(String.valueOf(liked ? likes - 1 : likes + 1)), 10000));
        run.click(R.id.tvFollow);
        assertTrue(run.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("关注成功"), 10000));
        run.click(R.id.tvShare);
        run.click(R.id.shareWeiChat);
        // The share URL must lie on the backend's base address and end with the author's share
        // path.
        String url = toWeChat().getStringExtra("_wxwebpageobject_webpageUrl");
        assertTrue(url, url.startsWith(Backend.base()) && url.endsWith("/share/10001"));
        run.click(R.id.tvGift);
        // Gifting opens the gift dialog as a top-level fragment.
        assertTrue(run.until(() -> fragment((FragmentActivity) run.current, "com.fenrinor.gift.outgift.OutRoomGiftDialog") != null, 5000));
        run.click(R.id.ivMore);
        run.click(R.id.tvReport);
        run.click(R.id.tvReport1);
        assertTrue(toast(run, "举报成功"));
    }

    @Test
    public void ownMomentIsDeletedNotGifted() throws Exception {
        // A fresh moment owned by 10001 is published through the backend, so the test deletes its
        // own moment and leaves the shared data alone.
        String authid = Backend.data("/v5/qiyu500/pubMoment?uid=10001&content=test&mine_type=1").getAsJsonObject().get("authid").getAsString();
        AppRun run = detail("10001", "new", authid, "DynamicActivity");
        run.click(R.id.tvGift);
        // Gifting one's own moment is refused at once with a toast, without any request.
        assertEquals("不能给自己赠送礼物", ShadowToast.getTextOfLatestToast());
        run.click(R.id.ivMore);
        // For one's own moment the menu hides the report entry and offers delete instead.
        assertEquals(View.GONE, run.view(R.id.tvReport).getVisibility());
        run.click(R.id.tvDelete);
        run.click(R.id.tvTipConfirm);
        assertTrue(toast(run, "删除成功"));
        assertTrue(run.current.isFinishing());
        // After deletion, the backend's single-moment lookup answers with code 4004.
        assertEquals(4004, com.google.gson.JsonParser.parseString(Backend.get("/v5/qiyu500/singmoment?singleid=" + authid)).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    public void likeTogglesBack() throws Exception {
        AppRun run = detail("10003", "hot", "1", "DynamicActivity");
        String likes = text(run, R.id.tvLike);
        run.click(R.id.tvLike);
        // The selected state is awaited between the two clicks, so the second click undoes the
        // first.
        assertTrue(run.until(() -> run.view(R.id.tvLike).isSelected(), 10000));
        run.click(R.id.tvLike);
        assertTrue(run.until(() -> !run.view(R.id.tvLike).isSelected() && text(run, R.id.tvLike).equals(likes), 10000));
    }

    @Test
    public void videoMomentDetail() throws Exception {
        // The view count is read before the video screen opens, so exactly one more is expected
        // afterward.
        int views = Backend.data("/v5/qiyu500/singmoment?singleid=3&uid=10002").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("view_num").getAsInt();
        AppRun run = detail("10002", "hot", "3", "DynamicVideoActivity");
        // Opening the video records a view. Exceptions while reading the counter count as not yet
        // updated, and the poll continues.
        assertTrue(run.until(() -> {
            try {
                return Backend.data("/v5/qiyu500/singmoment?singleid=3&uid=10002").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("view_num").getAsInt() == views + 1;
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        String likes = text(run, R.id.tvLike);
        run.click(R.id.tvLike);
        assertTrue(run.until(() -> !text(run, R.id.tvLike).equals(likes), 10000));
        comments(run);
    }

    @Test
    public void shortVideoFeed() throws Exception {
        AppRun run = AppRun.startAs("10005");
        MomentListFragment hot = feed(run, "hot", 6);
        Fragment moments = hot.getParentFragment();
        MomentVideoFragment videos = null;
        // The video page is found among the feed page's sibling fragments before its tab is
        // chosen.
        for (Fragment f : moments.getChildFragmentManager().getFragments()) {
            if (f instanceof MomentVideoFragment) videos = (MomentVideoFragment) f;
        }
        ArrayList<View> titles = new ArrayList<>();
        moments.requireView().findViewsWithText(titles, "短视频", View.FIND_VIEWS_WITH_TEXT);
        titles.get(0).performClick();
        MomentVideoFragment page = videos;
        assertTrue(run.until(() -> page.getMCommonVideoAdapter().getData().size() >= 3, 10000));
        assertEquals("6", page.getMCommonVideoAdapter().getData().get(0).authid);
        View item = row(page.requireView().findViewById(R.id.rvVideoList), 0);
        TextView likes = item.findViewById(R.id.tvLike);
        // The expected count is computed from the current selected state, as in the image detail
        // test.
        int liked = Integer.parseInt(likes.getText().toString()) + (item.findViewById(R.id.ivLike).isSelected() ? -1 : 1);
        item.findViewById(R.id.ivLike).performClick();
        assertTrue(run.until(() -> likes.getText().toString().equals(String.valueOf(liked)), 10000));
        item.findViewById(R.id.ivFollow).performClick();
        // Following hides the follow button on the item.
        assertTrue(run.until(() -> item.findViewById(R.id.ivFollow).getVisibility() == View.GONE, 10000));
        item.findViewById(R.id.ivShare).performClick();
        assertTrue(run.until(() -> run.view(R.id.shareWeiChat) != null, 10000));
        run.click(R.id.shareWeiChat);
        // The video share URL ends with the video author's share path.
        assertTrue(toWeChat().getStringExtra("_wxwebpageobject_webpageUrl").endsWith("/share/10002"));
        item.findViewById(R.id.ivComment).performClick();
        assertTrue(run.until(() -> run.view(R.id.tvCount) != null && text(run, R.id.tvCount).endsWith("条评论"), 10000));
    }

    @Test
    public void singleShortVideo() throws Exception {
        AppRun run = AppRun.startAs("10004");
        // Routes straight to the single-video screen with momentId 3, without going through the
        // feed.
        PRouter.navigatePostcard(run.current, ARouter.getInstance().build("/Dynamic/MomentVideoSingleActivity").withString("momentId", "3"));
        assertTrue(run.reaches(DYNAMIC + "MomentVideoSingleActivity", 10000));
        RecyclerView rv = run.current.findViewById(R.id.recyclerView);
        assertTrue(run.until(() -> rv.getAdapter() != null, 10000));
        View item = row(rv, 0);
        assertEquals("午夜唱一首", ((TextView) item.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("@兰兰", ((TextView) item.findViewById(R.id.tvNickName)).getText().toString());
    }

    @Test
    public void singleMomentWithComments() throws Exception {
        AppRun run = AppRun.startAs("10002");
        PRouter.navigatePostcard(run.current, ARouter.getInstance().build("/Dynamic/MomentSingleActivity").withString("momentId", "1"));
        assertTrue(run.reaches(DYNAMIC + "MomentSingleActivity", 10000));
        RecyclerView rv = run.current.findViewById(R.id.rcvComment);
        // Waits for at least the moment header and three comment entries, then gives 500 ms for
        // rows to bind text.
        assertTrue(run.until(() -> rv.getAdapter().getItemCount() >= 4, 10000));
        AppRun.run(500);
        assertTrue(run.screenTexts().contains("今晚八点直播唱新歌"));
    }

    @Test
    public void commentsAndReplies() throws Exception {
        AppRun run = detail("10004", "hot", "3", "DynamicVideoActivity");
        DynamicCommentFragment list = comments(run);
        RecyclerView rv = run.view(R.id.rcvComment);
        run.type(R.id.etInput, "沙发");
        run.click(R.id.llSend);
        // A new top-level comment is inserted at index 0.
        assertTrue(run.until(() -> indexOf(list.getItems(), "沙发") == 0, 10000));
        // The activity's comment button must show the same count the comment list holds.
        assertEquals(String.valueOf(list.getCommentCount()), ((TextView) run.current.findViewById(R.id.tvComment)).getText().toString());
        row(rv, 0).findViewById(R.id.tvReplay).performClick();
        // Tapping reply sets the input hint to reply to that comment's author.
        assertEquals("回复@大伟:", ((TextView) run.view(R.id.etInput)).getHint().toString());
        run.type(R.id.etInput, "板凳");
        run.click(R.id.llSend);
        // The reply is inserted right below its parent at index 1.
        assertTrue(run.until(() -> indexOf(list.getItems(), "板凳") == 1, 10000));
        TextView like = row(rv, 0).findViewById(R.id.tvLikeNum);
        like.performClick();
        // The like count changes locally at once, without waiting for the backend.
        assertEquals("1", like.getText().toString());
        row(rv, 1).performLongClick();
        AppRun.run(100);
        // A long press opens the item menu, and copy puts the comment text on the clipboard.
        run.click(R.id.tvCopy);
        ClipboardManager clip = (ClipboardManager) run.current.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("板凳", clip.getPrimaryClip().getItemAt(0).getText().toString());
        row(rv, 1).performLongClick();
        AppRun.run(100);
        run.click(R.id.tvDelete);
        assertTrue(toast(run, "删除成功"));
        // After the delete succeeds, the reply is no longer in the list.
        assertEquals(-1, indexOf(list.getItems(), "板凳"));
    }

    /** A reply deleted as the comments close: its answer, coming after, changes nothing of the closed view. */
    @Test
    public void replyDeletedAsTheCommentsClose() throws Exception {
        AppRun run = detail("10004", "hot", "1", "DynamicActivity");
        DynamicCommentFragment list = comments(run);
        RecyclerView rv = run.view(R.id.rcvComment);
        // The index of a known top-level comment, whose reply will be inserted just after it.
        int parent = indexOf(list.getItems(), "好期待！");
        row(rv, parent).findViewById(R.id.tvReplay).performClick();
        run.type(R.id.etInput, "马上走");
        run.click(R.id.llSend);
        assertTrue(run.until(() -> indexOf(list.getItems(), "马上走") == parent + 1, 10000));
        // The backend comment count is read before deletion to confirm the delete later.
        int count = commentNum("1");
        row(rv, parent + 1).performLongClick();
        AppRun.run(100);
        // The delete is sent and the dialog is dismissed before any answer arrives.
        // executePendingTransactions makes the dismissal take effect at once.
        run.view(R.id.tvDelete).performClick();
        ((androidx.fragment.app.DialogFragment) fragment((FragmentActivity) run.current, DYNAMIC + "comment.DynamicCommentDialog")).dismiss();
        ((FragmentActivity) run.current).getSupportFragmentManager().executePendingTransactions();
        // The backend still performs the delete, lowering its count by one.
        assertTrue(run.until(() -> commentNum("1") == count - 1, 10000));
        AppRun.run(1000);
        assertEquals(parent + 1, indexOf(list.getItems(), "马上走")); // the closed list is left as it was
    }

    /**
     * Wraps the checked exception as unchecked so it can be called inside polling lambdas. Unlike
     * statistic, it does not mask failures.
     */
    private static int commentNum(String authid) {
        try {
            return Backend.data("/v5/qiyu520/commentList?authid=" + authid + "&cpi=1").getAsJsonObject().get("comment_num").getAsInt();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** On the moment's own screen (the moment above its comments): a reply deleted with the count row scrolled away counts down. */
    @Test
    public void replyDeletedWithTheCountRowAwayCountsDown() throws Exception {
        AppRun run = AppRun.startAs("10003");
        PRouter.navigatePostcard(run.current, ARouter.getInstance().build("/Dynamic/MomentSingleActivity").withString("momentId", "1"));
        assertTrue(run.reaches(DYNAMIC + "MomentSingleActivity", 10000));
        // The first fragment of this activity is cast to the comment list.
        DynamicCommentFragment list = (DynamicCommentFragment) ((FragmentActivity) run.current).getSupportFragmentManager().getFragments().get(0);
        RecyclerView rv = run.view(R.id.rcvComment);
        assertTrue(run.until(() -> list.getItems().size() >= 4, 10000));
        // Walks back from the end past any non-comment items to the last CommentBean, so the reply
        // goes under the lowest comment.
        int last = list.getItems().size() - 1;
        while (!(list.getItems().get(last) instanceof com.galmeto.base.been.CommentBean)) last--;
        int parent = last;
        row(rv, parent).findViewById(R.id.tvReplay).performClick();
        run.type(R.id.etInput, "我也来");
        run.click(R.id.llSend);
        assertTrue(run.until(() -> indexOf(list.getItems(), "我也来") == parent + 1, 10000));
        int count = list.getCommentCount();
        // Scrolling to the reply moves the count row at position 1 off screen, which the
        // assertNull confirms.
        View reply = row(rv, parent + 1);
        assertNull(rv.findViewHolderForAdapterPosition(1));
        reply.performLongClick();
        AppRun.run(100);
        run.click(R.id.tvDelete);
        assertTrue(toast(run, "删除成功"));
        assertEquals(count - 1, list.getCommentCount());
        // The count entry at position 1 is an Integer in the items. It must have dropped by one
        // even though its row was not bound.
        assertEquals(Integer.valueOf(count - 1), list.getItems().get(1));
    }

    @Test
    public void commentNeedsTextAndOnlyOwnRepliesCanBeDeleted() throws Exception {
        AppRun run = detail("10002", "hot", "1", "DynamicActivity");
        DynamicCommentFragment list = comments(run);
        RecyclerView rv = run.view(R.id.rcvComment);
        // Sending with an empty input only shows the prompt toast.
        run.click(R.id.llSend);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        int parent = indexOf(list.getItems(), "好期待！");
        // The row just below the parent comment is the one that expands its replies.
        View more = row(rv, parent + 1);
        more.performClick();
        more.performClick(); // tapped twice before the replies come: they are shown once
        assertTrue(run.until(() -> indexOf(list.getItems(), "谢谢支持") == parent + 1, 10000));
        AppRun.run(1000);
        // Counts the reply across all items to confirm the double tap did not add it twice.
        assertEquals(1, list.getItems().stream().filter(i -> i instanceof AbsComment && "谢谢支持".equals(((AbsComment) i).content)).count());
        row(rv, parent + 1).performLongClick();
        AppRun.run(100);
        // On another user's reply, the long-press menu hides delete.
        assertEquals(View.GONE, run.view(R.id.tvDelete).getVisibility());
    }

    @Test
    public void commentLimitOffersMembership() throws Exception {
        AppRun run = detail("10005", "hot", "1", "DynamicActivity");
        comments(run);
        // Sends up to four comments, stopping as soon as the confirmation tip appears. Each try
        // waits up to 3 s, and its result is left to the loop condition.
        for (int i = 0; i <= 3 && run.view(R.id.tvTipConfirm) == null; i++) {
            run.type(R.id.etInput, "来了" + i);
            run.click(R.id.llSend);
            run.until(() -> run.view(R.id.tvTipConfirm) != null, 3000);
        }
        // The tip offers membership, and confirming it opens the membership screen.
        assertEquals("成为会员", text(run, R.id.tvTipConfirm));
        run.click(R.id.tvTipConfirm);
        assertTrue(run.reaches("com.calrovel.module_user.vip.VipNobleActivity", 10000));
    }
}

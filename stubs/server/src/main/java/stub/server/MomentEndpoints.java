// Backend stand-in for the app (the real backend can't be had here): moments, topics, short videos, likes, shares, comments and replies.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Feeds page by a last_id cursor (the offset of the next page, "-1" at the end). Heat is 3 per like, 2 per comment or
 * reply and 1 per share. A user without VIP writes at most FREE_COMMENTS comments and replies a day (then error 5201).
 * Who asks is read from the session token (AUTHORIZECODE) or the LID header where a request names no uid.
 */
final class MomentEndpoints {
    static final int PAGE = 6, COMMENT_PAGE = 20, FREE_COMMENTS = 3;
    private final Store store;

    MomentEndpoints(Store store) {
        this.store = store;
        store.loadMoments();
    }

    void register(Routes r) {
        r.on("/v5/qiyu500/topicList", this::topicList)
         .on("/v5/qiyu500/momentList", this::momentList)
         .on("/v5/qiyu510/viewCount", this::viewCount)
         .on("/v5/qiyu500/like", req -> like(req, req.param("authid"), req.param("type")))
         .on("/v4/qiyu480/like", req -> like(req, req.param("id"), req.param("type")))
         .on("/v5/qiyu500/share", req -> share(req, req.param("authid")))
         .on("/v4/qiyu480/share", req -> share(req, req.param("id")))
         .on("/v5/qiyu500/destroy", this::destroy)
         .on("/v5/qiyu500/reportMoment", this::report)
         .on("/v5/qiyu500/singmoment", req -> single(req, req.param("singleid"), false))
         .on("/v5/qiyu500/singleShortVideo", req -> single(req, req.param("authid"), true))
         .on("/v5/qiyu500/shortVideo", this::shortVideo)
         .on("/v5/qiyu520/commentList", this::commentList)
         .on("/v5/qiyu520/replyList", this::replyList)
         .on("/v5/qiyu520/comment", req -> write(req, req.param("authid"), 0))
         .on("/v5/qiyu520/reply", this::reply)
         .on("/v5/qiyu520/like", this::commentLike)
         .on("/v5/qiyu520/delcomment", this::delComment)
         .on("/v5/qiyu500/pubMoment", this::publish)
         .on("/v5/qiyu500/getMomentThreeBefore", this::lastMoment);
    }

    private Store.Account asker(Request req) {
        Store.Account a = store.byToken(req.header("AUTHORIZECODE"));
        return a != null ? a : store.byUid(req.header("LID") == null ? "" : req.header("LID"));
    }

    private int heat(Store.Moment m) {
        return 3 * m.likes.size() + 2 * store.commentCount(m.authid) + m.shares;
    }

    private Reply topicList(Request req) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Topic t : store.topics) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("content", t.content);
                o.addProperty("bg_path", t.bg.isEmpty() ? "" : Views.url(req, t.bg));
                o.addProperty("isSelect", false);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    /** from_type follow | hot | new; a topic page sends topic_id and topic_sort like | new | fine; muid: one user's. */
    private Reply momentList(Request req) {
        Store.Account viewer = store.byUid(req.param("uid"));
        String from = req.param("from_type"), topic = req.param("topic_id"), sort = req.param("topic_sort");
        synchronized (store) {
            List<Store.Moment> all = new ArrayList<>();
            for (Store.Moment m : store.moments) {
                if (m.deleted) continue;
                if (from.equals("follow") && (viewer == null || !viewer.follows.contains(m.uid))) continue;
                if (!topic.isEmpty() && !topic.equals("null") && !topic.equals(m.topic)) continue;
                if (req.has("muid") && !req.param("muid").equals(String.valueOf(m.uid))) continue;
                if (sort.equals("fine") && !m.fine) continue;
                all.add(m);
            }
            Comparator<Store.Moment> newest = Comparator.comparingLong(m -> -m.time);
            all.sort(from.equals("hot") || sort.equals("like") ? Comparator.<Store.Moment>comparingInt(m -> -heat(m)).thenComparing(newest) : newest);
            int from0 = Math.max(0, parseInt(req.param("last_id")));
            JsonArray list = new JsonArray();
            for (int i = from0; i < Math.min(all.size(), from0 + PAGE); i++) list.add(moment(req, all.get(i), viewer));
            return Reply.ok(lastIdPage(list, from0 + PAGE < all.size() ? from0 + PAGE : -1));
        }
    }

    private Reply shortVideo(Request req) {
        Store.Account viewer = store.byUid(req.param("uid"));
        synchronized (store) {
            List<Store.Moment> all = new ArrayList<>();
            for (Store.Moment m : store.moments) if (!m.deleted && !m.video.isEmpty()) all.add(m);
            all.sort(Comparator.comparingLong(m -> -m.time));
            int from0 = Math.max(0, parseInt(req.param("last_id")));
            JsonArray list = new JsonArray();
            for (int i = from0; i < Math.min(all.size(), from0 + PAGE); i++) list.add(video(req, all.get(i), viewer));
            return Reply.ok(lastIdPage(list, from0 + PAGE < all.size() ? from0 + PAGE : -1));
        }
    }

    private Reply single(Request req, String authid, boolean video) {
        Store.Account viewer = store.byUid(req.param("uid"));
        synchronized (store) {
            Store.Moment m = store.moment(authid);
            if (m == null) return Reply.error(4004, "动态已删除");
            JsonArray list = new JsonArray();
            list.add(video ? video(req, m, viewer) : moment(req, m, viewer));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return Reply.ok(o);
        }
    }

    private Reply viewCount(Request req) {
        synchronized (store) {
            for (String id : req.param("authids").split(",")) {
                Store.Moment m = id.trim().isEmpty() ? null : store.moment(id);
                if (m != null) m.views++;
            }
        }
        return Reply.ok();
    }

    /** type 1 likes, 2 takes the like back; MomontLike{addHeat, addcoin}. */
    private Reply like(Request req, String authid, String type) {
        Store.Account a = store.byUid(req.param("uid"));
        synchronized (store) {
            Store.Moment m = store.moment(authid);
            if (a == null || m == null) return Reply.error(4004, "动态不存在");
            boolean changed = type.equals("1") ? m.likes.add(a.uid) : m.likes.remove(a.uid);
            if (changed && type.equals("1")) store.note(a.uid, m, "2", "", System.currentTimeMillis() / 1000);
            JsonObject o = new JsonObject();
            o.addProperty("addHeat", String.valueOf(changed ? (type.equals("1") ? 3 : -3) : 0));
            o.addProperty("addcoin", 0);
            return Reply.ok(o);
        }
    }

    /** MomentShare (and VideoShare reads title and desc of it). */
    private Reply share(Request req, String authid) {
        synchronized (store) {
            Store.Moment m = store.moment(authid);
            if (m == null) return Reply.error(4004, "动态不存在");
            m.shares++;
            Store.Account author = store.accounts.get(m.uid);
            JsonObject o = new JsonObject();
            o.addProperty("nickname", author.nickname);
            o.addProperty("avatar", Views.url(req, author.avatar));
            o.addProperty("title", author.nickname + "的动态");
            o.addProperty("desc", m.content);
            o.addProperty("authRandStr", Store.randomHex(8));
            o.addProperty("addHeat", "1");
            return Reply.ok(o);
        }
    }

    /** LastMomentBean of auid (the private chat's peer): whether they are an anchor, and their latest moment or null. */
    private Reply lastMoment(Request req) {
        Store.Account a = store.byUid(req.param("auid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            Store.Moment last = null;
            for (Store.Moment m : store.moments) if (!m.deleted && m.uid == a.uid && (last == null || m.time >= last.time)) last = m;
            JsonObject o = new JsonObject(), head = last == null ? null : momentHead(req, last);
            if (last != null) {
                head.addProperty("path", last.pics.isEmpty() ? "" : Views.url(req, last.pics.get(0)));
                head.addProperty("mine_type", last.video.isEmpty() ? "1" : "2");
                head.addProperty("topic_name", topicName(last));
            }
            o.add("moment", head);
            o.addProperty("isAnchor", a.anchor);
            return Reply.ok(o);
        }
    }

    /** An image moment (mine_type 1) or a video one (2); answers its authid. */
    private Reply publish(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            Store.Moment m = new Store.Moment();
            for (Store.Moment o : store.moments) m.authid = Math.max(m.authid, o.authid + 1);
            m.uid = a.uid;
            m.content = req.param("content");
            m.topic = req.param("topic_id");
            m.address = req.param("address");
            m.time = System.currentTimeMillis() / 1000;
            if (req.param("mine_type").equals("2")) m.video = "video_" + m.authid + ".mp4";
            m.pics.add((m.video.isEmpty() ? "moment_" : "video_") + m.authid + ".png");
            store.moments.add(m);
            JsonObject o = new JsonObject();
            o.addProperty("authid", String.valueOf(m.authid));
            return Reply.ok(o);
        }
    }

    private Reply destroy(Request req) {
        synchronized (store) {
            Store.Moment m = store.moment(req.param("authid"));
            if (m == null) return Reply.error(4004, "动态不存在");
            if (!req.param("uid").equals(String.valueOf(m.uid))) return Reply.error(4003, "只能删除自己的动态");
            m.deleted = true;
        }
        return Reply.ok();
    }

    private Reply report(Request req) {
        synchronized (store) {
            Store.Moment m = store.moment(req.param("authid"));
            if (m == null) return Reply.error(4004, "动态不存在");
            m.reports.add(req.param("uid") + ": " + req.param("content"));
        }
        return Reply.ok();
    }

    /** MomentCommentBean{comment_num, list}: the moment's comments, newest first, COMMENT_PAGE a page (cpi from 1). */
    private Reply commentList(Request req) {
        Store.Account viewer = store.byUid(req.param("uid"));
        synchronized (store) {
            Store.Moment m = store.moment(req.param("authid"));
            if (m == null) return Reply.error(4004, "动态已删除");
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment c : store.comments) if (c.authid == m.authid && c.parent == 0 && !c.deleted) all.add(0, c);
            JsonObject o = new JsonObject();
            o.addProperty("comment_num", store.commentCount(m.authid));
            o.add("list", page(req, all, Math.max(1, parseInt(req.param("cpi"))), viewer, m));
            return Reply.ok(o);
        }
    }

    /** The replies to one comment, oldest first, COMMENT_PAGE a page. */
    private Reply replyList(Request req) {
        Store.Account viewer = store.byUid(req.param("uid"));
        synchronized (store) {
            Store.Comment parent = store.comment(parseInt(req.param("id")));
            if (parent == null) return Reply.error(4004, "评论已删除");
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment c : store.comments) if (c.parent == parent.id && !c.deleted) all.add(c);
            return Reply.ok(page(req, all, Math.max(1, parseInt(req.param("cpi"))), viewer, store.moment(String.valueOf(parent.authid))));
        }
    }

    private Reply reply(Request req) {
        synchronized (store) {
            Store.Comment to = store.comment(parseInt(req.param("id")));
            if (to == null) return Reply.error(4004, "评论已删除");
            // A reply to a reply joins the thread of its comment.
            return write(req, String.valueOf(to.authid), to.parent == 0 ? to.id : to.parent);
        }
    }

    /** A comment (parent 0) or reply; answers the CommentBean/ReplyBean with comment_num and addHeat. */
    private Reply write(Request req, String authid, int parent) {
        Store.Account a = store.byUid(req.param("uid"));
        String content = req.param("content");
        synchronized (store) {
            Store.Moment m = store.moment(authid);
            if (a == null || m == null) return Reply.error(4004, "动态已删除");
            if (content.isEmpty()) return Reply.error(4001, "请输入评论内容");
            String day = a.uid + " " + Store.today();
            if (a.vip == 0 && store.commentsToday.getOrDefault(day, 0) >= FREE_COMMENTS) {
                return Reply.error(5201, "今日免费评论次数已用完，成为会员可继续评论");
            }
            store.commentsToday.merge(day, 1, Integer::sum);
            Store.Comment c = store.addComment(m.authid, parent, a.uid, content);
            store.note(a.uid, m, parent == 0 ? "3" : "5", content, c.time);
            JsonObject o = comment(req, c, a, m);
            o.addProperty("comment_num", String.valueOf(store.commentCount(m.authid)));
            o.addProperty("addHeat", 2);
            return Reply.ok(o);
        }
    }

    /** datatype 1 comment or reply; target 1 likes, 2 takes the like back. */
    private Reply commentLike(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        synchronized (store) {
            Store.Comment c = store.comment(parseInt(req.param("id")));
            if (a == null || c == null) return Reply.error(4004, "评论已删除");
            if (req.param("target").equals("1")) c.likes.add(a.uid);
            else c.likes.remove(a.uid);
        }
        return Reply.ok();
    }

    /** Only the writer deletes a comment (with its replies); DeleteBean{comment_num}. */
    private Reply delComment(Request req) {
        Store.Account a = asker(req);
        synchronized (store) {
            Store.Comment c = store.comment(parseInt(req.param("id")));
            if (c == null) return Reply.error(4004, "评论已删除");
            if (a == null || a.uid != c.uid) return Reply.error(4003, "只能删除自己的评论");
            c.deleted = true;
            JsonObject o = new JsonObject();
            o.addProperty("comment_num", String.valueOf(store.commentCount(c.authid)));
            return Reply.ok(o);
        }
    }

    /** type follow | cancel; answers true. */
    private JsonArray page(Request req, List<Store.Comment> all, int cpi, Store.Account viewer, Store.Moment m) {
        JsonArray list = new JsonArray();
        for (int i = (cpi - 1) * COMMENT_PAGE; i < Math.min(all.size(), cpi * COMMENT_PAGE); i++) {
            list.add(comment(req, all.get(i), viewer, m));
        }
        return list;
    }

    private JsonObject comment(Request req, Store.Comment c, Store.Account viewer, Store.Moment m) {
        Store.Account w = store.accounts.get(c.uid);
        int replies = 0;
        for (Store.Comment r : store.comments) if (r.parent == c.id && !r.deleted) replies++;
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(c.id));
        o.addProperty("uid", String.valueOf(c.uid));
        o.addProperty("nickname", w.nickname);
        o.addProperty("avatar", Views.url(req, w.avatar));
        o.addProperty("content", c.content);
        o.addProperty("time_desc", new SimpleDateFormat("MM-dd HH:mm").format(new Date(c.time * 1000)));
        o.addProperty("like_num", String.valueOf(c.likes.size()));
        o.addProperty("reply_num", String.valueOf(replies));
        o.addProperty("is_like", viewer != null && c.likes.contains(viewer.uid));
        o.addProperty("is_lord", m != null && m.uid == c.uid ? "1" : "0");
        return o;
    }

    /** The fields MomentModel and MomentVideo share: id and authid are the moment's, then its author, text and pictures. */
    private JsonObject momentHead(Request req, Store.Moment m) {
        Store.Account a = store.accounts.get(m.uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(m.authid));
        o.addProperty("authid", String.valueOf(m.authid));
        o.addProperty("uid", String.valueOf(m.uid));
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", Views.url(req, a.avatar));
        o.addProperty("content", m.content);
        JsonArray pics = new JsonArray();
        for (String p : m.pics) pics.add(Views.url(req, p));
        o.add("pic_path", pics);
        return o;
    }

    /** MomentModel. */
    private JsonObject moment(Request req, Store.Moment m, Store.Account viewer) {
        JsonObject o = momentHead(req, m);
        o.addProperty("sex", store.accounts.get(m.uid).sex);
        o.addProperty("video_path", m.video.isEmpty() ? "" : Views.url(req, m.video));
        o.addProperty("mine_type", m.video.isEmpty() ? "1" : "2");
        o.addProperty("video_time", m.video.isEmpty() ? 0 : 15);
        o.addProperty("topic_id", m.topic);
        String topicName = topicName(m);
        o.addProperty("topic_name", topicName);
        o.addProperty("topic", topicName);
        o.addProperty("address", m.address);
        o.addProperty("init_time", String.valueOf(m.time));
        o.addProperty("view_num", String.valueOf(m.views));
        o.addProperty("like_num", m.likes.size());
        o.addProperty("is_like", viewer != null && m.likes.contains(viewer.uid));
        o.addProperty("comment_num", store.commentCount(m.authid));
        o.addProperty("share_num", m.shares);
        o.addProperty("gift_num", m.gifts);
        o.addProperty("heat_num", String.valueOf(heat(m)));
        o.addProperty("isfollow", viewer != null && viewer.follows.contains(m.uid));
        o.addProperty("on_live", onLive(m.uid));
        o.addProperty("is_offical", false);
        o.addProperty("status", 1);
        o.add("medals", medals());
        return o;
    }

    private String topicName(Store.Moment m) {
        for (Store.Topic t : store.topics) if (t.id.equals(m.topic)) return t.content;
        return "";
    }

    /** MomentVideo (the short-video feed). */
    private JsonObject video(Request req, Store.Moment m, Store.Account viewer) {
        JsonObject o = momentHead(req, m);
        o.addProperty("video_path", Views.url(req, m.video));
        o.addProperty("is_follow", viewer != null && viewer.follows.contains(m.uid));
        o.addProperty("is_star", viewer != null && m.likes.contains(viewer.uid));
        o.addProperty("on_live", onLive(m.uid));
        o.addProperty("like_num", m.likes.size());
        o.addProperty("share_num", m.shares);
        o.addProperty("gift_num", m.gifts);
        o.addProperty("comment_num", String.valueOf(store.commentCount(m.authid)));
        o.add("medals", medals());
        return o;
    }

    private boolean onLive(int uid) {
        for (Store.Room r : store.liveRooms()) if (r.anchorUid == uid) return true;
        return false;
    }

    private static JsonObject medals() {
        JsonObject o = new JsonObject();
        o.addProperty("img", "");
        o.addProperty("medals", "");
        o.addProperty("onimg", "");
        return o;
    }

    private static JsonObject lastIdPage(JsonArray list, int next) {
        JsonObject o = new JsonObject();
        o.addProperty("last_id", String.valueOf(next));
        o.add("list", list);
        return o;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

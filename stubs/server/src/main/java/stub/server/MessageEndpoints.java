// Backend stand-in for the app (the real backend can't be had here): the messages tab's endpoints.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Official notices (q100/systemNotice, q100/newsysmsg), interactions on moments (v5/qiyu520/getUnreadInfo,
 * momentActivity, setRead) and make-friends matching and recommended anchors (jisu/*), from the state in Store.
 */
final class MessageEndpoints {
    private static final int PAGE = 20;
    private final Store store;

    MessageEndpoints(Store store) {
        this.store = store;
        store.loadMessages();
    }

    void register(Routes r) {
        r.on("/q100/systemNotice", this::systemNotice)
         .on("/q100/newsysmsg", this::newSysMsg)
         .on("/v5/qiyu520/getUnreadInfo", this::unreadInfo)
         .on("/v5/qiyu520/momentActivity", this::momentActivity)
         .on("/v5/qiyu520/setRead", this::setRead)
         .on("/jisu/getMakeFriendsInfo", this::makeFriendsInfo)
         .on("/jisu/makeFriendsMatching", this::matching)
         .on("/jisu/recommendedAnchor", this::recommended)
         .on("/jisu/sendImAfterFollow", this::sendImAfterFollow);
        r.on("/jisu/isFreeMsg", this::freeMsg)
         .on("/jisu/isJisuPrivateMsg", this::canSend);
        // Following, user info and blacklists are the user centre's where its endpoints are registered.
        r.on("/q100/uinfo", this::uinfo);
    }

    /** "刚刚", "N分钟前", "N小时前" or "N天前". */
    static String ago(long seconds) {
        long d = System.currentTimeMillis() / 1000 - seconds;
        if (d < 60) return "刚刚";
        if (d < 3600) return d / 60 + "分钟前";
        if (d < 86400) return d / 3600 + "小时前";
        return d / 86400 + "天前";
    }

    /** Newest first, a page of 20 (cpi from 1); posi=list marks every notice read for the user. */
    private Reply systemNotice(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        int cpi = req.has("cpi") ? Math.max(1, Integer.parseInt(req.param("cpi"))) : 1;
        JsonArray list = new JsonArray();
        synchronized (store) {
            if ("list".equals(req.param("posi"))) store.noticesRead.put(a.uid, store.notices.size());
            for (int i = store.notices.size() - 1 - (cpi - 1) * PAGE, n = 0; i >= 0 && n < PAGE; i--, n++) {
                Store.Notice notice = store.notices.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("title", notice.title);
                o.addProperty("init_time", notice.time);
                o.addProperty("href", notice.href.isEmpty() || notice.href.contains("://") ? notice.href : req.base() + notice.href);
                o.addProperty("new_jump", notice.newJump);
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    private Reply newSysMsg(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            return Reply.ok(new JsonPrimitive(store.notices.size() - store.noticesRead.getOrDefault(a.uid, 0)));
        }
    }

    private List<Store.MomentNote> notesTo(Store.Account a) {
        List<Store.MomentNote> out = new ArrayList<>();
        for (Store.MomentNote n : store.momentNotes) if (n.to == a.uid) out.add(0, n);
        return out;
    }

    private JsonObject momentMsg(Request req, Store.MomentNote n) {
        Store.Account from = store.accounts.get(n.from);
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(n.id));
        o.addProperty("uid", String.valueOf(n.from));
        o.addProperty("ouid", String.valueOf(n.to));
        o.addProperty("nickname", from.nickname);
        o.addProperty("avatar", Views.url(req, from.avatar));
        o.addProperty("type", n.type);
        o.addProperty("posi", n.posi);
        o.addProperty("comments", n.comments);
        o.addProperty("content", n.mineType.equals("0") ? n.content : Views.url(req, n.content));
        o.addProperty("mine_type", n.mineType);
        o.addProperty("authid", n.authid);
        o.addProperty("is_read", n.read ? "1" : "0");
        o.addProperty("init_time", String.valueOf(n.time));
        o.addProperty("time_desc", ago(n.time));
        o.addProperty("grab_id", "");
        o.addProperty("grab_name", "");
        o.addProperty("grab_nb", "");
        return o;
    }

    /** UnReadMomentMsg{num, info}: the unread count and the newest interaction (null when there is none). */
    private Reply unreadInfo(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            List<Store.MomentNote> notes = notesTo(a);
            int unread = 0;
            for (Store.MomentNote n : notes) if (!n.read) unread++;
            o.addProperty("num", String.valueOf(unread));
            o.add("info", notes.isEmpty() ? null : momentMsg(req, notes.get(0)));
        }
        return Reply.ok(o);
    }

    /** Newest first, pages of 5 (the screen's page size) from cpi 1. */
    private Reply momentActivity(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        int cpi = req.has("cpi") ? Math.max(1, Integer.parseInt(req.param("cpi"))) : 1;
        JsonArray list = new JsonArray();
        int total;
        synchronized (store) {
            List<Store.MomentNote> notes = notesTo(a);
            total = notes.size();
            for (int i = (cpi - 1) * 5; i < notes.size() && i < cpi * 5; i++) list.add(momentMsg(req, notes.get(i)));
        }
        return Reply.page(list, cpi * 5 < total ? cpi + 1 : -1, total);
    }

    private Reply setRead(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            for (Store.MomentNote n : notesTo(a)) n.read = true;
        }
        return Reply.ok();
    }

    /** MakeFriendModel: makeFriends "1" while a VIP trial runs (expire_time = seconds left), else matches left. */
    private JsonObject friendInfo(Store.Account a) {
        long left = store.makeFriendsUntil.getOrDefault(a.uid, 0L) - System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(a.uid));
        o.addProperty("makeFriends", left > 0 ? "1" : "0");
        o.addProperty("expire_time", left > 0 ? left : 0);
        o.addProperty("make_times", String.valueOf(store.makeTimes.getOrDefault(a.uid, 0)));
        return o;
    }

    private Reply makeFriendsInfo(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            return Reply.ok(friendInfo(a));
        }
    }

    /** A live anchor's card (MakeFriendModel); match is a fixed score of the pair. */
    private JsonObject anchorCard(Request req, Store.Account me, Store.Account anchor) {
        JsonObject card = store.friendCards.getOrDefault(anchor.uid, new JsonObject());
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(anchor.uid));
        o.addProperty("nickname", anchor.nickname);
        o.addProperty("avatar", Views.url(req, anchor.avatar));
        o.addProperty("age", anchor.age);
        o.addProperty("constellation", Store.str(card, "constellation"));
        o.addProperty("address", Store.str(card, "address"));
        o.addProperty("match", String.valueOf(60 + (me.uid * 7 + anchor.uid * 13) % 40));
        o.add("jisuTag", card.has("tags") ? card.getAsJsonArray("tags") : new JsonArray());
        o.addProperty("makeFriends", "0");
        o.addProperty("make_times", "0");
        o.addProperty("expire_time", 0);
        return o;
    }

    /** Matches the user with the next live anchor (in turn), using up one match unless a VIP trial runs. */
    private Reply matching(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            boolean trial = store.makeFriendsUntil.getOrDefault(a.uid, 0L) > System.currentTimeMillis() / 1000;
            int times = store.makeTimes.getOrDefault(a.uid, 0);
            if (!trial && times <= 0) return Reply.error(4020, "今日匹配次数已用完");
            List<Store.Account> anchors = new ArrayList<>();
            for (Store.Room room : store.liveRooms()) {
                if (room.anchorUid != a.uid) anchors.add(store.accounts.get(room.anchorUid));
            }
            if (anchors.isEmpty()) return Reply.error(4021, "暂时没有可匹配的主播");
            if (!trial) store.makeTimes.put(a.uid, times - 1);
            return Reply.ok(anchorCard(req, a, anchors.get(times % anchors.size())));
        }
    }

    /** Four anchors for the dialog's four slots: those the user does not follow yet first. */
    private Reply recommended(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (boolean followed : new boolean[]{false, true}) {
                for (Store.Account b : store.accounts.values()) {
                    if (b.anchor && b.uid != a.uid && a.follows.contains(b.uid) == followed && list.size() < 4) {
                        list.add(anchorCard(req, a, b));
                    }
                }
            }
        }
        return Reply.ok(list);
    }

    /** The followed anchors greet the user by a private IM message; the user is the caller (token). */
    private Reply sendImAfterFollow(Request req) {
        Store.Account a = store.byToken(req.header("AUTHORIZECODE"));
        if (a == null) return Reply.error(4004, "用户不存在");
        for (String uid : req.param("auids").split(",")) {
            Store.Account anchor = store.byUid(uid);
            if (anchor == null || store.imHub == null) continue;
            JsonObject text = new JsonObject();
            text.addProperty("type", "Text");
            text.addProperty("text", "谢谢关注，我是" + anchor.nickname + "，常来直播间玩呀");
            JsonObject r = new JsonObject();
            r.addProperty("convType", "C2C");
            r.addProperty("peer", String.valueOf(a.uid));
            r.addProperty("sender", String.valueOf(anchor.uid));
            r.add("elems", new JsonArray());
            r.getAsJsonArray("elems").add(text);
            store.imHub.post(r);
        }
        return Reply.ok();
    }

    /** FreeMsgModel: while free private messages are left (users who never recharged), the input hint counts them. */
    private Reply freeMsg(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            int left = store.freeMsgs.getOrDefault(a.uid, 0);
            boolean free = !a.recharged && left > 0;
            o.addProperty("isFreeMsg", free ? 1 : 0);
            o.addProperty("words", free ? "免费私信剩余" + left + "条" : a.recharged ? "说点什么吧" : "充值后可继续私信");
        }
        return Reply.ok(o);
    }

    /** Asked before each private message: a recharged user may always send, others use up a free message, then 50001. */
    private Reply canSend(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            if (a.recharged) return Reply.ok();
            int left = store.freeMsgs.getOrDefault(a.uid, 0);
            if (left <= 0) return Reply.error(50001, "免费私信已用完，充值后可继续私信");
            store.freeMsgs.put(a.uid, left - 1);
        }
        return Reply.ok();
    }

    /** UinfoModelWrap of uid for the viewer muid. */
    private Reply uinfo(Request req) {
        Store.Account a = store.byUid(req.param("uid")), viewer = store.byUid(req.param("muid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("uid", String.valueOf(a.uid));
            o.addProperty("nickname", a.nickname);
            o.addProperty("avatar", Views.url(req, a.avatar));
            o.addProperty("myconcern", viewer != null && viewer.follows.contains(a.uid));
            o.add("medals", new JsonObject());
        }
        return Reply.ok(o);
    }
}

// Backend stand-in for the app (the real backend can't be had here): entering and watching live rooms.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * live/groupmanage (the room's blacklist), live/enterroom (EntenModel), live/heartbeat, /live/getTjAnchorList (other
 * live rooms), and the anchor's live/endlive, which ends the live and dissolves its IM group with a group-delete
 * notice. A room's IM group is its avRoomId (LiveRoomSession.getImGroupId); its audience is that group's members.
 */
final class RoomEndpoints {
    private final Store store;
    /** Prices in coins of a danmaku (barrage), a broadcast and a transfer (portal) message. */
    static final int BARRAGE = 10, BROADCAST = 100, TRANSFER = 50;
    static final String[] TRANSFER_TEXTS = {"快来围观主播", "这里有好听的歌", "一起来聊天吧"};
    /** anchor uid -> (user who may not speak in the room -> until when, in ms). */
    final Map<Integer, Map<Integer, Long>> muted = new HashMap<>();
    /** anchor uid -> users barred from the room. */
    final Map<Integer, Set<Integer>> blacklist = new HashMap<>();

    RoomEndpoints(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on("/live/groupmanage", this::groupManage)
         .on("/live/enterroom", this::enterRoom)
         .on("/live/heartbeat", req -> Reply.ok())
         .on("/live/getTjAnchorList", this::recommended)
         .on("/live/endlive", this::endLive)
         .on("/live/startlive", this::startLive)
         .on("/q100/allprice", req -> Reply.ok(prices()))
         .on("/q100/chooseTransfer", req -> Reply.ok(transfers()))
         .on("/q100/useprop", this::useProp)
         .on("/q103/isSendWhisper", req -> Reply.ok())
         .on("/q103/whisperStatistics", req -> Reply.ok())
         .on("/live/getKeySpeech", req -> Reply.ok(Reply.GSON.toJsonTree(new String[]{"主播好美", "来了来了", "关注了"})))
         .on("/v4/qiyu480/speechStatistics", req -> Reply.ok())
         .on("/live/setnospeaking", this::noSpeaking);
    }

    Store.Room room(String anchorOrRoomId) {
        synchronized (store) {
            for (Store.Room r : store.rooms) {
                if (String.valueOf(r.anchorUid).equals(anchorOrRoomId) || r.avRoomId.equals(anchorOrRoomId)) return r;
            }
            return null;
        }
    }

    /** command=blacklist type=search: countNum 1 when dellUid is barred from adminUid's room. */
    private Reply groupManage(Request req) {
        if (!"blacklist".equals(req.param("command")) || !"search".equals(req.param("type"))) {
            return Reply.error(4000, "不支持的操作");
        }
        boolean barred;
        synchronized (store) {
            barred = blacklist.getOrDefault(parse(req.param("adminUid")), new HashSet<>()).contains(parse(req.param("dellUid")))
                    || store.blacklisted(parse(req.param("adminUid")), parse(req.param("dellUid")));
        }
        JsonObject o = Reply.envelope(200, "ok", new JsonArray());
        o.addProperty("countNum", barred ? 1 : 0);
        return Reply.json(o);
    }

    /** A live room; a secret one needs its password (a manager passes "1") until the viewer has given it once. */
    private Reply enterRoom(Request req) {
        Store.Room r = room(req.param("auid"));
        Store.Account viewer = store.byUid(req.param("uid"));
        if (viewer == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            if (r == null || !r.live) return Reply.error(4010, "主播已下播");
            if (store.blacklisted(r.anchorUid, viewer.uid)) return Reply.error(4005, "您已被主播拉黑，禁止进入");
            boolean managerPass = viewer.manager && "1".equals(req.param("secret"));
            if (r.secret && (managerPass || r.password.equals(req.param("secret")))) r.passed.add(viewer.uid);
            if (r.secret && !r.passed.contains(viewer.uid)) {
                return Reply.error(4011, "密码错误");
            }
            store.enteredOn.put(viewer.uid, Store.today());
            r.watchCount++;
            JsonObject o = new JsonObject();
            JsonArray stream = new JsonArray();
            stream.add(req.base() + "live/" + r.avRoomId + ".flv");
            o.add("steamurl", stream);
            o.addProperty("followed", viewer.follows.contains(r.anchorUid));
            o.addProperty("room_type", 0);
            o.addProperty("ismanager", viewer.manager);
            o.addProperty("isnowords", muted.getOrDefault(r.anchorUid, new HashMap<>()).getOrDefault(viewer.uid, 0L) > System.currentTimeMillis());
            o.addProperty("isMember", viewer.vip > 0);
            o.addProperty("vipLevel", String.valueOf(viewer.vip));
            o.addProperty("is_activity", 0);
            o.addProperty("gifShellValue", String.valueOf(store.accounts.get(r.anchorUid).shell));
            o.addProperty("isBuyYiyuan", false);
            o.addProperty("firstRechargeUrl", req.base() + "web/func/firstRecharge");
            return Reply.ok(o);
        }
    }

    private Reply recommended(Request req) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Room r : store.liveRooms()) {
                if (String.valueOf(r.anchorUid).equals(req.param("auid"))) continue;
                JsonObject m = Views.liveModel(req, store, r, null), lbs = new JsonObject();
                lbs.addProperty("address", "");
                m.add("lbs", lbs);
                list.add(m);
            }
        }
        return Reply.ok(list);
    }

    /** The anchor (uid) ends the live: the room leaves the list and its IM group is dissolved. */
    private Reply endLive(Request req) {
        Store.Room r = room(req.param("uid"));
        if (r == null) return Reply.error(4010, "没有直播");
        synchronized (store) {
            r.live = false;
        }
        JsonObject elem = new JsonObject();
        elem.addProperty("type", "GroupSystem");
        elem.addProperty("subtype", "TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE");
        elem.addProperty("groupId", r.avRoomId);
        elem.addProperty("opUser", String.valueOf(r.anchorUid));
        JsonArray elems = new JsonArray();
        elems.add(elem);
        JsonObject rec = new JsonObject();
        rec.addProperty("convType", "System");
        rec.add("elems", elems);
        store.imHub.post(rec);
        return Reply.ok();
    }

    /** The anchor (uid) goes live again in the same room. */
    private Reply startLive(Request req) {
        Store.Room r = room(req.param("uid"));
        if (r == null) return Reply.error(4010, "没有直播间");
        synchronized (store) {
            r.live = true;
        }
        return Reply.ok();
    }

    private static JsonObject prices() {
        JsonObject o = new JsonObject(), free = new JsonObject();
        o.addProperty("barrage", String.valueOf(BARRAGE));
        o.addProperty("broadcast", String.valueOf(BROADCAST));
        o.addProperty("transfer", String.valueOf(TRANSFER));
        free.addProperty("barrage", "0");
        free.addProperty("broadcast", "0");
        free.addProperty("transfer", "0");
        o.add("freeTimes", free);
        return o;
    }

    private static JsonArray transfers() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < TRANSFER_TEXTS.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("id", i + 1);
            t.addProperty("text", TRANSFER_TEXTS[i]);
            list.add(t);
        }
        return list;
    }

    /** field=barrage (contents: the text) or transfer (contents: a transfer id) in auid's room, paid in coins. */
    private Reply useProp(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        int price = "barrage".equals(req.param("field")) ? BARRAGE : "transfer".equals(req.param("field")) ? TRANSFER : -1;
        if (price < 0) return Reply.error(4000, "不支持的道具");
        if ("transfer".equals(req.param("field")) && (parse(req.param("contents")) < 1 || parse(req.param("contents")) > TRANSFER_TEXTS.length)) {
            return Reply.error(4000, "请选择要发送的弹幕");
        }
        synchronized (store) {
            if (a.coins < price) return Reply.error(4005, "余额不足");
            a.coins -= price;
        }
        return Reply.ok(prices());
    }

    /**
     * type=oneroom mutes uid for timespan seconds in the room of crid (an anchor uid), also in its IM group; globalset
     * is not kept.
     */
    private Reply noSpeaking(Request req) {
        Store.Room r = room(req.param("crid"));
        int uid = parse(req.param("uid"));
        if (!"oneroom".equals(req.param("type")) || r == null) return Reply.ok();
        long until = System.currentTimeMillis() + Math.max(0, parse(req.param("timespan"))) * 1000L;
        synchronized (store) {
            muted.computeIfAbsent(r.anchorUid, k -> new HashMap<>()).put(uid, until);
        }
        store.imHub.mute(r.avRoomId, String.valueOf(uid), until);
        return Reply.ok();
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

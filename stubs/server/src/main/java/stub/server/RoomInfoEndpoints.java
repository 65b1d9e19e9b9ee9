// Backend stand-in for the app (the real backend can't be had here): what the live room shows beside the stream.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room header (room info, audience, hot rank, contribution rank, guard, banners, notices, the anchor's coins and
 * shells), following, the user card (/q100/uinfo) and reports, gift top lists, room tasks, the share title, the promo
 * carousel's state and gold-room unlocks. The audience is the room's IM group; ranks, guard and gift lists come from
 * the coins users gave anchors (Store.contributions).
 */
final class RoomInfoEndpoints {
    private final Store store;
    private final RoomEndpoints rooms;

    RoomInfoEndpoints(Store store) {
        this.store = store;
        this.rooms = new RoomEndpoints(store);
    }

    void register(Routes r) {
        Handler plain = r.find("/q100/uinfo"); // a user's info outside a room (no auid) stays with the other handler
        r.on("/q100/uinfo", req -> req.has("auid") || plain == null ? uinfo(req) : plain.handle(req));
        r.on("/live/getRoomInfo", this::roomInfo)
         .on("/live/roommember", this::members)
         .on("/q102/newhotrank", this::hotRank)
         .on("/q103/guardweek", this::guard)
         .on("/q100/lunbo", req -> Reply.ok(banners(req)))
         .on("/q100/announce", req -> Reply.ok(arr("announce")))
         .on("/v4/qiyu480/getDailyAnchorCoin", this::dailyCoin)
         .on("/v4/qiyu443/getDailyShell", req -> withUser(req, "uid", a -> obj("shell", a.shell)))
         .on("/activity/getRoomChristmas", req -> Reply.error(4004, "没有活动"))
         .on("/q100/report", this::report)
         .on("/v4/qiyu490/giveGiftList", this::giftList)
         .on("/v4/qiyu490/roomtask", req -> withUser(req, "uid", this::tasks))
         .on("/v4/qiyu490/finishroomtask", this::finishTask)
         .on("/v4/qiyu/wxShareTitle", this::shareTitle)
         .on("/v5/qiyu530/lunboConfig", req -> withUser(req, "uid", a -> lunboConfig(req, a)));
    }

    interface UserReply {
        Object answer(Store.Account a);
    }

    private Reply withUser(Request req, String key, UserReply f) {
        Store.Account a = store.byUid(req.param(key));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            Object o = f.answer(a);
            return o instanceof Reply ? (Reply) o : Reply.ok((JsonElement) o);
        }
    }

    private JsonArray arr(String key) {
        return store.seed.has(key) ? store.seed.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                : value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        return o;
    }

    /** {uid, coins}, largest first: whom uid gave to (to == true), or who gave to uid (to == false). */
    private List<long[]> totals(long uid, boolean to) {
        Map<Long, Long> sum = new LinkedHashMap<>();
        for (long[] c : store.contributions) {
            if (c[to ? 0 : 1] != uid) continue;
            sum.merge(c[to ? 1 : 0], c[2], Long::sum);
        }
        List<long[]> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : sum.entrySet()) out.add(new long[]{e.getKey(), e.getValue()});
        out.sort(Comparator.comparingLong((long[] x) -> -x[1]));
        return out;
    }

    private long total(long uid, boolean received) {
        long n = 0;
        for (long[] c : store.contributions) if (c[received ? 1 : 0] == uid) n += c[2];
        return n;
    }

    /** An anchor's place (1-based) among the live anchors by coins received; 0 = not ranked. */
    private int coinPlace(int anchor) {
        int place = 1;
        long mine = total(anchor, true);
        if (mine == 0) return 0;
        for (Store.Room r : store.liveRooms()) if (total(r.anchorUid, true) > mine) place++;
        return place;
    }

    private Reply roomInfo(Request req) {
        return withUser(req, "auid", a -> {
            JsonObject pk = new JsonObject(), o = new JsonObject();
            pk.addProperty("level_name", "");
            pk.addProperty("score", "0");
            pk.addProperty("level", "0");
            pk.addProperty("new_jump", "");
            o.add("pkInfo", pk);
            return o;
        });
    }

    private JsonObject member(Request req, Store.Account a, int room) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", String.valueOf(a.uid));
        m.addProperty("nickname", a.nickname);
        m.addProperty("avatar", Views.url(req, a.avatar));
        m.addProperty("img", "");
        m.addProperty("level", a.level);
        m.addProperty("is_robotic", false);
        m.addProperty("vip_level", String.valueOf(a.vip));
        m.addProperty("xanchor", a.anchor ? "1" : "0");
        List<long[]> givers = totals(room, false);
        m.addProperty("isguarder", !givers.isEmpty() && givers.get(0)[0] == a.uid);
        m.addProperty("ismanager", a.manager);
        return m;
    }

    /** The room's audience (its IM group, the anchor left out), 20 a page from cpi; sixrank is the coin rank. */
    private Reply members(Request req) {
        Store.Room r = rooms.room(req.param("rid"));
        if (r == null) return Reply.error(4010, "直播间不存在");
        int cpi = Math.max(0, RoomEndpoints.parse(req.param("cpi")) - 1);
        JsonArray list = new JsonArray();
        int count = 0;
        synchronized (store) {
            for (String id : store.imHub.members(r.avRoomId)) {
                Store.Account a = store.byUid(id);
                if (a == null || a.uid == r.anchorUid) continue;
                if (count >= cpi * 20 && count < cpi * 20 + 20) list.add(member(req, a, r.anchorUid));
                count++;
            }
            JsonObject o = Reply.envelope(200, "ok", list);
            o.addProperty("npi", count > cpi * 20 + 20 ? cpi + 2 : -1);
            o.addProperty("count", count);
            o.addProperty("frequence", 10);
            o.addProperty("total", String.valueOf(count));
            o.addProperty("sixrank", String.valueOf(coinPlace(r.anchorUid)));
            return Reply.json(o);
        }
    }

    private JsonObject rankEntry(Request req, Store.Room r, int place) {
        Store.Account a = store.accounts.get(r.anchorUid);
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(a.uid));
        o.addProperty("username", a.nickname);
        o.addProperty("avatar", Views.url(req, a.avatar));
        o.addProperty("level", a.level);
        o.addProperty("total", String.valueOf(r.watchCount));
        o.addProperty("expire_time", 0);
        o.addProperty("secret", r.secret ? "1" : "0");
        o.addProperty("myinx", place);
        o.addProperty("rokect", "");
        o.addProperty("rocket_type", "");
        return o;
    }

    /** HotrankModel: the live rooms by audience size, and the asked anchor's place among them. */
    private Reply hotRank(Request req) {
        Store.Room mine = rooms.room(req.param("uid"));
        if (mine == null) return Reply.error(4010, "直播间不存在");
        synchronized (store) {
            List<Store.Room> live = store.liveRooms();
            live.sort(Comparator.comparingInt((Store.Room x) -> -x.watchCount));
            JsonArray list = new JsonArray();
            for (int i = 0; i < live.size(); i++) list.add(rankEntry(req, live.get(i), i + 1));
            JsonObject o = new JsonObject();
            o.addProperty("room_type", "1");
            o.add("current", rankEntry(req, mine, live.indexOf(mine) + 1));
            o.add("list", list);
            return Reply.ok(o);
        }
    }

    /** GuardWeek: who gave the anchor most; empty fields when nobody gave anything. */
    private Reply guard(Request req) {
        return withUser(req, "uid", anchor -> {
            List<long[]> givers = totals(anchor.uid, false);
            JsonObject o = new JsonObject();
            Store.Account g = givers.isEmpty() ? null : store.accounts.get((int) givers.get(0)[0]);
            o.addProperty("uid", g == null ? "" : String.valueOf(g.uid));
            o.addProperty("nickname", g == null ? "" : g.nickname);
            o.addProperty("avatar", g == null ? "" : Views.url(req, g.avatar));
            o.addProperty("level", g == null ? 0 : g.level);
            o.addProperty("numval", g == null ? "0" : String.valueOf(givers.get(0)[1]));
            return o;
        });
    }

    /** The seed's room banners for the asked position (posi), their images and links made full URLs. */
    private JsonArray banners(Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("roomBanners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            if (!Store.str(b, "posi").equals(req.param("posi"))) continue;
            b.addProperty("img", Views.url(req, Store.str(b, "img")));
            b.addProperty("href", req.base() + Store.str(b, "href"));
            out.add(b);
        }
        return out;
    }

    /** CommonParseModel<CoinProcessBean>: coins the anchor received against the seed's goal. */
    private Reply dailyCoin(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject d = new JsonObject();
        synchronized (store) {
            d.addProperty("coinNum", total(a.uid, true));
        }
        d.addProperty("maxCoinNum", store.seed.has("dailyCoinGoal") ? store.seed.get("dailyCoinGoal").getAsInt() : 10000);
        return Reply.ok(d);
    }

    /** UinfoModel of the shown user (auid, or uid when there is no auid) as muid sees it in uid's room. */
    private Reply uinfo(Request req) {
        Store.Account me = store.byUid(req.param("muid"));
        Store.Account shown = store.byUid(req.has("auid") ? req.param("auid") : req.param("uid"));
        if (me == null || shown == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            JsonObject o = new JsonObject();
            o.addProperty("avatar", Views.url(req, shown.avatar));
            o.addProperty("rename", "");
            o.addProperty("nickname", shown.nickname);
            o.addProperty("level", shown.level);
            o.addProperty("sex", shown.sex);
            o.addProperty("sign", shown.sign);
            o.addProperty("myconcern", me.follows.contains(shown.uid));
            o.addProperty("gain", String.valueOf(total(shown.uid, true)));
            o.addProperty("give", String.valueOf(total(shown.uid, false)));
            o.addProperty("concern", String.valueOf(shown.follows.size()));
            o.addProperty("fans", String.valueOf(shown.fans.size()));
            o.addProperty("xanchor", shown.anchor ? "1" : "0");
            o.addProperty("vip_level", String.valueOf(shown.vip));
            o.addProperty("ismanager", shown.manager);
            o.addProperty("is_group_manager", false);
            o.addProperty("starLevel", 0);
            o.addProperty("is_good_number", false);
            o.addProperty("isAnchor", shown.anchor);
            o.addProperty("address", "");
            o.addProperty("is_room_manager", false);
            JsonObject medals = new JsonObject(), organize = new JsonObject(), wall = new JsonObject();
            medals.addProperty("img", "");
            medals.addProperty("medals", "");
            medals.addProperty("onimg", "");
            o.add("medals", medals);
            organize.addProperty("organize_id", 0);
            organize.addProperty("level", 0);
            organize.addProperty("name", "");
            o.add("organize", organize);
            wall.addProperty("light", 0);
            wall.add("list", new JsonArray());
            o.add("grab_wall", wall);
            return Reply.ok(o);
        }
    }

    private Reply report(Request req) {
        return withUser(req, "uid", a -> {
            if (store.byUid(req.param("ruid")) == null) return Reply.error(4004, "用户不存在");
            if (req.param("reason").isEmpty()) return Reply.error(4001, "请选择举报原因");
            store.reports.add(new String[]{String.valueOf(a.uid), req.param("ruid"), req.param("reason")});
            return new JsonObject();
        });
    }

    /** CommonListResult<SendTop>: the anchors the user gave most to (all periods count the same here). */
    private Reply giftList(Request req) {
        return withUser(req, "uid", a -> {
            JsonArray list = new JsonArray();
            for (long[] t : totals(a.uid, true)) {
                list.add(Views.rankRow(req, store.accounts.get((int) t[0]), t[1]));
            }
            return Reply.page(list, -1, list.size());
        });
    }

    /** Whether the task with this flag is done by the account's state. */
    private static boolean done(Store.Account a, String flag) {
        switch (flag) {
            case "follow": return !a.follows.isEmpty();
            case "nick": return !a.nickname.startsWith("用户");
            case "cellphone": return !a.cellphone.isEmpty();
            case "recharge": return a.recharged;
            default: return false;
        }
    }

    /** DailyTask: the seed's tasks, status 0 to do, 1 done, 2 reward collected. */
    private Object tasks(Store.Account a) {
        JsonObject o = new JsonObject();
        for (String kind : new String[]{"dailyTask", "onceTask"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("room" + kind)) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                String flag = Store.str(t, "flag");
                boolean collected = store.collectedTasks.getOrDefault(a.uid, new ArrayList<>()).contains(flag);
                t.addProperty("status", collected ? 2 : done(a, flag) ? 1 : 0);
                t.addProperty("complete", done(a, flag) ? 1 : 0);
                list.add(t);
            }
            o.add(kind, list);
        }
        return o;
    }

    /** Collects a done task's reward once: the coins go to the account. */
    private Reply finishTask(Request req) {
        return withUser(req, "uid", a -> {
            String flag = req.param("flag");
            List<String> mine = store.collectedTasks.computeIfAbsent(a.uid, k -> new ArrayList<>());
            if (!done(a, flag)) return Reply.error(4001, "任务未完成");
            if (mine.contains(flag)) return Reply.error(4002, "奖励已领取");
            for (String kind : new String[]{"roomdailyTask", "roomonceTask"}) {
                for (JsonElement e : arr(kind)) {
                    JsonObject t = e.getAsJsonObject();
                    if (flag.equals(Store.str(t, "flag"))) a.coins += RoomEndpoints.parse(Store.str(t, "addcoin", "0"));
                }
            }
            mine.add(flag);
            return new JsonObject();
        });
    }

    /** ShareBean for a share position (posi): the seed's title and text, and the share page. */
    private Reply shareTitle(Request req) {
        JsonObject share = store.seed.has("share") ? store.seed.getAsJsonObject("share") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("title", Store.str(share, "title"));
        o.addProperty("desc", Store.str(share, "desc"));
        o.addProperty("shareUrl", req.base() + "share/");
        return Reply.ok(o);
    }

    /** LunboBean: the carousel entries the user has (the one-yuan and first-charge offers until recharged). */
    private Object lunboConfig(Request req, Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("showGrowfund", "0");
        o.addProperty("showNewAdorable", a.recharged ? "" : Views.url(req, "res_first_charge_banner.png"));
        o.addProperty("isNewAdorable", false);
        o.addProperty("isShowDailyDraw", false);
        o.addProperty("isBuyYiYuan", !a.recharged);
        return o;
    }
}

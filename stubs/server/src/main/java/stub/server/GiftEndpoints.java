// Backend stand-in for the app (the real backend can't be had here): gifts, coins and the backpack.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gift catalogue (seed "gifts", by "giftCategories"), gift sending in the room (buygrab, smbuygrab for the
 * mysterious gift, rucksackBuyGrab from the backpack) and outside it (kmvideobuygrab), the backpack and its props,
 * the coin balance and the first-recharge flag. Coins only ever move from the sender to the receiver's shell; a
 * send that costs more than the sender has is refused.
 */
final class GiftEndpoints {
    private static final String[] NOBLES = {"", "qishi", "nanjue", "zijue", "bojue", "houjue", "gongjue", "junwang"};
    private final Store store;
    private final JsonObject categories;
    private final JsonArray multiples;

    GiftEndpoints(Store store) {
        this.store = store;
        JsonObject seed = store.seed;
        categories = seed.has("giftCategories") ? seed.getAsJsonObject("giftCategories") : new JsonObject();
        multiples = seed.has("giftMultiples") ? seed.getAsJsonArray("giftMultiples") : new JsonArray();
        if (seed.has("gifts")) for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject o = e.getAsJsonObject();
            Store.Gift g = new Store.Gift();
            g.id = Store.str(o, "id");
            g.name = Store.str(o, "name");
            g.category = Store.str(o, "category");
            g.cid = Store.str(o, "cid", "1");
            g.svga = Store.str(o, "svga");
            g.price = o.get("price").getAsLong();
            g.luck = o.has("luck") && o.get("luck").getAsBoolean();
            g.out = o.has("out") && o.get("out").getAsBoolean();
            g.recharge = o.has("recharge") && o.get("recharge").getAsBoolean();
            g.vip = o.has("vip") ? o.get("vip").getAsInt() : 0;
            if (o.has("mystery")) for (JsonElement m : o.getAsJsonArray("mystery")) g.mystery.add(m.getAsString());
            store.gifts.put(g.id, g);
        }
        if (seed.has("backpacks")) for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("backpacks").entrySet()) {
            List<Store.BagItem> bag = new ArrayList<>();
            for (JsonElement i : e.getValue().getAsJsonArray()) {
                JsonObject o = i.getAsJsonObject();
                Store.BagItem b = new Store.BagItem();
                b.prid = Store.str(o, "prid");
                b.pid = Store.str(o, "pid");
                b.cateid = Store.str(o, "cateid");
                b.prop = Store.str(o, "prop");
                b.desc = Store.str(o, "desc");
                b.grab = o.has("grab") ? o.get("grab").getAsString() : null;
                b.num = o.get("num").getAsInt();
                bag.add(b);
            }
            store.backpacks.put(Integer.parseInt(e.getKey()), bag);
        }
    }

    void register(Routes r) {
        r.on("/q102/allgrab", req -> giftList(req, false))
         .on("/v5/qiyu500/otherGrabList", req -> giftList(req, true))
         .on("/q101/mycoinremain", this::coinRemain)
         .on("/q100/buygrab", this::buyGrab)
         .on("/q100/smbuygrab", this::mysteriousGift)
         .on("/q100/kmvideobuygrab", this::outRoomBuyGrab)
         .on("/v4/qiyu450/rucksack", this::rucksack)
         .on("/q100/rucksackBuyGrab", this::rucksackBuyGrab)
         .on("/q101/useprop", this::useProp)
         .on("/q102/rechargeStatistics", req -> {
             store.count("/q102/rechargeStatistics type=" + req.param("type"));
             return Reply.ok(new JsonPrimitive(""));
         });
    }

    /** A lock on the gift for this user: a noble level above the user's, or the first recharge not yet made. */
    private static String lockOf(Store.Gift g, Store.Account a) {
        if (g.vip > a.vip) return NOBLES[Math.min(g.vip, NOBLES.length - 1)];
        return g.recharge && !a.recharged ? "chongzhi" : null;
    }

    private JsonObject grab(Request req, Store.Gift g, Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("grab_name", g.name);
        o.addProperty("img", Views.url(req, "gift_" + g.id + ".png"));
        o.addProperty("grab_price", String.valueOf(g.price));
        o.addProperty("silver", "0");
        o.addProperty("is_luck", g.luck ? "1" : "0");
        o.addProperty("comment", g.name);
        o.addProperty("weight", "0");
        o.addProperty("category", g.category);
        o.addProperty("cid", g.cid);
        o.addProperty("webp", "");
        o.addProperty("svga", Views.url(req, g.svga));
        o.addProperty("charge_assign", String.valueOf(g.price));
        o.addProperty("getcoin", "0");
        String lock = a == null ? null : lockOf(g, a);
        o.addProperty("look", lock != null);
        o.addProperty("looktype", lock == null ? "" : lock);
        o.addProperty("is_reasure", !g.mystery.isEmpty());
        o.addProperty("reasure_open_svga", g.mystery.isEmpty() ? "" : Views.url(req, g.svga));
        o.addProperty("reasure_gift_svga", "");
        if ("1".equals(g.cid)) o.add("newMultiLick", multiples.deepCopy()); // counts a tap steps through
        return o;
    }

    /** GiftModel: the room's gifts by category (q102/allgrab) or the gifts sent outside the room (otherGrabList). */
    private Reply giftList(Request req, boolean outside) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            JsonArray grabs = new JsonArray();
            for (Store.Gift g : store.gifts.values()) {
                if (outside ? g.out : categories.has(g.category)) grabs.add(grab(req, g, a));
            }
            JsonObject o = new JsonObject();
            JsonObject capital = new JsonObject();
            capital.addProperty("coin_remain", String.valueOf(a.coins));
            capital.addProperty("diamond_remain", "0");
            capital.addProperty("silver_remain", "0");
            o.add("capital", capital);
            o.addProperty("secretImage", "");
            o.add("grabs", grabs);
            o.add("multiLick", multiples.deepCopy());
            o.addProperty("tips", outside ? "礼物将送给作者，赠送后对方会收到通知" : "");
            o.addProperty("isMember", a.vip > 0);
            o.addProperty("viplevel", a.vip);
            return Reply.ok(o);
        }
    }

    private Reply coinRemain(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("coin_ramin", String.valueOf(a.coins));
            o.addProperty("silver_ramin", "0");
        }
        return Reply.ok(o);
    }

    /** Why the sender can't send this gift to these receivers, or null. */
    private String refusal(Store.Account from, List<Store.Account> to, Store.Gift g, int num) {
        if (from == null) return "用户不存在";
        if (g == null) return "礼物不存在";
        if (to.isEmpty() || to.contains(null)) return "请选择送礼对象";
        if (num < 1) return "请选择礼物数量";
        for (Store.Account t : to) if (t.uid == from.uid) return "不能给自己赠送礼物";
        if (lockOf(g, from) != null) return "该礼物需要解锁";
        if (g.price * num * to.size() > from.coins) return "金币不足，请先充值";
        return null;
    }

    /** Records num of a gift sent; its worth goes to the receiver's shell, and from the sender's coins if paid now. */
    private long send(Store.Account from, Store.Account to, Store.Gift g, int num, String where, boolean pay) {
        long coins = g.price * num;
        if (pay) from.coins -= coins;
        to.shell += coins;
        Store.GiftSent s = new Store.GiftSent();
        s.from = from.uid;
        s.to = to.uid;
        s.num = num;
        s.giftId = g.id;
        s.where = where;
        s.coins = coins;
        s.time = System.currentTimeMillis();
        store.giftsSent.add(s);
        store.contribute(from.uid, to.uid, coins, s.time);
        Main.log("gift " + g.name + " x" + num + " from " + from.uid + " to " + to.uid + " (" + where + "), "
                + from.uid + " has " + from.coins + " coins left");
        return coins;
    }

    private JsonObject sent(Store.Account from, Store.Account to, Store.Gift g, long coins) {
        JsonObject o = new JsonObject();
        o.addProperty("mutil", "0");
        o.addProperty("remainCoins", String.valueOf(from.coins));
        o.addProperty("showMsg", "");
        o.addProperty("chargeAssign", String.valueOf(coins));
        o.addProperty("medals", "");
        o.addProperty("grabid", g.id);
        o.addProperty("auid", String.valueOf(to.uid));
        o.addProperty("number_remain", 0);
        o.addProperty("dailyShell", "0");
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        o.addProperty("addHeat", String.valueOf(coins));
        return o;
    }

    /** auid, or each of send_auids when given. */
    private List<Store.Account> receivers(Request req) {
        List<Store.Account> to = new ArrayList<>();
        String many = req.param("send_auids");
        for (String uid : (many.isEmpty() ? req.param("auid") : many).split(",")) {
            if (!uid.trim().isEmpty()) to.add(store.byUid(uid));
        }
        return to;
    }

    private static int num(Request req, String name) {
        try {
            return Integer.parseInt(req.param(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** GiftAnimationModel.DataBean for the first receiver, the others under "other". */
    private Reply buyGrab(Request req) {
        synchronized (store) {
            Store.Account from = store.byUid(req.param("uid"));
            List<Store.Account> to = receivers(req);
            Store.Gift g = store.gifts.get(req.param("grabid"));
            int num = num(req, "num");
            String no = refusal(from, to, g, num);
            if (no != null) return Reply.error(4010, no);
            JsonObject first = null;
            JsonArray other = new JsonArray();
            for (Store.Account t : to) {
                JsonObject o = sent(from, t, g, send(from, t, g, num, "room " + req.param("room_uid"), true));
                if (first == null) first = o;
                else other.add(o);
            }
            first.addProperty("remainCoins", String.valueOf(from.coins));
            first.add("other", other);
            return Reply.ok(first);
        }
    }

    /** MysteriousAndFreeGiftModel: pays the mysterious gift's price and reveals one of its gifts to each receiver. */
    private Reply mysteriousGift(Request req) {
        synchronized (store) {
            Store.Account from = store.byUid(req.param("uid"));
            List<Store.Account> to = receivers(req);
            Store.Gift box = store.gifts.get(req.param("grabid"));
            String no = refusal(from, to, box, 1);
            if (no == null && box.mystery.isEmpty()) no = "礼物不存在";
            if (no != null) return Reply.error(4010, no);
            JsonObject first = null;
            JsonArray other = new JsonArray();
            for (Store.Account t : to) {
                long coins = send(from, t, box, 1, "room " + req.param("room_uid"), true);
                Store.Gift g = store.gifts.get(box.mystery.get(Store.nextInt(box.mystery.size())));
                JsonObject buy = new JsonObject();
                buy.addProperty("auid", String.valueOf(t.uid));
                buy.addProperty("showMsg", "开出了" + g.name);
                buy.addProperty("chargeAssign", String.valueOf(coins));
                buy.addProperty("medals", "");
                buy.addProperty("mutil", 0);
                buy.addProperty("remainCoins", String.valueOf(from.coins));
                buy.addProperty("dailyShell", "0");
                JsonObject o = new JsonObject();
                o.add("buygrab", buy);
                o.add("grabinfo", grab(req, g, null));
                if (first == null) first = o;
                else other.add(o);
            }
            first.add("other", other);
            return Reply.ok(first);
        }
    }

    /** A gift from private chat (from_type 3), a moment (2) or a short video (5): one to auid. */
    private Reply outRoomBuyGrab(Request req) {
        synchronized (store) {
            Store.Account from = store.byUid(req.param("uid"));
            Store.Account to = store.byUid(req.param("auid"));
            List<Store.Account> tos = new ArrayList<>();
            tos.add(to);
            Store.Gift g = store.gifts.get(req.param("grabid"));
            String no = refusal(from, tos, g, 1);
            if (no != null) return Reply.error(4010, no);
            String where = "from_type " + req.param("from_type") + (req.has("authid") ? " authid " + req.param("authid") : "");
            return Reply.ok(sent(from, to, g, send(from, to, g, 1, where, true)));
        }
    }

    /** List<PackbackPropModel>: the user's backpack entries that are left. */
    private Reply rucksack(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.BagItem b : store.backpacks.getOrDefault(a.uid, new ArrayList<>())) {
                if (b.num <= 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("prid", b.prid);
                o.addProperty("cateid", b.cateid);
                o.addProperty("prop", b.prop);
                o.addProperty("img", Views.url(req, "prop_" + b.pid + ".png"));
                o.addProperty("linkurl", "");
                o.addProperty("desctxt", b.desc);
                o.addProperty("num", b.num);
                o.addProperty("newer", "0");
                o.addProperty("pid", b.pid);
                Store.Gift g = b.grab == null ? null : store.gifts.get(b.grab);
                if (g != null) {
                    JsonObject r = new JsonObject();
                    r.addProperty("grab_name", g.name);
                    r.addProperty("grab_price", String.valueOf(g.price));
                    r.addProperty("img", Views.url(req, "gift_" + g.id + ".png"));
                    r.addProperty("grab_id", g.id);
                    r.addProperty("category", g.category);
                    r.addProperty("svga", Views.url(req, g.svga));
                    r.addProperty("is_luck", g.luck ? "1" : "0");
                    r.addProperty("is_intensify", "0");
                    r.addProperty("num", String.valueOf(b.num));
                    r.addProperty("cid", g.cid);
                    o.add("rucksackGrab", r);
                }
                list.add(o);
            }
        }
        return Reply.ok(list);
    }

    private Store.BagItem bagItem(Store.Account a, String key, boolean byGrab) {
        for (Store.BagItem b : store.backpacks.getOrDefault(a.uid, new ArrayList<>())) {
            if (key.equals(byGrab ? b.grab : b.prid)) return b;
        }
        return null;
    }

    /** RucksackBuyGrabResult: num of a backpack gift go to auid; no coins move from the sender. */
    private Reply rucksackBuyGrab(Request req) {
        synchronized (store) {
            Store.Account from = store.byUid(req.param("uid"));
            Store.Account to = store.byUid(req.param("auid"));
            if (from == null || to == null) return Reply.error(4004, "用户不存在");
            if (from.uid == to.uid) return Reply.error(4010, "不能给自己赠送礼物");
            Store.BagItem b = bagItem(from, req.param("grabid"), true);
            int num = num(req, "num");
            if (b == null || num < 1 || b.num < num) return Reply.error(4010, "背包中的礼物数量不足");
            Store.Gift g = store.gifts.get(b.grab);
            b.num -= num;
            long coins = send(from, to, g, num, "backpack, room " + req.param("room_uid"), false);
            JsonObject o = new JsonObject();
            o.addProperty("chargeAssign", String.valueOf(coins));
            o.addProperty("mutil", 0);
            o.addProperty("dailyShell", "0");
            return Reply.ok(o);
        }
    }

    /** Uses one prop of the backpack: 直升令 raises the level by one. */
    private Reply useProp(Request req) {
        synchronized (store) {
            Store.Account a = store.byUid(req.param("uid"));
            if (a == null) return Reply.error(4004, "用户不存在");
            Store.BagItem b = bagItem(a, req.param("prid"), false);
            if (b == null || b.num < 1) return Reply.error(4010, "道具数量不足");
            b.num--;
            if ("直升令".equals(b.prop)) a.level++;
            Main.log("prop " + b.prop + " used by " + a.uid + ", " + b.num + " left");
            return Reply.ok();
        }
    }
}

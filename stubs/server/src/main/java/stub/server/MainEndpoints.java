// Backend stand-in for the app (the real backend can't be had here): the main screen's list, gold slots, room entry checks, search and youth mode.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Gold-slot unlocks and recharge state, the home task, the blacklist check and the room entry with its secret-room
 * password, search and follow, youth mode, the remote resource list, and the release desk (/stub/release) and live
 * switch (/stub/live) that tests use to change the stand-in's state as a release or an anchor would.
 */
final class MainEndpoints {
    private final Store store;

    MainEndpoints(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on("/common/remoteres", req -> Reply.ok(store.remoteRes()))
         .on("/activity/isRecharge", req -> withUser(req, a -> obj("isRecharge", a.recharged)))
         .on("/v5/qiyu550/getUnlockGoldTimes", req -> withUser(req, this::unlockModel))
         .on("/v5/qiyu550/getUnlockGoldAnchor", req -> withUser(req, this::unlockModel))
         .on("/v5/qiyu550/getUserGiftBag", req -> withUser(req, this::unlockModel))
         .on("/v5/qiyu550/unlockGoldAnchor", this::unlock)
         .on("/v4/qiyu490/simpleTask", this::task)
         .on("/q100/search", this::search)
         .on("/q100/follow", this::follow)
         .on("/v4/qiyu460/startAdolescent", this::startAdolescent)
         .on("/v4/qiyu460/closeAdolescent", this::closeAdolescent)
         .on("/download/*", req -> new Reply(200, "application/vnd.android.package-archive", new byte[64 * 1024]))
         .on("/stub/release", this::release)
         .on("/stub/live", this::live)
         .on("/stub/unlocks", req -> withUser(req, a -> {
             store.unlockedGold.remove(a.uid);
             return new JsonObject();
         }));
    }

    interface UserReply {
        Object answer(Store.Account a);
    }

    private Reply withUser(Request req, UserReply f) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        synchronized (store) {
            Object o = f.answer(a);
            return o instanceof Reply ? (Reply) o : Reply.ok((JsonObject) o);
        }
    }

    private static JsonObject obj(String key, boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    /** UnlockPositionModel: the slots unlocked, the free unlocks left, the first-charge package (cid) offered. */
    private JsonObject unlockModel(Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", 1);
        o.addProperty("times", store.unlockTimes(a));
        o.addProperty("msg", "");
        o.addProperty("canRecharge", a.recharged ? 0 : 1);
        JsonArray list = new JsonArray();
        for (String p : store.unlockedGold.getOrDefault(a.uid, new ArrayList<>())) list.add(p);
        o.add("list", list);
        return o;
    }

    private Reply unlock(Request req) {
        return withUser(req, a -> {
            String position = req.param("position");
            if (!position.equals("1") && !position.equals("2")) return Reply.error(4001, "位置不存在");
            List<String> mine = store.unlockedGold.computeIfAbsent(a.uid, k -> new ArrayList<>());
            if (mine.contains(position)) return new JsonObject();
            if (store.unlockTimes(a) <= 0) return Reply.error(4002, "首充后才可解锁");
            mine.add(position);
            return new JsonObject();
        });
    }

    /** MainTaskModel: the home task of the seed, shown until the user enters a live room that day. */
    private Reply task(Request req) {
        return withUser(req, a -> {
            JsonObject o = new JsonObject();
            String task = Store.str(store.seed, "homeTask");
            o.addProperty("display", task.isEmpty() || Store.today().equals(store.enteredOn.get(a.uid)) ? 0 : 1);
            o.addProperty("task", task);
            return o;
        });
    }

    /** SearchModel list: users whose nickname, account or uid contains the keyword. */
    private Reply search(Request req) {
        Store.Account me = store.byUid(req.param("uid"));
        String kws = req.param("kws");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.Account a : store.accounts.values()) {
                if (kws.isEmpty() || !(a.nickname.contains(kws) || a.account.contains(kws) || String.valueOf(a.uid).equals(kws))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("itemViewType", 0);
                o.addProperty("uid", String.valueOf(a.uid));
                o.addProperty("nickname", a.nickname);
                o.addProperty("rename", "");
                o.addProperty("avatar", Views.url(req, a.avatar));
                o.addProperty("fans", String.valueOf(a.fans.size()));
                o.addProperty("vip_level", String.valueOf(a.vip));
                o.addProperty("level", a.level);
                o.addProperty("xanchor", a.anchor ? "1" : "0");
                o.addProperty("follow", me != null && me.follows.contains(a.uid));
                list.add(o);
            }
        }
        return Reply.page(list, -1, list.size());
    }

    /** type=follow adds followuid to the user's follows, any other type removes it. */
    private Reply follow(Request req) {
        Store.Account target = store.byUid(req.param("followuid"));
        if (target == null) return Reply.error(4004, "用户不存在");
        return withUser(req, a -> {
            if (a.uid == target.uid) return Reply.error(4001, "不能关注自己");
            boolean follow = "follow".equals(req.param("type"));
            if (follow && !a.follows.contains(target.uid)) {
                a.follows.add(target.uid);
                target.fans.add(a.uid);
            } else if (!follow) {
                a.follows.remove((Integer) target.uid);
                target.fans.remove((Integer) a.uid);
            }
            return Reply.json(Reply.envelope(200, "ok", new JsonPrimitive(true)));
        });
    }

    private Reply startAdolescent(Request req) {
        return withUser(req, a -> {
            String pwd = req.param("passwd");
            if (!pwd.matches("\\d{1,4}")) return Reply.error(4001, "请输入4位数字密码");
            store.youthPasswords.put(a.uid, Integer.parseInt(pwd));
            a.adolescent = true;
            return new JsonObject();
        });
    }

    private Reply closeAdolescent(Request req) {
        return withUser(req, a -> {
            Integer pwd = store.youthPasswords.get(a.uid);
            if (!a.adolescent) return new JsonObject();
            if (pwd == null || !String.valueOf(pwd).equals(req.param("passwd"))) return Reply.error(4007, "密码错误");
            a.adolescent = false;
            store.youthPasswords.remove(a.uid);
            return new JsonObject();
        });
    }

    /** The release desk: ?version=&update_type=&destxt= publishes a release; its APK is served under /download/. */
    private Reply release(Request req) {
        synchronized (store) {
            String v = req.param("version");
            store.version.addProperty("version", v);
            store.version.addProperty("url", req.base() + "download/xxliving-" + v + ".apk");
            store.version.addProperty("update_type", req.has("update_type") ? req.param("update_type") : "0");
            store.version.addProperty("destxt", req.has("destxt") ? req.param("destxt") : "新版本 " + v);
            return Reply.ok(store.version);
        }
    }

    /** An anchor starts (?live=1) or ends (?live=0) the room. */
    private Reply live(Request req) {
        synchronized (store) {
            for (Store.Room r : store.rooms) {
                if (String.valueOf(r.anchorUid).equals(req.param("anchor"))) r.live = "1".equals(req.param("live"));
            }
        }
        return Reply.ok();
    }
}

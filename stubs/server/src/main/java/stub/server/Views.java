// Backend stand-in for the app (the real backend can't be had here): state -> the JSON the app's model classes read.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Field names follow the app's beans (LoginModel, UserInfo, LiveModel) exactly, since Gson maps by name. */
public final class Views {
    private Views() {
    }

    /** A name under /static/ becomes a full URL; a full URL stays as it is. */
    static String url(Request req, String nameOrUrl) {
        if (nameOrUrl == null || nameOrUrl.isEmpty()) return "";
        if (nameOrUrl.startsWith("http://") || nameOrUrl.startsWith("https://")) return nameOrUrl;
        return req.base() + "static/" + nameOrUrl;
    }

    /** A rank row (SendTop, the fans rank's entries): who, and the amount they stand there with. */
    static JsonObject rankRow(Request req, Store.Account a, long amount) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(a.uid));
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", url(req, a.avatar));
        o.addProperty("level", a.level);
        o.addProperty("numval", String.valueOf(amount));
        return o;
    }

    /** LoginModel: uid, token, sig, nickname, avatar, ... and "new" for an account made by this login. */
    static JsonObject loginModel(Request req, Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", a.uid);
        o.addProperty("token", a.token);
        o.addProperty("sig", a.sig);
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", url(req, a.avatar));
        o.addProperty("age", a.age);
        o.addProperty("cellphone", a.cellphone);
        o.addProperty("sex", a.sex);
        o.addProperty("utype", a.utype);
        o.addProperty("ismanager", a.manager);
        o.addProperty("isrecharge", a.recharged);
        o.addProperty("xAnchor", a.anchor);
        o.addProperty("isluckydraw", false);
        o.addProperty("room_show_newshell", "0");
        o.addProperty("isOpenAdolescent", a.adolescent);
        o.addProperty("new", a.fresh);
        JsonObject level = new JsonObject();
        level.addProperty("exp", a.exp);
        level.addProperty("lev", a.level);
        level.addProperty("nextexp", (a.level + 1) * 1000);
        o.add("level", level);
        JsonObject medals = new JsonObject();
        medals.addProperty("img", "");
        medals.addProperty("onimg", "");
        medals.addProperty("onuse", "0");
        medals.addProperty("watch", 0);
        medals.addProperty("cjMedals", false);
        medals.addProperty("hasGrabs", false);
        o.add("medals", medals);
        return o;
    }

    /** UserInfo as q102/settingcenter returns it. */
    static JsonObject userInfo(Request req, Store.Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", String.valueOf(a.uid));
        o.addProperty("nickname", a.nickname);
        o.addProperty("sign", a.sign);
        o.addProperty("avatar", url(req, a.avatar));
        o.addProperty("sex", a.sex);
        o.addProperty("fans", String.valueOf(a.fans.size()));
        o.addProperty("concern", String.valueOf(a.follows.size()));
        o.addProperty("level", a.level);
        o.addProperty("coin", String.valueOf(a.coins));
        o.addProperty("shell", String.valueOf(a.shell));
        o.addProperty("cellphone", a.cellphone);
        o.addProperty("xanchor", a.anchor ? "1" : "0");
        o.addProperty("user_type", a.anchor ? 1 : 0);
        o.addProperty("authStatus", "0");
        o.addProperty("authName", "");
        o.addProperty("familyname", "");
        o.addProperty("noBaseSalary", false);
        o.addProperty("guard_tag", "");
        o.addProperty("isGetHonorCoin", a.vip > 0);
        o.addProperty("isUidBindWeiXin", !a.unionid.isEmpty());
        o.addProperty("onuse", "0");
        o.add("invester", new JsonArray());
        o.addProperty("adorable", "");
        o.addProperty("showGrowfund", "0");
        o.addProperty("isCompleteGrowfund", false);
        o.addProperty("groupFundUrl", "");
        o.addProperty("status", "1");
        o.addProperty("isMember", a.vip > 0);
        o.addProperty("is_good_number", false);
        o.addProperty("memberImg", "");
        o.addProperty("isOrgLeader", false);
        o.addProperty("isFamLeader", false);
        o.addProperty("is_signer", false);
        JsonObject vip = new JsonObject();
        vip.addProperty("img", a.vip > 0 ? url(req, "vip_" + a.vip + ".png") : "");
        vip.addProperty("onimg", "");
        vip.addProperty("level", String.valueOf(a.vip));
        o.add("vip", vip);
        JsonObject medals = new JsonObject();
        medals.addProperty("img", "");
        medals.addProperty("onimg", "");
        o.add("medals", medals);
        UserEndpoints.addTo(req, a, o);
        return o;
    }

    /** LiveModel for one room of the live list. */
    static JsonObject liveModel(Request req, Store store, Store.Room r, Store.Account viewer) {
        Store.Account host = store.accounts.get(r.anchorUid);
        JsonObject o = new JsonObject();
        JsonObject h = new JsonObject();
        h.addProperty("uid", String.valueOf(host.uid));
        h.addProperty("avatar", url(req, host.avatar));
        h.addProperty("username", host.nickname);
        o.add("host", h);
        o.addProperty("userId", String.valueOf(host.uid));
        o.addProperty("name", host.nickname);
        o.addProperty("title", r.title);
        o.addProperty("cover", url(req, r.cover));
        o.addProperty("createTime", r.createTime);
        o.addProperty("avRoomId", r.avRoomId);
        o.addProperty("chatRoomId", r.groupId);
        o.addProperty("group_id", r.groupId);
        o.addProperty("watchCount", String.valueOf(r.watchCount));
        o.addProperty("admireCount", 0);
        o.addProperty("timeSpan", 0);
        o.addProperty("xanchor", host.anchor ? "1" : "0");
        o.addProperty("starLevel", 1);
        o.addProperty("level", host.level);
        o.addProperty("vip_level", String.valueOf(host.vip));
        JsonArray stream = new JsonArray();
        stream.add(req.base() + "live/" + r.avRoomId + ".flv");
        o.add("steamurl", stream);
        JsonArray small = new JsonArray();
        small.add(req.base() + "live/" + r.avRoomId + "_small.flv");
        o.add("smallSteamurl", small);
        o.addProperty("secret", r.secret);
        o.addProperty("voice", false);
        o.addProperty("online_live", "1");
        o.addProperty("is_gold", false);
        o.addProperty("goldPosition", 0);
        o.addProperty("isPlaceholder", false);
        o.addProperty("is_activity", 0);
        o.addProperty("is_follow", viewer != null && viewer.follows.contains(host.uid) ? 1 : 0);
        o.addProperty("sign", host.sign);
        o.addProperty("istj", false);
        o.addProperty("is_push", 0);
        o.addProperty("is_on_pk", 0);
        o.addProperty("room_type", 1);
        o.addProperty("needFirstCharge", false);
        o.addProperty("npi", "-1");
        o.addProperty("distance", "");
        o.addProperty("guardtag", "");
        return o;
    }
}

// Backend stand-in for the app (the real backend can't be had here): host config, splash, version, switches, statistics.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The start path's requests: GET /config, q101/bootimg, live/version, q100/switchs, /app/rapidlyStatistic ... */
final class AppEndpoints {
    private final Store store;

    AppEndpoints(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on("/config", this::config)
         .on("/q101/bootimg", this::bootImg)
         .on("/live/version", this::version)
         .on("/q100/switchs", this::switchs)
         .on("/app/rapidlyStatistic", this::statistic)
         .on("/v5/qiyu520/spreeStatistic", this::statistic)
         .on("/v4/qiyu/liveListStatistics", this::statistic)
         .on("/common/resourcesv2", this::resources)
         .on("/live/logout", this::logout)
         .on("/stub/inbox", this::inbox)
         .on("/stub/statistics", req -> Reply.ok(store.statisticsJson()));
    }

    /** The stand-in's phone: the last SMS code sent to ?cellphone=, as a phone would show it. */
    private Reply inbox(Request req) {
        String code = store.lastSmsCode(req.param("cellphone"));
        return code == null ? Reply.error(404, "没有短信") : Reply.ok(new com.google.gson.JsonPrimitive(code));
    }

    /**
     * HostConfig. ConfigService.getHostConfig is an Observable<HostConfig> read through the same
     * Renovace pipeline as every other call, which takes the model out of the envelope's data, so the
     * config is enveloped too. ?raw=1 gives the bare HostConfig object.
     */
    private Reply config(Request req) {
        String base = req.base();
        JsonObject c = new JsonObject();
        c.addProperty("main", base.substring(0, base.length() - 1)); // the app appends "/path" to it
        c.addProperty("gurl", base + "game");
        c.addProperty("static", base + "static/");
        c.addProperty("qyweb", base + "web");
        c.addProperty("qyimSdkAppId", store.im.has("sdkAppId") ? store.im.get("sdkAppId").getAsInt() : 1400000000);
        c.addProperty("qyimAccountType", store.im.has("accountType") ? store.im.get("accountType").getAsInt() : 36862);
        c.addProperty("qyimBigGroupID", Store.str(store.im, "bigGroupId", "@BIG#1"));
        c.addProperty("socket", base.substring(0, base.length() - 1));
        c.addProperty("wsurl", req.hostPort() + "/ws");
        JsonObject z = new JsonObject();
        z.addProperty("sysNum", Store.str(store.zhichi, "sysNum"));
        z.addProperty("groupId", Store.str(store.zhichi, "groupId"));
        z.addProperty("appKey", Store.str(store.zhichi, "appKey"));
        z.addProperty("channelFlg", Store.str(store.zhichi, "channelFlg"));
        c.add("zhichi", z);
        return "1".equals(req.param("raw")) ? Reply.json(c) : Reply.ok(c);
    }

    /** BootImg{image, href, title}; an empty image makes the splash skip the picture. */
    private Reply bootImg(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("image", Views.url(req, Store.str(store.bootimg, "image")));
        String href = Store.str(store.bootimg, "href");
        o.addProperty("href", href.isEmpty() || href.startsWith("http") ? href : req.base() + href.replaceFirst("^/", ""));
        o.addProperty("title", Store.str(store.bootimg, "title"));
        return Reply.ok(o);
    }

    /** UpDataModel; the current version from the seed, no update unless the seed says so. */
    private Reply version(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("code", Store.str(store.version, "code", "1"));
        o.addProperty("version", Store.str(store.version, "version", "1.0.0"));
        o.addProperty("url", Store.str(store.version, "url"));
        o.addProperty("destxt", Store.str(store.version, "destxt", "当前已是最新版本"));
        o.addProperty("publish_time", Store.str(store.version, "publish_time"));
        o.addProperty("update_type", Store.str(store.version, "update_type", "0"));
        o.addProperty("update_users", Store.str(store.version, "update_users"));
        return Reply.ok(o);
    }

    /** Switch{"switch": bool} for posi; touristlogin is on. */
    private Reply switchs(Request req) {
        String posi = req.param("posi");
        Boolean on = store.switches.get(posi);
        JsonObject o = new JsonObject();
        o.addProperty("switch", on != null ? on : "touristlogin".equals(posi));
        return Reply.ok(o);
    }

    private Reply statistic(Request req) {
        String key = req.path + " type=" + req.param("type") + (req.has("posi") ? " posi=" + req.param("posi") : "");
        store.count(key);
        Main.log("stat " + key + " uid=" + req.param("uid") + " (count " + store.statistics.get(key) + ")");
        return Reply.ok();
    }

    /** ResourcesModel from the seed's "resources": the VIP entrance effects (jinchangtexiao), their files as full URLs. */
    private Reply resources(Request req) {
        JsonObject o = store.seed.getAsJsonObject("resources").deepCopy();
        for (JsonElement e : o.getAsJsonObject("jinchangtexiao").getAsJsonArray("data")) {
            e.getAsJsonObject().addProperty("url", Views.url(req, Store.str(e.getAsJsonObject(), "url")));
        }
        return Reply.ok(o);
    }

    /** Ends the session of the token the request carries: the AUTHORIZECODE header, else the token parameter. */
    private Reply logout(Request req) {
        String token = req.header("AUTHORIZECODE");
        Store.Account a = store.byToken(token == null || token.trim().isEmpty() ? req.param("token") : token.trim());
        if (a != null) {
            store.endSession(a);
            Main.log("logout uid=" + a.uid);
        }
        return Reply.ok();
    }
}

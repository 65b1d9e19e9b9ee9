// Backend stand-in for the app (the real backend can't be had here): WeChat's web API (OAuth token and user info).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * GET /sns/oauth2/access_token?appid&secret&code&grant_type and GET /sns/userinfo?access_token&openid,
 * with the field names the app reads (access_token, openid, unionid; nickname, headimgurl, sex).
 * A code is either one this server issued (GET /sns/oauth2/authorize?name=<person>) or "wxcode:<person>".
 * Errors are WeChat-style {errcode, errmsg}.
 */
final class WeChatEndpoints {
    private final Store store;

    WeChatEndpoints(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on("/sns/oauth2/authorize", this::authorize)
         .on("/sns/oauth2/access_token", this::accessToken)
         .on("/sns/userinfo", this::userInfo);
    }

    private static Reply wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return Reply.json(o);
    }

    private Store.WxPerson person(Request req, String name) {
        synchronized (store) {
            Store.WxPerson p = store.wxByName.get(name);
            if (p == null) {
                p = new Store.WxPerson();
                p.name = name;
                p.nickname = name;
                p.unionid = "wxu_" + name;
                p.openid = "wxo_" + name;
                store.wxByName.put(name, p);
            }
            if (p.headimgurl == null || p.headimgurl.isEmpty()) p.headimgurl = "wx_" + name + ".png";
            return p;
        }
    }

    /** Issues a one-time code for a person (what the WeChat app would hand back after the user agrees). */
    private Reply authorize(Request req) {
        // WeChat hands the code back by redirecting to the caller's redirect_uri; this stub
        // returns it in a JSON body instead.
        String name = req.param("name");
        if (name.isEmpty()) return wxError(40013, "invalid name");
        String code = Store.randomHex(12);
        synchronized (store) {
            store.wxCodes.put(code, name);
        }
        Main.log("WeChat code " + code + " issued for " + name);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("state", req.param("state"));
        return Reply.json(o);
    }

    /**
     * Only the code is read here: appid, secret and grant_type are ignored, whereas WeChat rejects
     * a wrong appid or secret.
     */
    private Reply accessToken(Request req) {
        String code = req.param("code");
        String name;
        synchronized (store) {
            name = store.wxCodes.remove(code);
        }
        if (name == null && code.startsWith("wxcode:") && code.length() > 7) name = code.substring(7);
        if (name == null) return wxError(40029, "invalid code");
        Store.WxPerson p = person(req, name);
        String token = Store.randomHex(16);
        synchronized (store) {
            store.wxTokens.put(token, name);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        // userInfo looks the token up with no age check, while WeChat refuses an access_token once
        // these seconds have passed.
        o.addProperty("expires_in", 7200);
        o.addProperty("refresh_token", Store.randomHex(16));
        o.addProperty("openid", p.openid);
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", p.unionid);
        return Reply.json(o);
    }

    private Reply userInfo(Request req) {
        String name;
        synchronized (store) {
            name = store.wxTokens.get(req.param("access_token"));
        }
        if (name == null) return wxError(40001, "invalid access_token");
        Store.WxPerson p = person(req, name);
        if (!p.openid.equals(req.param("openid"))) return wxError(40003, "invalid openid");
        JsonObject o = new JsonObject();
        o.addProperty("openid", p.openid);
        o.addProperty("nickname", p.nickname);
        o.addProperty("sex", p.sex);
        o.addProperty("province", "");
        o.addProperty("city", "");
        o.addProperty("country", "CN");
        o.addProperty("headimgurl", Views.url(req, p.headimgurl));
        o.add("privilege", new JsonArray());
        o.addProperty("unionid", p.unionid);
        return Reply.json(o);
    }
}

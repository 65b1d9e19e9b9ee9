// Backend stand-in for the app (the real backend can't be had here): SMS codes and the login ways.
package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** live/sendsms, /live/login (password or SMS code), touristlogin, syloginv2, openclientlogin, autoLogin. */
final class LoginEndpoints {
    private final Store store;

    LoginEndpoints(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on("/live/sendsms", this::sendSms)
         .on("/live/login", this::login)
         .on("/live/touristlogin", this::touristLogin)
         .on("/live/syloginv2", this::oneKeyLogin)
         .on("/live/openclientlogin", this::openClientLogin)
         .on("/live/autoLogin", this::autoLogin)
         .on("/jisu/indexRecommendAnchor", this::loginLive);
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    /** Makes a code, logs it (standing in for the phone) and answers SmsResult{smsid}. */
    private Reply sendSms(Request req) {
        String phone = req.param("cellphone");
        if (!isPhone(phone)) return Reply.error(4001, "手机号码格式不正确");
        Map.Entry<String, String> sms = store.newSms(phone, req.param("type"));
        Main.log("SMS to " + phone + ": code " + sms.getValue() + " (smsid " + sms.getKey() + ", type " + req.param("type") + ")");
        JsonObject o = new JsonObject();
        o.addProperty("smsid", sms.getKey());
        return Reply.ok(o);
    }

    private Reply loggedIn(Request req, Store.Account a, String how) {
        store.issueSession(a);
        Main.log("login (" + how + ") uid=" + a.uid + " nickname=" + a.nickname + (a.fresh ? " [new account]" : ""));
        Reply reply = Reply.ok(Views.loginModel(req, a));
        a.fresh = false;
        return reply;
    }

    /** cellphone+code+cid (smsid) logs in or signs up that phone; account+password checks the password. */
    private Reply login(Request req) {
        if (req.has("cellphone") || req.has("code")) {
            String phone = req.param("cellphone");
            String code = req.param("code");
            if (!isPhone(phone)) return Reply.error(4001, "手机号码格式不正确");
            if (code.isEmpty()) return Reply.error(4002, "请输入验证码");
            if (!store.checkSms(req.param("cid"), phone, code)) return Reply.error(4002, "验证码错误或已过期");
            Store.Account a = store.byPhone(phone);
            if (a == null) {
                a = store.create("用户" + phone.substring(7));
                a.cellphone = phone;
                a.account = phone;
            }
            return loggedIn(req, a, "sms");
        }
        String account = req.param("account");
        String password = req.param("password");
        if (account.isEmpty() || password.isEmpty()) return Reply.error(4003, "请输入账号和密码");
        Store.Account a = store.byLogin(account);
        if (a == null) return Reply.error(4004, "账号不存在");
        if (a.password.isEmpty() || !a.password.equals(password)) return Reply.error(4005, "密码错误");
        return loggedIn(req, a, "password");
    }

    /** One guest account per device id (imei). */
    private Reply touristLogin(Request req) {
        String imei = req.param("imei");
        if (imei.isEmpty()) return Reply.error(4006, "设备信息缺失");
        Store.Account a = store.byImei(imei);
        if (a == null) {
            a = store.create("");
            a.nickname = "游客" + a.uid;
            a.imei = imei;
            a.utype = "tourist";
        }
        return loggedIn(req, a, "tourist");
    }

    /**
     * One-key login. The one-key SDK stand-in hands out "onekey:<phone>" as its token. Only phones
     * already on an account may log in this way; a new phone gets code 500, on which the app shows
     * its "new users log in with WeChat first" dialog.
     */
    private Reply oneKeyLogin(Request req) {
        String token = req.param("accessToken");
        if (!token.startsWith("onekey:") || !isPhone(token.substring(7))) return Reply.error(4007, "一键登录验证失败");
        Store.Account a = store.byPhone(token.substring(7));
        if (a == null) return Reply.error(500, "新用户请先使用微信登录");
        return loggedIn(req, a, "onekey");
    }

    /** WeChat: referer=weixin, token=unionid; a new WeChat user gets an account. */
    private Reply openClientLogin(Request req) {
        if (!"weixin".equals(req.param("referer"))) return Reply.error(4008, "不支持的登录方式");
        String unionid = req.param("token");
        if (unionid.isEmpty()) return Reply.error(4008, "微信授权失败");
        Store.Account a = store.byUnionid(unionid);
        if (a == null) {
            a = store.create(req.param("nickname"));
            a.unionid = unionid;
            a.utype = "weixin";
            if (req.has("headimgurl")) a.avatar = req.param("headimgurl");
            String sex = req.param("sex");
            a.sex = sex.isEmpty() ? "0" : sex;
        }
        return loggedIn(req, a, "weixin");
    }

    /** The stored user of a saved uid; keeps the current session or starts one. */
    private Reply autoLogin(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        if (a.token.isEmpty()) store.issueSession(a);
        Main.log("autoLogin uid=" + a.uid);
        return Reply.ok(Views.loginModel(req, a));
    }

    /** LoginLiveModel{anchor_num}: how many anchors are live now. */
    private Reply loginLive(Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("anchor_num", store.liveRooms().size());
        return Reply.ok(o);
    }
}

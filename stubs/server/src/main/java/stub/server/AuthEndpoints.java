// Backend stand-in for the app (the real backend can't be had here): real-name verification for the anti-addiction rule.
package stub.server;

import com.google.gson.JsonObject;

/** live/userAuthInfo (AddictionModel: is_auth, is_new) and Openauth/userCardRecognition (the ID card check). */
final class AuthEndpoints {
    private final Store store;

    AuthEndpoints(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on("/live/userAuthInfo", this::authInfo)
         .on("/Openauth/userCardRecognition", this::cardRecognition);
    }

    private Reply authInfo(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        JsonObject o = new JsonObject();
        synchronized (store) {
            o.addProperty("uid", String.valueOf(a.uid));
            o.addProperty("is_auth", a.realName.isEmpty() ? "0" : "1");
            o.addProperty("is_new", a.fresh ? "1" : "0");
        }
        return Reply.ok(o);
    }

    /** A name and an 18-character ID number (17 digits, then a digit or X) pass; the account is verified from then on. */
    private Reply cardRecognition(Request req) {
        Store.Account a = store.byUid(req.param("uid"));
        if (a == null) return Reply.error(4004, "用户不存在");
        String name = req.param("name").trim();
        String card = req.param("cardId").trim();
        if (name.isEmpty() || !card.matches("\\d{17}[\\dXx]")) return Reply.error(4001, "姓名或身份证号码不正确");
        synchronized (store) {
            a.realName = name;
            a.cardId = card.toUpperCase();
        }
        return Reply.ok(new JsonObject());
    }
}

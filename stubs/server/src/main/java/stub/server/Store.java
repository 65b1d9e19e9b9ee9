// Backend stand-in for the app (the real backend can't be had here): the in-memory state, seeded from seed.json.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Accounts, live rooms, tokens, SMS codes, WeChat identities and statistics. All access is synchronised on the store. */
public final class Store {

    public static final class Account {
        public int uid;
        public String account = "";
        public String cellphone = "";
        public String password = "";
        public String nickname = "";
        public String avatar = "";      // a file name under /static/, or a full URL (WeChat head image)
        public String sex = "0";
        public String age = "";
        public String sign = "";
        public int level = 1;
        public long exp = 0;
        public long coins = 0;
        public long shell = 0;
        public int vip = 0;
        public boolean anchor = false;
        public boolean manager = false;
        public boolean recharged = false;
        public boolean adolescent = false;
        public String unionid = "";
        public String realName = "";   // real-name verification: set once the ID card check passed
        public String cardId = "";
        public String imei = "";
        public String utype = "user";  // user | tourist | weixin
        public String token = "";
        public String sig = "";
        public boolean fresh = false;  // created by the latest login ("new" in LoginModel)
        public final List<Integer> fans = new ArrayList<>();
        public final List<Integer> follows = new ArrayList<>();
    }

    public static final class Room {
        public int anchorUid;
        public String title = "";
        public String cover = "";
        public String avRoomId = "";
        public String groupId = "";
        public int watchCount;
        public boolean live = true;
        public boolean secret = false;
        public String password = "";
        public String createTime = "";
    }

    public static final class Sms {
        final String phone, code, type;
        final long expires;

        Sms(String phone, String code, String type, long expires) {
            this.phone = phone;
            this.code = code;
            this.type = type;
            this.expires = expires;
        }
    }

    /** One WeChat person the WeChat web stand-in knows (seeded or made up from a "wxcode:<name>" code). */
    public static final class WxPerson {
        public String name, nickname, unionid, openid, headimgurl;
        public int sex = 1;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    public final List<Room> rooms = new ArrayList<>();
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    public final Map<String, Sms> sms = new LinkedHashMap<>();
    public final Map<String, WxPerson> wxByName = new LinkedHashMap<>();
    public final Map<String, String> wxCodes = new LinkedHashMap<>();      // issued code -> person name
    public final Map<String, String> wxTokens = new LinkedHashMap<>();     // access_token -> person name
    public final Map<String, Integer> statistics = new LinkedHashMap<>();  // type -> count
    public final Map<String, Boolean> switches = new LinkedHashMap<>();
    public JsonObject version = new JsonObject();
    public JsonObject bootimg = new JsonObject();
    public JsonObject im = new JsonObject();
    public JsonObject zhichi = new JsonObject();
    public JsonObject seed;
    private int nextUid = 100000;

    public static Store load() throws Exception {
        Store s = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json missing from the jar");
            s.seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        s.fill();
        return s;
    }

    private void fill() {
        for (JsonElement e : arr("users")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.uid = o.get("uid").getAsInt();
            a.account = str(o, "account");
            a.cellphone = str(o, "cellphone");
            a.password = str(o, "password");
            a.nickname = str(o, "nickname");
            a.avatar = str(o, "avatar");
            a.sex = str(o, "sex", "0");
            a.age = str(o, "age");
            a.sign = str(o, "sign");
            a.level = o.has("level") ? o.get("level").getAsInt() : 1;
            a.exp = o.has("exp") ? o.get("exp").getAsLong() : 0;
            a.coins = o.has("coins") ? o.get("coins").getAsLong() : 0;
            a.shell = o.has("shell") ? o.get("shell").getAsLong() : 0;
            a.vip = o.has("vip") ? o.get("vip").getAsInt() : 0;
            a.anchor = o.has("anchor") && o.get("anchor").getAsBoolean();
            a.manager = o.has("manager") && o.get("manager").getAsBoolean();
            a.recharged = o.has("recharged") && o.get("recharged").getAsBoolean();
            a.unionid = str(o, "unionid");
            a.realName = str(o, "realName");
            a.cardId = str(o, "cardId");
            if (!a.unionid.isEmpty()) a.utype = "weixin";
            accounts.put(a.uid, a);
            nextUid = Math.max(nextUid, a.uid + 1);
        }
        for (JsonElement e : arr("follows")) {
            JsonArray pair = e.getAsJsonArray();
            Account from = accounts.get(pair.get(0).getAsInt());
            Account to = accounts.get(pair.get(1).getAsInt());
            if (from != null && to != null) {
                from.follows.add(to.uid);
                to.fans.add(from.uid);
            }
        }
        for (JsonElement e : arr("rooms")) {
            JsonObject o = e.getAsJsonObject();
            Room r = new Room();
            r.anchorUid = o.get("anchorUid").getAsInt();
            r.title = str(o, "title");
            r.cover = str(o, "cover");
            r.avRoomId = str(o, "avRoomId", String.valueOf(r.anchorUid));
            r.groupId = str(o, "group_id", "@TGS#" + r.avRoomId);
            r.watchCount = o.has("watchCount") ? o.get("watchCount").getAsInt() : 0;
            r.live = !o.has("live") || o.get("live").getAsBoolean();
            r.secret = o.has("secret") && o.get("secret").getAsBoolean();
            r.password = str(o, "password");
            r.createTime = str(o, "createTime");
            rooms.add(r);
        }
        for (JsonElement e : arr("wechat")) {
            JsonObject o = e.getAsJsonObject();
            WxPerson p = new WxPerson();
            p.name = str(o, "name");
            p.nickname = str(o, "nickname", p.name);
            p.unionid = str(o, "unionid", "wxu_" + p.name);
            p.openid = str(o, "openid", "wxo_" + p.name);
            p.headimgurl = str(o, "headimgurl");
            p.sex = o.has("sex") ? o.get("sex").getAsInt() : 1;
            wxByName.put(p.name, p);
        }
        if (seed.has("switches")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("switches").entrySet()) {
                switches.put(e.getKey(), e.getValue().getAsBoolean());
            }
        }
        if (seed.has("version")) version = seed.getAsJsonObject("version");
        if (seed.has("bootimg")) bootimg = seed.getAsJsonObject("bootimg");
        if (seed.has("im")) im = seed.getAsJsonObject("im");
        if (seed.has("zhichi")) zhichi = seed.getAsJsonObject("zhichi");
    }

    private JsonArray arr(String key) {
        return seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    // ---- accounts ----

    public synchronized Account byUid(String uid) {
        try {
            return accounts.get(Integer.parseInt(uid.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : accounts.values()) if (!phone.isEmpty() && phone.equals(a.cellphone)) return a;
        return null;
    }

    /** Account name, phone number or uid. */
    public synchronized Account byLogin(String name) {
        for (Account a : accounts.values()) if (!name.isEmpty() && name.equals(a.account)) return a;
        Account a = byPhone(name);
        return a != null ? a : byUid(name);
    }

    public synchronized Account byUnionid(String unionid) {
        for (Account a : accounts.values()) if (!unionid.isEmpty() && unionid.equals(a.unionid)) return a;
        return null;
    }

    public synchronized Account byImei(String imei) {
        for (Account a : accounts.values()) if (!imei.isEmpty() && imei.equals(a.imei)) return a;
        return null;
    }

    public synchronized Account create(String nickname) {
        Account a = new Account();
        a.uid = nextUid++;
        a.nickname = nickname.isEmpty() ? "用户" + a.uid : nickname;
        a.avatar = "avatar_" + a.uid + ".png";
        a.fresh = true;
        accounts.put(a.uid, a);
        return a;
    }

    /** A new token and IM user sig for every login; the old token stops working. */
    public synchronized void issueSession(Account a) {
        if (!a.token.isEmpty()) tokens.remove(a.token);
        a.token = randomHex(16);
        a.sig = "sig-" + randomHex(24);
        tokens.put(a.token, a.uid);
    }

    public synchronized Account byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : accounts.get(uid);
    }

    public synchronized void endSession(Account a) {
        tokens.remove(a.token);
        a.token = "";
        a.sig = "";
    }

    // ---- SMS ----

    public synchronized Map.Entry<String, String> newSms(String phone, String type) {
        String code = randomDigits(4 + RANDOM.nextInt(3));
        String smsid = randomHex(8);
        sms.put(smsid, new Sms(phone, code, type, System.currentTimeMillis() + 10 * 60_000L));
        return new java.util.AbstractMap.SimpleEntry<>(smsid, code);
    }

    /** The code of the newest unexpired SMS sent to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        String code = null;
        for (Sms s : sms.values()) {
            if (s.phone.equals(phone) && s.expires > System.currentTimeMillis()) code = s.code;
        }
        return code;
    }

    public synchronized JsonObject statisticsJson() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Integer> e : statistics.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    /** True (and the code is used up) when smsid was sent to phone with this code and has not expired. */
    public synchronized boolean checkSms(String smsid, String phone, String code) {
        Sms s = sms.get(smsid);
        if (s == null || !s.phone.equals(phone) || !s.code.equals(code) || s.expires < System.currentTimeMillis()) {
            return false;
        }
        sms.remove(smsid);
        return true;
    }

    // ---- rooms ----

    public synchronized List<Room> liveRooms() {
        List<Room> out = new ArrayList<>();
        for (Room r : rooms) if (r.live && accounts.containsKey(r.anchorUid)) out.add(r);
        return out;
    }

    public synchronized void count(String statistic) {
        statistics.merge(statistic, 1, Integer::sum);
    }

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    // ---- IM (ImEndpoints) ----

    /** The IM service, for endpoints that send group or system notices. */
    public ImEndpoints imHub;

    // ---- room info (RoomInfoEndpoints): coins given to anchors, finished room tasks, reports ----

    /** {giver uid, anchor uid, coins}: what a user gave an anchor (seed "contributions"; sent gifts add to it). */
    public final List<long[]> contributions = new ArrayList<>();
    /** uid -> flags of the room tasks the user has collected. */
    public final Map<Integer, List<String>> collectedTasks = new LinkedHashMap<>();
    /** {uid, reported uid, reason} of every report. */
    public final List<String[]> reports = new ArrayList<>();
}

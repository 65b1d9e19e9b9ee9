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
        // ---- user centre (UserEndpoints) ----
        public int nicknameEdits = 3;                               // nickname changes left
        public String constellation = "";
        public String medal = "";                                   // field of the worn medal, "" for none
        public int avatarUploads = 0;
        public final List<Integer> blacklist = new ArrayList<>();
        public final List<Integer> hiddenIn = new ArrayList<>();    // anchors whose fans rank leaves this user out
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
        public final java.util.Set<Integer> passed = new java.util.HashSet<>();  // viewers who gave the password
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
        s.fillMain();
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

    /** uid -> the day (Store.today()) the user last entered a live room. */
    public final Map<Integer, String> enteredOn = new LinkedHashMap<>();

    public static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    public synchronized void count(String statistic) {
        statistics.merge(statistic, 1, Integer::sum);
    }

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    // ---- moments (MomentEndpoints): topics, moments with their likes, views, shares and reports, comments, replies ----

    public static final class Topic {
        public String id, content, bg;
    }

    public static final class Moment {
        public int authid, uid, views, shares, gifts;
        public String content = "", video = "", topic = "", address = "";
        public long time;                      // epoch seconds
        public boolean fine, deleted;
        public final List<String> pics = new ArrayList<>();
        public final java.util.Set<Integer> likes = new java.util.LinkedHashSet<>();
        public final List<String> reports = new ArrayList<>();
    }

    /** A comment on a moment (parent 0) or a reply to the comment whose id is parent. */
    public static final class Comment {
        public int id, authid, parent, uid;
        public String content = "";
        public long time;
        public boolean deleted;
        public final java.util.Set<Integer> likes = new java.util.LinkedHashSet<>();
    }

    public final List<Topic> topics = new ArrayList<>();
    public final List<Moment> moments = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final Map<String, Integer> commentsToday = new LinkedHashMap<>();  // "uid day" -> comments and replies written
    private int nextCommentId = 1;

    public synchronized void loadMoments() {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : arr("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = str(o, "id");
            t.content = str(o, "content");
            t.bg = str(o, "bg_path");
            topics.add(t);
        }
        for (JsonElement e : arr("moments")) {
            JsonObject o = e.getAsJsonObject();
            Moment m = new Moment();
            m.authid = o.get("authid").getAsInt();
            m.uid = o.get("uid").getAsInt();
            m.content = str(o, "content");
            m.video = str(o, "video");
            m.topic = str(o, "topic");
            m.address = str(o, "address");
            m.fine = o.has("fine") && o.get("fine").getAsBoolean();
            m.views = o.has("views") ? o.get("views").getAsInt() : 0;
            m.time = now - 60L * (o.has("minutesAgo") ? o.get("minutesAgo").getAsInt() : 0);
            if (o.has("pics")) for (JsonElement p : o.getAsJsonArray("pics")) m.pics.add(p.getAsString());
            if (o.has("likes")) for (JsonElement l : o.getAsJsonArray("likes")) m.likes.add(l.getAsInt());
            moments.add(m);
        }
        for (JsonElement e : arr("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = o.get("id").getAsInt();
            c.parent = o.has("parent") ? o.get("parent").getAsInt() : 0;
            c.authid = c.parent == 0 ? o.get("authid").getAsInt() : comment(c.parent).authid;
            c.uid = o.get("uid").getAsInt();
            c.content = str(o, "content");
            c.time = now - 60;
            if (o.has("likes")) for (JsonElement l : o.getAsJsonArray("likes")) c.likes.add(l.getAsInt());
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
    }

    public synchronized Moment moment(String authid) {
        for (Moment m : moments) if (!m.deleted && String.valueOf(m.authid).equals(authid.trim())) return m;
        return null;
    }

    public synchronized Comment comment(int id) {
        for (Comment c : comments) if (c.id == id && !c.deleted) return c;
        return null;
    }

    public synchronized Comment addComment(int authid, int parent, int uid, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.authid = authid;
        c.parent = parent;
        c.uid = uid;
        c.content = content;
        c.time = System.currentTimeMillis() / 1000;
        comments.add(c);
        return c;
    }

    /** Comments and replies of a moment that are not deleted (a reply goes with its comment). */
    public synchronized int commentCount(int authid) {
        int n = 0;
        for (Comment c : comments) if (c.authid == authid && !c.deleted && (c.parent == 0 || comment(c.parent) != null)) n++;
        return n;
    }

    // ---- main screen: gold slots, blacklists, youth mode, remote resources ----

    /** Gold slots (1, 2) each user unlocked on the home list. */
    public final Map<Integer, List<String>> unlockedGold = new LinkedHashMap<>();
    /** Anchor uid -> the uids the anchor put on the blacklist of the room. */
    public final Map<Integer, List<Integer>> blacklists = new LinkedHashMap<>();
    /** Youth-mode passwords (as the app sends them, a number) of the users who turned it on. */
    public final Map<Integer, Integer> youthPasswords = new LinkedHashMap<>();

    public synchronized void fillMain() {
        for (JsonElement e : arr("blacklist")) {
            JsonArray pair = e.getAsJsonArray();
            blacklists.computeIfAbsent(pair.get(0).getAsInt(), k -> new ArrayList<>()).add(pair.get(1).getAsInt());
        }
    }

    public synchronized JsonArray remoteRes() {
        return arr("remoteres");
    }

    public synchronized boolean blacklisted(int anchor, int uid) {
        List<Integer> list = blacklists.get(anchor);
        return list != null && list.contains(uid);
    }

    /** Free gold-slot unlocks left: a recharged user has one per slot. */
    public synchronized int unlockTimes(Account a) {
        return a.recharged ? 2 - unlockedGold.getOrDefault(a.uid, new ArrayList<>()).size() : 0;
    }

    // ---- gifts (GiftEndpoints): the catalogue, each user's backpack and every gift sent ----

    public static final class Gift {
        public String id, name, category, cid, svga = "";
        public long price;
        public boolean luck, out, recharge;
        public int vip;                                  // noble level needed to send it (0 = none)
        public final List<String> mystery = new ArrayList<>();  // a mysterious gift reveals one of these
    }

    /** One backpack entry: a gift (grab set) or a prop. */
    public static final class BagItem {
        public String prid, pid, cateid, prop, desc = "", grab;
        public int num;
    }

    public static final class GiftSent {
        public int from, to, num;
        public String giftId, where;
        public long coins, time;
    }

    public final Map<String, Gift> gifts = new LinkedHashMap<>();
    public final Map<Integer, List<BagItem>> backpacks = new LinkedHashMap<>();
    public final List<GiftSent> giftsSent = new ArrayList<>();

    // ---- messages (MessageEndpoints): official notices, interaction messages, make-friends matching ----

    /** One official notice; time in seconds. */
    public static final class Notice {
        public String title = "", href = "", newJump = "";
        public long time;
    }

    /** A like, comment, gift or reply on a moment of "to" by "from" (MomentMsg); posi 2 like, 3 comment, 4 gift, 5 reply. */
    public static final class MomentNote {
        public int id, from, to;
        public String type = "1", posi = "2", content = "", mineType = "0", authid = "", comments = "";
        public long time;
        public boolean read;
    }

    public final List<Notice> notices = new ArrayList<>();
    public final Map<Integer, Integer> noticesRead = new LinkedHashMap<>();   // uid -> notices read
    public final List<MomentNote> momentNotes = new ArrayList<>();
    public final Map<Integer, Integer> makeTimes = new LinkedHashMap<>();     // uid -> matches left today
    public final Map<Integer, Long> makeFriendsUntil = new LinkedHashMap<>(); // uid -> end of the VIP trial (s)
    public final Map<Integer, JsonObject> friendCards = new LinkedHashMap<>(); // uid -> constellation, address, tags
    public final Map<Integer, Integer> freeMsgs = new LinkedHashMap<>();      // uid -> free private messages left
    public final List<String> dirtyWords = new ArrayList<>();

    /** Seeds the message state from seed.json's "messages" block; times there are seconds before now. */
    public synchronized void loadMessages() {
        if (!seed.has("messages")) return;
        JsonObject m = seed.getAsJsonObject("messages");
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : m.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = new Notice();
            n.title = str(o, "title");
            n.href = str(o, "href");
            n.newJump = str(o, "new_jump");
            n.time = now - o.get("ago").getAsLong();
            notices.add(n);
        }
        for (JsonElement e : m.getAsJsonArray("interactions")) {
            JsonObject o = e.getAsJsonObject();
            note(o.get("from").getAsInt(), moment(str(o, "authid")), str(o, "posi", "2"), str(o, "comments"), now - o.get("ago").getAsLong());
        }
        JsonObject mf = m.getAsJsonObject("makeFriends");
        int times = mf.get("times").getAsInt();
        for (Account a : accounts.values()) makeTimes.put(a.uid, times);
        for (Map.Entry<String, JsonElement> e : mf.getAsJsonObject("times_of").entrySet()) {
            makeTimes.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : mf.getAsJsonObject("trial_days").entrySet()) {
            makeFriendsUntil.put(Integer.parseInt(e.getKey()), now + e.getValue().getAsLong() * 86400);
        }
        for (Map.Entry<String, JsonElement> e : mf.getAsJsonObject("cards").entrySet()) {
            friendCards.put(Integer.parseInt(e.getKey()), e.getValue().getAsJsonObject());
        }
        JsonObject chat = m.getAsJsonObject("chat");
        for (Account a : accounts.values()) freeMsgs.put(a.uid, chat.get("freeMsgs").getAsInt());
        for (Map.Entry<String, JsonElement> e : chat.getAsJsonObject("free_of").entrySet()) {
            freeMsgs.put(Integer.parseInt(e.getKey()), e.getValue().getAsInt());
        }
        for (JsonElement e : chat.getAsJsonArray("dirtyWords")) dirtyWords.add(e.getAsString());
        for (JsonElement e : chat.getAsJsonArray("blocks")) {
            accounts.get(e.getAsJsonArray().get(0).getAsInt()).blacklist.add(e.getAsJsonArray().get(1).getAsInt());
        }
    }

    /** A note to the moment's author of another user's like (posi 2), comment (3) or reply (5) on it. */
    public synchronized void note(int from, Moment m, String posi, String comments, long time) {
        if (from == m.uid) return;
        MomentNote n = new MomentNote();
        n.id = momentNotes.size() + 1;
        n.from = from;
        n.to = m.uid;
        n.type = m.video.isEmpty() ? "1" : "2";
        n.posi = posi;
        n.mineType = !m.video.isEmpty() ? "2" : m.pics.isEmpty() ? "0" : "1";
        n.content = m.pics.isEmpty() ? m.content : m.pics.get(0);
        n.authid = String.valueOf(m.authid);
        n.comments = comments;
        n.time = time;
        momentNotes.add(n);
    }

    public synchronized boolean blocks(int uid, int other) {
        Account a = accounts.get(uid);
        return a != null && a.blacklist.contains(other);
    }

    /** Why the IM service refuses a private message (an IM error code), or 0: dirty words, or the receiver blocks the sender. */
    public synchronized int c2cRefusal(String sender, String receiver, JsonObject record) {
        for (JsonElement e : record.getAsJsonArray("elems")) {
            String text = str(e.getAsJsonObject(), "text");
            for (String w : dirtyWords) if (text.contains(w)) return 80001;
        }
        try {
            return blocks(Integer.parseInt(receiver), Integer.parseInt(sender)) ? 20007 : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- IM (ImEndpoints) ----

    /** The IM service, for endpoints that send group or system notices. */
    public ImEndpoints imHub;

    // ---- user centre: fans contributions (giver, anchor, amount, time) ----

    public final List<long[]> contributions = new ArrayList<>();

    public synchronized void contribute(int giver, int anchor, long amount, long time) {
        contributions.add(new long[]{giver, anchor, amount, time});
    }

    /** {giver, total} for the anchor since the given time, largest first. */
    public synchronized List<long[]> rank(int anchor, long since) {
        Map<Integer, Long> sums = new LinkedHashMap<>();
        for (long[] c : contributions) {
            if (c[1] == anchor && c[3] >= since && accounts.containsKey((int) c[0])) sums.merge((int) c[0], c[2], Long::sum);
        }
        List<long[]> out = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : sums.entrySet()) out.add(new long[]{e.getKey(), e.getValue()});
        out.sort((x, y) -> Long.compare(y[1], x[1]));
        return out;
    }
    // ---- room info (RoomInfoEndpoints): coins given to anchors, finished room tasks, reports ----

    /** uid -> flags of the room tasks the user has collected. */
    public final Map<Integer, List<String>> collectedTasks = new LinkedHashMap<>();
    /** {uid, reported uid, reason} of every report. */
    public final List<String[]> reports = new ArrayList<>();
}

// Backend stand-in for the app (the real backend can't be had here): the IM service the IM SDK stand-in talks to.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * /im/* (com.tencent.imsdk.HttpImTransport): each a POST of a JSON object with "user" and "session", answered with
 * {code, message, data}, code 0 or an SDK error code. Login takes the user sig the app's login issued; a later login
 * of the same user replaces the session, and the old one gets 6208 (forced offline). Records are messages
 * {seq, time, msgId, uniqueId, sender, convType C2C|Group|System, peer, toUser, online, elems}; the server's own
 * notices go through {@link #post} (and /stub/im/post for tests). State is kept here, synchronised on this object.
 */
final class ImEndpoints {
    static final int OK = 0, ERR_INVALID_CONVERSATION = 6004, ERR_NOT_LOGGED_IN = 6014, ERR_INVALID_MSG_ELEM = 6016,
            ERR_INVALID_PARAMETERS = 6017, ERR_KICKED_OFF = 6208, ERR_SIG_EMPTY = 70002, ERR_SIG_INVALID = 70003,
            ERR_GROUP_PERMISSION_DENY = 10007, ERR_GROUP_NOT_FOUND = 10010, ERR_GROUP_ALREADY_MEMBER = 10013, ERR_GROUP_SHUTUP = 10017;
    static final String SYSTEM_SENDER = "@TIM#SYSTEM";

    private final Store store;
    private long nextSeq = 1;
    private final List<JsonObject> log = new ArrayList<>();
    private final Map<Long, Set<String>> onlineAudience = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Long> delivered = new HashMap<>();
    private final Map<String, Long> read = new HashMap<>();
    private final Map<String, Set<Long>> removed = new HashMap<>();
    /** group id -> (member -> seq at joining). */
    private final Map<String, Map<String, Long>> groups = new HashMap<>();
    private final Map<String, JsonObject> profiles = new HashMap<>();
    /** group id -> (member who may not send to it -> until when, in ms). */
    private final Map<String, Map<String, Long>> mutedIn = new HashMap<>();

    ImEndpoints(Store store) {
        this.store = store;
        store.imHub = this;
    }

    private interface Op {
        Object run(JsonObject in, String user);
    }

    void register(Routes r) {
        r.on("/im/login", this::login)
         .on("/im/logout", req -> answer(req, false, (in, user) -> logout(user, s(in, "session"))))
         .on("/im/poll", req -> answer(req, true, (in, user) -> poll(user)))
         .on("/im/send", req -> answer(req, true, (in, user) -> send(user, in.getAsJsonObject("record"))))
         .on("/im/history", req -> answer(req, true, this::history))
         .on("/im/conversations", req -> answer(req, true, (in, user) -> conversations(user)))
         .on("/im/read", req -> answer(req, true, this::setRead))
         .on("/im/remove", req -> answer(req, true, this::remove))
         .on("/im/group/join", req -> answer(req, true, (in, user) -> join(user, s(in, "group"))))
         .on("/im/group/quit", req -> answer(req, true, (in, user) -> quit(user, s(in, "group"))))
         .on("/im/profile/get", req -> answer(req, true, (in, user) -> profiles(in.getAsJsonArray("ids"))))
         .on("/im/profile/set", req -> answer(req, true, (in, user) -> setProfile(user, in.getAsJsonObject("fields"))))
         .on("/stub/im/members", req -> Reply.ok(Reply.GSON.toJsonTree(members(req.param("group")))))
         .on("/stub/im/post", req -> {
             JsonObject rec = post(JsonParser.parseString(req.body).getAsJsonObject());
             return Reply.ok(rec);
         });
    }

    /** An SDK error as the op's result. */
    private static final class Fail {
        final int code;
        final String desc;

        Fail(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

    private Reply answer(Request req, boolean needSession, Op op) {
        JsonObject in = JsonParser.parseString(req.body).getAsJsonObject();
        String user = s(in, "user");
        Object out;
        synchronized (this) {
            String current = sessions.get(user);
            if (needSession && current == null) out = new Fail(ERR_NOT_LOGGED_IN, "not logged in");
            else if (needSession && !current.equals(s(in, "session"))) out = new Fail(ERR_KICKED_OFF, "logged in elsewhere");
            else out = op.run(in, user);
        }
        if (out instanceof Fail) return result(((Fail) out).code, ((Fail) out).desc, JsonNull.INSTANCE);
        return result(OK, "", out == null ? JsonNull.INSTANCE : out instanceof JsonElement ? (JsonElement) out
                : new JsonPrimitive(String.valueOf(out)));
    }

    private static Reply result(int code, String desc, JsonElement data) {
        return Reply.json(Reply.envelope(code, desc, data));
    }

    /** The sig must be the one the app's latest login issued to this uid. */
    private Reply login(Request req) {
        JsonObject in = JsonParser.parseString(req.body).getAsJsonObject();
        String user = s(in, "user"), sig = s(in, "sig"), session = s(in, "session");
        if (user.isEmpty() || session.isEmpty()) return result(ERR_INVALID_PARAMETERS, "identifier is empty", JsonNull.INSTANCE);
        if (sig.isEmpty()) return result(ERR_SIG_EMPTY, "userSig is empty", JsonNull.INSTANCE);
        Store.Account a = store.byUid(user);
        synchronized (store) {
            // Only plain equality with the sig stored on the account is checked, so a sig never
            // expires in this stub, unlike the Tencent IM service, which verifies the UserSig's
            // signature and its expiry time.
            if (a == null || !sig.equals(a.sig)) return result(ERR_SIG_INVALID, "invalid user sig", JsonNull.INSTANCE);
        }
        synchronized (this) {
            sessions.put(user, session);
        }
        return result(OK, "", JsonNull.INSTANCE);
    }

    private Object logout(String user, String session) {
        if (session.equals(sessions.get(user))) {
            sessions.remove(user);
            for (Map<String, Long> members : groups.values()) members.remove(user);
        }
        return null;
    }

    private Object poll(String user) {
        long cursor = delivered.getOrDefault(user, 0L);
        JsonArray out = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0 && seq(log.get(i)) > cursor; i--) {
            JsonObject r = log.get(i);
            if (user.equals(s(r, "sender")) || !visible(user, r)) continue;
            if (r.get("online").getAsBoolean() && !onlineAudience.get(seq(r)).contains(user)) continue;
            found.add(r);
        }
        Collections.reverse(found);
        for (JsonObject r : found) out.add(r.deepCopy());
        delivered.put(user, nextSeq - 1);
        return out;
    }

    private Object send(String user, JsonObject record) {
        if (record == null || !record.has("elems") || record.getAsJsonArray("elems").size() == 0) {
            return new Fail(ERR_INVALID_MSG_ELEM, "message has no elements");
        }
        String type = s(record, "convType"), peer = s(record, "peer");
        if (!type.equals("C2C") && !type.equals("Group") || peer.isEmpty()) {
            return new Fail(ERR_INVALID_CONVERSATION, "invalid conversation");
        }
        if (type.equals("Group") && !groups.getOrDefault(peer, Collections.emptyMap()).containsKey(user)) {
            return new Fail(ERR_GROUP_PERMISSION_DENY, "not a member of group " + peer);
        }
        int refused = type.equals("C2C") ? store.c2cRefusal(user, peer, record) : 0;
        if (refused != 0) return new Fail(refused, refused == 80001 ? "Fail to send this message, dirty word" : "in the peer's blacklist");
        if (type.equals("Group") && mutedIn.getOrDefault(peer, Collections.emptyMap()).getOrDefault(user, 0L) > System.currentTimeMillis()) {
            return new Fail(ERR_GROUP_SHUTUP, "muted in group " + peer);
        }
        JsonObject r = record.deepCopy();
        r.addProperty("sender", user);
        r.remove("toUser");
        return store(r).deepCopy();
    }

    private Object history(JsonObject in, String user) {
        String type = s(in, "type"), peer = s(in, "peer");
        int count = in.get("count").getAsInt();
        long before = in.get("before").getAsLong();
        JsonArray out = new JsonArray();
        for (int i = log.size() - 1; i >= 0 && out.size() < count; i--) {
            JsonObject r = log.get(i);
            if (before > 0 && seq(r) >= before || r.get("online").getAsBoolean() || !visible(user, r)) continue;
            if (s(r, "convType").equals(type) && peerFor(user, r).equals(peer)) out.add(r.deepCopy());
        }
        return out;
    }

    private Object conversations(String user) {
        Map<String, JsonObject> byKey = new LinkedHashMap<>();
        for (int i = log.size() - 1; i >= 0; i--) {
            JsonObject r = log.get(i);
            if (r.get("online").getAsBoolean() || !visible(user, r)) continue;
            String peer = peerFor(user, r), key = key(user, s(r, "convType"), peer);
            JsonObject info = byKey.get(key);
            if (info == null) {
                info = new JsonObject();
                info.addProperty("type", s(r, "convType"));
                info.addProperty("peer", peer);
                info.addProperty("unread", 0);
                info.add("last", r.deepCopy());
                byKey.put(key, info);
            }
            if (!user.equals(s(r, "sender")) && seq(r) > read.getOrDefault(key, 0L)) {
                info.addProperty("unread", info.get("unread").getAsLong() + 1);
            }
        }
        JsonArray out = new JsonArray();
        byKey.values().forEach(out::add);
        return out;
    }

    private Object setRead(JsonObject in, String user) {
        String type = s(in, "type"), key = key(user, type, s(in, "peer"));
        long upto = in.get("upto").getAsLong();
        read.put(key, Math.max(read.getOrDefault(key, 0L), upto > 0 ? upto : nextSeq - 1));
        long unread = 0;
        for (JsonObject r : log) {
            if (seq(r) > read.get(key) && !r.get("online").getAsBoolean() && !user.equals(s(r, "sender"))
                    && visible(user, r) && s(r, "convType").equals(type) && key(user, type, peerFor(user, r)).equals(key)) {
                unread++;
            }
        }
        return unread;
    }

    private Object remove(JsonObject in, String user) {
        removed.computeIfAbsent(user, k -> new HashSet<>()).add(in.get("seq").getAsLong());
        return null;
    }

    private Object join(String user, String group) {
        if (group.isEmpty()) return new Fail(ERR_INVALID_PARAMETERS, "group id is empty");
        // Joining a group id that does not exist yet creates the group in this stub, unlike the
        // Tencent IM service, where a group must be created before anyone can join it.
        Map<String, Long> members = groups.computeIfAbsent(group, k -> new HashMap<>());
        if (members.containsKey(user)) return new Fail(ERR_GROUP_ALREADY_MEMBER, "already a member of group " + group);
        members.put(user, nextSeq - 1);
        return null;
    }

    private Object quit(String user, String group) {
        Map<String, Long> members = groups.get(group);
        if (members == null) return new Fail(ERR_GROUP_NOT_FOUND, "group not found: " + group);
        if (members.remove(user) == null) return new Fail(ERR_GROUP_PERMISSION_DENY, "not a member of group " + group);
        return null;
    }

    /** A stored profile, else the account's nickname and avatar. */
    private Object profiles(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) out.add(profile(id.getAsString()).deepCopy());
        return out;
    }

    private JsonObject profile(String id) {
        JsonObject p = profiles.get(id);
        if (p != null) return p;
        p = new JsonObject();
        Store.Account a = store.byUid(id);
        p.addProperty("identifier", id);
        p.addProperty("nickName", a == null ? "" : a.nickname);
        p.addProperty("faceUrl", a == null ? "" : a.avatar);
        p.add("custom", new JsonObject());
        return p;
    }

    private Object setProfile(String user, JsonObject fields) {
        JsonObject p = profile(user).deepCopy();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            String k = e.getKey();
            // Any key starting with Tag_Profile_Custom_ is accepted and stored under the rest of
            // its name in this stub, unlike the Tencent IM service, which accepts only the custom
            // profile fields set up for the app beforehand.
            if (k.equals("Tag_Profile_IM_Nick")) p.addProperty("nickName", e.getValue().getAsString());
            else if (k.equals("Tag_Profile_IM_Image")) p.addProperty("faceUrl", e.getValue().getAsString());
            else if (k.startsWith("Tag_Profile_Custom_")) p.getAsJsonObject("custom").add(k.substring(19), e.getValue());
            else return new Fail(ERR_INVALID_PARAMETERS, "unsupported profile field " + k);
        }
        profiles.put(user, p);
        return null;
    }

    // ---- for the server's other endpoints ----

    /**
     * Stores a record no logged-in user sends: the server's group or system notice. Sender defaults to
     * "@TIM#SYSTEM"; a System record goes to its toUser, or to the members of its GroupSystem element's groupId.
     */
    synchronized JsonObject post(JsonObject record) {
        JsonObject r = record.deepCopy();
        if (s(r, "sender").isEmpty()) r.addProperty("sender", SYSTEM_SENDER);
        if (!r.has("elems")) r.add("elems", new JsonArray());
        return store(r).deepCopy();
    }

    /** A group notice from the server: one custom element whose data is the UTF-8 bytes of json. */
    JsonObject postGroupCustom(String groupId, String sender, String json) {
        JsonObject r = new JsonObject();
        r.addProperty("convType", "Group");
        r.addProperty("peer", groupId);
        r.addProperty("sender", sender);
        JsonObject e = new JsonObject();
        e.addProperty("type", "Custom");
        JsonArray data = new JsonArray();
        for (byte b : json.getBytes(java.nio.charset.StandardCharsets.UTF_8)) data.add(b);
        e.add("data", data);
        JsonArray elems = new JsonArray();
        elems.add(e);
        r.add("elems", elems);
        return post(r);
    }

    /** The user may not send to the group until then (ms). */
    synchronized void mute(String groupId, String user, long until) {
        mutedIn.computeIfAbsent(groupId, k -> new HashMap<>()).put(user, until);
    }

    /** The users now in the group. */
    synchronized List<String> members(String groupId) {
        return new ArrayList<>(groups.getOrDefault(groupId, Collections.emptyMap()).keySet());
    }

    synchronized boolean online(String user) {
        return sessions.containsKey(user);
    }

    // ---- internals (callers hold the lock) ----

    private JsonObject store(JsonObject r) {
        long seq = nextSeq++;
        r.addProperty("seq", seq);
        r.addProperty("time", System.currentTimeMillis() / 1000);
        if (s(r, "msgId").isEmpty()) r.addProperty("msgId", UUID.randomUUID().toString());
        if (!r.has("uniqueId") || r.get("uniqueId").getAsLong() == 0) {
            r.addProperty("uniqueId", UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
        }
        if (!r.has("peer")) r.addProperty("peer", "");
        if (!r.has("online")) r.addProperty("online", false);
        if (r.get("online").getAsBoolean()) onlineAudience.put(seq, new HashSet<>(sessions.keySet()));
        log.add(r);
        return r;
    }

    private boolean visible(String user, JsonObject r) {
        if (removed.getOrDefault(user, Collections.emptySet()).contains(seq(r))) return false;
        String type = s(r, "convType");
        if (user.equals(s(r, "sender"))) return !type.equals("System");
        switch (type) {
            case "C2C":
                return user.equals(s(r, "peer"));
            case "Group":
                return memberSince(s(r, "peer"), user, seq(r));
            case "System":
                if (!s(r, "toUser").isEmpty()) return user.equals(s(r, "toUser"));
                for (JsonElement e : r.getAsJsonArray("elems")) {
                    if (memberSince(s(e.getAsJsonObject(), "groupId"), user, seq(r))) return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean memberSince(String group, String user, long seq) {
        Long joined = groups.getOrDefault(group, Collections.emptyMap()).get(user);
        return joined != null && seq > joined;
    }

    private static String peerFor(String user, JsonObject r) {
        String type = s(r, "convType");
        if (type.equals("C2C")) return user.equals(s(r, "sender")) ? s(r, "peer") : s(r, "sender");
        return type.equals("System") ? "" : s(r, "peer");
    }

    private static String key(String user, String type, String peer) {
        return user + "\n" + type + "\n" + peer;
    }

    private static long seq(JsonObject r) {
        return r.get("seq").getAsLong();
    }

    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

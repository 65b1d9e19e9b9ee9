// Stand-in for the Tencent IM SDK (legacy v4 API): in-process transport, the default (not the real library;
// this class has no counterpart in the SDK).
package com.tencent.imsdk;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
 * Keeps all IM state in static memory, so every instance in the JVM shares it: two users, whether logged in through
 * TIMManager or driven through another LocalImTransport, see each other's messages. Nothing blocks, so TIMManager
 * calls it on the main thread. {@link #post(Record)} injects records no logged-in user sends (e.g. group system
 * notices from a server); {@link #reset()} clears everything.
 */
public class LocalImTransport implements ImTransport {

    private static final Object LOCK = new Object();
    private static final String SYSTEM_SENDER = "@TIM#SYSTEM";

    private static long nextSeq = 1;
    private static final List<Record> LOG = new ArrayList<>();
    /** Online records: seq -> users online when it was sent. */
    private static final Map<Long, Set<String>> ONLINE_AUDIENCE = new HashMap<>();
    private static final Map<String, String> SESSIONS = new HashMap<>();
    private static final Map<String, Long> DELIVERED = new HashMap<>();
    private static final Map<String, Long> READ = new HashMap<>();
    private static final Map<String, Set<Long>> REMOVED = new HashMap<>();
    /** group id -> (member -> seq at joining). */
    private static final Map<String, Map<String, Long>> GROUPS = new HashMap<>();
    private static final Map<String, Profile> PROFILES = new HashMap<>();

    @Override
    public boolean isBlocking() {
        return false;
    }

    /** Forgets all users, sessions, groups, messages and profiles. */
    public static void reset() {
        synchronized (LOCK) {
            nextSeq = 1;
            LOG.clear();
            ONLINE_AUDIENCE.clear();
            SESSIONS.clear();
            DELIVERED.clear();
            READ.clear();
            REMOVED.clear();
            GROUPS.clear();
            PROFILES.clear();
        }
    }

    /**
     * Stores a record without a session: a server-side message. Sender defaults to "@TIM#SYSTEM". For a System record
     * set {@link Record#toUser} or the group id of its GroupSystem element.
     */
    public static Record post(Record record) {
        synchronized (LOCK) {
            Record r = record.copy();
            if (r.sender == null || r.sender.isEmpty()) {
                r.sender = SYSTEM_SENDER;
            }
            return store(r);
        }
    }

    @Override
    public Result<Void> login(String identifier, String userSig, String sessionId) {
        if (identifier == null || identifier.isEmpty() || sessionId == null) {
            return Result.fail(ERR_INVALID_PARAMETERS, "identifier is empty");
        }
        if (userSig == null || userSig.isEmpty()) {
            return Result.fail(ERR_SVR_ACCOUNT_USERSIG_EMPTY, "userSig is empty");
        }
        synchronized (LOCK) {
            SESSIONS.put(identifier, sessionId);
            if (!PROFILES.containsKey(identifier)) {
                Profile p = new Profile();
                p.identifier = identifier;
                PROFILES.put(identifier, p);
            }
        }
        return Result.ok(null);
    }

    @Override
    public void logout(String identifier, String sessionId) {
        synchronized (LOCK) {
            if (sessionId != null && sessionId.equals(SESSIONS.get(identifier))) {
                SESSIONS.remove(identifier);
                for (Map<String, Long> members : GROUPS.values()) {
                    members.remove(identifier);
                }
            }
        }
    }

    @Override
    public Result<List<Record>> poll(String identifier, String sessionId) {
        synchronized (LOCK) {
            Result<List<Record>> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            long cursor = DELIVERED.containsKey(identifier) ? DELIVERED.get(identifier) : 0;
            List<Record> out = new ArrayList<>();
            for (int i = LOG.size() - 1; i >= 0 && LOG.get(i).seq > cursor; i--) {
                Record r = LOG.get(i);
                if (identifier.equals(r.sender) || !visible(identifier, r)) {
                    continue;
                }
                if (r.online) {
                    Set<String> audience = ONLINE_AUDIENCE.get(r.seq);
                    if (audience == null || !audience.contains(identifier)) {
                        continue;
                    }
                }
                out.add(r.copy());
            }
            Collections.reverse(out);
            DELIVERED.put(identifier, nextSeq - 1);
            return Result.ok(out);
        }
    }

    @Override
    public Result<Record> send(String identifier, String sessionId, Record record) {
        synchronized (LOCK) {
            Result<Record> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            if (record == null || record.elems.isEmpty()) {
                return Result.fail(ERR_INVALID_MSG_ELEM, "message has no elements");
            }
            if (record.convType != TIMConversationType.C2C && record.convType != TIMConversationType.Group
                    || record.peer == null || record.peer.isEmpty()) {
                return Result.fail(ERR_INVALID_CONVERSATION, "invalid conversation");
            }
            if (record.convType == TIMConversationType.Group) {
                Map<String, Long> members = GROUPS.get(record.peer);
                if (members == null || !members.containsKey(identifier)) {
                    return Result.fail(ERR_SVR_GROUP_PERMISSION_DENY, "not a member of group " + record.peer);
                }
            }
            Record r = record.copy();
            r.sender = identifier;
            r.toUser = null;
            storeFiles(r);
            Record stored = store(r);
            return Result.ok(stored.copy());
        }
    }

    @Override
    public Result<List<Record>> history(String identifier, String sessionId, TIMConversationType type, String peer,
                                        int count, long beforeSeq) {
        synchronized (LOCK) {
            Result<List<Record>> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            List<Record> out = new ArrayList<>();
            for (int i = LOG.size() - 1; i >= 0 && out.size() < count; i--) {
                Record r = LOG.get(i);
                if (beforeSeq > 0 && r.seq >= beforeSeq || r.online || !visible(identifier, r)) {
                    continue;
                }
                if (r.convType == type && peerFor(identifier, r).equals(peer == null ? "" : peer)) {
                    out.add(r.copy());
                }
            }
            return Result.ok(out);
        }
    }

    @Override
    public Result<List<ConversationInfo>> conversations(String identifier, String sessionId) {
        synchronized (LOCK) {
            Result<List<ConversationInfo>> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            Map<String, ConversationInfo> byKey = new LinkedHashMap<>();
            for (int i = LOG.size() - 1; i >= 0; i--) {
                Record r = LOG.get(i);
                if (r.online || !visible(identifier, r)) {
                    continue;
                }
                String peer = peerFor(identifier, r);
                String key = key(identifier, r.convType, peer);
                ConversationInfo info = byKey.get(key);
                if (info == null) {
                    info = new ConversationInfo();
                    info.type = r.convType;
                    info.peer = peer;
                    info.last = r.copy();
                    byKey.put(key, info);
                }
                if (!identifier.equals(r.sender) && r.seq > readSeq(key)) {
                    info.unread++;
                }
            }
            return Result.ok(new ArrayList<>(byKey.values()));
        }
    }

    @Override
    public Result<Long> setRead(String identifier, String sessionId, TIMConversationType type, String peer,
                                long uptoSeq) {
        synchronized (LOCK) {
            Result<Long> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            String key = key(identifier, type, peer == null ? "" : peer);
            long upto = uptoSeq > 0 ? uptoSeq : nextSeq - 1;
            READ.put(key, Math.max(readSeq(key), upto));
            long unread = 0;
            for (Record r : LOG) {
                if (r.seq > READ.get(key) && !r.online && !identifier.equals(r.sender) && visible(identifier, r)
                        && r.convType == type && key(identifier, r.convType, peerFor(identifier, r)).equals(key)) {
                    unread++;
                }
            }
            return Result.ok(unread);
        }
    }

    @Override
    public Result<Void> remove(String identifier, String sessionId, long seq) {
        synchronized (LOCK) {
            Result<Void> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            Set<Long> removed = REMOVED.get(identifier);
            if (removed == null) {
                removed = new HashSet<>();
                REMOVED.put(identifier, removed);
            }
            removed.add(seq);
            return Result.ok(null);
        }
    }

    @Override
    public Result<Void> joinGroup(String identifier, String sessionId, String groupId, String reason) {
        synchronized (LOCK) {
            Result<Void> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            if (groupId == null || groupId.isEmpty()) {
                return Result.fail(ERR_INVALID_PARAMETERS, "group id is empty");
            }
            Map<String, Long> members = GROUPS.get(groupId);
            if (members == null) {
                members = new HashMap<>();
                GROUPS.put(groupId, members);
            }
            if (members.containsKey(identifier)) {
                return Result.fail(ERR_SVR_GROUP_ALLREADY_MEMBER, "already a member of group " + groupId);
            }
            members.put(identifier, nextSeq - 1);
            return Result.ok(null);
        }
    }

    @Override
    public Result<Void> quitGroup(String identifier, String sessionId, String groupId) {
        synchronized (LOCK) {
            Result<Void> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            Map<String, Long> members = GROUPS.get(groupId);
            if (members == null) {
                return Result.fail(ERR_SVR_GROUP_NOT_FOUND, "group not found: " + groupId);
            }
            if (members.remove(identifier) == null) {
                return Result.fail(ERR_SVR_GROUP_PERMISSION_DENY, "not a member of group " + groupId);
            }
            return Result.ok(null);
        }
    }

    @Override
    public Result<List<Profile>> getProfiles(String identifier, String sessionId, List<String> identifiers) {
        synchronized (LOCK) {
            Result<List<Profile>> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            List<Profile> out = new ArrayList<>();
            for (String id : identifiers) {
                Profile p = PROFILES.get(id);
                if (p == null) {
                    p = new Profile();
                    p.identifier = id;
                }
                out.add(p.copy());
            }
            return Result.ok(out);
        }
    }

    @Override
    public Result<Void> setProfile(String identifier, String sessionId, Map<String, Object> fields) {
        synchronized (LOCK) {
            Result<Void> denied = checkSession(identifier, sessionId);
            if (denied != null) {
                return denied;
            }
            Profile updated = PROFILES.get(identifier).copy();
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                String k = e.getKey();
                Object v = e.getValue();
                if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK.equals(k)) {
                    updated.nickName = v == null ? "" : v.toString();
                } else if (TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL.equals(k)) {
                    updated.faceUrl = v == null ? "" : v.toString();
                } else if (k != null && k.startsWith(TIMUserProfile.TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX)) {
                    byte[] bytes = v instanceof byte[] ? ((byte[]) v).clone()
                            : String.valueOf(v).getBytes(StandardCharsets.UTF_8);
                    updated.custom.put(k.substring(TIMUserProfile.TIM_PROFILE_TYPE_KEY_CUSTOM_PREFIX.length()), bytes);
                } else {
                    return Result.fail(ERR_INVALID_PARAMETERS, "unsupported profile field " + k);
                }
            }
            PROFILES.put(identifier, updated);
            return Result.ok(null);
        }
    }

    /** Fills in the URL (the sender's file), size, uuid and image bounds of image and sound elements. */
    static void storeFiles(Record r) {
        for (Elem e : r.elems) {
            if ((e.type == TIMElemType.Image || e.type == TIMElemType.Sound)
                    && (e.url == null || e.url.isEmpty()) && e.path != null && !e.path.isEmpty()) {
                File f = new File(e.path);
                e.url = Uri.fromFile(f).toString();
                e.size = f.length();
                if (e.uuid == null || e.uuid.isEmpty()) {
                    e.uuid = UUID.randomUUID().toString();
                }
                if (e.type == TIMElemType.Image) {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(e.path, o);
                    e.width = Math.max(o.outWidth, 0);
                    e.height = Math.max(o.outHeight, 0);
                }
            }
        }
    }

    // ---- internals (callers hold LOCK) ----

    private static <T> Result<T> checkSession(String identifier, String sessionId) {
        String current = identifier == null ? null : SESSIONS.get(identifier);
        if (current == null) {
            return Result.fail(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
        if (!current.equals(sessionId)) {
            return Result.fail(ERR_LOGIN_KICKED_OFF_BY_OTHER, "logged in elsewhere");
        }
        return null;
    }

    private static Record store(Record r) {
        r.seq = nextSeq++;
        r.time = System.currentTimeMillis() / 1000;
        if (r.msgId == null || r.msgId.isEmpty()) {
            r.msgId = UUID.randomUUID().toString();
        }
        if (r.uniqueId == 0) {
            r.uniqueId = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        }
        if (r.peer == null) {
            r.peer = "";
        }
        if (r.online) {
            ONLINE_AUDIENCE.put(r.seq, new HashSet<>(SESSIONS.keySet()));
        }
        LOG.add(r);
        return r;
    }

    /** Whether the user may see the record at all (as sender or recipient), ignoring the online flag. */
    private static boolean visible(String identifier, Record r) {
        Set<Long> removed = REMOVED.get(identifier);
        if (removed != null && removed.contains(r.seq)) {
            return false;
        }
        if (identifier.equals(r.sender)) {
            return r.convType != TIMConversationType.System;
        }
        switch (r.convType) {
            case C2C:
                return identifier.equals(r.peer);
            case Group:
                return memberSince(r.peer, identifier, r.seq);
            case System:
                if (r.toUser != null && !r.toUser.isEmpty()) {
                    return identifier.equals(r.toUser);
                }
                for (Elem e : r.elems) {
                    if (e.groupId != null && memberSince(e.groupId, identifier, r.seq)) {
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    private static boolean memberSince(String groupId, String identifier, long seq) {
        Map<String, Long> members = GROUPS.get(groupId);
        Long joined = members == null ? null : members.get(identifier);
        return joined != null && seq > joined;
    }

    private static String peerFor(String identifier, Record r) {
        if (r.convType == TIMConversationType.C2C) {
            return identifier.equals(r.sender) ? r.peer : r.sender;
        }
        return r.convType == TIMConversationType.System ? "" : r.peer;
    }

    private static String key(String identifier, TIMConversationType type, String peer) {
        return identifier + "\n" + type + "\n" + peer;
    }

    private static long readSeq(String key) {
        Long v = READ.get(key);
        return v == null ? 0 : v;
    }
}

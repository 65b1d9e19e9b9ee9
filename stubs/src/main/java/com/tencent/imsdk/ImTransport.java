// Stand-in for the Tencent IM SDK (legacy v4 API): the transport all IM state goes through (not the real library;
// this interface has no counterpart in the SDK).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the stand-in SDK keeps its state. {@link LocalImTransport} (in-process, shared static state) is the default;
 * an implementation talking to a backend server can be installed with {@link TIMManager#setTransport}.
 *
 * <p>Every per-user call carries the identifier and the session id the client chose at login; a call with a session
 * that is no longer the user's current one answers {@link #ERR_LOGIN_KICKED_OFF_BY_OTHER}. Calls return a
 * {@link Result}: code 0 is success, anything else is an SDK-style error code with a description.
 *
 * <p>Conversation peers: for C2C the other user, for Group the group id, for System "". A stored record keeps the
 * peer the sender addressed (receiver id for C2C).
 */
public interface ImTransport {

    int OK = 0;
    int ERR_INVALID_CONVERSATION = 6004;
    int ERR_FILE_TRANS_DOWNLOAD_FAILED = 6009;
    int ERR_HTTP_REQ_FAILED = 6010;
    int ERR_SDK_NOT_INITIALIZED = 6013;
    int ERR_SDK_NOT_LOGGED_IN = 6014;
    int ERR_INVALID_MSG_ELEM = 6016;
    int ERR_INVALID_PARAMETERS = 6017;
    int ERR_USER_SIG_EXPIRED = 6206;
    int ERR_LOGIN_KICKED_OFF_BY_OTHER = 6208;
    int ERR_SVR_ACCOUNT_USERSIG_EMPTY = 70002;
    int ERR_SVR_GROUP_PERMISSION_DENY = 10007;
    int ERR_SVR_GROUP_NOT_FOUND = 10010;
    int ERR_SVR_GROUP_ALLREADY_MEMBER = 10013;

    /**
     * True when calls may block (network): the SDK then calls the transport on one background thread. False lets
     * the SDK call it directly on the calling (main) thread. Results always reach app callbacks on the main looper.
     */
    boolean isBlocking();

    /** Starts a session; a later login of the same identifier (any session) replaces this one. */
    Result<Void> login(String identifier, String userSig, String sessionId);

    /** Ends the session (no-op if it is no longer current); the user leaves the groups it joined. */
    void logout(String identifier, String sessionId);

    /**
     * Records that arrived for the user since the last poll, oldest first: C2C messages to the user, messages of
     * groups the user is in (sent after joining), and system records addressed to the user or one of its groups.
     * Records the user sent itself are not returned. Error {@link #ERR_LOGIN_KICKED_OFF_BY_OTHER} when another
     * login replaced the session, {@link #ERR_USER_SIG_EXPIRED} when the signature is no longer valid.
     */
    Result<List<Record>> poll(String identifier, String sessionId);

    /**
     * Stores a record the user sends (sender is set to the identifier) and returns the stored copy with seq, time and,
     * when missing, msgId / uniqueId / element URLs filled in. Online records are delivered to recipients online at
     * that moment and never stored in history.
     */
    Result<Record> send(String identifier, String sessionId, Record record);

    /** Stored records of one conversation seen from the user, newest first, with seq below beforeSeq (0: newest). */
    Result<List<Record>> history(String identifier, String sessionId, TIMConversationType type, String peer,
                                 int count, long beforeSeq);

    /** The user's conversations, most recent first, each with its unread count and last record. */
    Result<List<ConversationInfo>> conversations(String identifier, String sessionId);

    /** Marks the conversation read up to seq (0: all); returns the unread count left. */
    Result<Long> setRead(String identifier, String sessionId, TIMConversationType type, String peer, long uptoSeq);

    /** Hides one stored record from the user's history. */
    Result<Void> remove(String identifier, String sessionId, long seq);

    Result<Void> joinGroup(String identifier, String sessionId, String groupId, String reason);

    Result<Void> quitGroup(String identifier, String sessionId, String groupId);

    /** Profiles of the given users, in the same order (a user with no stored profile gets an empty one). */
    Result<List<Profile>> getProfiles(String identifier, String sessionId, List<String> identifiers);

    /**
     * Changes the user's profile. Keys: "Tag_Profile_IM_Nick", "Tag_Profile_IM_Image" (String values) and
     * "Tag_Profile_Custom_*" (String or byte[] values, stored under the key without the prefix).
     */
    Result<Void> setProfile(String identifier, String sessionId, Map<String, Object> fields);

    /** Outcome of a transport call. */
    final class Result<T> {
        public final int code;
        public final String desc;
        public final T value;

        public Result(int code, String desc, T value) {
            this.code = code;
            this.desc = desc == null ? "" : desc;
            this.value = value;
        }

        public static <T> Result<T> ok(T value) {
            return new Result<>(OK, "", value);
        }

        public static <T> Result<T> fail(int code, String desc) {
            return new Result<>(code, desc, null);
        }

        public boolean isOk() {
            return code == OK;
        }
    }

    /** One message as stored and exchanged. */
    final class Record {
        public long seq;
        /** Seconds since the epoch. */
        public long time;
        public String msgId;
        public long uniqueId;
        public String sender;
        public TIMConversationType convType;
        /** C2C: receiver id; Group: group id; System: "". */
        public String peer;
        /** System records only: the single receiving user, or null for all members of the element's group. */
        public String toUser;
        public boolean online;
        public List<Elem> elems = new ArrayList<>();

        public Record copy() {
            Record r = new Record();
            r.seq = seq;
            r.time = time;
            r.msgId = msgId;
            r.uniqueId = uniqueId;
            r.sender = sender;
            r.convType = convType;
            r.peer = peer;
            r.toUser = toUser;
            r.online = online;
            for (Elem e : elems) {
                r.elems.add(e.copy());
            }
            return r;
        }
    }

    /** One element of a record; which fields matter depends on the type. */
    final class Elem {
        public TIMElemType type;
        /** Text. */
        public String text;
        /** Custom. */
        public byte[] data;
        public String desc;
        public byte[] ext;
        /** Image / Sound: sender's local file, and the stored file's URL. */
        public String path;
        public String url;
        public String uuid;
        public long size;
        public long width;
        public long height;
        /** Sound: seconds. */
        public long duration;
        /** GroupSystem. */
        public TIMGroupSystemElemType subtype;
        public String groupId;
        public String opUser;
        public String opReason;
        public byte[] userData;

        public Elem copy() {
            Elem e = new Elem();
            e.type = type;
            e.text = text;
            e.data = data == null ? null : data.clone();
            e.desc = desc;
            e.ext = ext == null ? null : ext.clone();
            e.path = path;
            e.url = url;
            e.uuid = uuid;
            e.size = size;
            e.width = width;
            e.height = height;
            e.duration = duration;
            e.subtype = subtype;
            e.groupId = groupId;
            e.opUser = opUser;
            e.opReason = opReason;
            e.userData = userData == null ? null : userData.clone();
            return e;
        }
    }

    /** A conversation as listed for one user. */
    final class ConversationInfo {
        public TIMConversationType type;
        public String peer;
        public long unread;
        public Record last;
    }

    /** A user profile as stored. */
    final class Profile {
        public String identifier;
        public String nickName = "";
        public String faceUrl = "";
        public Map<String, byte[]> custom = new HashMap<>();

        public Profile copy() {
            Profile p = new Profile();
            p.identifier = identifier;
            p.nickName = nickName;
            p.faceUrl = faceUrl;
            for (Map.Entry<String, byte[]> e : custom.entrySet()) {
                p.custom.put(e.getKey(), e.getValue() == null ? null : e.getValue().clone());
            }
            return p;
        }
    }
}

/*
 * Keeps one shared socket.io connection, reached through getInstance, that signs each transport
 * request, tracks authentication, and sends room and purchase messages. onCreateSocket opens the
 * connection and registers the event listeners. The connection counts as usable only after the
 * server's authenticated event sets isAuthed. The disconnect, connect-error, reconnect-attempt and
 * closeSocket paths set it back to false. createRoom and joinRoom do nothing until getAuthed
 * passes, and they record each room in roomListMap so a repeat join sends refresh "0"; leaveRoom
 * clears that map. Results reach callers through the AuthListener, RefreshMemberListener and
 * GiftListener callbacks.
 */
package com.galmeto.base.widget;

import android.text.TextUtils;
import android.util.Log;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.galmeto.base.config.EnvironmentConfig;
import com.galmeto.base.config.encrypt.Encryption;
import com.galmeto.base.config.encrypt.Md5;
import com.galmeto.base.helper.UserInfoManager;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOUtils {
    public static final String EVENT_JOIN_ROOM = "join";
    public static final String EVENT_CREATE_ROOM = "createRoom";
    /**
     * Appended to the socket host in onCreateSocket to form the connection URI.
     */
    public final String buyGrab = "/buyGrab";

    /**
     * Null before onCreateSocket and again after closeSocket. Every emit site checks it first.
     */
    public Socket mSocket;
    /**
     * Set to true only by onAuthenticated. It is cleared on disconnect, connect error, reconnect
     * attempt and in closeSocket.
     */
    public boolean isAuthed;
    /**
     * Counts reconnect attempts. It is reset to zero by onConnect, by onCreateSocket, and by
     * closeSocket when a socket exists.
     */
    public int connectCount;

    public Socket getmSocket() {
        return mSocket;
    }

    public static SocketIOUtils getInstance() {
        return SocketIOUtilsHolder.getInstance4();
    }

    public void setAuthListener(SocketIOUtils.AuthListener authListener) {
        this.authListener = authListener;
    }

    public SocketIOUtils.AuthListener authListener;

    /**
     * The instance is created when this holder class is first initialised, so every getInstance
     * call returns the same object.
     */
    public static class SocketIOUtilsHolder {
        public static SocketIOUtils instance = new SocketIOUtils();

        public static SocketIOUtils getInstance4() {
            return instance;
        }
    }

    public static final String EVENT_REFRESH_MEMBER_LIST = "refreshMemberList";

    public void setRefreshMemberListener(SocketIOUtils.RefreshMemberListener refreshMemberListener) {
        this.refreshMemberListener = refreshMemberListener;
    }

    public SocketIOUtils.RefreshMemberListener refreshMemberListener;


    /**
     * Forwards the first event argument as a string. Events with no arguments are ignored.
     */
    public Emitter.Listener onRefreshMemberList = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.d("socket", "socket-刷新成员列表");
            if (args.length > 0) {
                String msg = args[0].toString();
                if (refreshMemberListener != null)
                    refreshMemberListener.onRefreshMember(msg);
            }

        }
    };
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LogUtil.log("socket--onConnect");
            connectCount = 0;
        }
    };
    /**
     * Marks the connection as authenticated and notifies authListener. This is the flag getAuthed
     * requires before rooms can be created or joined.
     */
    public Emitter.Listener onAuthenticated = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LogUtil.log("socket鉴权通过");
            isAuthed = true;
            if (args.length > 0) {
                LogUtil.log("socket鉴权结果： " + args[0].toString());
            }
            if (authListener != null)
                authListener.OnAuthed();
        }
    };
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LogUtil.log("socket断开socket连接回调 ");
            isAuthed = false;
            if (authListener != null)
                authListener.onDisconnect();
        }
    };
    public Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            isAuthed = false;
            LogUtil.log("socket--连接 失败" + args[0]);
        }
    };
    public Emitter.Listener onConnectTimeoutError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LogUtil.log("socket--连接 超时" + args[0]);
        }
    };
    public Emitter.Listener onConnectPing = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            LogUtil.log("socket--连接 onConnectPing...");
        }
    };

    //开始重连
    public Emitter.Listener reconnectAttempt = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Each attempt increments connectCount, then calls closeSocket. closeSocket resets the
            // count to 0 and nulls mSocket, so getAuthed stays false until onCreateSocket runs
            // again.
            isAuthed = false;
            connectCount++;
            LogUtil.log("socket--开始重连 次数" + connectCount);
            closeSocket();
        }
    };
    public static boolean isUseSocket = false;

    public void createRoom(String roomid) {
        if (!getAuthed())
            return;
        JSONObject emitRoom = new JSONObject();
        try {
            emitRoom.put("rid", roomid);
            // refresh is "1" the first time a room id is seen since the last leaveRoom, and "0"
            // after that. For example, joining room 7 twice sends "1" and then "0".
            emitRoom.put("refresh", roomListMap.containsKey(roomid) ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("socket创建房间消息" + emitRoom.toString());
        if (mSocket != null)
            mSocket.emit(EVENT_CREATE_ROOM, emitRoom);
        // Recorded only once the authed check has passed, so a call that returns early does not
        // mark the room.
        roomListMap.put(roomid, "joined");
    }

    /**
     * All three must hold: a socket object exists, mSocket.connected() is true, and an authenticated event
     * has arrived since the last reset.
     */
    public boolean getAuthed() {
        if (mSocket == null)
            return false;
        if (!mSocket.connected())
            return false;
        if (!isAuthed)
            return false;
        return true;
    }

    public void joinRoom(String roomid) {
        if (!getAuthed())
            return;
        JSONObject emitRoom = new JSONObject();
        try {
            emitRoom.put("rid", roomid);
            emitRoom.put("refresh", roomListMap.containsKey(roomid) ? "0" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("socket加入房间消息" + emitRoom.toString());
        if (mSocket != null)
            mSocket.emit(EVENT_JOIN_ROOM, emitRoom);
        roomListMap.put(roomid, "joined");
    }

    /**
     * Keys are room ids and every value is "joined"; only whether a key is present matters.
     */
    public Map<String, String> roomListMap = new HashMap<>();

    public void leaveRoom(String destroyId, String userId, String auid) {
        // Cleared before the authed check, so even a leave that sends nothing resets the refresh
        // flags for the next join.
        roomListMap.clear();
        if (!getAuthed())
            return;
        JSONObject emitRoom = new JSONObject();
        try {
            emitRoom.put("rid", destroyId);
            emitRoom.put("uid", userId);
            emitRoom.put("auid", auid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mSocket != null)
            mSocket.emit("leave", emitRoom, new Ack() {
                @Override
                public void call(Object... args) {
                    LogUtil.log("socket 离开房间回调");
                    if (args.length > 0)
                        LogUtil.log("socket 离开房间回调 消息" + args[0].toString());
                }
            });
    }


    /**
     * Emits a disconnect request to the server before disconnecting locally, then drops the
     * reference. Later emits are skipped until onCreateSocket runs again.
     */
    public void closeSocket() {
        LogUtil.log("socket--执行断开连接1");
        isAuthed = false;
        if (mSocket != null) {
            LogUtil.log("socket--执行断开连接2");
            connectCount = 0;
            mSocket.emit("disconnect_request");
            mSocket.disconnect();
            mSocket = null;
        }
    }

    /**
     * Returns without connecting when no socket host is configured. A malformed host throws
     * URISyntaxException before mSocket is assigned, so the exception is only printed and mSocket
     * keeps its previous value.
     */
    public void onCreateSocket(final String userId, final String user_rsa) {
        try {
            if (TextUtils.isEmpty(EnvironmentConfig.HOST_SOCKET)) return;
            connectCount = 0;
            mSocket = IO.socket(EnvironmentConfig.HOST_SOCKET + buyGrab);
            // Registered before connect(), so the header hook is already in place for the first
            // transport the connection opens.
            mSocket.io().on("transport", new Emitter.Listener() {
                @Override
                public void call(Object... objects) {

                    // sign every transport request with the Authorization header
                    ((Transport) (objects[0])).on("requestHeaders", new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            // The signature is recomputed for each request from the captured
                            // userId and user_rsa. userId must parse as a decimal long.
                            Map<String, List<String>> headers = (Map<String, List<String>>) objects[0];
                            String sig = authContent(Long.valueOf(userId), user_rsa);
                            List<String> setcookie = Arrays.asList(sig);
                            headers.put("Authorization", setcookie);

                        }
                    });
                }
            });

            LogUtil.log("socket-开始连接" + EnvironmentConfig.HOST_SOCKET);
            mSocket.connect();

            mSocket.on("connect", onConnect);
            mSocket.on("disconnect", onDisconnect);
            mSocket.on("connect_error", onConnectError);
            mSocket.on("connect_timeout", onConnectTimeoutError);
            // These four reconnect lifecycle events only log. reconnect_attempt is the only
            // reconnect event with its own handler.
            mSocket.on("reconnect", onConnectPing);
            mSocket.on("reconnect_error", onConnectPing);
            mSocket.on("reconnect_failed", onConnectPing);
            mSocket.on("reconnecting", onConnectPing);
            mSocket.on("reconnect_attempt", reconnectAttempt);
            mSocket.on(EVENT_REFRESH_MEMBER_LIST, onRefreshMemberList);
            mSocket.on("authenticated", onAuthenticated);
            mSocket.on("disconnect_request", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {
                    LogUtil.log("服务端要你断开连接");
                }
            });
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends whenever a socket object exists, without checking getAuthed. If the server's
     * acknowledgement carries an argument, it is passed to giftListener as a string.
     */
    public void sendGift(String auid, String roomNo, String grabid, String num, int order_num, String room_uid, GiftListener giftListener) {
        JSONObject emitGift = new JSONObject();
        try {
            emitGift.put("action", "buyGrab");
            emitGift.put("uid", UserInfoManager.INSTANCE.getUserId());

            emitGift.put("auid", auid);
            emitGift.put("roomNo", roomNo);
            String v = AppUtil.getVersionName(AppCache.getApp());
            emitGift.put("v", v);
            emitGift.put("app", EnvironmentConfig.appId);
            JSONObject extra = new JSONObject();
            extra.put("grabid", grabid);
            extra.put("num", num);
            extra.put("sp", 0);
            emitGift.put("extra", extra);
            emitGift.put("order_num", order_num);
            emitGift.put("room_uid", room_uid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mSocket != null) {
            LogUtil.log("SocketIOUtils---发送消息--->" + emitGift.toString());
            mSocket.emit("roomMsg", emitGift, new Ack() {
                @Override
                public void call(Object... args) {
                    if (args.length > 0) {
                        String msg = args[0].toString();
                        LogUtil.log("SocketIOUtils---收到消息 --->" + msg);
                        if (giftListener != null)
                            giftListener.OnGiftInfo(msg);
                    }

                }
            });
        }


    }

    public interface GiftListener {
        void OnGiftInfo(String msg);
    }

    public interface AuthListener {
        void OnAuthed();

        void onDisconnect();
    }

    /**
     * Digit alphabet for _10_to_62: indexes 0-9 are digits, 10-35 are lowercase letters and 36-61
     * are uppercase letters.
     */
    public static char[] charSet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    // base-62 representation of the number
    public static String _10_to_62(long number) {
        // Collects remainders least significant first and pops them off a stack to reverse their
        // order. For example, 125 gives remainders 1 and then 2, which pop as "21" (2×62+1). Zero
        // skips the loop and returns an empty string.
        Long rest = number;
        Stack<Character> stack = new Stack<Character>();
        StringBuilder result = new StringBuilder(0);
        while (rest != 0) {
            stack.add(charSet[new Long(rest - (rest / 62) * 62).intValue()]);
            rest = rest / 62;
        }
        for (; !stack.isEmpty(); ) {
            result.append(stack.pop());
        }
        return result.toString();

    }

    /**
     * Builds the Authorization value. It takes the MD5 of userId, a percent sign and userRSA,
     * passes it with the base-62 user id to Encryption.encrytSHA256, and prefixes the result with
     * that id and an underscore. For example, user 125 gives "21_" followed by the hash. Any
     * exception returns null.
     */
    final String authContent(long userId, String userRSA) {
        try {
            String cookies = Md5.md5(userId + "%" + userRSA);
            String userId62 = _10_to_62(userId);
            String fullCookies = userId62 + "_" + Encryption.encrytSHA256(cookies, userId62);

            return fullCookies;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface RefreshMemberListener {
        void onRefreshMember(String memberInfo);
    }
}

/*
 * Wraps the shared JWebSocketSocketManager in a process-wide singleton, connects it to the host
 * from EnvironmentConfig and receives its events through the inner MyWebSocketCallBack. Room and
 * gift calls are forwarded only while the manager reports a connection; otherwise they return
 * silently. Each gift send registers its GiftListener under an increasing ext number taken from
 * the time counter. "buyGrabCbk" replies are rewrapped as JSON with "message" and "data" keys and
 * delivered to the listener whose ext matches, falling back to the most recent listener.
 * AuthListener is told when the connection succeeds.
 */
package com.galmeto.base.widget;

import android.text.TextUtils;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.quararen.ut.AppUtil;
import com.galmeto.base.config.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.uitls.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import websocket.jsocket.JWebSocketSocketManager;

public class SocketIOUtilsNew {
    /**
     * Taken from the manager's getInstance in the constructor; onCreateSocket fetches it again if
     * it has been set to null.
     */
    public JWebSocketSocketManager mSocket;
    public MyWebSocketCallBack myWebSocketCallBack;
    public AuthListener authListener;
    public GiftListener giftListenerP;
    /**
     * Seeded with the current time in milliseconds; each sendGift pre-increments it to make the
     * ext key, and it is seeded again when a reply with ext 20 arrives.
     */
    public long time;
    /**
     * Gift listeners keyed by ext value. An entry is removed when its reply arrives; the map is
     * also cleared when a reply carries ext 20.
     */
    public Map<Long, GiftListener> listenerMap;
    public RefreshMemberListener refreshMemberListener;


    public static SocketIOUtilsNew socketIOUtils;

    public SocketIOUtilsNew() {
        mSocket = JWebSocketSocketManager.getInstance();
        myWebSocketCallBack = new MyWebSocketCallBack();
        time = System.currentTimeMillis();
        listenerMap = new HashMap<>();
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards, so listeners
     * and pending gift entries are shared by all callers.
     */
    public static SocketIOUtilsNew getInstance() {
        if (socketIOUtils == null) {
            socketIOUtils = new SocketIOUtilsNew();
        }
        return socketIOUtils;
    }

    /**
     * 关闭socket
     */
    public void closeSocket() {
        LogUtil.log("socket--执行断开连接");
        if (mSocket != null) {
            mSocket.close();
        }
    }

    /**
     * 连接socket
     */
    public void onCreateSocket(String channel, String token) {

        LogUtil.log("socket-开始hello world!连接--> ws://" + EnvironmentConfig.HOST_SOCKET_WEB + "--" + token);
        // With an empty host no connection is attempted and the callback is not installed either.
        if (TextUtils.isEmpty(EnvironmentConfig.HOST_SOCKET_WEB)) {
            return;
        }

        if (mSocket == null) {
            mSocket = JWebSocketSocketManager.getInstance();
        }
        // The callback is installed before connect so that onConnected and incoming messages reach
        // MyWebSocketCallBack.
        mSocket.setCallBack(myWebSocketCallBack);
        mSocket.connect( "ws://" + EnvironmentConfig.HOST_SOCKET_WEB, channel, token, EnvironmentConfig.appId + "", ChannelUtil.getChannel(AppCache.getApp()));
    }

    public void createRoom(String pkuid) {
        if (!getAuthed()) {
            return;
        }
        mSocket.createRoom();
    }

    public void destroyRoom(String pkuid) {
        if (!getAuthed()) {
            return;
        }
        mSocket.destroyRoom(pkuid);
    }

    public void joinRoom(String pkuid) {
        if (!getAuthed()) {
            return;
        }
        mSocket.joinRoom(pkuid);

    }
    /**
     * Unlike the room and gift methods, this only needs a non-null socket, not a connected one.
     */
    public void sendStringMessage(String pkuid) {

        if(mSocket!=null) {
            mSocket.sendMessage(pkuid);
        }
    }


    public void leaveRoom(String pkuid) {
        if (!getAuthed()) {
            return;
        }
        mSocket.leaveRoom(pkuid);

    }

    /**
     * False when there is no socket, otherwise the manager's isConnected; room and gift calls use
     * it as their gate.
     */
    public boolean getAuthed() {
        return mSocket == null ? false : mSocket.isConnected();
    }

    /**
     * 发送礼物，回调按递增的 ext 序号登记
     */
    public void sendGift(String pkuid, String touid, String giftid, int num, String levelid, String awardkey, GiftListener giftListener) {

        if (!getAuthed()) {
            return;
        }
        // Example: with time at 1000, extKey becomes 1001 and this.time is also 1001, so the ext
        // string sent below equals the map key.
        long extKey = ++this.time;
        listenerMap.put(extKey, giftListener);

        mSocket.sendGift(UserInfoManager.INSTANCE.getUserInfo().getUid(), pkuid, touid, giftid, "" + AppUtil.getVersionName(AppCache.getApp()), "" + num, "" + this.time, levelid, awardkey);
        // Kept as the fallback target for replies whose ext is 0 or has no registered listener.
        this.giftListenerP = giftListener;
    }

    public class MyWebSocketCallBack implements JWebSocketSocketManager.WebSocketCallBack {

        @Override
        public void onMessage(String exception, String data) {
            LogUtil.log("socket-收到消息" + exception + "\n" + data);
            // Only "buyGrabCbk" is processed; the other listed event types are received and
            // ignored.
            switch (exception) {
                case "buyGrabCbk":
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject jsonObjectInfo = jsonObject.optJSONObject("message");
                        // Example: {"error":"e","message":{"ext":5}} becomes
                        // {"message":"e","data":{"ext":5}}, which is the string passed to the
                        // listener.
                        JSONObject rtnJsonObject = new JSONObject();
                        rtnJsonObject.put("message", jsonObject.optString("error"));
                        rtnJsonObject.put("data", jsonObjectInfo);
                        data = rtnJsonObject.toString();
                        // A missing "message" object or a missing ext both yield 0, which routes
                        // the reply to the most recent listener.
                        long extKey = jsonObjectInfo == null ? 0 : jsonObjectInfo.optLong("ext", 0);
                        LogUtil.log("socket-extKey" + extKey);
                        if (extKey == 0) {
                            if (giftListenerP != null) {
                                giftListenerP.OnGiftInfo(data);
                            }
                        } else {
                            // Removing the entry means each registered listener receives at most
                            // one reply; a second reply with the same ext falls through to
                            // giftListenerP.
                            GiftListener giftListener = listenerMap.remove(extKey);
                            if (giftListener != null) {
                                giftListener.OnGiftInfo(data);
                            } else {
                                if (SocketIOUtilsNew.this.giftListenerP != null) {
                                    SocketIOUtilsNew.this.giftListenerP.OnGiftInfo(data);
                                }
                            }
                        }

                        //到20就跟换
                        if (extKey == 20) {
                            // Drops every pending listener, so later replies for earlier sends go
                            // to giftListenerP; the counter restarts from the current time.
                            listenerMap.clear();
                            time = System.currentTimeMillis();
                        }
                        LogUtil.log("socket-转换后礼物消息" + data);
                    } catch (JSONException e) {
                        // On a parse failure no listener is called.
                        e.printStackTrace();
                    }
                    break;
                case "refreshMemberList":

                    break;
                case "leave":

                    break;
                case "destroy":

                    break;
                case "PONG":

                    break;
            }


        }


        @Override
        public void onConnected() {

            LogUtil.log("socket-连接成功" + EnvironmentConfig.HOST_SOCKET);
            // AuthListener is only notified if it was set before the connection completes; setting
            // it later gives no call for the current connection.
            if (authListener != null) {
                authListener.OnAuthed();
            }
        }


        @Override
        public void onError(Exception e) {
            LogUtil.error("socket error\n" + e.getMessage());

        }

        @Override
        public void onNetWorkError() {
            LogUtil.error("socket error onNetWorkError");
        }
    }


    public interface AuthListener {
        void OnAuthed();
    }

    public void setAuthListener(AuthListener listener) {
        authListener = listener;
    }

    public interface GiftListener {
        void OnGiftInfo(String message);
    }

    public interface RefreshMemberListener {
        void onRefreshMember(String pkuid);
    }


    public void setRefreshMemberListener(RefreshMemberListener listener) {
        refreshMemberListener = listener;
    }
}

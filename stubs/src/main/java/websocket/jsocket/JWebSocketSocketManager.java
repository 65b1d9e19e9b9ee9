// Stand-in for the private websocket module (websocket.jsocket.JWebSocketSocketManager): not the real library.
// There is no room socket server here: connect keeps what it is given and reports a network
// error to the callback on the main looper; the manager never counts as connected, and the
// room and gift calls send nothing.
package websocket.jsocket;

import android.os.Handler;
import android.os.Looper;

public class JWebSocketSocketManager {

    public interface WebSocketCallBack {
        /** A message of the given event type arrived. */
        void onMessage(String event, String data);

        /** The socket connected and was accepted. */
        void onConnected();

        void onError(Exception e);

        void onNetWorkError();
    }

    private static JWebSocketSocketManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocketCallBack callBack;
    private String url;
    private String channel;
    private String token;
    private String appId;
    private String channelName;

    private JWebSocketSocketManager() {
    }

    public static synchronized JWebSocketSocketManager getInstance() {
        if (instance == null) {
            instance = new JWebSocketSocketManager();
        }
        return instance;
    }

    public void setCallBack(WebSocketCallBack callBack) {
        this.callBack = callBack;
    }

    public void connect(String url, String channel, String token, String appId, String channelName) {
        this.url = url;
        this.channel = channel;
        this.token = token;
        this.appId = appId;
        this.channelName = channelName;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebSocketCallBack cb = callBack;
                if (cb != null) {
                    cb.onNetWorkError();
                }
            }
        });
    }

    public void close() {
        url = null;
    }

    public boolean isConnected() {
        return false;
    }

    public void createRoom() {
    }

    public void destroyRoom(String pkuid) {
    }

    public void joinRoom(String pkuid) {
    }

    public void leaveRoom(String pkuid) {
    }

    public void sendMessage(String pkuid) {
    }

    public void sendGift(String uid, String pkuid, String touid, String giftid, String version,
                         String num, String ext, String levelid, String awardkey) {
    }
}

// Stand-in for Tencent LiteAV SDK (com.tencent.rtmp.TXLivePlayer): not the real library.
// No stream is fetched or decoded and nothing is rendered. startPlay accepts a non-empty URL
// and reports PLAY_EVT_CONNECT_SUCC then PLAY_EVT_PLAY_BEGIN to the listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    public interface ITXAudioVolumeEvaluationListener {
        void onAudioVolumeEvaluationNotify(int volume);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private ITXLivePlayListener playListener;
    private TXCloudVideoView playerView;
    private Surface surface;
    private ITXAudioVolumeEvaluationListener volumeListener;
    private int renderMode;
    private int renderRotation;
    private boolean hardwareDecode;
    private boolean mute;
    private int audioRoute;
    private int volumeEvaluationInterval;
    private String url;
    private boolean playing;
    /** Bumped on every start/stop so events posted for an earlier start are dropped. */
    private int session;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.playListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    /**
     * playType is ignored in this stub, so any non-empty URL starts. The SDK also checks the play
     * type and fails a start whose type it cannot use.
     */
    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        playing = true;
        final int current = ++session;
        postEvent(current, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        postEvent(current, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        return 0;
    }

    private void postEvent(final int forSession, final int event, final String description) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener listener = playListener;
                // Events still queued when pause or stopPlay runs are dropped here. A later resume
                // does not replay them.
                if (forSession != session || !playing || listener == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(TXLiveConstants.EVT_DESCRIPTION, description);
                listener.onPlayEvent(event, bundle);
            }
        });
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        playing = false;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (url != null) {
            playing = true;
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /**
     * This stub always accepts and returns true. The SDK can refuse hardware decoding on a device
     * without support and return false.
     */
    public boolean enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
        return true;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAudioRoute(int route) {
        this.audioRoute = route;
    }

    public void setAudioVolumeEvaluationListener(ITXAudioVolumeEvaluationListener listener) {
        this.volumeListener = listener;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        this.volumeEvaluationInterval = intervalMs;
    }

    public int stopRecord() {
        return -1;
    }

    /** Nothing is rendered, so there is no frame to capture: the listener gets null. */
    public void snapshot(final ITXSnapshotListener listener) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(null);
            }
        });
    }
}

/*
 * Declares the video player views' contract: setting a source (with request headers, a cached flag
 * and optionally a cover), playback commands, state queries, volume and mute, and the window modes
 * with orientation. Status listeners and an IController watch playback through it, and
 * PlayerConfig carries its settings.
 */
package com.fenrinor.player.video;

import android.net.Uri;

import com.fenrinor.player.PlayerConfig;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.video.contronller.IController;

import java.util.Map;

/**
 * A video player view. Window modes: 21 normal window, 22 full screen, 23 tiny window.
 */
public interface IVideoPlayer {

    void setCover(Uri uir);

    void setDataSourceWithCover(Uri uir, Map<String, String> map, Uri cover, boolean isCached);

    void setDataSource(Uri uir, Map<String, String> map, boolean isCached);

    /**
     * true registers the listener, false removes it.
     */
    void addStatusListener(PlayerStatusListener listener, boolean backgroundCallback);

    boolean isIdle();

    boolean isPlaying();

    void pause();

    void start();

    void stop();

    void reset();

    void release();

    void onStart();

    void seekTo(int pos);

    boolean isPrepared();

    boolean isBuffering();

    boolean isCompleted();

    /**
     * LifecycleVideoView compares this value with AbsPlayerEngine.STATE_PAUSED and
     * STATE_BUFFERING_PAUSED, so it returns the engine's state constants.
     */
    int getCurrentPlayStatus();

    void setController(IController controller);

    void setPlayerConfig(PlayerConfig playerConfig);

    PlayerConfig getPlayerConfig();

    boolean isSeeking();

    boolean isLooping();

    long getDuration();

    float getMaxVolume();

    boolean isMuted();

    Uri getCurrentUrl();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekForward();

    boolean canSeekBackward();

    float getVolume();

    long getCurrentPosition();

    void setMute(boolean mute);

    void setVolume(float volume);

    boolean changeOrientation(boolean result);

    boolean isNormalWindow();

    boolean isFullScreen();

    void enterFullScreen();

    boolean isTinyWindow();

    boolean isLockedFullScreen();

    boolean isOrientationEnabled();

    int getPlayerWindowStatus();

    boolean exitTinyWindow();
}

package com.fenrinor.player.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenrinor.player.AbsPlayerEngine;
import com.fenrinor.player.video.contronller.IController;

import java.util.Map;

/**
 * A single video player with its own engine that follows its owner's lifecycle: it pauses with
 * the owner, plays on again when the owner resumes if the pause came from there, and releases
 * its engine when the owner is destroyed.
 */
public class LifecycleVideoView extends AbsVideoPlayer implements LifecycleObserver {

    private boolean pausedByLifecycle = false;

    public LifecycleVideoView(Context context) {
        this(context, null);
    }

    public LifecycleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LifecycleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the source; playback begins with startPlay (or at once when the view's auto play is
     * on).
     */
    public void setUp(Uri uri, Map<String, String> headers, boolean cached) {
        setDataSource(uri, headers, cached);
    }

    /**
     * true binds the controller to this player, false unbinds it.
     */
    public void setController(IController controller, boolean attach) {
        if (attach) {
            setMController(controller);
        } else if (getMController() == controller) {
            setMController(null);
        }
        attachController(controller, attach);
    }

    @Override
    public void startPlay() {
        if (getUir() == null) {
            return;
        }
        start();
    }

    public boolean isPaused() {
        int status = getCurrentPlayStatus();
        return status == AbsPlayerEngine.STATE_PAUSED || status == AbsPlayerEngine.STATE_BUFFERING_PAUSED;
    }

    public void resume() {
        start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onOwnerPause() {
        if (isPlaying()) {
            pause();
            pausedByLifecycle = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onOwnerResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            if (isPaused()) {
                resume();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onOwnerDestroy() {
        releaseEngine();
    }
}

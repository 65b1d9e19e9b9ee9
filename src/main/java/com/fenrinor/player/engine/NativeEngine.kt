/*
 * Wraps one MediaPlayer, built when first needed, and turns its callbacks into the STATE_* values
 * of AbsPlayerEngine through changeStatus. setUp or setDataSource stores the uri and headers.
 * openSource then resets the player and prepares it asynchronously. The prepared callback applies
 * the looping, mute and volume settings, and starts playback when a start is pending or the config
 * asks for auto play. Most controls check getCurrentPlayStatus through hasPreparedSource before
 * they touch MediaPlayer, so calls made too early are dropped or deferred. release drops the
 * MediaPlayer but keeps the source, so a later start or setDataSource builds a new player.
 */
package com.fenrinor.player.engine

// Renders nothing here: this engine drives android.media.MediaPlayer and only reports its status
// changes to the PlayerStatusListeners; where MediaPlayer decodes nothing (as under the test host),
// no video is decoded or shown.

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import com.fenrinor.player.AbsPlayerEngine

open class NativeEngine(context: Context) : AbsPlayerEngine(context) {

    /**
     * Stays null until obtainPlayer runs, and becomes null again after releasePlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Last surface handed in; obtainPlayer applies it to each newly built MediaPlayer.
     */
    private var surface: Surface? = null
    private var uri: Uri? = null
    private var headers: Map<String, String>? = null

    /** start() was asked for before the source was prepared. */
    private var startWhenPrepared = false
    /**
     * Last percentage reported by MediaPlayer; openSource and releasePlayer put it back to 0.
     */
    private var bufferPercent = 0
    private var buffering = false
    /**
     * The volume wish, kept apart from mute so that unmuting restores it; applyConfig sends 0
     * while muted.
     */
    private var volume = 1f
    /**
     * Set by release after releasePlayer has run, and cleared when openSource opens a source
     * again.
     */
    private var released = false

    /**
     * Returns the existing player when there is one, so the listeners below are attached once for
     * each MediaPlayer instance.
     */
    private fun obtainPlayer(): MediaPlayer {
        mediaPlayer?.let { return it }
        val mp = MediaPlayer()
        mp.setOnPreparedListener {
            changeStatus(STATE_PREPARED)
            applyConfig()
            // Clearing the flag means a later prepare starts playback only if a start is asked for
            // again or the config has autoPlay.
            if (startWhenPrepared || getPlayerConfig().autoPlay) {
                startWhenPrepared = false
                it.start()
                changeStatus(STATE_PLAYING)
            }
        }
        mp.setOnCompletionListener { changeStatus(STATE_COMPLETED) }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and only STATE_ERROR is reported.
        mp.setOnErrorListener { _, _, _ ->
            changeStatus(STATE_ERROR)
            true
        }
        mp.setOnBufferingUpdateListener { _, percent -> bufferPercent = percent }
        mp.setOnSeekCompleteListener {
            // Seeking ends in PLAYING or PAUSED, taken from MediaPlayer's own isPlaying; a seek
            // started while paused ends in PAUSED.
            changeStatus(if (it.isPlaying) STATE_PLAYING else STATE_PAUSED)
        }
        mp.setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                    buffering = true
                    // isPlaying() reads the status, not MediaPlayer, so buffering that starts
                    // while paused gives STATE_BUFFERING_PAUSED.
                    changeStatus(if (isPlaying()) STATE_BUFFERING_PLAYING else STATE_BUFFERING_PAUSED)
                }
                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                    buffering = false
                    // BUFFERING_PLAYING goes back to PLAYING; any other status, such as
                    // BUFFERING_PAUSED, becomes PAUSED.
                    changeStatus(
                        if (getCurrentPlayStatus() == STATE_BUFFERING_PLAYING) STATE_PLAYING else STATE_PAUSED
                    )
                }
            }
            false
        }
        mp.setOnVideoSizeChangedListener { _, width, height ->
            videoSizeChangedListener?.let { l ->
                l.onVideoSizeChanged(this, width, height)
                // Guards the division; for example, 1920 by 1080 gives a ratio of about 1.78.
                if (width > 0 && height > 0) {
                    l.onRatioChanged(width.toFloat() / height)
                }
            }
        }
        surface?.let { setSurfaceSafely(mp, it) }
        mediaPlayer = mp
        return mp
    }

    /**
     * A surface that is not created yet is refused by MediaPlayer; the view hands it over again
     * once it exists.
     */
    private fun setSurfaceSafely(mp: MediaPlayer, surface: Surface?) {
        try {
            mp.setSurface(surface)
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Does nothing without a uri. reset() puts a reused player back into the idle state that
     * setDataSource requires, and any exception while opening ends in STATE_ERROR.
     */
    private fun openSource() {
        val source = uri ?: return
        val mp = obtainPlayer()
        released = false
        buffering = false
        bufferPercent = 0
        try {
            mp.reset()
            mp.setDataSource(context, source, headers)
            changeStatus(STATE_PREPARING)
            mp.prepareAsync()
        } catch (e: Exception) {
            changeStatus(STATE_ERROR)
        }
    }

    /**
     * IDLE, PREPARING, STOPPED and ERROR count as unprepared, so start opens the source again
     * after stop instead of calling MediaPlayer.start.
     */
    private fun hasPreparedSource(): Boolean = when (getCurrentPlayStatus()) {
        STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_BUFFERING_PLAYING,
        STATE_BUFFERING_PAUSED, STATE_SEEKING, STATE_COMPLETED -> mediaPlayer != null
        else -> false
    }

    private fun applyConfig() {
        val mp = mediaPlayer ?: return
        // Skipped before preparation; the prepared callback calls this again, so settings made
        // early still take effect.
        if (!hasPreparedSource()) return
        mp.isLooping = getPlayerConfig().looping
        val v = if (getPlayerConfig().muted) 0f else volume
        mp.setVolume(v, v)
    }

    override fun onConfigChanged() {
        applyConfig()
    }

    /**
     * Without autoPlay only the source is stored, and the first start opens it.
     */
    override fun setUp(uri: Uri, headers: Map<String, String>?, autoPlay: Boolean) {
        this.uri = uri
        this.headers = headers
        if (autoPlay) {
            startWhenPrepared = true
            openSource()
        }
    }

    /**
     * Opens at once; playback begins on prepare only if a start is pending or the config has
     * autoPlay.
     */
    override fun setDataSource(uri: Uri, headers: Map<String, String>?, cached: Boolean) {
        this.uri = uri
        this.headers = headers
        openSource()
    }

    override fun setSurface(surface: Surface?) {
        this.surface = surface
        mediaPlayer?.let { setSurfaceSafely(it, surface) }
    }

    /**
     * Plays a prepared source; an unprepared one is opened (if needed) and plays once prepared.
     */
    override fun start() {
        val mp = mediaPlayer
        if (mp != null && hasPreparedSource()) {
            mp.start()
            changeStatus(STATE_PLAYING)
            return
        }
        startWhenPrepared = true
        // While preparing, setting the flag is enough; opening again would reset and restart the
        // preparation.
        if (getCurrentPlayStatus() != STATE_PREPARING) {
            openSource()
        }
    }

    override fun pause() {
        // Drops a pending start request, though config autoPlay still starts playback once
        // prepared.
        startWhenPrepared = false
        val mp = mediaPlayer ?: return
        when (getCurrentPlayStatus()) {
            STATE_PLAYING -> {
                mp.pause()
                changeStatus(STATE_PAUSED)
            }
            STATE_BUFFERING_PLAYING -> {
                mp.pause()
                changeStatus(STATE_BUFFERING_PAUSED)
            }
            // The status stays SEEKING; the seek-complete callback then sees MediaPlayer not
            // playing and reports PAUSED.
            STATE_SEEKING -> mp.pause()
        }
    }

    override fun stop() {
        startWhenPrepared = false
        val mp = mediaPlayer ?: return
        // A failing MediaPlayer.stop is swallowed, and STOPPED is reported anyway.
        if (hasPreparedSource() || getCurrentPlayStatus() == STATE_PREPARING) {
            try {
                mp.stop()
            } catch (e: IllegalStateException) {
            }
            changeStatus(STATE_STOPPED)
        }
    }

    /**
     * Goes back to the start of the current source: it is opened again and plays when prepared.
     */
    override fun reset() {
        // Without a source the player is only reset and the status goes back to IDLE.
        if (uri == null) {
            mediaPlayer?.reset()
            changeStatus(STATE_IDLE)
            return
        }
        startWhenPrepared = true
        openSource()
    }

    override fun release() {
        releasePlayer()
        released = true
    }

    /**
     * Keeps uri and headers, and leaves released alone, so callers of releasePlayer alone can
     * reopen the same source.
     */
    override fun releasePlayer() {
        startWhenPrepared = false
        mediaPlayer?.release()
        mediaPlayer = null
        buffering = false
        bufferPercent = 0
        changeStatus(STATE_IDLE)
    }

    override fun isPlaying(): Boolean =
        getCurrentPlayStatus() == STATE_PLAYING || getCurrentPlayStatus() == STATE_BUFFERING_PLAYING

    override fun isCompleted(): Boolean = getCurrentPlayStatus() == STATE_COMPLETED

    override fun seekTo(pos: Int) {
        val mp = mediaPlayer ?: return
        if (!hasPreparedSource()) return
        mp.seekTo(pos)
        // SEEKING lasts until the seek-complete callback replaces it.
        changeStatus(STATE_SEEKING)
    }

    override fun getCurrentPosition(): Long =
        if (hasPreparedSource()) mediaPlayer!!.currentPosition.toLong() else 0L

    override fun getDuration(): Long =
        if (hasPreparedSource()) mediaPlayer!!.duration.toLong() else 0L

    override fun isBuffering(): Boolean = buffering

    override fun getBufferPercentage(): Int = bufferPercent

    override fun setVolume(volume: Float) {
        this.volume = volume
        applyConfig()
    }

    override fun getVolume(): Float = volume

    override fun getMaxVolume(): Float = 1f

    override fun isMuted(): Boolean = getPlayerConfig().muted

    override fun setMute(mute: Boolean) {
        getPlayerConfig().muted = mute
        applyConfig()
    }

    override fun isReleased(): Boolean = released

    override fun setLooping(looping: Boolean) {
        getPlayerConfig().looping = looping
        applyConfig()
    }

    override fun isLooping(): Boolean = getPlayerConfig().looping

    /**
     * getDuration is 0 whenever no source is prepared, so a source counts as seekable only once it
     * is prepared.
     */
    override fun isSeekable(): Boolean = getDuration() > 0

    override fun getCurrentUrl(): Uri? = uri

    override fun hasError(): Boolean = getCurrentPlayStatus() == STATE_ERROR

    override fun isPrepared(): Boolean = hasPreparedSource()

    override fun isFullscreen(): Boolean = false

    override fun isInitialized(): Boolean = mediaPlayer != null
}

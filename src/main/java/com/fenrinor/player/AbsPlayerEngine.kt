package com.fenrinor.player

import android.content.Context
import android.net.Uri
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of the player engines. It keeps the status listeners, the current status and the
 * PlayerConfig; subclasses drive the real media player.
 */
abstract class AbsPlayerEngine(val context: Context) : IPlayer {

    companion object {
        const val STATE_IDLE = -1
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_BUFFERING_PLAYING = 5
        const val STATE_BUFFERING_PAUSED = 6
        const val STATE_SEEKING = 7
        const val STATE_STOPPED = 8
        const val STATE_COMPLETED = 9
        const val STATE_ERROR = 10
    }

    interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(mp: AbsPlayerEngine, videoWidth: Int, videoHeight: Int)

        fun onRatioChanged(ratio: Float)
    }

    private val statusListeners = CopyOnWriteArrayList<PlayerStatusListener>()

    /**
     * Hands every status to all registered listeners.
     */
    private val statusDispatcher = object : PlayerStatusListener {
        override fun onPlayStateChanged(status: Int) {
            statusListeners.forEach { it.onPlayStateChanged(status) }
        }

        override fun onPlayModeChanged(mode: Int) {
            statusListeners.forEach { it.onPlayModeChanged(mode) }
        }
    }

    private var playerConfig: PlayerConfig = PlayerConfig()

    private var currentStatus = STATE_IDLE

    protected var videoSizeChangedListener: OnVideoSizeChangedListener? = null
        private set

    fun getStatusListener(): PlayerStatusListener = statusDispatcher

    /**
     * true registers the listener (once), false removes it again.
     */
    override fun addStatusListener(listener: PlayerStatusListener, force: Boolean) {
        if (force) {
            statusListeners.addIfAbsent(listener)
        } else {
            statusListeners.remove(listener)
        }
    }

    protected fun changeStatus(status: Int) {
        currentStatus = status
        statusDispatcher.onPlayStateChanged(status)
    }

    override fun getCurrentPlayStatus(): Int = currentStatus

    override fun setPlayerConfig(playerConfig: PlayerConfig) {
        this.playerConfig = playerConfig
        onConfigChanged()
    }

    override fun getPlayerConfig(): PlayerConfig = playerConfig

    /**
     * Called after the config was replaced, so looping and mute can be applied.
     */
    protected open fun onConfigChanged() {}

    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        videoSizeChangedListener = listener
    }

    abstract fun setSurface(surface: Surface?)

    /**
     * Opens the source; playback starts when prepared if the config asks for auto play or start()
     * was called meanwhile.
     */
    abstract fun setDataSource(uri: Uri, headers: Map<String, String>?, cached: Boolean)

    /**
     * Frees the underlying media player; the engine itself stays usable for a new source.
     */
    abstract fun releasePlayer()

    abstract fun setMute(mute: Boolean)

    fun isIdle(): Boolean = currentStatus == STATE_IDLE

    open fun isSeeking(): Boolean = currentStatus == STATE_SEEKING

    open fun canPause(): Boolean = isPlaying()

    open fun canSeekForward(): Boolean = isSeekable()

    open fun canSeekBackward(): Boolean = isSeekable()
}

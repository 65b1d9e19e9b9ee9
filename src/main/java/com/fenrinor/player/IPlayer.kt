/*
 * Defines what a playback engine offers: loading a source Uri with optional request headers,
 * controlling and querying playback, volume and looping, reporting status to listeners, and
 * holding a PlayerConfig.
 */
package com.fenrinor.player

import android.net.Uri

interface IPlayer {
    /**
     * headers defaults to null and autoPlay to false, so callers may pass only the Uri.
     */
    fun setUp(uri: Uri, headers: Map<String, String>? = null, autoPlay: Boolean = false)

    fun start()

    fun pause()

    fun stop()

    fun reset()

    fun release()

    fun isPlaying(): Boolean

    fun isCompleted(): Boolean

    fun seekTo(pos: Int)

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    fun isBuffering(): Boolean

    fun getBufferPercentage(): Int

    fun setVolume(volume:Float)

    fun getVolume(): Float

    fun getMaxVolume(): Float

    fun isMuted(): Boolean

    fun isReleased(): Boolean

    fun setLooping(looping: Boolean)

    fun isLooping(): Boolean

    fun isSeekable(): Boolean

    fun getCurrentUrl(): Uri?

    fun getCurrentPlayStatus(): Int

    fun hasError(): Boolean

    fun addStatusListener(listener: PlayerStatusListener, force:Boolean)

    fun isPrepared():Boolean

    fun isFullscreen(): Boolean

    fun isInitialized():Boolean

    fun setPlayerConfig(playerConfig: PlayerConfig)
    
    fun getPlayerConfig():PlayerConfig

}

/*
 * Wraps one SoundPool and maps each raw resource id to a SoundRes holding its sound id and its
 * latest stream id. A resource must be loaded before play, pause, resume or stop can act on it. If
 * it is not loaded, these calls return at once, and play returns -1. Only one stream per resource
 * is tracked, so a second play replaces the first stream id.
 */
package com.galmeto.commonroom.soundpool

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.util.Log
import androidx.annotation.RawRes

class SoundPoolManager {
    private val maxStreams = 10
    private val soundResMap = HashMap<Int, SoundRes>()
    private val soundPool: SoundPool

    init {
        // API 21 and later build the pool with AudioAttributes on the music stream, while older
        // versions use the constructor with the same stream limit.
        soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e("SoundPool", "onFalling: SDK_INT>=21")
            val builder = SoundPool.Builder()
            builder.setMaxStreams(maxStreams)
            val audioAttributesBuilder = AudioAttributes.Builder()
            audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC)
            builder.setAudioAttributes(audioAttributesBuilder.build())
            builder.build()
        } else {
            Log.e("SoundPool", "onFalling: SDK_INT<21")
            SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0)
        }
    }

    fun load(context: Context, @RawRes resId: Int) {
        // An id already in the map is not loaded again, so repeat loads keep the first sound id.
        if (!soundResMap.containsKey(resId)) {
            val soundId = soundPool.load(context, resId, 1)
            val soundRes = SoundRes(soundId)
            soundResMap[resId] = soundRes
        }
    }

    fun loadAll(context: Context, resIds: List<Int>) {
        resIds.forEach {
            load(context, it)
        }
    }

    fun unload(@RawRes resId: Int) {
        val soundRes = soundResMap[resId] ?: return
        soundPool.unload(soundRes.soundId)
        soundResMap.remove(resId)
    }

    fun unloadAll(resIds: List<Int>) {
        resIds.forEach {
            unload(it)
        }
    }

    fun play(
        @RawRes resId: Int,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        loop: Int = 0,
        rate: Float = 1f
    ): Int {
        val soundRes = soundResMap[resId] ?: return -1

        val streamId = soundPool.play(
            soundRes.soundId,
            leftVolume,
            rightVolume,
            priority,
            loop,
            rate
        )
        // SoundPool returns 0 when playback fails; storing it makes later pause, resume and stop
        // skip this resource.
        soundRes.streamId = streamId
        return streamId
    }

    fun resume(@RawRes resId: Int) {
        val soundRes = soundResMap[resId] ?: return
        if (soundRes.streamId == 0) return
        soundPool.resume(soundRes.streamId)
    }

    fun pause(@RawRes resId: Int) {
        val soundRes = soundResMap[resId] ?: return
        if (soundRes.streamId == 0) return
        soundPool.pause(soundRes.streamId)
    }

    fun stop(@RawRes resId: Int) {
        val soundRes = soundResMap[resId] ?: return
        if (soundRes.streamId == 0) return
        soundPool.stop(soundRes.streamId)
        // Resetting to 0 marks the resource as idle, so a repeated stop does nothing.
        soundRes.streamId = 0
    }

    fun stopStream(streamId: Int) {
        soundPool.stop(streamId)
    }
}

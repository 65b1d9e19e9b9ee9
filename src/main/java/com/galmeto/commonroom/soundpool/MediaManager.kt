/*
 * A single shared instance preloads two raw sounds into one SoundPoolManager and forwards play and
 * stop calls to it by raw resource id.
 */
package com.galmeto.commonroom.soundpool

import androidx.annotation.RawRes
import com.quararen.ut.AppCache

object MediaManager {
    private var soundPoolManager = SoundPoolManager()

    init {
        soundPoolManager.load(AppCache.getContext(), MediaResConfig.rewordCoinRes)
        soundPoolManager.load(AppCache.getContext(), MediaResConfig.sendGiftRes)
    }

    fun play(
        @RawRes resId: Int,
        loop: Int = 0,
        leftVolume: Float = 1f,
        rightVolume: Float = 1f,
        priority: Int = 1,
        rate: Float = 1f
    ) {
        // Loop is passed fifth because the manager's parameter order differs from this signature.
        soundPoolManager.play(
            resId, leftVolume, rightVolume, priority, loop, rate
        )
    }

    fun stop(@RawRes resId: Int) {
        soundPoolManager.stop(resId)
    }

    fun play(@RawRes resId: Int) {
        soundPoolManager.play(resId)
    }
}

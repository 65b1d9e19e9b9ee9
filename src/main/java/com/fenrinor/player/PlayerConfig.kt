/*
 * Holds the muted, looping and autoPlay flags, all false by default; each with-method sets one
 * flag and returns this same instance, so the calls chain.
 */
package com.fenrinor.player

class PlayerConfig {
    var muted = false

    var looping = false

    var autoPlay = false

    fun withMuted(muted:Boolean): PlayerConfig {
        this.muted = muted
        return this
    }

    fun withLooping(looping:Boolean): PlayerConfig {
        this.looping = looping
        return this
    }

    fun withAutoPlay(autoPlay:Boolean): PlayerConfig {
        this.autoPlay = autoPlay
        return this
    }
}

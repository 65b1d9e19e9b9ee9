package com.fenrinor.player

/**
 * Receives the status codes of AbsPlayerEngine (AbsPlayerEngine.STATE_*) and window mode changes.
 * 9 (completed) and 10 (error) both end a playback.
 */
interface PlayerStatusListener {

    fun onPlayStateChanged(status: Int)

    fun onPlayModeChanged(mode: Int)
}

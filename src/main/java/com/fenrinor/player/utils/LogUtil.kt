package com.fenrinor.player.utils

import android.util.Log

/**
 * Debug log of the player package.
 */
object LogUtil {
    private const val TAG = "HappyPlayer"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}

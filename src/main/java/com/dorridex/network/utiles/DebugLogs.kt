package com.dorridex.network.utiles

import android.util.Log

/**
 * Debug log of the network monitor, under one tag.
 */
object DebugLogs {
    private const val TAG = "NetworkMonitor"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}

package com.fenrinor.player.video

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * Watches the device rotation and reports it, snapped to 0, 90, 180 or 270, to onRotate while
 * enabled.
 */
class OrientationDetector(
    private val activity: Activity,
    private val onRotate: (Int) -> Unit
) {
    private var enabled = true
    private var lastRotation = -1

    private val listener = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN || !enabled) return
            val rotation = when {
                orientation >= 315 || orientation < 45 -> 0
                orientation < 135 -> 90
                orientation < 225 -> 180
                else -> 270
            }
            if (rotation != lastRotation) {
                lastRotation = rotation
                onRotate(rotation)
            }
        }
    }

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * true stops listening to the sensor, false starts it.
     */
    fun disable(disable: Boolean) {
        if (disable) {
            listener.disable()
        } else if (listener.canDetectOrientation()) {
            listener.enable()
        }
    }

    /**
     * Turns the activity to landscape (true) or portrait (false); returns whether it changed.
     */
    fun changeOrientation(landscape: Boolean): Boolean {
        val wanted = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (activity.requestedOrientation == wanted) return false
        activity.requestedOrientation = wanted
        return true
    }
}

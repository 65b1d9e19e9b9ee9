package com.fenrinor.player.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object PalyerUtil {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Walks the ContextWrapper chain of a view's context up to its Activity; throws when the view
     * does not live in an Activity.
     */
    fun scanForActivity(context: Context?): Activity {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            c = if (c is ContextWrapper) c.baseContext else null
        }
        throw IllegalStateException("no Activity behind $context")
    }
}

/*
 * Holds the broadcast action string that the managers register for below Lollipop.
 */
package com.dorridex.network

internal object Constants {
        const val CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE"
}

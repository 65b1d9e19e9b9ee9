/*
 * Turns each connectivity broadcast into a NetworkType and posts it straight to both managers on
 * the thread that runs onReceive. Unlike NetworkCallbackImpl it keeps no last type, so a broadcast
 * that repeats the previous state is delivered again.
 */
package com.dorridex.network.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.dorridex.network.Constants
import com.dorridex.network.NetWorkMonitorManager
import com.dorridex.network.NetworkManager
import com.dorridex.network.NetworkType
import com.dorridex.network.utiles.DebugLogs

/**
 * Connectivity broadcast receiver used below Lollipop. Reads the active network and hands its
 * NetworkType to both managers.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action is ignored.
        if (intent?.action != Constants.CONNECTIVITY_CHANGE_ACTION) return
        val type = currentType(context)
        DebugLogs.log("network changed: $type")
        NetWorkMonitorManager.getInstance().postEvent(type)
        NetworkManager.getInstance().notifyNetworkChange(type)
    }

    /**
     * activeNetworkInfo and NetworkInfo's type and subtype are deprecated APIs, hence the
     * suppression.
     */
    @Suppress("DEPRECATION")
    private fun currentType(context: Context): NetworkType {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // No active network, or one not yet connected, counts as NETWORK_NO.
        if (info == null || !info.isConnected) return NetworkType.NETWORK_NO
        if (info.type == ConnectivityManager.TYPE_WIFI) return NetworkType.NETWORK_WIFI
        // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, report
        // NETWORK_UNKNOWN.
        if (info.type != ConnectivityManager.TYPE_MOBILE) return NetworkType.NETWORK_UNKNOWN
        // Mobile subtypes map to generations: HSPAP gives NETWORK_3G, LTE gives NETWORK_4G, and a
        // subtype missing from every list gives NETWORK_UNKNOWN.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN -> NetworkType.NETWORK_2G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> NetworkType.NETWORK_3G
            TelephonyManager.NETWORK_TYPE_LTE -> NetworkType.NETWORK_4G
            TelephonyManager.NETWORK_TYPE_NR -> NetworkType.NETWORK_5G
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }
}

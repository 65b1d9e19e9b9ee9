package com.dorridex.network.receiver

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import com.dorridex.network.NetWorkMonitorManager
import com.dorridex.network.NetworkManager
import com.dorridex.network.NetworkType
import com.dorridex.network.utiles.DebugLogs

/**
 * Network callback used from Lollipop on. Turns the system callbacks into NetworkType events and
 * hands them, on the main thread, to both managers.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {

    private val mainHandler = Handler(Looper.getMainLooper())

    // The last type sent, so repeated capability changes (signal, bandwidth) send nothing.
    private var lastType: NetworkType? = null

    // Set once the network was lost, so the next connection is also reported as RECONNECTION.
    private var lost = false

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return
        }
        val type = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            NetworkType.NETWORK_WIFI
        } else {
            NetworkType.NETWORK
        }
        if (type == lastType) return
        if (lost) {
            lost = false
            dispatch(NetworkType.RECONNECTION)
        }
        dispatch(type)
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        dispatch(NetworkType.ONLOSTING)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        lost = true
        dispatch(NetworkType.NETWORK_NO)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        dispatch(NetworkType.NETWORK_NO)
    }

    private fun dispatch(type: NetworkType) {
        lastType = type
        DebugLogs.log("network changed: $type")
        mainHandler.post {
            NetWorkMonitorManager.getInstance().postEvent(type)
            NetworkManager.getInstance().notifyNetworkChange(type)
        }
    }
}

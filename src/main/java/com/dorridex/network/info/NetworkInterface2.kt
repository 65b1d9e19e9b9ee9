/*
 * The contract for registering NetworkController observers and pushing a NetworkType to them; both
 * removal calls also take a Context.
 */
package com.dorridex.network.info

import android.content.Context
import com.dorridex.network.NetworkType

/**
 * Observers that implement [NetworkController].
 */
interface NetworkInterface2 {
    fun addObserver(observer: NetworkController)

    fun removeObserver(observer: NetworkController, context: Context)

    fun unregisterAll(context: Context)

    fun notifyNetworkChange(networkType: NetworkType)
}

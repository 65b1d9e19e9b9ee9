package com.dorridex.network.info

import android.content.Context
import com.dorridex.network.NetworkType

/**
 * Observers found by reflection: any object whose public methods carry @Network.
 */
interface NetworkInterface {
    fun registerObserver(observer: Any)

    fun unregisterObserver(observer: Any, context: Context)

    fun unregisterAll(context: Context)

    fun postEvent(networkType: NetworkType)

    fun findMethods(observer: Any): List<MethodManager>
}

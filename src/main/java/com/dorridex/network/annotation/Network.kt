package com.dorridex.network.annotation

import com.dorridex.network.NetworkType

/**
 * Marks a public observer method that takes one NetworkType and returns nothing. The method is
 * called for events of [netType], for NETWORK_NO, and for every event when [netType] is AUTO.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Network(val netType: NetworkType = NetworkType.AUTO)

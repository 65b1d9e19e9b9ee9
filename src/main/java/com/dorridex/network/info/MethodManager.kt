package com.dorridex.network.info

import com.dorridex.network.NetworkType
import java.lang.reflect.Method

/**
 * One @Network method of an observer: the type of its only parameter, the network type from its
 * annotation, and the method to invoke.
 */
class MethodManager(
    val parameterType: Class<*>,
    val networkType: NetworkType,
    val method: Method
)

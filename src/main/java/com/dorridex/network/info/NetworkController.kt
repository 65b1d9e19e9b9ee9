package com.dorridex.network.info

import com.dorridex.network.NetworkType

/**
 * Observer registered with NetworkManager; told of every network change.
 */
interface NetworkController {
    fun onNetworkChange(networkType: NetworkType)
}

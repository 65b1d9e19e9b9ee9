package com.dorridex.network

enum class NetworkType {
    NETWORK_WIFI,// wifi
    NETWORK, //任意网络
    NETWORK_5G, //5g 网络
    NETWORK_4G, //4g 网络
    NETWORK_3G, //3g 网络
    NETWORK_2G, //2g 网络
    NETWORK_UNKNOWN, //未知网络
    NETWORK_NO, //没有网络
    /**
     * As an annotation tag, AUTO matches every event in postEvent.
     */
    AUTO,//用来判断所有的网络
    RECONNECTION,//重连
    ONLOSTING//onLoast状态
}

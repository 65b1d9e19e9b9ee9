package com.quararen.im.parser

import com.quararen.im.been.IMsgBean

/**
 * Sees each parsed message before the listeners do; returning true stops its delivery.
 */
interface ImMsgInterceptor {
    fun onNewMsg(msg: IMsgBean): Boolean
}

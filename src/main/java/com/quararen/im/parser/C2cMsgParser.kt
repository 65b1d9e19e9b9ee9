package com.quararen.im.parser

import com.quararen.im.been.IMsgBean
import com.tencent.imsdk.TIMMessage

/**
 * Turns a one-to-one message into a bean, or null when it is not one this parser knows.
 */
interface C2cMsgParser {
    fun parse(msg: TIMMessage): IMsgBean?
}

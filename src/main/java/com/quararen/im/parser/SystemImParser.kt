package com.quararen.im.parser

import com.quararen.im.been.IMsgBean
import com.tencent.imsdk.TIMMessage

/**
 * Turns a system-conversation message into a bean, or null when it is not one this parser knows.
 */
interface SystemImParser {
    fun parse(msg: TIMMessage): IMsgBean?
}

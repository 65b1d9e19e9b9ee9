package com.quararen.im.parser

import com.quararen.im.been.GroupMsg
import com.tencent.imsdk.TIMMessage

/**
 * Turns a group message into a bean, or null when it is not one this parser knows. Called from a
 * coroutine off the main thread.
 */
interface GroupImParser {
    suspend fun parseTIMElem(msg: TIMMessage): GroupMsg?
}

/*
 * Local system chat line: shows the given text, has no sender, reports action 10 and returns a new
 * TIMMessage each call.
 */
package com.galmeto.base.helper.im.imnew.im

import com.tencent.imsdk.TIMMessage

/**
 * 系统消息：xxxxx
 */
class LocalSystemMsg(val msg: String) : IChatLineMsg {
    override val htmlContent: String
        get() = msg

    override val sendUid: String
        get() = ""

    override fun getAction(): String {
        return 10.toString()
    }

    override fun getTimMsg(): TIMMessage {
        return TIMMessage()
    }

}

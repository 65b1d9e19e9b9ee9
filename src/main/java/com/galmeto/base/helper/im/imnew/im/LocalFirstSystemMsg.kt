/*
 * Local-only chat line whose content is the given text, with empty sender, action 13 and a fresh
 * empty TIMMessage.
 */
package com.galmeto.base.helper.im.imnew.im

import com.tencent.imsdk.TIMMessage

class LocalFirstSystemMsg(val msg: String) : IChatLineMsg {
    override val htmlContent: String
        get() = msg

    override val sendUid: String
        get() = ""

    override fun getAction(): String {
        return 13.toString()
    }

    override fun getTimMsg(): TIMMessage {
        return TIMMessage();
    }

}

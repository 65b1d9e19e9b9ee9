package com.galmeto.base.helper.im.imnew.im

import com.tencent.imsdk.TIMMessage

/**
 * Empty sender, action 13; getTimMsg returns a fresh blank TIMMessage each call.
 */
class LocalFirstSystemMsg(val msg: String) : IChatLineMsg {
    override fun getHtmlContent(): String {
        return msg
    }

    override fun getSendUid(): String {
        return ""
    }

    override fun getAction(): String {
        return 13.toString()
    }

    override fun getTimMsg(): TIMMessage {
        return TIMMessage();
    }

}

/*
 * Loads one page of a conversation's messages through the IM SDK and returns them as parsed
 * IMMessage objects, oldest first. Results and errors reach the caller only through the optional
 * callback.
 */
package com.calrovel.module_chat.helper

import com.galmeto.base.helper.im.bean.IMMessage
import com.galmeto.base.helper.im.imnew.parse.C2cMessageParser
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt

object ChatHelper {

    fun getMsgList(
        mConversation: TIMConversation,
        count: Int, message: TIMMessage?,
        back: TIMValueCallBack<List<IMMessage<*>>>?
    ) {
        val mCExt = TIMConversationExt(mConversation)
        mCExt.getMessage(
            count,
            message,
            object : TIMValueCallBack<List<TIMMessage?>> {
                override fun onSuccess(msgList: List<TIMMessage?>) {
                    val list = mutableListOf<IMMessage<*>>()
                    // An empty page reaches back as an empty list.
                    if (msgList.isNotEmpty()) {
                        // Reversed so the page comes back oldest first.
                        msgList.reversed().forEach lit@{
                            // A null entry throws here; messages the parser returns null for are
                            // skipped, so the list can hold fewer than count items.
                            val msg = C2cMessageParser().parse(it!!) ?: return@lit

                            list.add(msg as IMMessage<*>)
                        }
                    }
                    back?.onSuccess(list)
                }

                override fun onError(code: Int, desc: String?) {
                    // Errors pass through with the SDK's code and description unchanged.
                    back?.onError(code, desc)
                }
            })
    }
}

/*
 * Message bean that reports its action as the type string, which defaults to the companion
 * constant, and hands back a TIMMessage created at construction.
 */
package com.galmeto.base.helper.im.imnew.im

import com.quararen.im.been.IMsgBean
import com.tencent.imsdk.TIMMessage

/**
 * 删除群的封装Bean
 */
class OnGroupDeleteMsg : IMsgBean {
    companion object {
        val type_OnGroupDeleteMsg = "OnGroupDeleteMsg"
    }

    var mTIMMessage: TIMMessage? = TIMMessage()
    var type: String = type_OnGroupDeleteMsg
    override fun getTimMsg(): TIMMessage {
        // Throws NullPointerException if mTIMMessage has been set to null.
        return mTIMMessage!!
    }

    override fun getAction(): String {
        return type
    }

}

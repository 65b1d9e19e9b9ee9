/*
 * Base for IM messages: getAction reports userAction as a string, and getTimMsg returns a
 * TIMMessage that starts new and empty until setTxMsg replaces it.
 */
package com.galmeto.base.helper.im.imnew.im

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.Expose
import com.quararen.im.been.IMsgBean
import com.tencent.imsdk.TIMMessage

abstract class MsgBean : IMsgBean {
    /**
     * Marked for exclusion from Gson and fastjson serialization.
     */
    @Expose(serialize = false, deserialize = false)
    @JSONField(serialize = false)
    @JvmField
    var mTxMessage: TIMMessage = TIMMessage()

    @JvmField
    var userAction = 0

    /**
     * Reads through the overridable getUserAction, not the field.
     */
    override fun getAction(): String {
        return getUserAction().toString()
    }

    open fun setUserAction(userAction: Int) {
        this.userAction = userAction
    }

    override fun getTimMsg(): TIMMessage {
        return mTxMessage
    }

    fun setTxMsg(txMessage: TIMMessage) {
        this.mTxMessage = txMessage
    }

    open fun getUserAction(): Int {
        return userAction
    }
}

/*
 * Base class for group message beans. It holds the numeric userAction code and returns it as a
 * string from getAction. It also ties the bean to a TIMMessage, which starts out empty and can be
 * replaced with setTxMsg. The groupId property prefers the id set when sending and otherwise reads
 * the peer of that TIM message's conversation.
 */
package com.galmeto.base.helper.im.imnew.im

import com.alibaba.fastjson.annotation.JSONField
import com.google.gson.annotations.Expose
import com.quararen.im.been.GroupMsg
import com.tencent.imsdk.TIMMessage

abstract class GroupMsgBean : GroupMsg {


    /**
     * 消息类型
     */
    @JvmField
    var userAction = 0

    open fun setUserAction(userAction: Int) {
        this.userAction = userAction
    }

    open fun getUserAction(): Int {
        return userAction
    }

    /**
     * This field is marked to be left out when the bean is turned into JSON, so the SDK message
     * object is not part of the sent payload.
     */
    @field:JSONField(serialize = false)
    @field:Expose(serialize = false, deserialize = false)
    private var mTxMessage: TIMMessage = TIMMessage()

    override fun getTimMsg(): TIMMessage {
        return mTxMessage
    }


    /**
     * 主动发送时指定的群组ID
     */
    var peerIdPositiveSend = ""

    fun setTxMsg(txMessage: TIMMessage) {
        mTxMessage = txMessage
    }

    /**
     * 获取关联的群组ID
     */
    override val groupId: String
        get() {
            // For example, a bean sent through ImSender.sendGroupCustomMessage("g1", …) returns
            // "g1". A received bean with an empty peerIdPositiveSend returns its conversation
            // peer, or "" when the conversation is null.
            if (peerIdPositiveSend.isNotEmpty()) {
                return peerIdPositiveSend
            }
            return mTxMessage.conversation?.peer ?: ""
        }

    /**
     * The action is the decimal string of the code, so userAction 261 gives "261".
     */
    override fun getAction(): String {
        return "$userAction"
    }
}

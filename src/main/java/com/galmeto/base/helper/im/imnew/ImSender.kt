/*
 * Turns message beans into Tencent IM messages and passes them to ImManager for one-to-one or
 * group delivery. Each method serializes the bean to JSON with JsonUtil. It puts that JSON into
 * one element on a new TIMMessage: as bytes in a TIMCustomElem or as plain text in a TIMTextElem.
 * It then hands the message and the optional callback to ImManager. When localDispatch is true,
 * the group methods also pass the same bean object to every listener in
 * ImMsgDispatcher.groupListeners. This happens right after the send call and does not look at the
 * callback result.
 */
package com.galmeto.base.helper.im.imnew

import com.quararen.im.ImCallback
import com.quararen.im.ImManager
import com.quararen.im.ImMsgDispatcher
import com.quararen.json.JsonUtil
import com.galmeto.base.helper.im.imnew.im.GroupMsgBean
import com.galmeto.base.helper.im.imnew.im.MsgBean
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem

object ImSender {

    /**
     * 发送自定义消息
     *
     * @param peer peer
     * @param timMessage timMessage
     * @param callback callback
     */
    fun sendC2CCustomMessage(
        peer: String,
        timMessage: MsgBean,
        callback: ImCallback? = null,
    ) {
        val json = JsonUtil.toJson(timMessage)
        val message = TIMMessage()
        val elem = TIMCustomElem()
        // With no charset argument, toByteArray() encodes the JSON as UTF-8, so whoever reads this
        // custom element must decode its bytes as UTF-8.
        elem.data = json.toByteArray()
        message.addElement(elem)
        ImManager.sendC2CMessage(peer, message, callback)
    }

    /**
     * 发送文字消息
     *
     * @param peer peer
     * @param timMessage timMessage
     * @param callback callback
     */
    fun sendC2CTextMessage(
        peer: String,
        timMessage: MsgBean,
        callback: ImCallback? = null,
    ) {
        val json = JsonUtil.toJson(timMessage)
        val message = TIMMessage()
        val elem = TIMTextElem()
        elem.text = json
        message.addElement(elem)
        ImManager.sendC2CMessage(peer, message, callback)
    }

    /**
     * 自定义消息
     *
     * @param groupId groupId
     * @param timMessage timMessage
     * @param localDispatch 发送后是否同时分发给本地群消息监听
     * @param callback callback
     */
    fun sendGroupCustomMessage(
        groupId: String,
        timMessage: GroupMsgBean,
        localDispatch: Boolean = false,
        callback: ImCallback? = null,
    ) {
        // This is set before serializing, so the JSON carries the target group. The bean's groupId
        // then resolves to this id for local listeners, even though its own TIMMessage has no
        // conversation.
        timMessage.peerIdPositiveSend = groupId
        val json = JsonUtil.toJson(timMessage)
        val message = TIMMessage()
        val elem = TIMCustomElem()
        elem.data = json.toByteArray()
        message.addElement(elem)
        ImManager.sendGroupMessage(groupId, message, callback)
        // Listeners get the bean itself, not a parsed copy, so any changes a listener makes show
        // up in the caller's object.
        if(localDispatch){
            ImMsgDispatcher.groupListeners.forEach {
                it.onReceiveGroupMsg(timMessage)
            }
        }
    }

    /**
     * 在线消息
     *
     * @param groupId groupId
     * @param timMessage timMessage
     * @param localDispatch 发送后是否同时分发给本地群消息监听
     * @param callback callback
     */
    fun sendGroupOnlineCustomMessage(
        groupId: String,
        timMessage: GroupMsgBean,
        localDispatch: Boolean = false,
        callback: ImCallback? = null,
    ) {
        // peerIdPositiveSend is left as the caller set it. If it is empty, the bean's groupId
        // falls back to its TIM message's conversation peer.
        val json = JsonUtil.toJson(timMessage)
        val message = TIMMessage()
        val elem = TIMCustomElem()
        elem.data = json.toByteArray()
        message.addElement(elem)
        ImManager.sendGropuOnlineMessage(groupId, message, callback)
        if(localDispatch){
            ImMsgDispatcher.groupListeners.forEach {
                it.onReceiveGroupMsg(timMessage)
            }
        }
    }

    /**
     * 公屏消息
     *
     * @param groupId groupId
     * @param timMessage timMessage
     * @param localDispatch 发送后是否同时分发给本地群消息监听
     * @param callback callback
     */
    fun sendGroupTextMessage(
        groupId: String,
        timMessage: GroupMsgBean,
        localDispatch: Boolean = false,
        callback: ImCallback? = null,
    ) {
        // This is the same flow as sendGroupCustomMessage, except the JSON goes out as the text of
        // a TIMTextElem instead of custom bytes.
        timMessage.peerIdPositiveSend = groupId
        val json = JsonUtil.toJson(timMessage)
        val message = TIMMessage()
        val elem = TIMTextElem()
        elem.text = json
        message.addElement(elem)
        ImManager.sendGroupMessage(groupId, message, callback)
        if(localDispatch){
            ImMsgDispatcher.groupListeners.forEach {
                it.onReceiveGroupMsg(timMessage)
            }
        }
    }
}

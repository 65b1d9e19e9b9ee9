/*
 * Backs one instant-messaging chat screen. It reads the peer and conversation type from the launch
 * Bundle, opens the matching TIMConversation once, and exposes results to the UI through lazily
 * created LiveData fields. initData starts four independent requests: a page of history, the
 * peer's profile, marking the conversation read, and the free-message status. Outgoing messages go
 * through sendMessage, which for C2C chats first calls canSendTextMsg and only on success shows
 * and transmits the message, while other types send at once. ConstantCacha.isCheckMsg decides
 * whether a message is shown before sending or only after the server accepts it.
 */
package com.calrovel.module_chat.vm

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.BaseViewModel
import com.quararen.logger.LogUtil
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import com.calrovel.module_chat.helper.ChatHelper
import com.galmeto.base.been.FreeMsgModel
import com.galmeto.base.been.LastMomentBean
import com.galmeto.base.been.UinfoModelWrap
import com.galmeto.base.cons.ConstantCacha
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.bean.IMMessage
import com.galmeto.base.helper.im.bean.TextMessage
import com.galmeto.base.helper.im.bean.VoiceMessage
import com.galmeto.base.service.UserReposity
import com.galmeto.base.service.chat.PrivateChatReposity
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.message.TIMConversationExt

open class BaseChatViewModel(application: Application, data: Bundle?) : BaseViewModel(application, data) {

    /**
     * The Bundle is required, since a null data argument throws here during construction;
     * conv_type must also hold a serialized TIMConversationType, or the cast below fails.
     */
    private val peer: String? = data!!.getString("conv_peer")

    private val conversationType: TIMConversationType =
            data!!.getSerializable("conv_type") as TIMConversationType

    /**
     * Built once from the constructor values; every send, read mark and history load in this class
     * goes through this same conversation object.
     */
    private val conversation = TIMManager.getInstance().getConversation(conversationType, peer)
    /**
     * Paging cursor for loadRecentMessages; it holds the message at index 0 of the last non-empty
     * page and is passed to the next request.
     */
    private var lastTimMessage: TIMMessage? = null

    /**
     * -1 until requestHasFreeMsg succeeds and replaces it with the server's isFreeMsg value.
     */
    private var freeMsgFlag = -1

    val msgListLiveData: MutableLiveData<List<IMMessage<*>>> by lazy {
        MutableLiveData<List<IMMessage<*>>>()
    }

    val newMsgLiveData: MutableLiveData<IMMessage<*>> by lazy {
        MutableLiveData<IMMessage<*>>()
    }

    val lastMomentLiveData: MutableLiveData<LastMomentBean> by lazy {
        MutableLiveData<LastMomentBean>()
    }

    val userInfoLiveData: MutableLiveData<UinfoModelWrap> by
            lazy { MutableLiveData<UinfoModelWrap>() }

    val followStatuLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val hasFreeMsg by lazy { MutableLiveData<FreeMsgModel>() }

    val errorChatLiveData by lazy { MutableLiveData<Throwable>() }

    val succChatLiveData by lazy { MutableLiveData<Boolean>() }

    private fun realSendMessage(imMessage: IMMessage<*>) {
        LogUtil.debug("realSendMessage--->  --- ${conversation.type} --- ${conversation.peer}")
        // buildTimMsg is forced non-null, so a message that builds no TIMMessage throws before
        // anything is sent.
        conversation.sendMessage(
                imMessage.buildTimMsg()!!,
                object : TIMValueCallBack<TIMMessage> {
                    override fun onSuccess(message: TIMMessage?) {
                        message?.let {
                            LogUtil.debug("realSendMessage--发送消息成功")
                            // With isCheckMsg set, the message was not posted before sending, so
                            // it appears only here after the server accepts it; a null message in
                            // this callback posts nothing.
                            if (ConstantCacha.isCheckMsg)
                                postNewMessage(imMessage)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        LogUtil.debug("realSendMessage--发送消息失败--> $code$msg")
                        // For these three codes the message is also removed, and the toast text
                        // differs only when msg contains "dirty word". Any other code shows the
                        // generic failure toast and leaves the message in place.
                        if (code == 80001 || code == 20006 || code == 10016) {
                            if (!TextUtils.isEmpty(msg) && msg!!.contains("dirty word")) {
                                ToastUtil.makeShortText(AppCache.getApp(), "内容包含敏感词汇，请重新提交")
                            } else if (!TextUtils.isEmpty(msg) && msg!!.contains("Fail to send this message")) {
                                ToastUtil.makeShortText(AppCache.getApp(), "消息发送失败")
                            } else {
                                ToastUtil.makeShortText(AppCache.getApp(), "消息发送失败")
                            }
                            imMessage.remove()
                        } else {
                            ToastUtil.makeShortText(AppCache.getApp(), "消息发送失败")
                        }
                    }
                })
    }

    private fun markMsgRead() {
        // Passing null as the message marks the conversation read, and both callbacks ignore the
        // outcome.
        TIMConversationExt(conversation).setReadMessage(null, object : TIMCallBack {
            override fun onSuccess() {

            }

            override fun onError(code: Int, msg: String?) {
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun requestUserInfo() {
        getRepo(UserReposity::class.java)
                .getUinfo(peer!!, UserInfoManager.getUserId())
                .subscribe({
                    userInfoLiveData.value = it
                    // Follow state comes from the same profile response, so both LiveData fields
                    // update together.
                    followStatuLiveData.value = it.isMyconcern
                }, {
                    it.message?.asToast()
                    throw IllegalStateException(it.toString())
                })
    }

    fun setFreeMsgFlag(flag: Int) {
        freeMsgFlag = flag
    }

    fun getFreeMsgFlag(): Int = freeMsgFlag

    fun loadRecentMessages() {
        // Requests 20 messages per call from the current cursor; the first call passes null.
        ChatHelper.getMsgList(conversation, 20, lastTimMessage, object : TIMValueCallBack<List<IMMessage<*>>> {
            override fun onSuccess(list: List<IMMessage<*>>?) {
                // The page is posted even when it is null or empty, and then the cursor is left
                // unchanged.
                msgListLiveData.value = list
                if (!list.isNullOrEmpty()) {
                    lastTimMessage = list[0].timMessage
                }
            }

            override fun onError(p0: Int, p1: String?) {
                Log.d("QWER", "onError: $p0  ---- $p1")
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestMomentThreeBefore() {
        bgDefault {
            ReposityManager.getInstance().getReposity(UserReposity::class.java)
                    .getMomentThreeBefore(peer!!).let {
                        lastMomentLiveData.value = it
                    }
        }
    }

    fun getPeer(): String? = peer

    fun getConversationType() = conversationType

    @SuppressLint("CheckResult")
    fun requestHasFreeMsg() {
        getRepo(PrivateChatReposity::class.java)
                .hasFreeMsg(UserInfoManager.getUserId())
                .subscribe({
                    hasFreeMsg.value = it
                    // Stored so that sendMessage knows whether to refresh this status after each
                    // C2C send.
                    setFreeMsgFlag(it.isFreeMsg)
                }, {
                    throw IllegalStateException(it.toString())
                })
    }

    /**
     * Open so subclasses can extend it; the four calls are not chained, so their results may
     * arrive in any order.
     */
    open fun initData() {
        loadRecentMessages()

        requestUserInfo()

        markMsgRead()

        requestHasFreeMsg()
    }

    @SuppressLint("CheckResult")
    fun sendMessage(imMessage: IMMessage<*>) {
        if (conversationType == TIMConversationType.C2C) {
            LogUtil.debug("发送消息")
            // Example: a peer of null, "" or "0" logs an error and returns without showing or
            // sending anything.
            if (peer.isNullOrEmpty() || peer == "0") {
                LogUtil.error("发送消息error peer为null")
                return
            }
            bgDefault {
                getRepo(PrivateChatReposity::class.java)
                        .canSendTextMsg(UserInfoManager.getUserId())
                        .subscribe({
                            // When isCheckMsg is false the message is shown before transmission;
                            // otherwise realSendMessage posts it after server success.
                            if (!ConstantCacha.isCheckMsg)
                                postNewMessage(imMessage)
                            realSendMessage(imMessage)
                            // The free-message status is fetched again only when the last stored
                            // value is 1.
                            if (getFreeMsgFlag() == 1) {
                                requestHasFreeMsg()
                            }
                        }, {
                            errorChatLiveData.value = it
                            throw IllegalStateException(it.toString())
                        })
            }
        } else {
            // Non-C2C conversations skip the peer check and the canSendTextMsg request.
            if (!ConstantCacha.isCheckMsg)
                postNewMessage(imMessage)
            realSendMessage(imMessage)
        }
    }

    fun sendTextMessage(text: String) {
        sendMessage(TextMessage(text))
    }

    fun sendVoiceMessage(path: String, duration: Long) {
        sendMessage(VoiceMessage(path, duration))
    }

    /**
     * Synchronized on the view model instance, so posts from concurrent callbacks run one at a
     * time.
     */
    @Synchronized
    fun postNewMessage(imMessage: IMMessage<*>) {
        // Messages from others are marked read as they are posted; the user's own messages are
        // left unchanged.
        if (imMessage.isSelf.not()) {
            imMessage.setRead()
        }
        newMsgLiveData.value = imMessage
    }

}

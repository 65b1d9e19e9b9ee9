package com.quararen.im

import android.content.Context
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMUserConfig

/**
 * The app's access to the IM SDK: start-up, login and logout on [instance], and sending on the
 * companion. Every message that arrives goes to [ImMsgDispatcher].
 */
class ImManager private constructor() {

    /**
     * The account of the last login, kept for [reLogin]; cleared by logout.
     */
    private var identifier: String? = null
    private var userSig: String? = null

    private val messageListener = TIMMessageListener { msgs ->
        msgs?.forEach { ImMsgDispatcher.onNewMsg(it) }
        // false lets other SDK listeners see the messages too
        false
    }

    /**
     * Starts the SDK with its config and the user settings, and listens for new messages. Called
     * again, it replaces the listener rather than adding a second one.
     */
    fun init(context: Context, userConfig: TIMUserConfig, sdkConfig: TIMSdkConfig) {
        val manager = TIMManager.getInstance()
        manager.init(context, sdkConfig)
        manager.setUserConfig(userConfig)
        manager.removeMessageListener(messageListener)
        manager.addMessageListener(messageListener)
    }

    fun login(identifier: String, userSig: String?, callback: ImCallback?) {
        this.identifier = identifier
        this.userSig = userSig
        TIMManager.getInstance().login(identifier, userSig, TIMCallBackWrap(callback))
    }

    fun logout(callback: ImCallback?) {
        identifier = null
        userSig = null
        TIMManager.getInstance().logout(TIMCallBackWrap(callback))
    }

    companion object {

        @JvmStatic
        val instance: ImManager by lazy { ImManager() }

        /**
         * Logs in again with the account of the last login. Without one, fails with code -1.
         */
        @JvmStatic
        fun reLogin(callback: ImCallback?) {
            val id = instance.identifier
            if (id == null) {
                callback?.onFail(-1, "no account to log in again")
                return
            }
            instance.login(id, instance.userSig, callback)
        }

        @JvmStatic
        fun sendC2CMessage(peer: String, message: TIMMessage, callback: ImCallback?) {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer)
                .sendMessage(message, TIMValueCallBackWarp(callback))
        }

        @JvmStatic
        fun sendGroupMessage(groupId: String, message: TIMMessage, callback: ImCallback?) {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(message, TIMValueCallBackWarp(callback))
        }

        /**
         * Sends to the members online now; the message is not stored or delivered later.
         */
        @JvmStatic
        fun sendGropuOnlineMessage(groupId: String, message: TIMMessage, callback: ImCallback?) {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendOnlineMessage(message, TIMValueCallBackWarp(callback))
        }
    }
}

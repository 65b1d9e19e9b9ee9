/*
 * Routes each incoming TIM message by conversation type through a parse, intercept and notify
 * pipeline on a background coroutine. System messages use systemParsers, systemInterceptor and
 * extraListeners; group messages use groupParsers, groupInterceptor and groupListeners; C2C
 * messages use c2cParsers, commonInterceptor and the private listeners list. Parsers and
 * interceptors must be set before a message arrives to apply to it, and every listener is called
 * off the main thread.
 */
package com.quararen.im

import com.quararen.im.been.GroupMsg
import com.quararen.im.been.IMsgBean
import com.quararen.im.parser.C2cMsgParser
import com.quararen.im.parser.GroupImMsgLister
import com.quararen.im.parser.GroupImParser
import com.quararen.im.parser.ImMsgInterceptor
import com.quararen.im.parser.ImMsgListener
import com.quararen.im.parser.SystemImParser
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

object ImMsgDispatcher {

    val systemParsers = arrayListOf<SystemImParser>()
    val groupParsers = arrayListOf<GroupImParser>()
    val c2cParsers = arrayListOf<C2cMsgParser>()

    val groupListeners = CopyOnWriteArrayList<GroupImMsgLister>()
    /**
     * Guarded by its own monitor in addListener, removeListener and the C2C branch, so change it
     * only through those two methods.
     */
    private val listeners = arrayListOf<ImMsgListener>()
    /**
     * Receives parsed system messages only, never C2C ones.
     */
    val extraListeners = CopyOnWriteArrayList<ImMsgListener>()

    /**
     * A true return from an interceptor stops delivery to listeners, while null or false lets the
     * message through; this one applies to C2C messages.
     */
    var commonInterceptor: ImMsgInterceptor? = null
    var systemInterceptor: ImMsgInterceptor? = null
    var groupInterceptor: ImMsgInterceptor? = null

    fun addListener(imMsgListener: ImMsgListener) {
        synchronized(listeners) { listeners.add(imMsgListener) }
    }

    fun removeListener(imMsgListener: ImMsgListener) {
        synchronized(listeners) { listeners.remove(imMsgListener) }
    }

    fun onNewMsg(msg: TIMMessage) {

        GlobalScope.launch(Dispatchers.Default) {
            // A message whose conversation or type is null is dropped without parsing.
            when (msg.conversation?.type ?: return@launch) {
                TIMConversationType.System -> {
                    val msgBean = async {
                        var msgParse: IMsgBean? = null
                        // Every parser runs and each overwrites msgParse, so the result is
                        // whatever the last registered parser returns, null included; with no
                        // parsers it stays null.
                        systemParsers.forEach {
                            msgParse = it.parse(msg)
                        }
                        msgParse
                    }.await()
                    if (msgBean == null) {
                        return@launch
                    }
                    if (systemInterceptor?.onNewMsg(msgBean) == true) {
                        //系统消息拦截
                        return@launch
                    }
                    extraListeners.forEach {
                        it.onNewMsg(msgBean)
                    }
                }

                TIMConversationType.Group -> {
                    val group = async {
                        var msgParse: GroupMsg? = null
                        groupParsers.forEach {
                            msgParse = it.parseTIMElem(msg)
                        }
                        msgParse
                    }.await()
                    if (group == null) {
                        return@launch
                    }
                    if (groupInterceptor?.onNewMsg(group) == true) {
                        //群消息拦截
                        return@launch
                    }
                    groupListeners.forEach {
                        it.onNewGroupMsg(group)
                    }
                }

                TIMConversationType.C2C -> {

                    val msgBean = async {
                        var msgParse: IMsgBean? = null
                        c2cParsers.forEach {
                            msgParse = it.parse(msg)
                        }
                        msgParse
                    }.await()
                    if (msgBean == null) {
                        return@launch
                    }
                    if (commonInterceptor?.onNewMsg(msgBean) == true) {
                        //全局拦截
                        return@launch
                    }
                    // Copying under the lock lets a listener add or remove listeners during its
                    // callback without affecting this loop.
                    synchronized(listeners) { listeners.toList() }.forEach {
                        it.onNewMsg(msgBean)
                    }
                }

                else -> return@launch

            }
        }


    }


}

package com.quararen.im.parser

import android.os.Handler
import android.os.Looper
import com.quararen.im.been.IMsgBean

/**
 * An ImMsgListener that routes each message by its action to the blocks registered for it. Blocks
 * run on the main thread, so they may set LiveData values; a message whose class is not the
 * registered one is skipped.
 */
class ImActionMsgListener : ImMsgListener {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val actions = HashMap<String, MutableList<(IMsgBean) -> Unit>>()

    inline fun <reified T : IMsgBean> register(action: String, noinline block: (T) -> Unit) {
        addAction(action) { msg ->
            if (msg is T) {
                block(msg)
            }
        }
    }

    fun addAction(action: String, block: (IMsgBean) -> Unit) {
        synchronized(actions) {
            actions.getOrPut(action) { mutableListOf() }.add(block)
        }
    }

    override fun onNewMsg(msg: IMsgBean) {
        val blocks = synchronized(actions) { actions[msg.action]?.toList() } ?: return
        mainHandler.post {
            blocks.forEach { it(msg) }
        }
    }
}

package com.quararen.im.parser

import com.quararen.im.been.GroupMsg
import com.quararen.im.been.IMsgBean

/**
 * Listener for group (room) messages, registered in ImMsgDispatcher.groupListeners.
 */
interface GroupImMsgLister {

    /**
     * A message that arrived from the group.
     */
    fun onNewGroupMsg(msg: GroupMsg)

    /**
     * A message this client sent to the group and dispatches locally. Handled like one that
     * arrived.
     */
    fun onReceiveGroupMsg(msg: GroupMsg) {
        onNewGroupMsg(msg)
    }

    /**
     * A message made on this client for the group's listeners; group messages are handled like
     * ones that arrived, others are ignored.
     */
    fun onNewMsg(msg: IMsgBean) {
        if (msg is GroupMsg) {
            onNewGroupMsg(msg)
        }
    }
}

package com.fenrinor.asbroom.audiolive

import android.app.Application
import android.os.Bundle
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.asbroom.RoomSession
import com.fenrinor.asbroom.RoomStatusMonitor
import com.meldenix.vm.BaseViewModel
import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.GroupMsg
import com.quararen.im.been.IMsgBean
import com.quararen.im.parser.GroupImMsgLister
import com.quararen.im.parser.ImActionMsgListener
import com.quararen.im.parser.ImMsgListener

/**
 * Base of the room's message view model. It owns two action monitors: one for the messages of the
 * current room's IM group and one for system messages. Subclasses register their actions in
 * registerImActions(), which runs once, when the first room is joined; onRoomChecked() then
 * follows on every join.
 */
abstract class AbsChannelVm(application: Application, bundle: Bundle?) :
    BaseViewModel(application, bundle), RoomStatusMonitor {

    /**
     * Runs the blocks observed for an action on the main thread. The group monitor passes on only
     * messages of [groupId].
     */
    class ActionMonitor : GroupImMsgLister, ImMsgListener {

        var groupId: String = ""

        val actions = ImActionMsgListener()

        inline fun <reified T : IMsgBean> observe(action: String, noinline block: (T) -> Unit) {
            actions.register(action, block)
        }

        override fun onNewGroupMsg(msg: GroupMsg) {
            if (msg.groupId == groupId) {
                actions.onNewMsg(msg)
            }
        }

        override fun onNewMsg(msg: IMsgBean) {
            if (msg is GroupMsg) {
                onNewGroupMsg(msg)
            } else {
                actions.onNewMsg(msg)
            }
        }
    }

    private val groupMonitor = ActionMonitor()

    private val systemMonitor = ActionMonitor()

    private var actionsRegistered = false

    init {
        ImMsgDispatcher.groupListeners.add(groupMonitor)
        ImMsgDispatcher.extraListeners.add(systemMonitor)
        LivingRoomManager.addRoomStatusMonitor(this)
    }

    fun imMsgMonitor(): ActionMonitor = groupMonitor

    fun sysMsgMonitor(): ActionMonitor = systemMonitor

    /** Registers the blocks for the actions this view model handles. */
    abstract fun registerImActions()

    /** The room's IM group was joined; the room's data can be loaded. */
    open fun onRoomChecked(roomSession: RoomSession) {}

    override fun onRoomJoined(roomSession: RoomSession) {
        if (!actionsRegistered) {
            actionsRegistered = true
            registerImActions()
        }
        onRoomChecked(roomSession)
    }

    override fun onRoomLeft(roomSession: RoomSession) {
        // Messages still arriving from the room just left are dropped.
        groupMonitor.groupId = ""
    }

    override fun onCleared() {
        ImMsgDispatcher.groupListeners.remove(groupMonitor)
        ImMsgDispatcher.extraListeners.remove(systemMonitor)
        LivingRoomManager.removeRoomStatusMonitor(this)
        super.onCleared()
    }
}

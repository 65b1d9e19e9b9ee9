/*
 * Relays a whisper IM message to every group listener as a private chat text message, only if it
 * targets the current room's host and the local user either sent it or is that host.
 */
package com.galmeto.commonroom.vm

import com.fenrinor.absroom.live.LivingRoomManager
import com.quararen.im.ImMsgDispatcher
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.imnew.im.NormalSendWhisper
import com.galmeto.base.helper.im.imnew.im.PrivateChatTextMsg

object  MonitorImActionWhisper : (NormalSendWhisper)->Unit{
    override fun invoke(p1: NormalSendWhisper) {
        val body = p1.msgBody
        val uid = body?.uid
        val auid = body?.auid
        val nickname = body?.nickname ?: ""
        val roomPlayInfo = LivingRoomManager.getRoomSession()
        // When both sides are null, as with no message body and no session, they count as equal
        // and processing continues.
        if (auid != roomPlayInfo?.hostUid) {
            return
        }
        //是我发的，或者我是主播
        if (uid == UserInfoManager.getUserId().toString() || auid == UserInfoManager.getUserId().toString()) {
            val chatTextMsg = PrivateChatTextMsg()
            chatTextMsg.addCommonParams(body?.content?:"", "",nickname,uid?:"")
            ImMsgDispatcher.groupListeners.forEach {
                it.onNewMsg(chatTextMsg)
            }
        }
    }
}

/*
 * Handles a group-dissolved IM event by closing the live room when the dissolved group is the
 * current room's IM group; events for any other group are ignored.
 */
package com.galmeto.commonroom.vm

import com.fenrinor.absroom.live.LivingRoomManager
import com.galmeto.base.helper.im.imnew.im.GroupDelete

//群组解散
object  MonitorImActionGroupDelete : (GroupDelete)->Unit{
    override fun invoke(groupDelete: GroupDelete) {
        val groupId = groupDelete.groupId
        //如果是当前直播间，关闭
        val imGroupId = LivingRoomManager.getRoomSession()?.imGroupId?:"hkjmmmmjh"
        if (groupId == imGroupId) {
            LivingRoomManager.closeRoom()
        }
    }
}

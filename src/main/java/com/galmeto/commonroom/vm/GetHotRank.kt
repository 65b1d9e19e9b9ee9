/*
 * Requests the hot-rank model for the current room's host and passes it to the callback.
 */
package com.galmeto.commonroom.vm

import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.datasource.ReposityManager
import com.galmeto.base.been.HotrankModel
import com.galmeto.base.service.room.RoomReposity

suspend fun getHotRank(callback:(HotrankModel)->Unit) {
    val repository = ReposityManager.getInstance().getReposity(RoomReposity::class.java)
    val hotRank = LivingRoomManager.getRoomSession()
    val hostUid = hotRank?.hostUid
    // With no room session or no host uid, an empty string is sent instead.
    val rankModel = repository.getHotRank(hostUid ?: "")
    callback.invoke(rankModel)
}

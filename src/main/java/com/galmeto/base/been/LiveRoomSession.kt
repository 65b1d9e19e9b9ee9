/*
 * Adapts a nullable LiveModel to the RoomSession contract, so each string getter falls back to an
 * empty string while liveModel is unset. It also keeps room flags and like/watch counters. The
 * room kind is held only in roomType, and isMakeFriendsRoom() and isActive() test it against the
 * companion constants.
 */
package com.galmeto.base.been

import com.fenrinor.asbroom.RoomSession
import com.galmeto.base.helper.UserInfoManager

open class LiveRoomSession : RoomSession {

    var liveModel: LiveModel? = null

    override fun getHostUid(): String {
        return this.liveModel?.uid ?: ""
    }

    /**
     * Group id, group name and room id all resolve to the same avRoomId.
     */
    override fun getImGroupId(): String {
        return this.liveModel?.avRoomId ?: ""
    }

    override fun getImGroupName(): String {
        return this.liveModel?.avRoomId ?: ""
    }

    override fun getMeUid(): Int {
        return UserInfoManager.getUserId().toInt()
    }

    override fun getPullUri(): String {

        // Pull and push both take the first stream URL, and an empty or missing steamurl list
        // gives an empty string.
        return this.liveModel?.steamurl?.getOrNull(0) ?: ""
    }

    override fun getPushUri(): String {

        return this.liveModel?.steamurl?.getOrNull(0) ?: ""
    }

    override fun getRoomCoverImg(): String {
        return this.liveModel?.cover ?: ""
    }

    override fun getRoomId(): String {
        return this.liveModel?.avRoomId  ?: ""
    }

    override fun isNeedCreateImGroup(): Boolean {
        return super.isNeedCreateImGroup()
    }

    // 是否是专属房
    var isSecret = false

    // 是否是接招房
    private var isActive = false

    private var isMakeFriendsRoom = false

    var admireCount: Long = 0 // 点赞总数

    var allWatchCount: Long = 0//看过 派对练使用

    var isInPking = false

    var isInLinkingMic = false

    // 房间类型 0 常规房 1 交友房 2 相亲交友房
    var roomType = room_type_common

    //是否是相亲交友房
    fun isMakeFriendsRoom(): Boolean {
        // A roomType of 2 returns true, while 0 or 1 returns false.
        return roomType == room_type_mkf
    }
    // 是否是交友房
    fun isActive(): Boolean {
        return roomType == room_type_active
    }

    // 答题房 答对数量
    var entenModel: EntenModel? = null

    companion object {
        // 房间类型常量
        val room_type_common = 0
        var room_type_active = 1
        var room_type_mkf = 2 //相亲交友房
    }

    // 语音房切换线路
    var isChangeLineType = true

}

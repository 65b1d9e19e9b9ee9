/*
 * Room active message carrying an MkfRoomMicStatus bean, with action 5306 set after the parent's
 * createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.MkfRoomMicStatus

class MkfRoomMicStatusMsg : RoomActiveParamMsg<MkfRoomMicStatus>() {
    override fun createMsg(actionParamBeen: MkfRoomMicStatus) {
        super.createMsg(actionParamBeen)
        setUserAction(5306)
    }
}

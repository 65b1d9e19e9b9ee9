/*
 * Room active message carrying an MkfCamera bean, stamped with action 5311 after the parent's
 * createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.MkfCamera

class MkfRoomGuestCameraMsg : RoomActiveParamMsg<MkfCamera>() {
    override fun createMsg(actionParamBeen: MkfCamera) {
        super.createMsg(actionParamBeen)
        setUserAction(5311)
    }
}

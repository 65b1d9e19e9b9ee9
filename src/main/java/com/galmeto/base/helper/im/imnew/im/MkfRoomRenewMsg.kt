/*
 * Room active message carrying an MkfRoomRenew bean, with action 5312 set after the parent's
 * createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.MkfRoomRenew

class MkfRoomRenewMsg : RoomActiveParamMsg<MkfRoomRenew>() {
    override fun createMsg(actionParamBeen: MkfRoomRenew) {
        super.createMsg(actionParamBeen)
        setUserAction(5312)
    }
}

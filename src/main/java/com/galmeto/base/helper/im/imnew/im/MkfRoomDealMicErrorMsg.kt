/*
 * Room active message carrying an MkfRoomDealMicError bean, stamped with action 5309 after the
 * parent's createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.MkfRoomDealMicError

class MkfRoomDealMicErrorMsg : RoomActiveParamMsg<MkfRoomDealMicError>() {
    override fun createMsg(actionParamBeen: MkfRoomDealMicError) {
        super.createMsg(actionParamBeen)
        setUserAction(5309)
    }
}

/*
 * Room active invite message carrying an ActiveInviteBean, with action 5300 set after the parent's
 * createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ActiveInviteBean

class MkfRoomInviteMsg : RoomActiveParamMsg<ActiveInviteBean>() {
    override fun createMsg(actionParamBeen: ActiveInviteBean) {
        super.createMsg(actionParamBeen)
        setUserAction(5300)
    }
}

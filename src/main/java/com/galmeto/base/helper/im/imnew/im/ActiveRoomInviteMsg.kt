/*
 * Builds a room activity message from an ActiveInviteBean and marks it with user action code 5100.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ActiveInviteBean

/**
 * 邀请会话成员
 */
class ActiveRoomInviteMsg : RoomActiveParamMsg<ActiveInviteBean>() {
    override fun createMsg(actionParamBeen: ActiveInviteBean) {
        super.createMsg(actionParamBeen)
        userAction = 5100
    }
}

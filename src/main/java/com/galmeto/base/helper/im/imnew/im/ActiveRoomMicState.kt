/*
 * Carries a PhoneMuteBean as a room activity message with user action code 5107, set after the
 * base createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.PhoneMuteBean

/**
 * 连麦下 独立出来的设配静音/解音
 */
class ActiveRoomMicState : RoomActiveParamMsg<PhoneMuteBean>() {
    override fun createMsg(actionParamBeen: PhoneMuteBean) {
        super.createMsg(actionParamBeen)
        userAction = 5107
    }
}

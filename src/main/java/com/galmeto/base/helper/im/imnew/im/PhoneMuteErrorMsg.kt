/*
 * Room message that carries a PhoneMuteErrorBean through RoomActiveParamMsg and adds its own user
 * action.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.PhoneMuteErrorBean

/**
 * user_action:5109
 */
class PhoneMuteErrorMsg : RoomActiveParamMsg<PhoneMuteErrorBean>() {
    override fun createMsg( actionParamBeen: PhoneMuteErrorBean) {
        super.createMsg(actionParamBeen)
        setUserAction(5109)
    }
}

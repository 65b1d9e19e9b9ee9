/*
 * Room active message carrying a DownMicBean, with action 5303 set after the parent's createMsg.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.DownMicBean

class MkfRoomMicOutMsg : RoomActiveParamMsg<DownMicBean>() {
    override fun createMsg(actionParamBeen: DownMicBean) {
        super.createMsg(actionParamBeen)
        setUserAction(5303)
    }
}

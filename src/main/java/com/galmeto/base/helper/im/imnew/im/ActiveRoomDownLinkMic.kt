/*
 * Builds a room activity message from a DownMicBean and tags it with user action code 5103.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.DownMicBean

class ActiveRoomDownLinkMic : RoomActiveParamMsg<DownMicBean>() {
  override fun createMsg(actionParamBeen: DownMicBean) {
    super.createMsg(actionParamBeen)
    userAction = 5103
  }
}

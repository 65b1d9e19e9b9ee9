/*
 * Builds a room activity message from an ActiveRoomCamareBean and tags it with user action code
 * 5111.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ActiveRoomCamareBean

class ActiveRoomCamare : RoomActiveParamMsg<ActiveRoomCamareBean>() {
  override fun createMsg(actionParamBeen: ActiveRoomCamareBean) {
    super.createMsg(actionParamBeen)
    userAction = 5111
  }
}

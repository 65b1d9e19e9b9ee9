/*
 * Builds a room action message that carries a GiftAnimationModel and tags it with user action code
 * 257.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.GiftAnimationModel

class GiftAnimationImMSG :RoomActionParamMsg<GiftAnimationModel>() {

  override fun createMsg(actionParamBeen: GiftAnimationModel) {
    super.createMsg(actionParamBeen)
    userAction=257
  }
}

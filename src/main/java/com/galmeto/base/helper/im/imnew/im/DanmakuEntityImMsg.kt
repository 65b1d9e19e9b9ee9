/*
 * Builds a room action message that carries a DanmakuEntity and tags it with user action code 258.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.DanmakuEntity

class DanmakuEntityImMsg : RoomActionParamMsg<DanmakuEntity>() {
  override fun createMsg(actionParamBeen: DanmakuEntity) {
    super.createMsg(actionParamBeen)
    userAction=258

  }
}

/*
 * Builds the room-exit notice. It fills a model with a fixed leaving text, copies that text and
 * the model's level into its own fields, passes the model to addCommonParams and sets action code
 * 262.
 */
package com.galmeto.base.helper.im.imnew.im

/**
 * 支持用户退出
 */
class ExitLiveRoom : RoomActionMsg() {
  var level = ""
  var normal_Msg = ""
  fun addCommonParams() {
    val msgModel = creatMsgModel()
    normal_Msg = "离开了直播间"
    msgModel.normal_Msg = normal_Msg
    level = msgModel.level
    addCommonParams(msgModel)
    userAction = 262
  }
}

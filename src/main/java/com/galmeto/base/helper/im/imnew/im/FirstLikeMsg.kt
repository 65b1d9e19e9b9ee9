/*
 * Builds the first-like notice for a room. It puts a fixed text into the message model, passes the
 * model to addCommonParams and sets action code 265.
 */
package com.galmeto.base.helper.im.imnew.im

/**
 * 直播间点赞
 */
class FirstLikeMsg : RoomActionMsg() {
  var normal_Msg = "点亮了直播间"
  fun addCommonParams() {
    val msgModel = creatMsgModel()
    msgModel.normal_Msg = "点亮了直播间" //通知消息
    super.addCommonParams(msgModel)
    userAction = 265
  }
}

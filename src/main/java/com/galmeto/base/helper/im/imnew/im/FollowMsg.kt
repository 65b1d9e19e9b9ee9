/*
 * Builds the follow notice. It records the followed uid and takes the sender uid from the message
 * model, then sets action code 266.
 */
package com.galmeto.base.helper.im.imnew.im

import android.text.TextUtils

/**
 * 关注主播
 */
class FollowMsg : RoomActionMsg() {
  var normal_Msg = ""
  var n_SendUid = ""      //关注者
  var n_Followuid = ""    //被关注者
  fun addCommonParams(followUid: String, msgTip: String = "") {
  n_Followuid=followUid
  var msgTip=msgTip
    // An empty tip falls back to the default text. For example, addCommonParams("42") sends
    // "关注了主播", while addCommonParams("42", "hi") sends "hi".
    if(TextUtils.isEmpty(msgTip)){
      msgTip="关注了主播"
    }
    val msgModel = creatMsgModel()
    msgModel.normal_Msg = msgTip
    normal_Msg = msgTip
    n_SendUid = msgModel.uid
    addCommonParams(msgModel)
    userAction = 266
  }
}

package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.helper.UserInfoManager

class AvCustomManagerMsg : GroupMsgBean() {
  //用户ID（被踢ID，被禁言ID）
  var userId = ""

  //昵称
  var nickName = ""

  //头像
  var headPic = ""

  //消息
  //禁言后提示消息、是否信任、是否关
  var msg = ""

  //是否是可爱号
  var is_good_number = ""

  /**
   *
   * @param cmd
   * @param uid 用户ID（被踢ID，被禁言ID）
   * @param type 禁言后提示消息、是否信任、是否关
   */
  fun buidMsg(cmd: Int, uid: String, nickName: String, silenceTime: String, type: String): AvCustomManagerMsg {
    this.userAction = cmd
    userId = uid
    this.nickName = nickName
    // headPic carries the silenceTime argument here, not a picture.
    headPic = silenceTime
    msg = type
    // With no user info this stores the string "null".
    is_good_number = UserInfoManager.getUserInfo()?.isIs_good_number.toString()
    return this
  }
}

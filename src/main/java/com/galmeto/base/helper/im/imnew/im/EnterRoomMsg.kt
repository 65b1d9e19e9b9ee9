/*
 * Builds the room-entry notice. It fills a model from creatMsgModel with a fixed entry text and
 * the current user name, and copies the text, name and the model's level into its own fields. It
 * then passes the model to addCommonParams and sets action code 261.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.helper.UserInfoManager

/**
 * 支持用户进入
 */
class EnterRoomMsg : RoomActionMsg() {

    /**
     * 进入直播间聊天内容
     */
    var normal_Msg = ""
    /**
     *  用户名
     */
    var enterRoom = ""

    var level = ""

    fun addCommonParams() {
        val msgModel = creatMsgModel()
        normal_Msg = "进入了直播间"
        msgModel.normal_Msg = normal_Msg
        level = msgModel.level
        // The name is read from UserInfoManager twice, once for this object and once for the
        // model.
        enterRoom = UserInfoManager.getUserName()
        msgModel.enterRoom = UserInfoManager.getUserName()
        addCommonParams(msgModel)
        userAction = 261
    }



}

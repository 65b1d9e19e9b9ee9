/*
 * Builds a plain room text message from chat content and an at-string, tagged with user action
 * 260.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.MsgModel
import com.galmeto.base.helper.UserInfoManager

class PailnTextMsg : RoomActionMsg() {


    var n_loveMsg: String = ""

    /**
     * level : 0    用户等级    string
     */
    var level: String = ""
    var normal_Msg: String = ""
    /**
     * Copies the content and the level that creatMsgModel supplied onto this object, and stores
     * the current user name in n_loveMsg; atString goes only on the model, which is then passed to
     * the inherited addCommonParams.
     */
    fun addCommonParams(chatContent: String, atString: String) {
        val msgModel = creatMsgModel()
        msgModel.normal_Msg = chatContent
        this.n_loveMsg = UserInfoManager.getUserName()
        this.normal_Msg = msgModel.normal_Msg
        this.level = msgModel.level
        msgModel.atString = atString
        addCommonParams(msgModel)
        this.setUserAction(260)
    }

}

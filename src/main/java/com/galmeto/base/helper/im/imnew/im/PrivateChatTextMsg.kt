/*
 * Builds a whisper room message addressed to whisperToId and sets whisper_cmd to "1".
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.helper.UserInfoManager

class PrivateChatTextMsg : RoomActionMsg() {

    /**
     * The sender uid is the current user's id, sendToName goes through setSendToName, and the user
     * action is 279.
     */
    fun addCommonParams(chatContent: String, atString: String, sendToName: String, whisperToId: String) {
        val msgModel = creatMsgModel()
        msgModel.normal_Msg = chatContent
        msgModel.atString = atString
        msgModel.whisperToId = whisperToId
        msgModel.whisper_cmd = "1"
        msgModel.n_SendUid = UserInfoManager.getUserId().toString()
        msgModel.setSendToName(sendToName)
        addCommonParams(msgModel)
        this.setUserAction(279)
    }



}

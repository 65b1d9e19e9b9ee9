/*
 * Room message that sends the current user's VIP level along with the medal, guard and avatar
 * fields.
 */
package com.galmeto.base.helper.im.imnew.im

class VipLeveMsg : RoomActionMsg() {

    var vip_2: String = ""
    var onuse_2: String = ""
    var adorable: String = ""
    var guardName: String = ""

    fun addCommonParams() {
        val messageModel = creatMsgModel()
        vip_2 = messageModel.vip_2
        onuse_2 = messageModel.onuse_2
        adorable = messageModel.adorable ?: ""
        guardName = messageModel.guardName
        addCommonParams(messageModel)
        // This runs after addCommonParams, so msg ends up holding the VIP level, or "" when it is
        // null, rather than the model's JSON.
        msg = messageModel.vipLevel ?: ""
        setUserAction(268)
    }
}

/*
 * Builds a room action message: copies vip, onuse, adorable and guard fields from a model, hands
 * the model to the parent, then stamps action 267.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.MsgModel

class KickMsg : RoomActionMsg() {
    var vip_2 = ""
    var onuse_2 = ""
    var adorable = ""//可爱值
    var guardName = ""//守护用于展示

    fun addCommonParams() {
        val msgModel: MsgModel = creatMsgModel()
        vip_2 = msgModel.vip_2
        onuse_2 = msgModel.onuse_2
        adorable = msgModel.adorable
        guardName = msgModel.guardName
        super.addCommonParams(msgModel)
        setUserAction(267)
    }

}

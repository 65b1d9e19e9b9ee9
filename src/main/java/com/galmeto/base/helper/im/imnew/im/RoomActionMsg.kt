/*
 * Base for room event messages. It fills the sender fields from the current user and carries a
 * MsgModel payload as a JSON string in msg. creatMsgModel builds the payload, addCommonParams
 * serializes it into msg, and msgBeen parses msg back lazily.
 */
package com.galmeto.base.helper.im.imnew.im

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField
import com.quararen.json.JsonUtil
import com.quararen.renovace2.Util.Utils
import com.galmeto.base.been.MsgModel
import com.galmeto.base.helper.UserInfoManager

/**
 * 房间事件的基类
 */
open class RoomActionMsg : GroupMsgBean() {
    var is_good_number: Boolean = false
    /**
     * fastjson leaves this out of its output. It is parsed from msg on first read and cached, so
     * once it holds a non-null value, later changes to msg no longer show here.
     */
    @JSONField(serialize = false)
    var msgBeen: MsgModel? = null
        get() {
            if (field == null) {
                val type = Utils.getGenericType(this::class.java)
                field = JsonUtil.fromJson(msg, MsgModel::class.java)
            }
            return field
        }
        private set

    var userId: String = ""
    var nickName: String = ""
    var headPic: String = ""
    var uid: String = ""
        get() = if (!TextUtils.isEmpty(field)) {
            userId = field
            field
        } else if (!TextUtils.isEmpty(userId)) {
            field = userId
            field
        } else {
            field
        }

    var memberImg: String = ""
    var isMember: Boolean = false
    var msg: String = ""
    /**
     * Throws NullPointerException if getUserInfo() returns null. isMember ends up taken from
     * paramBeen, because that assignment runs last.
     */
    open fun addCommonParams(paramBeen: MsgModel) {
        val userInfoBean = UserInfoManager.getUserInfo()

        userId = userInfoBean!!.uid
        nickName = userInfoBean.nickname
        headPic = userInfoBean.avatar
        uid = userInfoBean.uid
        this.isMember = userInfoBean.isMember.toString() == "1"
        this.is_good_number = userInfoBean.isIs_good_number.toString() == "1"
        this.memberImg = userInfoBean.memberImg
        msg = JsonUtil.toJson(paramBeen)
        isMember = paramBeen.isMember
    }

    /**
     * Takes a snapshot of the current user's level, VIP, medal, guard and member data. The !!
     * throws if there is no user info.
     */
    fun creatMsgModel(): MsgModel {
        val userInfo = UserInfoManager.getUserInfo()
        val msgModel = MsgModel()
        msgModel.normal_Msg = ""
        msgModel.level = userInfo!!.level.toString()
        msgModel.vipLevel = userInfo.vip.level
        msgModel.normal_Msg = ""
        msgModel.enterRoom = userInfo.nickname
        msgModel.uid = userInfo.getUserId()
        msgModel.vip_2 = userInfo.vip.onimg
        msgModel.onuse_2 = userInfo.medals.onimg
        msgModel.adorable = userInfo.adorable
        msgModel.n_loveMsg = ""
        msgModel.guardName = userInfo.guard_tag
        msgModel.isMember = userInfo.isMember
        return msgModel
    }

}

/*
 * Base for link-mic messages: createMsg fills sender fields from UserInfoManager and stores the
 * typed param as JSON in param; paramBeen parses it back on first read.
 */
package com.galmeto.base.helper.im.imnew.im

import com.alibaba.fastjson.annotation.JSONField
import com.quararen.json.JsonUtil
import com.quararen.renovace2.Util.Utils
import com.galmeto.base.helper.UserInfoManager

/**
 * 连麦消息
 */
open class LinkMicImMsg<T> : MsgBean() {
    var userId = ""
    var nickName = ""
    var headPic = ""
    var param = ""

    @JSONField(serialize = false)
    var paramBeen: T? = null
        get() {
            // Caches the parse; a null result is retried on the next read.
            if (null == field) {
                field = JsonUtil.fromJson(param, Utils.getSuperclassTypeArgument(javaClass))
            }
            return field
        }
        private set

    open fun createMsg(paramBeen: T) {
        userId = UserInfoManager.getUserId().toString()
        nickName = UserInfoManager.getUserInfo()?.nickname ?: ""
        headPic = UserInfoManager.getUserInfo()?.avatar ?: ""
        param = JsonUtil.toJson(paramBeen)
    }
}

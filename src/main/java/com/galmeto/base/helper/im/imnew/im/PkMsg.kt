/*
 * Base for PK messages. createMsg records the current user's id, nickname and avatar and
 * serializes the typed parameter into the param string. The paramBeen getter turns that string
 * back into a typed object on first read and caches it, so subclasses fill the message through
 * createMsg and read it back through paramBeen.
 */
package com.galmeto.base.helper.im.imnew.im

import com.alibaba.fastjson.annotation.JSONField
import com.quararen.json.JsonUtil
import com.quararen.renovace2.Util.Utils
import com.galmeto.base.helper.UserInfoManager

open class PkMsg<T> : MsgBean() {
    var userId = ""
    var nickName = ""
    var headPic = ""
    var param = ""

    /**
     * Excluded from fastjson output, so only param is carried in the JSON; a value assigned here
     * directly is not sent.
     */
    @field:JSONField(serialize = false)
    var paramBeen: T? = null
        get() {
            field?.let {
                return field
            }
            // parse lazily from the serialized param using this class's type argument
            field = JsonUtil.fromJson(param, Utils.getGenericType(javaClass))
            return field
        }

    /**
     * Missing user info leaves nickname and avatar empty rather than failing; paramBeen itself is
     * not assigned here.
     */
    open fun createMsg(paramBeen: T) {
        this.userId = UserInfoManager.getUserId().toString()
        this.nickName = UserInfoManager.getUserInfo()?.nickname?:""
        this.headPic = UserInfoManager.getUserInfo()?.avatar?:""
        this.param = JsonUtil.toJson(paramBeen)
    }


}

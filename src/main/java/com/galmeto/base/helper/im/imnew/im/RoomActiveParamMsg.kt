/*
 * Room message whose generic payload travels as the JSON string talkParam. createMsg encodes the
 * payload into it, and actionParamBeen decodes it lazily using the type from Utils.getGenericType
 * for the runtime class.
 */
package com.galmeto.base.helper.im.imnew.im

import com.alibaba.fastjson.annotation.JSONField
import com.quararen.json.JsonUtil
import com.quararen.renovace2.Util.Utils

open class RoomActiveParamMsg<T> : GroupMsgBean() {

    var talkParam: String = ""

    @JSONField(serialize = false)
    var actionParamBeen: T? = null
        get() {
            if (field == null) {
                val type = Utils.getGenericType(this::class.java)
                field = JsonUtil.fromJson(talkParam, type)
            }
            return field
        }
        private set


    open fun createMsg(actionParamBeen: T) {
        this.talkParam = JsonUtil.toJson(actionParamBeen as Any?)
    }

}

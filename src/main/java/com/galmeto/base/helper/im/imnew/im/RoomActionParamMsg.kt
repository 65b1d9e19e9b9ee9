/*
 * Room message whose generic payload travels as the JSON string actionParam. createMsg encodes the
 * payload into it, and actionParamBeen decodes it lazily using the type from Utils.getGenericType
 * for the runtime class.
 */
package com.galmeto.base.helper.im.imnew.im

import com.alibaba.fastjson.annotation.JSONField
import com.quararen.json.JsonUtil
import com.quararen.renovace2.Util.Utils

open class RoomActionParamMsg<T> : GroupMsgBean() {

    var actionParam: String = ""

    @JSONField(serialize = false)
    var actionParamBeen: T? = null
        get() {
            if (field == null) {
                val type = Utils.getGenericType(this::class.java)
                field = JsonUtil.fromJson(actionParam, type)
            }
            return field
        }
        private set


    open fun createMsg(actionParamBeen: T) {
        this.actionParam = JsonUtil.toJson(actionParamBeen as Any?)
    }

}

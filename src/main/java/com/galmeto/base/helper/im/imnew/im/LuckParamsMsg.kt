/*
 * Group message base: luckParamBeen parses the luckParam JSON string on first read and caches it,
 * retrying while the result stays null.
 */
package com.galmeto.base.helper.im.imnew.im

import com.alibaba.fastjson.annotation.JSONField
import com.quararen.json.JsonUtil
import com.quararen.renovace2.Util.Utils

/**
 * 幸运礼物
 */
open class LuckParamsMsg<T> : GroupMsgBean() {

    var luckParam = ""

    @JSONField(serialize = false)
    var luckParamBeen: T? = null
        get() {
            if (null == field) {
                field = JsonUtil.fromJson(luckParam, Utils.getSuperclassTypeArgument(javaClass))
            }
            return field
        }
        private set
}

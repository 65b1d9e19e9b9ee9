package com.calrovel.module_user.vip

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "pageVipLevel", "aUid", "type" and "order_num" route extras into the activity; each
// field keeps its current value when its extra is absent (all are optional).
class `VipNobleActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as VipNobleActivity
        val extras = target.intent.extras ?: return
        target.pageVipLevel = extras.getInt("pageVipLevel", target.pageVipLevel ?: 0)
        target.auid = extras.getString("aUid", target.auid)
        target.type = extras.getInt("type", target.type ?: 0)
        target.orderNum = extras.getInt("order_num", target.orderNum ?: 0)
    }
}

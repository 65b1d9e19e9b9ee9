package com.calrovel.module_user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "uid" and "type" route extras into the activity; each keeps its default when absent.
class `FansFollowActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as FansFollowActivity
        val extras = target.intent.extras ?: return
        target.uid = extras.getString("uid", target.uid)
        target.type = extras.getString("type", target.type)
    }
}

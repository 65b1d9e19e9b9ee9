/*
 * Copies the "uid" int extra from the launching intent into UserHomeActivity.uid when ARouter
 * injects into that activity.
 */
package com.calrovel.module_user.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserHomeActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as UserHomeActivity
        // Passing the field's current value as the default keeps it unchanged, 0 initially, when
        // the extra is absent.
        substitute.uid = substitute.intent.getIntExtra("uid", substitute.uid)
    }
}

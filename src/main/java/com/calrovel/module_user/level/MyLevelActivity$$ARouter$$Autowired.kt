/*
 * Fills MyLevelActivity's userId from the "uid" extra of its launching intent, after looking up
 * ARouter's SerializationService, and logs an error if userId is still null.
 */
package com.calrovel.module_user.level

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MyLevelActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as MyLevelActivity
        val extras = target.intent.extras
        // Without extras, or without a "uid" entry, the field keeps its current value.
        target.userId = if (extras == null) target.userId else extras.getString("uid", target.userId)
        if (target.userId == null) {
            Log.e("ARouter::", "The field '" + "uid" + "' is null, in class '" + MyLevelActivity::class.java.getName() + "!")
        }

    }
}

/*
 * Copies the "momentId" extra from MomentSingleActivity's launching intent into its momentId field
 * whenever ARouter injection runs on that activity.
 */
package com.galmeto.module_dynamic

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MomentSingleActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MomentSingleActivity
        val extras = substitute.intent.extras
        // If there is no extras bundle, or it lacks the key, getString's default keeps the field's
        // current value.
        substitute.momentId = if (extras == null) substitute.momentId else extras.getString("momentId", substitute.momentId)
        if (substitute.momentId == null) Log.e("ARouter::", "The field 'momentId' is null, in class '" + MomentSingleActivity::class.java.name + "!")

    }

}

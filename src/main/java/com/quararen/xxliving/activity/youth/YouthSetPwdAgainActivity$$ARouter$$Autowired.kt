/*
 * Fills YouthSetPwdAgainActivity's prePassword from the launching intent's extras when ARouter
 * injects it. It resolves ARouter's SerializationService first and logs an error if the field
 * still ends up null.
 */
package com.quararen.xxliving.activity.youth

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `YouthSetPwdAgainActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as YouthSetPwdAgainActivity

        // Keeps the field's current value when there are no extras or no "prePassword" key.
        substitute.prePassword =
            if (substitute.intent.extras == null) substitute.prePassword else substitute.intent.extras!!
                .getString("prePassword", substitute.prePassword)

        if (null == substitute.prePassword) {
            Log.e("ARouter::", "The field 'prePassword' is null, in class '" + YouthSetPwdAgainActivity::class.java.name + "!")
        }
    }
}

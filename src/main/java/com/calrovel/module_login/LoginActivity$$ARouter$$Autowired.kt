/*
 * Copies the launching intent's "tip" extra into LoginActivity.tip, keeping the current value when
 * there are no extras or no such key, and logs an error if tip ends up null.
 */
package com.calrovel.module_login

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `LoginActivity$$ARouter$$Autowired` : ISyringe {

    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // This cast throws ClassCastException for any target that is not a LoginActivity.
        target as LoginActivity
        target.tip =
            if (target.intent.extras == null) target.tip else target.intent.extras!!.getString(
                "tip",
                target.tip
            )

        if (null == target.tip) {
            Log.e(
                "ARouter::",
                "The field 'tip' is null, in class '" + LoginActivity::class.java.name + "!"
            )
        }

    }
}

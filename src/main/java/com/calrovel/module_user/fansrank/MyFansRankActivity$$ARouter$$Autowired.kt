/*
 * ARouter injector for MyFansRankActivity. inject casts the target to that activity, so any other
 * target throws ClassCastException. Injection writes the fields directly, which is why the
 * activity marks them @JvmField.
 */
package com.calrovel.module_user.fansrank

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "uid" and "room_type" route extras into the activity, keeping its defaults when absent.
public class `MyFansRankActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MyFansRankActivity
        // Both fields are checked against the same extras Bundle. When there is no Bundle at all,
        // both keep the values the activity set at construction.
        substitute.uid = if (substitute.intent.extras == null) substitute.uid
        else substitute.intent.extras!!.getString("uid",
            substitute.uid)
        substitute.roomType = if (substitute.intent.extras == null) substitute.roomType
        else substitute.intent.extras!!.getString("room_type",
            substitute.roomType)
    }
}

/*
 * inject fills three fields of a LivingRoomActivity from its launching intent. A missing extra
 * keeps the field's current value, through getIntExtra's default for the int and through the elvis
 * fallback for the others.
 */
package com.selsatec.living

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the "roomList", "currentPosition" and "fromType" route extras into the activity, keeping its defaults when
// absent.
class `LivingRoomActivity$$ARouter$$Autowired` : ISyringe {

    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that isn't a LivingRoomActivity throws ClassCastException here.
        val substitute = target as LivingRoomActivity
        substitute.roomList = substitute.intent.getParcelableArrayListExtra("roomList") ?: substitute.roomList
        substitute.currentPosition = substitute.intent.getIntExtra("currentPosition", substitute.currentPosition)
        substitute.fromType = substitute.intent.getStringExtra("fromType") ?: substitute.fromType
    }
}

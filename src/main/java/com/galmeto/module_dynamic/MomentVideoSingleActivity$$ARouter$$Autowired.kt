/*
 * Copies the "momentId" string from the launching intent's extras into the target
 * MomentVideoSingleActivity when ARouter injects it, and logs an error if the resulting field is
 * null.
 */
package com.galmeto.module_dynamic

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MomentVideoSingleActivity$$ARouter$$Autowired` : ISyringe {
  //声明一个成员变量，用来保存转换对象
  var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

    var substitute = target as MomentVideoSingleActivity

    //获取getIntent中所有参数的
    var bundle = substitute.intent.extras
    // The field's current value is the fallback, so it is kept when there are no extras or no
    // "momentId" key.
    val warpInfo = substitute.momentId
    if (bundle == null) {
      substitute.momentId = warpInfo
    } else {
      substitute.momentId = bundle.getString("momentId", warpInfo)
    }

    // A missing required field is only logged
    if (null == substitute.momentId) {
      Log.e(
        "ARouter::",
        "The field 'momentId' is null, in class '" +
          MomentVideoSingleActivity::class.java.name + "!"
      )
    }
  }
}

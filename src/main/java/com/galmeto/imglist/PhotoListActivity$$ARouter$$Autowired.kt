/*
 * Copies PhotoListActivity's route extras from its launching intent into the activity's fields:
 * the serializable list under "img_lists" and the int under "position". When the list is missing,
 * the field keeps its default empty list and an error is logged. When "position" is missing, the
 * current value is passed as the fallback, so it stays unchanged.
 */
package com.galmeto.imglist

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.been.ImgWatchWrap

// Injects the route extras into PhotoListActivity's @Autowired fields; ARouter finds this class by its name.
class `PhotoListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if the target is not a PhotoListActivity.
        val substitute = target as PhotoListActivity
        val imgListExtra = substitute.intent.getSerializableExtra("img_lists") as ArrayList<ImgWatchWrap>?
        if (null != imgListExtra) {
            substitute.imgList = imgListExtra
        } else {
            Log.e("ARouter::", "The field 'imgs' is null, in class '" + PhotoListActivity::class.java.name + "!")
        }
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
    }
}

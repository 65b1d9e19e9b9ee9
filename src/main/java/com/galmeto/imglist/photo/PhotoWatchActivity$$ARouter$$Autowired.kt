package com.galmeto.imglist.photo

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galmeto.base.been.ImgWatchAble

// Injects the route extras into PhotoWatchActivity's @Autowired fields; ARouter finds this class by its name.
class `PhotoWatchActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PhotoWatchActivity
        val imgListExtra = substitute.intent.getParcelableArrayListExtra<ImgWatchAble>("img_lists")
        if (null != imgListExtra) {
            substitute.imgList = imgListExtra
        } else {
            Log.e("ARouter::", "The field 'imgList' is null, in class '" + PhotoWatchActivity::class.java.name + "!")
        }
        substitute.initialPosition = substitute.intent.getIntExtra("position", substitute.initialPosition)
    }
}

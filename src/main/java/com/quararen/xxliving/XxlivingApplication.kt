package com.quararen.xxliving

import com.calrovel.lib_thirdlogin.WxLoginUtil
import com.fenrinor.selsatec.QiyuUiProviderIniter
import com.fenrinor.selsatec.constant.PreLoadResHelperMini
import com.galmeto.base.BaseApplication
import com.galmeto.base.config.EnvironmentConfig

/**
 * The app's Application, named in the manifest. Start-up work is BaseApplication's; the app module also wires the
 * pieces the modules leave to it: the tip dialog behind CommonTipDialog, the login background preload, and the
 * WeChat SDK that login, sharing and binding use.
 */
class XxlivingApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        QiyuUiProviderIniter.init()
        PreLoadResHelperMini.init()
        WxLoginUtil.registerApi(this, EnvironmentConfig.WX_APPID)
    }
}

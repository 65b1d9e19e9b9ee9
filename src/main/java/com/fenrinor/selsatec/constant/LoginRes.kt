/*
 * Groups the login-screen resource keys under the module key from getModuleKey.
 * PreLoadResHelperMini pairs a LoginRes instance with loginMainBackground to fetch one of these
 * resources.
 */
package com.fenrinor.selsatec.constant

import com.galmeto.base.helper.RemoteResModule

class LoginRes: RemoteResModule {
    override fun getModuleKey(): String {
        return "login"
    }

    companion object{
        //  主界面背景
        const val loginMainBackground = "login_main_background"
        //  微信图标
        const val loginMainWeixin = "login_main_weixin"

        //  白天模式下第三方登录
        const val loginMainWeixinWhite = "login_main_weixin_white"
        /**
         * This is a separate key from loginMainWeixinWhite; the two names differ only by the
         * trailing 2.
         */
        const val loginMainWeixinWhite2 = "login_main_weixin_white2"
        const val loginMainPhoneWhite = "login_main_phone_white"

        //  白天模式下logo开始，居中背景
        const val loginMainTopBg = "login_main_top_bg"
    }
}

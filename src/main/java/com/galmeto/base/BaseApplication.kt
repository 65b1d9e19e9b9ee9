/*
 * Application base that builds a background thread pool on construction and sets up shared
 * services in onCreate. Caches, environment config, analytics, user info, IM, resource preloading,
 * the crash handler and the Rx error handler are set up in every process. The router, image
 * loaders, activity tracking, customer service and one-tap login are set up only in the main
 * process. AppCache.setApp runs before any call that reads AppCache.getContext. The companion
 * object holds process-wide mutable values and the exit routine.
 */
package com.galmeto.base

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex
import com.facebook.drawee.backends.pipeline.Fresco
import com.phone.live.phonelogin.OauthManager
import com.quararen.cache.CacheManager
import com.quararen.cache.MMKVUtils
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.SpUtil
import com.quararen.ut.constans.Constants
import com.quararen.ut.constans.FileConstants
import com.quararen.ut.helper.ActivityManager
import com.quararen.ut.helper.AppLifecycleHandler
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.im.ImHelper
import com.galmeto.base.uitls.ChannelUtil
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.umeng.commonsdk.UMConfigure
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.ThreadPoolExecutor

abstract class BaseApplication : Application() {

    var threadPool: ThreadPoolExecutor

    init {
        // The pool exists as soon as the Application object is built, so initBackground works even
        // before onCreate.
        threadPool = MyThreadPoolExecutor().createThreadPool()
    }

    companion object {
        var appId = 151

        var chanic = "ASO000"

        var watchTime = 0

        /**
         * This always finishes every tracked activity. Only with complete = true does it also
         * clear the cached app and end the process with status 0. With false, the process stays
         * alive.
         */
        fun exitAPP(complete: Boolean) {

            ActivityManager.getInstance().finishAllActivity()
            if (complete) {
                AppCache.setApp(null)
                System.exit(0) // 退出App进程
            }
        }

        /**
         * Unlike the private overload below, this one ignores the privacy-consent flag and always
         * does the full analytics init.
         */
        fun initUShare(context: Context) {
            val key = ChannelUtil.getChannel(AppCache.getContext())
            UMConfigure.init(
                context,
                EnvironmentConfig.umengAppKey,
                key, UMConfigure.DEVICE_TYPE_PHONE, ""
            )
        }
    }

    private fun initUShare(context: Context) {
        // A missing flag reads as false, so a fresh install only pre-initialises analytics until
        // consent is stored and a full init is run.
        val isReadedPrivacyPolicy: Boolean = SpUtil.get(SPConstant.Login.spName)
            .getBoolean(SPConstant.Login.KEY_IS_READ_PROTOCOL, false)
        if (isReadedPrivacyPolicy) {
            val key = ChannelUtil.getChannel(AppCache.getContext())
            UMConfigure.init(
                context,
                EnvironmentConfig.umengAppKey,
                key, UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
        } else {
            val key = ChannelUtil.getChannel(AppCache.getContext())
            UMConfigure.preInit(
                context,
                EnvironmentConfig.umengAppKey,
                key
            )
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Secondary dex files are installed right after the base context is attached, before
        // onCreate loads classes from them.
        MultiDex.install(base)
    }

    fun initBackground(block : Runnable) {
        threadPool.execute(block)
    }

    override fun onCreate() {
        super.onCreate()
        var isMainProcess = AppUtil.isMainProcess(this)
        Constants.isDebug = AppUtil.isDebuggable(this)
        // This must come before initUShare and OauthManager, which both get their context from
        // AppCache.
        AppCache.setApp(this)
        FileConstants.init(this)
        CacheManager.setCache(MMKVUtils.getInstance("audio_living"))
        EnvironmentConfig.getInstance().init(this)
        // Secondary processes skip this block but still run the setup after it.
        if (isMainProcess) {
            AppLifecycleHandler.init(this)
            //初始化配置Activity管理器
            ActivityManager.getInstance().init(this)

            //初始化配置图片加载器
            ImageLoader.init(this)
            //初始化配置Router框架
            PRouter.initWithDebug(this, Constants.isDebug)
            //初始化配置Frsco图片框架
            Fresco.initialize(this)


            // 客服
            CustomerserviceManager.getInstance().initWithKeys(applicationContext, EnvironmentConfig.ZHICHI_APP_KEY, EnvironmentConfig.ZHICHI_GROUP_ID)
            //授权登录闪验
            OauthManager.getInstance().init(AppCache.getContext(), "YOUR_OAUTH_APP_ID")
        }
        initUShare(AppCache.getContext()) //友盟初始化
        UserInfoManager.init()
        ImHelper.init()
        PreLoadResHelper.init()
        CrashHandler.getInstance().init(applicationContext)
        // Rx errors that no subscriber takes (a view model's onError that throws after its toast, a subscribe without
        // an error callback) go to the log instead of ending the process.
        RxJavaPlugins.setErrorHandler { Log.e("BaseApplication", "undelivered Rx error", it) }
    }
}

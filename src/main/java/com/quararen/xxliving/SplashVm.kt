/*
 * Drives the startup network sequence for the splash screen. Creation fetches the host config. On
 * success it caches the config and emits hostConfigLiveData. On failure it either emits at once or
 * looks up an alternate host URL with a spider and fetches again, giving up after the third
 * failure. loadStartupData then runs auto-login and the boot image request, and each emits its
 * LiveData on both success and failure. loggedIn holds the login outcome for routing.
 */
package com.quararen.xxliving

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.meldenix.vm.BaseViewModel
import com.tortenex.spider.SpiderBuilder
import com.tortenex.spider.SpiderDoc
import com.quararen.switchenv.SwitchEnvHelper
import com.galmeto.base.been.BootImg
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.AppStateDistribute
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.ConfigReposity
import com.galmeto.base.uitls.Utility

class SplashVm(application: Application, savedInstanceState: Bundle?) :
    BaseViewModel(application, savedInstanceState), SpiderBuilder.SpiderCallback {

    val bootImgLiveData: MutableLiveData<BootImg> by lazy {
        MutableLiveData<BootImg>()
    }

    val loginModelLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    val hostConfigLiveData: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    init {
        fetchHostConfig()
    }

    @SuppressLint("CheckResult")
    private fun autoLogin() {
        // With no stored user, completion is signalled at once and loggedIn stays false.
        if (UserInfoManager.getUserInfo() == null) {
            loginModelLiveData.value = Unit
            return
        }
        getRepo(ConfigReposity::class.java)
            .autoLogin(UserInfoManager.getUserId())
            .subscribe(
                {
                    // The uid is replaced by the stored user id, which must parse as an integer.
                    it.uid = Integer.parseInt(UserInfoManager.getUserId())
                    UserInfoManager.updateLoginModel(it)
                    loggedIn = true
                    loginModelLiveData.value = Unit
                },
                { loginModelLiveData.value = Unit; it.printStackTrace() })
    }


    @SuppressLint("CheckResult")
    private fun fetchBootImg() {
        getRepo(ConfigReposity::class.java)
            .getBootImg()
            .subscribe({
                bootImgLiveData.value = it
            }, {
                // A null emission is treated by the activity as no boot image.
                bootImgLiveData.value = null
                it.printStackTrace()
            })
    }

    /**
     * Counts failed host config fetches across spider retries.
     */
    var retryCount = 0

    @SuppressLint("CheckResult")
    fun fetchHostConfig() {
        val url = EnvironmentConfig.HOST_CONFIG
        val type = SwitchEnvHelper.getInstance().envType
        Log.d("SplashVm", "startFetch-->$url -- ${type.value}")
        getRepo(ConfigReposity::class.java)
            .getHostConfig(EnvironmentConfig.HOST_CONFIG)
            .subscribe({
                EnvironmentConfig.getInstance().updateCahceConfig(it)
                hostConfigLiveData.value = Unit
            }, {
                it.printStackTrace()
                val envType = SwitchEnvHelper.getInstance().envType
                // With env type value 2, a failure is not retried and startup continues.
                if (envType.value == 2) {
                    hostConfigLiveData.value = Unit
                } else {
                    // Trace: first failure makes it 1 and starts a spider, second makes it 2 and
                    // starts another, third makes it 3, which exceeds 2 and emits.
                    retryCount++
                    if (retryCount > 2)
                        hostConfigLiveData.value = Unit
                    else
                        SpiderBuilder()
                            .setTimeout(8000)
                            .setCallback(this@SplashVm)
                            .setKey(Utility.getSpiderKey())
                            .setUrl("https://gitee.com/example-owner/spider/blob/master/README.md")
                            .start()
                }
            })
    }

    override fun onSpiderSuccess(url: String?, spiderDoc: SpiderDoc?) {
        // The found URL replaces HOST_CONFIG before refetching; retryCount is kept, so each pass
        // counts toward the limit.
        EnvironmentConfig.HOST_CONFIG = url
        fetchHostConfig()
    }

    override fun onSpiderError(e: Exception?) {
        // On spider error, startup data loads directly without a hostConfigLiveData emission.
        loadStartupData()
    }

    /**
     * Set only by a successful auto-login.
     */
    var loggedIn = false

    /**
     * Reached from the activity's host config observer or from a spider error.
     */
    fun loadStartupData() {
        AppStateDistribute.onAppConfigGet()
        autoLogin() // 检测是否需要登录
        fetchBootImg() // 获取开屏图片

    }
}

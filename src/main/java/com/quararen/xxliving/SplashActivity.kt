/*
 * Runs the splash screen, which waits for two startup results from SplashVm, the auto-login check
 * and the boot image request, before leaving. The host config emission starts both requests
 * through loadStartupData. Each result sets its own done flag, and navigateWhenReady continues
 * only once both flags are set. It then either routes straight on or shows the boot image with a
 * countdown. A countdown finish or a tap on the countdown routes to the main or login screen after
 * a one-second delay and finishes this activity.
 */
package com.quararen.xxliving

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.meldenix.vm.ActivityVmFac
import com.tortenex.deviceunique.OAIDHelper
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.SpUtil
import com.quararen.xxliving.weigdt.CountDownView
import com.selsatec.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.BootImg
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_splash.*

class SplashActivity : BaseActivity() {

    // Resolved lazily through ActivityVmFac with the application and intent extras; SplashVm's
    // init block starts the host config fetch, so the first access begins the startup chain.
    private val viewModel: SplashVm by ViewModelLazy(
        SplashVm::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) })
    // Within this activity it is used only for the statistic call in onResume.
    private val loginVm: LoginViewModel by ViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) })

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initViewData() {
        // Stores the id delivered by OAIDHelper under the UUID key of the config preferences.
        OAIDHelper.init(this) {
            SpUtil.get(SPConstant.Config.spName).putString(SPConstant.Config.UUID, it)
        }
        cdvTime.setOnClickListener {
            // Acts only while the countdown is running, and stops it before routing so a tap skips
            // the remaining time.
            if (cdvTime.isRunning) {
                cdvTime.stop()
                routeToNextScreen()
            }
        }
        cdvTime.setAddCountDownListener(object : CountDownView.OnCountDownFinishListener {
            // Natural end of the countdown also routes onward.
            override fun onCountDownFinish() {
                routeToNextScreen()
            }

        })
    }

    override fun observeLiveData() {
        // The payload is ignored; any emission, whether after success or after retries gave up,
        // starts the login and boot image requests.
        viewModel.hostConfigLiveData.observe(
            this,
            Observer { viewModel.loadStartupData() })
        viewModel.bootImgLiveData.observe(
            this,
            Observer {
                bootImgDone = true
                bootImg = it
                navigateWhenReady()
            }
        )
        viewModel.loginModelLiveData.observe(
            this,
            Observer {
               loginDone =  true
               navigateWhenReady()
            }
        )
    }

    // Last boot image received; null when none arrived or the request failed.
    private var bootImg: BootImg? = null

    // Continues only after both the login check and the boot image request have finished
    private fun navigateWhenReady() {
        // If the boot image arrives first, loginDone is still false and nothing happens; the later
        // login emission then passes this check. The flags are never reset.
        if(loginDone && bootImgDone) {
            // A missing or empty image skips the cover and routes immediately.
            if(bootImg == null || TextUtils.isEmpty(bootImg?.image)){
                routeToNextScreen()
            } else {
                showBootImage(bootImg!!)
            }
        }
    }

    private fun routeToNextScreen() {
        // Runs after 1000 ms and reads loggedIn at that moment; finish() removes the splash from
        // the back stack.
        MainThreadHelper.postDelayed({
            if (viewModel.loggedIn) {
                PRouter.navigate(this@SplashActivity, "/main/main")
                this@SplashActivity.finish()
            } else {
                PRouter.navigate(this@SplashActivity, "/login/login")
                this@SplashActivity.finish()
            }
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not just the first launch.
        loginVm.rapidlyStatistic("0","imeivisit")
    }

    private var loginDone = false
    private var bootImgDone = false

    private fun showBootImage(it:BootImg) {
        // Routing then waits for the countdown to finish or for a tap on the countdown.
        if(it.image.isNotEmpty()) {
            ivCover.visibility = View.VISIBLE
            ImageLoader.with(this).setUrl(it.image).into(ivCover)
            cdvTime.visibility = View.VISIBLE
            cdvTime.start()
            // The cover opens a web page only when a link is present, carrying the image title
            // along.
            if(it.href.isNotEmpty()) {
                ivCover.setOnClickListener { _ ->
                    val model = WebTransportModel()
                    model.url = it.href
                    model.title = it.title
                    WebActivity.launch(this,model)
                }
            }
        }
    }

}

package com.calrovel.module_user.activity

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.UserRes
import com.meldenix.vm.ActivityVmFac
import com.calrovel.module_user.viewmodel.SettingViewModel
import com.calrovel.user.R
import com.selsatec.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.bzupdate.UpdateHelper

class AboutUsActivity : BaseActivity() {
    /**
     * Stays 0 until initViewData reads the installed package's version code into it.
     */
    var versionCode = 0
    private val viewModel by ViewModelLazy(
        SettingViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initViewData() {
        initToolBar()
        // Both the version name and the version code come from this app's own PackageInfo; flag 0
        // asks for no extra data.
        val version = getPackageManager().getPackageInfo(packageName, 0).versionName
        versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode
        val tvVersionNum = findViewById<TextView>(R.id.tvVersionNum)
        // The prefix is joined with no space, so a versionName of 2.1.0 shows as Ver2.1.0.
        tvVersionNum.text = "Ver$version"
        val tvName = findViewById<TextView>(R.id.tvName)
        tvName.text = "©Copyright 2020 示例工作室"
        findViewById<FrameLayout>(R.id.flRegisterInfo).setOnClickListener {
            val webTransportModel =
                WebTransportModel()
            webTransportModel.title = "用户协议"
            val resources = resources
            val configuration = resources.configuration
            val locale = configuration.locale
            // The Ch URL is used only when the country is exactly CN. Every other country,
            // including an empty one, gets the Hk URL.
            if (locale.country.equals("CN")) {
                webTransportModel.url = WebUrlConfig.lanprotocolscCh
            } else {
                webTransportModel.url = WebUrlConfig.lanprotocolscHk
            }
            WebActivity.launch(this@AboutUsActivity, webTransportModel)
        }
        findViewById<FrameLayout>(R.id.flUserPrivacyInfo).setOnClickListener {
            val webTransportModel =
                WebTransportModel()
            webTransportModel.title = "隐私政策"
            val resources = resources
            val configuration = resources.configuration
            val locale = configuration.locale
            // This uses the same CN-or-other rule as the agreement row, here to pick the privacy
            // policy URL.
            if (locale.country.equals("CN")) {
                webTransportModel.url = WebUrlConfig.privacyscCh
            } else {
                webTransportModel.url = WebUrlConfig.privacyscHk
            }
            WebActivity.launch(this@AboutUsActivity, webTransportModel)
        }
        val ivAboutUsLogo = findViewById<ImageView>(R.id.ivAboutUsLogo)
            // The logo source is looked up by the key user_about_us_logo in the UserRes set.
            // DiskCacheStrategy.ALL keeps both the original and the resized image on disk, so
            // later visits can load it from the disk cache.
            Glide.with(this)
                .load(PreLoadResHelper.getRemoteRes(UserRes(), "user_about_us_logo"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAboutUsLogo)


       // Tapping the row only calls UpdateHelper.checkUpdate; this screen does not read the
       // result.
       findViewById<FrameLayout>(R.id.flCheckVersion).setOnClickListener {
            UpdateHelper.checkUpdate()
        }
    }

    override fun observeLiveData() {
    }

    override fun getToolBarTitle(): String {
        return "关于我们"
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }
}

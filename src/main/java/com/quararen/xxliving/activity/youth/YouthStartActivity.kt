/*
 * Entry screen for youth mode: it shows the shield image and sends the user to the
 * password-setting route when the start button is tapped.
 */
package com.quararen.xxliving.activity.youth

import android.widget.Button
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.MainRes
import com.quararen.prouter.PRouter
import com.quararen.xxliving.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.PreLoadResHelper

@Route(path = "/main/youth")
class YouthStartActivity : BaseActivity() {

    override fun observeLiveData() {
    }

    override fun initViewData() {
        initToolBar()

        // The image URL comes from PreLoadResHelper for the MainRes set. DiskCacheStrategy.ALL
        // keeps both the original and transformed versions on disk, so reopening the screen can
        // skip the download.
        Glide.with(this)
            .load(PreLoadResHelper.getRemoteRes(MainRes(), "home_youth_img_shield_white"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ImageView>(R.id.ivYouthStartIcon))

        findViewById<Button>(R.id.btn_start_youth).setOnClickListener {
            PRouter.navigate(this, "/main/youthSetPwd")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_under_age_start
    }

    override fun getToolBarTitle(): String {
        return "青少年模式"
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

}

/*
 * Screen shown while youth mode is on. It loads a remote image with full disk caching and offers a
 * button to the close-youth route. Back navigation is blocked in two ways: the toolbar up arrow is
 * disabled, and onBackPressed returns without calling super.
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

@Route(path = "/main/youthMode")
class YouthModeActivity : BaseActivity() {
    override fun initViewData() {
        initToolBar()
        // DiskCacheStrategy.ALL stores both the original and the transformed image on disk, so
        // later visits can load without refetching.
        Glide.with(this)
            .load(PreLoadResHelper.getRemoteRes(MainRes(),"home_youth_mode_empty_white"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(findViewById<ImageView>(R.id.ivImage))
        findViewById<Button>(R.id.btn_close_youth).setOnClickListener {
            PRouter.navigate(this,"/main/youthClose")
        }
    }

    override fun observeLiveData() {
    }

    override fun getLayoutId(): Int =  R.layout.activity_youth_mode


    override fun getToolBarTitle(): String   = "青少年模式"

    override fun homeAsUpEnable(): Boolean  = false

    override fun isToolBarEnable(): Boolean  = true

    /**
     * Because super is skipped, the system back press does not finish this activity.
     */
    override fun onBackPressed() {
       return
    }



}

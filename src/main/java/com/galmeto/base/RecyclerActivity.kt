/*
 * Base list activity that gives BaseRecyclerActivity shared defaults. These are a CommonEmptyView,
 * a ClassicsHeader refresh header, a black back icon, and a white toolbar with a centered 16f
 * black title, though the toolbar itself is disabled. It also adds ARouter injection and a
 * showLoading that does nothing.
 */
package com.galmeto.base

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.base_mvvm.mvvm.BaseRecyclerActivity
import com.quararen.refresh.IEmptyView
import com.galmeto.base.widget.CommonEmptyView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.header.ClassicsHeader

abstract class RecyclerActivity<T> : BaseRecyclerActivity<T>() {


    /**
     * The getter builds a new CommonEmptyView on each access.
     */
    override val emptyView: IEmptyView?
        get() = CommonEmptyView(this)

    override val getRefreshHeader: RefreshHeader
        get() = ClassicsHeader(this)

    override fun getToolBarTitleColor(): Int {
        return R.color.color_black
    }


    /**
     * 目前只支持android 5.0 以上
     */
    fun initToolBar() {
        val window = window
        // This flag lets the window draw the status bar background, which statusBarColor needs to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.color_191B20)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already filled when the
        // base setup runs.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun requestNavigationIcon(): Int {
        return R.drawable.btn_back_black
    }

    override fun requestToolBarBackground(): Drawable? {
        return getDrawable(R.color.white)
    }

    override fun getToolBarTitleSize(): Float {
        return 16f
    }

    override fun isTitleCenter(): Boolean {
        return true
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }


    override fun showLoading(toShow: Boolean) {

    }
}

/*
 * Base activity that the app's screens extend. Router field injection runs before the base
 * onCreate, and the analytics session follows onResume and onPause. The loading hook shows or
 * cancels one shared dialog. Helpers recolour the status bar and guard EventBus registration, and
 * subclasses must call them themselves.
 */
package com.galmeto.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.base_mvvm.mvvm.BaseVmActivity
import com.quararen.ut.StatusBarUtil
import com.galmeto.base.widget.LoadDialog
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : BaseVmActivity() {
    override fun requestToolBarBackground(): Drawable? = getDrawable(R.color.white)

    override fun requestNavigationIcon(): Int = R.drawable.btn_back_black

    override fun getToolBarTitleSize(): Float = 16F

    override fun getToolBarTitleColor(): Int = R.color.color_black

    override fun isTitleCenter(): Boolean = true

    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that routed extras are already in their fields
        // when base-class creation code reads them.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * 状态栏背景设为白色
     */
    fun initToolBar() {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.white)
    }

    /**
     * 注册EventBus
     */
    fun registerEventBus(any: Any) {
        // EventBus throws if the same subscriber registers twice, so the isRegistered check makes
        // repeated calls do nothing.
        if (!EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().register(any)
        }
    }

    /**
     * 取消注册EventBus
     */
    fun unregisterEventBus(any: Any) {
        // Unregistering a subscriber that was never registered is skipped the same way, so this is
        // safe to call from teardown paths whether or not registration happened.
        if (EventBus.getDefault().isRegistered(any)) {
            EventBus.getDefault().unregister(any)
        }
    }

    override fun showLoading(toShow: Boolean) {
        if (toShow) {
            LoadDialog.showLoadingDialog(this)
        } else {
            LoadDialog.cancelLoadingDialog()
        }
    }


    override fun onResume() {
        super.onResume()
        // Each resume starts an analytics page session that the matching onPause below closes, so
        // the two overrides must stay paired.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * 透明状态栏，低于5.0时设为半透明黑色
     */
    open fun setTranslucentBarStyle() {
        // From Lollipop on, content is laid out under a fully transparent status bar. On older
        // systems the bar is tinted black with alpha 100 * 85 / 100 = 85.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#000000"),
                100 * 85 / 100)
        }
    }
}

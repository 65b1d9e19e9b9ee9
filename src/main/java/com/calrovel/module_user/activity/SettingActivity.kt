/*
 * Settings screen. Most rows start another activity directly or route to a path. The others clear
 * the cache, log out, open the app-store rating page or switch a push preference saved in shared
 * preferences. The cache-size label is recalculated on each resume and set to "0KB" right after
 * clearing.
 */
package com.calrovel.module_user.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.quararen.ut.SpUtil
import com.calrovel.module_user.utils.CacheUtils
import com.calrovel.user.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.cons.SPConstant
import kotlinx.android.synthetic.main.activity_setting.*

@Route(path = "/userCenter/setting")
class SettingActivity:BaseActivity(){
    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun getToolBarTitle(): String ="设置"
    override fun isToolBarEnable(): Boolean =true
    override fun initViewData() {
        initToolBar()
        flProvice.setOnClickListener {
            startActivity(Intent(this, PermissonSettingActivity::class.java))
        }
        flBlackList.setOnClickListener {
            startActivity(Intent(this,BlackListActivity::class.java))
        }
        flFeelBack.setOnClickListener {
            startActivity(Intent(this,FeedBackActivity::class.java))
        }

        flTeenMode.setOnClickListener {
            PRouter.navigate(this,"/main/youth")

        }


        flClearData.setOnClickListener {
            val util=CacheUtils()
            util.clearCache()
            // The label is set directly here rather than recalculated, since the cache was just
            // cleared.
            findViewById<TextView>(R.id.tvCacheSize).text="0KB"
        }

        fmAboutMe.setOnClickListener {
            startActivity(Intent(this,AboutUsActivity::class.java))
        }

        llLoginOut.setOnClickListener {
            logout()
        }

        fmGoodOpinion.setOnClickListener {

            val uri = Uri.parse(String.format("market://details?id=%s", AppCache.getApp().packageName))
            // startActivity throws ActivityNotFoundException when no app handles the intent, so
            // the URI is checked first and a toast is shown instead.
            if (canHandleUri(this, uri)) {
                val mIntent = Intent(Intent.ACTION_VIEW, uri)
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(mIntent)
            } else {
                val toast = Toast.makeText(this, "无法打开应用市场", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        // The saved state is applied before the listener is attached, so this initial value is not
        // written back to preferences.
        cbJpush.isChecked = SpUtil.get(SPConstant.User.spName).getBoolean(SPConstant.User.KEY_JPUSH, false)
        cbJpush.setOnCheckedChangeListener { _, isChecked ->
            SpUtil.get(SPConstant.User.spName).putBoolean(SPConstant.User.KEY_JPUSH, isChecked)
        }
    }
    private fun logout(){
        // Opens the login screen first, then calls onLogout with 1.
        PRouter.navigate(this, "/login/login")
        EnvironmentConfig.onLogout(1)
    }
    private fun canHandleUri(activity: Activity, uri: Uri): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager = activity.packageManager
        // Flags of 0 return every matching activity, so any match at all counts as handled.
        val list = packageManager.queryIntentActivities(intent, 0)
        return list.size > 0
    }

    override fun observeLiveData() {

    }
    override fun onResume() {
        super.onResume()
        val util=CacheUtils()
        // Runs on each resume, so the size is current again after returning from other screens.
        findViewById<TextView>(R.id.tvCacheSize).text=util.getFormattedCacheSize()
    }
}

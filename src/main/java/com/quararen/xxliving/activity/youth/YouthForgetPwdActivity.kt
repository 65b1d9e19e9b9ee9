/*
 * Forgotten-password screen for youth mode. It shows the current user ID and a sentence whose last
 * four characters form a red, underlined link. Tapping the link opens a customer-service chat. The
 * chat starts only when UserInfoManager holds user info, and it is given the user's ID, name and
 * avatar, the device brand and build version, and the app and channel identifiers.
 */
package com.quararen.xxliving.activity.youth

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.ut.AppCache
import com.quararen.xxliving.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.Utility
import com.galmeto.customerservicemodule.CustomerserviceManager

/**
 * 遗忘密码界面
 */
@Route(path = "/main/youthForgetPwd")
class YouthForgetPwdActivity : BaseActivity() {
    override fun initViewData() {


        initToolBar()
        val tvId = findViewById<TextView>(R.id.tv_id)
        tvId.text = "您的ID是： ${UserInfoManager.getUserId().toString()}"


        //此处处理点击效果
        val ss = SpannableString("若您需要重置密码以关闭青少年模式，请您联系客服")
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // With no user info cached, the tap only writes a debug log and opens nothing.
                if (UserInfoManager.getUserInfo() == null) {
                    Log.d("xyz", "没有用户信息")
                }
                if (UserInfoManager.getUserInfo() != null) {
                    Log.d("xyz", "进来了")
                    CustomerserviceManager.getInstance()
                        .startChat(
                            AppCache.getApp(),
                            UserInfoManager.getUserId().toString(),
                            UserInfoManager.getUserName(),
                            UserInfoManager.getUserInfo()?.avatar,
                            "", "官方客服",
                            Utility.getPhoneBrand() + Utility.getBuildVersion(),
                                "平台 " + BaseApplication.appId + "渠道 " + BaseApplication.chanic
                           )
                }
            }

            // Calling super first applies the default link styling; the color and underline are
            // then overridden.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.RED
                ds.isUnderlineText = true
            }
        }
        // The span runs from length - 4 to length, which covers the sentence's final four
        // characters. EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at its
        // edges.
        ss.setSpan(clickableSpan, ss.length - 4, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tvContent).apply {
            // A transparent highlight hides the default tap highlight. LinkMovementMethod routes
            // touches to the ClickableSpan; without it, the link would not respond.
            highlightColor = Color.TRANSPARENT
            text = ss
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun observeLiveData() {
    }

    override fun getLayoutId(): Int  = R.layout.activity_youth_forgetpsd


    override fun getToolBarTitle(): String  = "忘记密码"


    override fun isToolBarEnable(): Boolean  = true
}

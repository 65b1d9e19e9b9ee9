package com.fenrinor.addiction

import android.widget.Button
import com.galmeto.base.BaseActivity
import com.galmeto.base.R
import com.galmeto.base.cons.RouterConstant
import com.quararen.prouter.PRouter

/**
 * Tells the anti-addiction rule and leads to real-name verification. Layout activity_addication:
 * a TextView with the rule text (tvAddictionRule) and a Button to the safety page (btnGoAuth).
 */
class AddicationActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_addication

    override fun getToolBarTitle(): String = "防沉迷提示"

    override fun isToolBarEnable(): Boolean = true

    override fun observeLiveData() {
    }

    override fun initViewData() {
        initToolBar()
        findViewById<Button>(R.id.btnGoAuth)?.setOnClickListener {
            PRouter.navigate(this, RouterConstant.User.safeActivity)
            finish()
        }
    }
}

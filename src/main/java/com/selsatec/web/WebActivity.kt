/*
 * Full-screen host for one WebFragment, set up from a WebTransportModel passed as a parcelable
 * intent extra. The model is read in onCreate, before the base class runs. initViewData then adds
 * the fragment, wires its back and title callbacks to finishing and retitling this activity, and
 * applies the model's title. The toolbar is enabled only when that title is non-empty. The Back
 * key goes to the fragment first and reaches default handling only when the fragment does not
 * consume it.
 */
package com.selsatec.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import com.quararen.ut.AppCache
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.WebTransportModel
import com.umeng.analytics.MobclickAgent

class WebActivity : BaseActivity() {
    companion object {
        fun launch(context: Context, webTransportModel: WebTransportModel) {
            val intent = Intent(context, WebActivity::class.java)
            // This key must match the one onCreate reads back.
            intent.putExtra("webTransportModel", webTransportModel)
            context.startActivity(intent)
        }
    }

    /**
     * This is a lateinit property, so any read before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webTransportModel: WebTransportModel

    @JvmField
    var webFragment: WebFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_web
    }

    override fun observeLiveData() {

    }

    override fun initViewData() {
        MobclickAgent.setDebugMode(false)
        MobclickAgent.setScenarioType(AppCache.getContext(), MobclickAgent.EScenarioType.E_UM_NORMAL)

        webFragment = WebFragment.newInstance(webTransportModel)
        webFragment?.backFallback = {
            finish()
        }
        webFragment?.titleCallback = {
            reSetToolbarTitle(it)
        }
        reSetToolbarTitle(webTransportModel.title)
        // replace swaps out any fragment already in webContent instead of stacking a second one.
        supportFragmentManager.beginTransaction().replace(R.id.webContent, webFragment!!).commit()
    }

    override fun isToolBarEnable(): Boolean {
        // For example, a null or empty title returns false and the screen has no toolbar.
        return !TextUtils.isEmpty(webTransportModel.title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The model is read before super.onCreate, so it is set before base-class creation code
        // calls isToolBarEnable or initViewData.
        webTransportModel = intent.getParcelableExtra("webTransportModel")
        super.onCreate(savedInstanceState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only when the fragment handles it; every other key, and an unhandled
        // Back, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackHandled()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun isBackHandled(): Boolean {
        // A null fragment counts as not handled, so Back falls through to the default behaviour.
        return webFragment?.handleBackPress() ?: false
    }

}

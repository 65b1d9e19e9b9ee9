/*
 * Builds the account-security screen: initViewData fills five included rows, each with a label and
 * an optional target activity. setupItem wires each row's click by matching that label text. The
 * WeChat row takes its bound or unbound text from UserInfoManager at setup, and a tap on it goes
 * to SafeBindViewModel with the activity passed in. The activity also implements LoginCallback: a
 * successful result with the matching platform id is handed to LoginViewModel.getWXAccessToken,
 * and observeLiveData marks the WeChat row bound once bindWxLiveData emits. Both view models are
 * created lazily in this activity's own ViewModelStore through ActivityVmFac, using the launching
 * intent's extras.
 */
package com.calrovel.module_user.safe.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.selsatec.dialog.bind.SafeBindViewModel
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.calrovel.lib_thirdlogin.LoginCallback
import com.calrovel.user.R
import com.selsatec.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.LoginThirdManager
import com.galmeto.base.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_safeactivity.*

@Route(path = "/userCenter/safeActivity")
class SafeActivity : BaseActivity(), LoginCallback {
    // The view model is created only on the first access to value, so the factory reads
    // intent.extras after the activity has its intent; getLoginViewModel and onSuccess share this
    // single instance.
    private val loginVmDelegate =
        ViewModelLazy(
            LoginViewModel::class,
            storeProducer = {
                viewModelStore
            },
            factoryProducer = {
                ActivityVmFac(application, intent.extras, this@SafeActivity)
            }
        )

    // This uses the same store and factory as the login delegate, so both view models share the
    // activity's lifecycle and launch extras.
    private val safeBindVmDelegate =
        ViewModelLazy(
            SafeBindViewModel::class,
            storeProducer = {
                this@SafeActivity.viewModelStore
            },
            factoryProducer = {
                ActivityVmFac(this@SafeActivity.application, intent.extras, this@SafeActivity)
            }
        )

    override fun getLayoutId(): Int {
        return R.layout.activity_safeactivity
    }

    override fun getToolBarTitle(): String {
        return "账号安全"
    }

    override fun isTitleCenter(): Boolean {
        return true
    }


    override fun initViewData() {
        initToolBar()
        var item = include_bindPhone
        // The label passed here is also the key that setupItem's click dispatch matches on, so
        // changing the text changes the behaviour; only this phone-binding row reaches the else
        // branch and starts its class, while the other rows are handled by name.
        setupItem(item, "绑定手机", BindPhoneActivity::class.java)
        item = include_weChat
        setupItem(item, "绑定微信", null)
        item = include_modifyNum
        setupItem(item, "修改密码", null)
        item = include_logOut
        setupItem(item, "注销账号", null)
        item = include_verified //实名认证
        setupItem(item, "实名认证", VerifiedActivity::class.java)
    }

    override fun observeLiveData() {
        // Any emission, whatever its value, marks the row bound and disables it, so the row cannot
        // start another bind.
        getLoginViewModel().bindWxLiveData.observe(this, Observer {
            include_weChat.findViewById<TextView>(R.id.tv_hasbind).text = getString(R.string.has_bind)

            include_weChat.isEnabled = false
        })
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

    private fun setupItem(item: View, itemText: String, cls: Class<out Any>?) {
        item.isEnabled = true
        item.findViewById<TextView>(R.id.tv_introduction).text = itemText
        if (itemText == "绑定微信") {
            // Null user info counts as not bound, which leaves the row enabled.
            if (UserInfoManager.getUserInfo()?.isUidBindWeiXin() == true) {
                item.findViewById<TextView>(R.id.tv_hasbind).text = getString(R.string.has_bind)
                item.isEnabled = false
            } else
                item.findViewById<TextView>(R.id.tv_hasbind).text = getString(R.string.unbind)
        }
        item.setOnClickListener {
            when(itemText){
                "注销账号" ->{
                    var model=WebTransportModel()
                    model.url = WebUrlConfig.logout
                    model.title="账号注销"
                    WebActivity.launch(this,model)
                }
                "修改密码" ->{
                    PRouter.navigate(this,"/userCenter/modifyPwdByPhone")
                }
                "实名认证" ->{
                    val intent = Intent(this, cls)
                    // Any status other than AuthType.OK.type, null included, sends the NotPass
                    // value; VerifiedActivity hides its form only for the OK value.
                    if(UserInfoManager.getUserInfo()?.authStatus!= AuthType.OK.type)
                        intent.putExtra("authStatus",AuthType.NotPass.value)
                    else
                        intent.putExtra("authStatus",AuthType.OK.value)
                    startActivity(intent)
                }
                "绑定微信" ->{
                    if (LoginThirdManager.isInstall(this, "com.tencent.mm")) {
                        getSafeBindViewModel().loginWithWeChat(this)
                    }
                    else{
                        var toast = Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }
                else ->{
                    startActivity(Intent(this, cls))
                }
            }
        }
    }

    override fun onShareSuccess() {

    }

    override fun onSuccess(accessToken: String, platformId: Int) {
        // WeChat login result
        if (platformId == 3600)
            // Results carrying any other platform id are dropped without feedback.
            loginVmDelegate.value.getWXAccessToken(accessToken, 1)
    }

    override fun onFailure(code: Int, msg: String) {
        var toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onCancel() {
        var toast = Toast.makeText(this, getString(R.string.login_wxcancel), Toast.LENGTH_SHORT)

        toast.show()
    }

    private fun getLoginViewModel(): LoginViewModel {
        return loginVmDelegate.value
    }

    private fun getSafeBindViewModel(): SafeBindViewModel {
        return safeBindVmDelegate.value
    }
}

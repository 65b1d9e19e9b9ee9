/*
 * Second step of setting the youth-mode password: the screen compares the re-entered text with
 * prePassword, which ARouter injects from the previous screen's extras. On a match it asks the
 * view model to enable the mode. A true result from startAdolescentData marks the stored login
 * model as in that mode, reapplies it through EnvironmentConfig.onLogin and opens the youth-mode
 * route. A mismatch clears the inputs so the user retypes.
 */
package com.quararen.xxliving.activity.youth

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.quararen.xxliving.R
import com.quararen.xxliving.viewmodel.YouthViewModle
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import kotlin.jvm.JvmField

@Route(path = "/main/youthSetPwdAgain")
class YouthSetPwdAgainActivity : BasePasswordActivity() {

    @JvmField
    @Autowired(required = true)
    var prePassword: String? = null

    // View model bound to this activity's store, its factory built from the launching intent's extras
    private val viewModel: YouthViewModle by ViewModelLazy(
        YouthViewModle::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )


    override fun initViewData() {
        super.initViewData()

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            if (findViewById<EditText>(R.id.etInputPwd).text.toString() == prePassword) {
                viewModel.startAdolescent2(getPassword().toInt())
            } else {
                // Clearing both the digit boxes and the input field resets the entry for a fresh
                // attempt.
                tvPwds.forEach { it.text = "" }
                findViewById<EditText>(R.id.etInputPwd).setText("")
            }
        }
    }

    override fun observeLiveData() {
        viewModel.startAdolescentData.observe(this, Observer {
            if (it == true) {
                // Requires a stored login model; the flag is set on it before onLogin so the
                // change is applied along with the login data.
                UserInfoManager.getLoginModel()!!.apply {
                    this.isOpenAdolescent = true
                    EnvironmentConfig.onLogin(this)
                    PRouter.navigate(this@YouthSetPwdAgainActivity, "/main/youthMode")
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_youth_set_password_again
    }

    override fun getToolBarTitle(): String {
        return "青少年模式"
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

}

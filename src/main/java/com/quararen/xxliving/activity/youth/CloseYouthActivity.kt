/*
 * Screen for turning off youth mode with the four-character password. Pressing next sends the
 * parsed password to the view model, and the answer arrives through closeAdolescentData. A true
 * answer marks the cached login model as not in youth mode, re-applies it through
 * EnvironmentConfig.onLogin, and navigates to the main route. A false answer shows the error label
 * and clears both the boxes and the input so the user can retry.
 */
package com.quararen.xxliving.activity.youth

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.quararen.xxliving.R
import com.quararen.xxliving.viewmodel.YouthViewModle
import com.galmeto.base.config.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager

@Route(path = "/main/youthClose")
class CloseYouthActivity : BasePasswordActivity() {


    /**
     * This is built lazily from the activity's store with the intent extras, the first time
     * initViewData or observeLiveData touches it.
     */
    private val viewModel by ViewModelLazy(
        YouthViewModle::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    override fun initViewData() {
        super.initViewData()

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            // parseInt turns "0123" into 123, so the view model receives a number, not the typed
            // text.
            viewModel.closeAdolescent2(Integer.parseInt(getPassword()))
        }
        findViewById<TextView>(R.id.tv_forget_psd).setOnClickListener {
            PRouter.navigate(this, "/main/youthForgetPwd")
        }
    }

    override fun observeLiveData() {
        viewModel.closeAdolescentData.observe(this, Observer {
           it?.let {
               if(it){
                   Toast.makeText(this,"关闭青少年模式成功",Toast.LENGTH_SHORT).show()
                   // The !! throws if no login model is cached. The change to the flag takes
                   // effect only by passing the modified model back to onLogin.
                   val loginModel = UserInfoManager.getLoginModel()!!
                   loginModel.isOpenAdolescent = false
                   EnvironmentConfig.onLogin(loginModel)
                   PRouter.navigate(this, "/main/main")
               } else {

                   findViewById<TextView>(R.id.tvPwdError).visibility = View.VISIBLE

                   tvPwds.forEach { it.setText("") }

                   findViewById<EditText>(R.id.etInputPwd).setText("")
               }
           }

        })
    }

    override fun getLayoutId(): Int = R.layout.activity_youth_close

    override fun getToolBarTitle(): String = "关闭青少年模式"

    override fun isToolBarEnable(): Boolean = true
}

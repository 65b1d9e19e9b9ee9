/*
 * First step of setting the youth-mode password: tapping next opens the /main/youthSetPwdAgain
 * route with the typed text as the "prePassword" extra, which the confirm screen's injector reads
 * back into its field. No value is checked here, so an empty entry is passed on as an empty
 * string.
 */
package com.quararen.xxliving.activity.youth

import android.widget.Button
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.prouter.PRouter
import com.quararen.xxliving.R

@Route(path = "/main/youthSetPwd")
class YouthSetpwdOneActivity : BasePasswordActivity() {

    override fun observeLiveData() {
    }

    override fun initViewData() {
        super.initViewData()

        findViewById<Button>(R.id.btn_next).setOnClickListener {
            PRouter.navigatePostcard(
                this,
                ARouter.getInstance().build("/main/youthSetPwdAgain")
                    .withString("prePassword", findViewById<EditText>(R.id.etInputPwd).text.toString())
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_youth_set_password_one
    }

    override fun getToolBarTitle(): String {
        return "青少年模式"
    }

    override fun isToolBarEnable(): Boolean {
        return true
    }

}

/*
 * Screen for binding a phone number. It shows either the masked number already on the user record
 * or an entry form, then sends an SMS code and submits phone plus code through a shared view
 * model. Button states are recomputed by refreshButtons on every text change in either field. They
 * also read the countingDown flag, which the countdown coroutine sets and clears. The view model's
 * countdown LiveData starts that coroutine, so the send button stays disabled until it finishes.
 */
package com.calrovel.module_user.safe.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.UserRes
import com.fenrinor.selsatec.dialog.bind.SafeBindViewModel
import com.meldenix.vm.ActivityVmFac
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.VerificationUtils
import com.calrovel.user.R
import kotlinx.android.synthetic.main.activity_bindphone.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/userCenter/bindPhone")
class BindPhoneActivity:BaseActivity(){

    /**
     * SMS scene code sent as a string with each code request; initViewData sets it to defaultScene
     * (4).
     */
    private var scene = 0

    /**
     * Created lazily on first use and stored in this activity's ViewModelStore, built by a factory
     * given the application, the intent extras and the activity.
     */
    private val phoneBindViewModel: SafeBindViewModel by ViewModelLazy(
        SafeBindViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    override fun getToolBarTitle(): String ="绑定手机"

    override fun isToolBarEnable(): Boolean =true

    override fun isTitleCenter(): Boolean = true

    override fun getLayoutId(): Int =R.layout.activity_bindphone

    override fun initViewData() {
        initToolBar()
        // Runs once before the watchers are attached, so the buttons match the initial field
        // contents.
        refreshButtons()

        Glide.with(this).load(
            PreLoadResHelper.getRemoteRes(
                UserRes(),
                "user_setting_bind_phone"
            )
        ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBindPhoneIcon)

        //判断手机是否绑定
        val userInfo = UserInfoManager.getUserInfo()
        val phoneStr = userInfo?.cellphone
        scene = defaultScene
        // The length check keeps both substrings in range; an 11-character number such as
        // 12345678901 becomes 123****8901.
        if (!TextUtils.isEmpty(phoneStr) && phoneStr!!.length >= 11){
            val start =  phoneStr.substring(0,3)
            val end = phoneStr.substring(7,phoneStr.length)
            tv_bindnum.setText(start+"****"+end)
            con_bind.visibility = View.VISIBLE
            con_unbind.visibility = View.GONE
            tv_bindphone.setText(R.string.str_unbinded)
        }else{
            con_bind.visibility = View.GONE
            con_unbind.visibility = View.VISIBLE
            tv_bindphone.setText(R.string.str_binding)
        }

        ed_phonenum.addTextChangedListener(textWatcher)
        ed_vertical.addTextChangedListener(textWatcher)
        // Only swaps the panels to show the entry form; no view model call is made here.
        btn_unbind.setOnClickListener {
            con_bind.visibility = View.GONE
            con_unbind.visibility = View.VISIBLE
        }
        tv_getvertical.setOnClickListener {
            phoneBindViewModel.sendSmsCode(ed_phonenum.text.toString(),scene.toString()) {
                tv_getvertical.isClickable = false
                tv_getvertical.isEnabled = true
            }
        }

        tv_bindphone.setOnClickListener {
            phoneBindViewModel.bindPhone(ed_phonenum.text.toString(), ed_vertical.text.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun observeLiveData() {
        // Each emission launches a new countdown coroutine.
        phoneBindViewModel.showTimeCountLiveData.observe(this, Observer {
            startCountDown().start()
        })
        phoneBindViewModel.bindPhoneLivedata.observe(this, Observer {
        })
    }

    private fun refreshButtons() {
        val boolean = VerificationUtils.machPhoneNum(ed_phonenum.text)

        // While the countdown runs, the send button stays disabled even for a valid number.
        if (countingDown) {
            tv_getvertical.isEnabled = false
        } else {
            tv_getvertical.isEnabled = boolean
        }

        val phoneNumCondition = !TextUtils.isEmpty(ed_vertical.text.toString())
        // Binding needs a number matching the phone pattern and a non-empty code; isSelected and
        // the text colour mirror that same result.
        tv_bindphone.isEnabled = boolean &&phoneNumCondition

        tv_bindphone.isSelected = boolean && phoneNumCondition
                ||  false

        tv_bindphone.setTextColor(
            if (tv_bindphone.isEnabled) resources.getColor(
                R.color.white
            ) else resources.getColor(
                R.color.color_50white
            )
        )
    }


    /**
     * Shared by both fields; only afterTextChanged acts, re-evaluating every button.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            refreshButtons()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Runs in lifecycleScope, so the loop is cancelled when the activity is destroyed.
     */
    private fun startCountDown() = lifecycleScope.launch {
        countingDown = true
        tv_getvertical.isEnabled = false
        val timeout = 60
        // The inclusive range gives 61 one-second ticks, labelled 60s down to 0s. On the last
        // tick, after another 500 ms, the button is re-enabled, the flag is cleared and the label
        // ends on the get-code text.
        for (i in 0..timeout) {
            delay(1000)
            tv_getvertical.text = "${timeout - i}s后重新发送"
            tv_getvertical.setTextColor(resources.getColor(R.color.color_20white))
            if ((timeout - i) == 0) {
                delay(500)
                tv_getvertical.setTextColor(resources.getColor(R.color.color_red))
                tv_getvertical.text = "重新发送"
                tv_getvertical.isEnabled = true
                countingDown = false
                tv_getvertical.text = "获取验证码"
            }
        }
    }

    /**
     * Set only by startCountDown and read by refreshButtons.
     */
    private var countingDown = false
    private val defaultScene = 4
    private val altScene = 6
}

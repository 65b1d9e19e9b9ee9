/*
 * Shows a user's level screen. The routed uid, or the signed-in user's id when none is given, goes
 * to MyLevelViewModel, whose two LiveData streams fill the avatar and the experience figures.
 * initViewData settles the id and title and starts the load, while observeLiveData attaches a
 * renderer to each stream. showLevel turns experience into a progress percentage and styles the
 * badge and bar by level band.
 */
package com.calrovel.module_user.level

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.quararen.imageloader.ImageLoader
import com.calrovel.user.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.UserInfo
import com.galmeto.base.been.UserLevelModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.Utility

import kotlinx.android.synthetic.main.activity_my_level.*

@Route(path = "/userCenter/userLevel")
class MyLevelActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_my_level

    override fun isToolBarEnable(): Boolean = true

    // Built lazily on first use from this activity's viewModelStore, with ActivityVmFac receiving
    // the application, the intent extras and the activity.
    val viewModel by ViewModelLazy(
        MyLevelViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    // A plain JVM field, so the injector can assign target.userId directly from the "uid" extra.
    @JvmField
    @Autowired(name = "uid",required = true)
    //用户id
    var userId: String? = null


    override fun initViewData() {
        reSetToolbarTitle("等级")
        // A null or empty uid falls back to the signed-in user's id in string form.
        if (TextUtils.isEmpty(userId)) {
            userId = UserInfoManager.getUserId().toString()
        }
        // Compares string forms, so the "my level" title appears only when the shown id is the
        // signed-in user's own.
        if (userId == UserInfoManager.getUserId().toString()) {
            setTitle("我的等级")
        } else {
            setTitle("TA的等级")
        }
        // After the fallback above, userId is never null here.
        viewModel.loadUserData(userId!!)
    }

    override fun observeLiveData() {
        // Null level values are ignored rather than rendered.
        viewModel.userLevelLiveData.observe(this, object : Observer<UserLevelModel> {
            override fun onChanged(data: UserLevelModel?) {
                data?.let {
                    showLevel(it)
                }
            }

        })
        viewModel.userInfoLiveData.observe(this, object : androidx.lifecycle.Observer<UserInfo> {
            override fun onChanged(data: UserInfo?) {
                showUserInfo(data!!)
            }
        })

    }

    private fun showUserInfo(data: UserInfo?) {
        //用户等级
        data!!.level.let {
        }
        // default_circle_small shows while the avatar loads and if loading fails.
        ImageLoader.with(this).setUrl(data?.avatar).setPlaceholderResId(R.drawable.default_circle_small).setErrorResId(R.drawable.default_circle_small).into(
            circleImageView
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showLevel(data: UserLevelModel) {

        // exp is the current experience and nextexp is what remains, so their sum is the target;
        // for example, exp 300 and nextexp 200 show 300, 500 and "still needs 200".
        tvNowExp.text = data.exp.toString()
        tvNextExp.text = (data.exp + data.nextexp).toString()

        tvNeedExp.text = "距离下一等级还需" + data.nextexp.toString() + "经验"

        //level
        tvUserLevel.setBackgroundResource(Utility.getSmallLevelBg(data.lev))
        // The badge number uses DINCond-Bold from the app assets, which is read again on each
        // showLevel call.
        val typeFace = Typeface.createFromAsset(assets,"DINCond-Bold.otf")
        tvUserLevel.typeface = typeFace
        var percentage = 0.0
        // A nextexp of 0 leaves the bar at 0, which also keeps the divisor from being zero when
        // exp is 0.
        if (data.nextexp == 0) {
            percentage = 0.0
        } else {
            // Uses double arithmetic, so exp 300 and nextexp 200 give 30000 / 500 = 60.0 with no
            // integer truncation.
            val dividend: Double = data.exp * 100.0
            val divisor: Double = (data.nextexp + data.exp).toDouble()
            percentage = dividend / divisor
        }
        //  调节元素样式
        if (data.lev in 0..29) {
            tvUserLevel.setText(data.lev.toString())
        } else if (data.lev in 30..59) {
            tvUserLevel.setText(data.lev.toString())
        } else if (data.lev in 60..89) {
            tvUserLevel.setText(data.lev.toString())
        } else if (data.lev in 90..99) {
            tvUserLevel.setText(data.lev.toString())
        } else if (data.lev <= 100) {
            tvUserLevel.setText(data.lev.toString())
        } else {
            // Only levels above 100 get here and show blank text; negative levels fall into the <=
            // 100 branch and show their number.
            tvUserLevel.setText("")
        }
        // The percentage is truncated, so 66.7 becomes 66.
        levelProgressBar.progress = percentage.toInt()

        if (data.lev in 0..29) {
            levelProgressBar.progressDrawable =
                resources.getDrawable(R.drawable.level_50b4ff_progressbar)
        } else if (data.lev in 30..59) {
            levelProgressBar.progressDrawable = resources.getDrawable(R.drawable.level_0cd986_progressbar)
        } else if (data.lev in 60..89) {
            levelProgressBar.progressDrawable = resources.getDrawable(R.drawable.level_d741ff_progressbar)
        } else if (data.lev in 90..99) {
            levelProgressBar.progressDrawable = resources.getDrawable(R.drawable.level_ff2e87_progressbar)
        } else if (data.lev == 100) {
            levelProgressBar.progressDrawable =
                resources.getDrawable(R.drawable.level_ff4c24_progressbar)
        } else {
            // Negative levels and levels above 100 share the level-100 drawable.
            levelProgressBar.progressDrawable =
                resources.getDrawable(R.drawable.level_ff4c24_progressbar)
        }
    }

}

/*
 * Shows the signed-in user's own profile and routes taps on it to other screens. Each resume asks
 * the view model to reload user info. Each non-null emission rebinds the avatar, nickname, ID,
 * follow and fan counts from the UserInfoManager cache, not from the emitted value. That binding
 * also recomputes the isVip flag, which later decides the VIP page level a tap opens. Every
 * registered view shares one onClick dispatcher that matches view ids.
 */
package com.calrovel.module_user.mine

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.addiction.PreventAddictionView
import com.meldenix.vm.FragmentVmFac
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.quararen.ut.StatusBarUtil
import com.calrovel.user.R
import com.galmeto.base.BaseApplication
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.UserInfo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.Utility
import com.galmeto.customerservicemodule.CustomerserviceManager
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment(), View.OnClickListener {
    // Stays false until the first bind, so a tap on the VIP entry before data arrives opens page
    // level 0.
    private var isVip = false

    // Scoped to this fragment's own viewModelStore and built by FragmentVmFac from the activity's
    // application, the arguments and this fragment; the activity!! means first access must happen
    // while attached.
    private val mineVM: MineViewModel by createViewModelLazy(
        MineViewModel::class,
        { this.viewModelStore },
        {
            FragmentVmFac(
                activity!!.application,
                arguments,
                this
            )
        }
    )

    // Both branches build the same route with type 5; only pageVipLevel differs: true gives 1,
    // false gives 0.
    private fun openVipNoble(showLeft: Boolean) {
        val postcard =
            if (showLeft)
                ARouter.getInstance()
                    .build("/userCenter/vipNoble")
                    .withInt("type", 5)
                    .withInt("pageVipLevel", 1)
            else
                ARouter.getInstance()
                    .build("/userCenter/vipNoble")
                    .withInt("type", 5)
                    .withInt("pageVipLevel", 0)

        PRouter.navigatePostcard(context, postcard)
    }

    override fun getLayoutId() = R.layout.fragment_mine

    // Every view registered here is handled by the id chain in onClick.
    override fun initViewData() {
        StatusBarUtil.setDarkMode(activity, true)
        ll_vip_member.setOnClickListener(this)
        ll_achievement.setOnClickListener(this)
        ll_cs.setOnClickListener(this)
        ll_safe.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        iv_edit.setOnClickListener(this)
        rl_wallet.setOnClickListener(this)
        iv_header.setOnClickListener(this)
        nickname.setOnClickListener(this)
        tv_user_id.setOnClickListener(this)
        btnFollow.setOnClickListener(this)
        btnFans.setOnClickListener(this)
    }

    override fun observeLiveData() {
        // Null emissions are skipped; bindUserInfo then reads the cache, which the view model
        // updates before setting the value.
        mineVM.userInfoLiveData.observe(this, Observer {
           it?.run {
                bindUserInfo()
           }
        })
    }

    // Ids are tested in order and an unmatched id does nothing. Follow and fan lists get the uid
    // as a String, while the three profile-header views pass it parsed to an Int and navigate with
    // the activity.
    override fun onClick(p0: View) {
        if (p0.id == R.id.btnFollow) {
            val postcard = ARouter.getInstance()
                .build("/userCenter/fanFollowList")
                .withString("uid", UserInfoManager.getUserId())
                .withString("type", "follows")
            PRouter.navigatePostcard(context, postcard)
        } else if (p0.id == R.id.btnFans) {
            val postcard = ARouter.getInstance()
                .build("/userCenter/fanFollowList")
                .withString("uid", UserInfoManager.getUserId())
                .withString("type", "fans")
            PRouter.navigatePostcard(context, postcard)
        } else if (p0.id == R.id.ll_vip_member) {
            if (isVip) {
                openVipNoble(true)
            } else {
                openVipNoble(false)
            }
        } else if (p0.id == R.id.ll_achievement) {
            PRouter.navigate(context, "/userCenter/RANK_LIST")
        } else if (p0.id == R.id.ll_cs) {
            // The chat is opened with the app context, the user's id, name and avatar, a display
            // label, the phone brand joined to the build version, and a platform/channel
            // description built from BaseApplication.
            CustomerserviceManager.getInstance().startChat(
                AppCache.getApp(),
                UserInfoManager.getUserId().toString(),
                UserInfoManager.getUserName(),
                UserInfoManager.getUserInfo()?.avatar,
                "",
                "官方客服",
                Utility.getPhoneBrand() + Utility.getBuildVersion(),
                "平台 " + BaseApplication.appId + "渠道 "
                        + BaseApplication.chanic
            )
        } else if (p0.id == R.id.ll_safe) {
            PRouter.navigate(context, "/userCenter/safeActivity")
        } else if (p0.id == R.id.iv_setting) {
            PRouter.navigate(context, "/userCenter/setting")
        } else if (p0.id == R.id.iv_edit) {
            PRouter.navigate(context, "/userCenter/editUserInfo")
        } else if (p0.id == R.id.rl_wallet) {
            PRouter.navigate(context, "/userCenter/mywallet")
        } else if (p0.id == R.id.iv_header) {
            // Header, nickname and ID text all open the same user-home route with identical
            // extras.
            val postcard = ARouter.getInstance()
                .build("/userCenter/userHome")
                .withInt("uid", Integer.parseInt(UserInfoManager.getUserId()))
            PRouter.navigatePostcard(activity, postcard)
        } else if (p0.id == R.id.nickname) {
            val postcard = ARouter.getInstance()
                .build("/userCenter/userHome")
                .withInt("uid", Integer.parseInt(UserInfoManager.getUserId()))
            PRouter.navigatePostcard(activity, postcard)
        } else if (p0.id == R.id.tv_user_id) {
            val postcard = ARouter.getInstance()
                .build("/userCenter/userHome")
                .withInt("uid", Integer.parseInt(UserInfoManager.getUserId()))
            PRouter.navigatePostcard(activity, postcard)
        }
    }

    // Reloading on every resume lets changes made on screens opened from here, such as edit or
    // settings, show when the user returns.
    override fun onResume() {
        super.onResume()
        mineVM.loadUserInfo()
    }

    // The VIP entry counts as VIP only with a positive level and a claimed honor coin
    private fun updateVipState(userInfo: UserInfo) {
        val isMember = userInfo.isMember
        val level = userInfo.vip?.level
        // Level is a string parsed as a number. For example, "3" gives 3.0 > 0 and so counts as
        // VIP unless isGetHonorCoin is false, while "0", null or an empty string gives false.
        if (!TextUtils.isEmpty(level) && level!!.toDouble() > 0) {
            isVip = true
            if (!userInfo.isGetHonorCoin) {
                isVip = false
            }
        } else {
            isVip = false
        }
    }

    private fun bindUserInfo() {
        UserInfoManager.getUserInfo()?.run {
            val uid = this.uid
            val numericUid  = Integer.parseInt(uid)
            ImageLoader.with(context).setUrl(this.avatar)
                .setPlaceholderResId(R.drawable.icon_mine_avatar_default)
                .setErrorResId(R.drawable.icon_mine_avatar_default)
                .into(iv_header)
            val nicknameView: TextView? = this@MineFragment.nickname
            nicknameView?.setText(this.nickname)
            val userIdView: TextView? = tv_user_id
            // A uid of "1024" is shown as "ID: 1024".
            val userId = "ID: " + this.uid
            userIdView?.setText(userId)
            val followView: TextView? = tvFollow
            followView?.setText(this.concern)
            val fansView: TextView? = tvFans
            fansView?.setText(this.fans)

            val mPreventAddictionView: PreventAddictionView? = addictionView
            // The addiction view receives the uid and is added as an observer of the view
            // lifecycle, not the fragment lifecycle. This runs on every emission.
            mPreventAddictionView?.let { view ->
                view.uid = this.uid
                viewLifecycleOwner.lifecycle.addObserver(view)
            }

            // VIP state is recomputed last, from the same cached UserInfo used for the views
            // above.
            updateVipState(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

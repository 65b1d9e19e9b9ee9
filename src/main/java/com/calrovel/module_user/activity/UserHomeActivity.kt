/*
 * Shows one user's profile page, identified by the routed uid extra. initViewData wires the click
 * handlers. observeLiveData reacts to the view model's page and follow results. onResume asks the
 * view model for the page each time the screen resumes. bindHomePage and bindProfileInfo fill the
 * views from the model, and homeModel caches it for the click handlers. The agent, anchor and
 * other-user branches differ only in the fans-rank strip. The own-profile case is detected by
 * comparing uid with UserInfoManager's user id, and it swaps the report/block action for profile
 * editing.
 */
package com.calrovel.module_user.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.EnterRoomHelper
import com.fenrinor.selsatec.constant.UserRes
import com.meldenix.vm.ActivityVmFac
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.quararen.ut.StatusBarUtil
import com.calrovel.module_user.dialog.BlackReporDialog
import com.calrovel.module_user.viewmodel.UserHomeViewModel
import com.calrovel.user.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.ImgWatchWrap
import com.galmeto.base.been.UserHomePageModel
import com.galmeto.base.ext.birthDayAgeFormat
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.getConstellationStr
import com.galmeto.base.uitls.ScreenUtils

import kotlinx.android.synthetic.main.activity_user_home.*

@Route(path = "/userCenter/userHome")
class UserHomeActivity : BaseActivity() {
    // Filled from the "uid" int extra by the generated syringe. It stays 0 when the extra is
    // missing.
    @Autowired(required = true)
    @JvmField
    var uid = 0

    override fun getLayoutId() = R.layout.activity_user_home

    // Null until the first matching page result arrives, so most handlers below do nothing before
    // that.
    private var homeModel : UserHomePageModel? = null
    // Created on first access through ActivityVmFac, which receives the intent extras, and stored
    // in the activity's viewModelStore.
    private val viewModel: UserHomeViewModel by ViewModelLazy(UserHomeViewModel::class, { viewModelStore }) {
        ActivityVmFac(application, intent.extras, this)
    }

    override fun initViewData() {
        StatusBarUtil.setTranslucentStatus(this)

        Glide.with(this).load(PreLoadResHelper.getRemoteRes(UserRes(), "user_userhome_header"))
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivUserHomeHeader)

        ivBack.setOnClickListener { onBackPressed() }

        simpleWebpView.loadRes(R.drawable.profile_icon_liveing)
        simpleWebpView.setAutoPlay(true)

        // Viewing your own profile hides the follow bar and changes the title text.
        if (uid == UserInfoManager.getUserId().toInt()) {
            ffBottomBar.visibility = View.GONE
            tvTitle.text = "编辑资料"
        }

        tvTitle.setOnClickListener {
            // The same title view routes to the edit screen for yourself and opens the
            // block/report dialog for others.
            if (uid == UserInfoManager.getUserId().toInt()) {
                PRouter.navigate(this, "/userCenter/editUserInfo")
            } else {
                // If the page has not loaded yet, the dialog gets an empty nickname and a false
                // organize-auth flag.
                BlackReporDialog.newInstance(uid, homeModel?.nickname ?:"", homeModel?.isIs_organize_auth ?:false).show(supportFragmentManager, "")
            }
        }

        llInLiving.setOnClickListener {
            EnterRoomHelper.enterRoom(arrayListOf(homeModel!!.onLiving), 0, "gz")
        }

        llFollow.setOnClickListener {
            // tvFollow.isSelected mirrors the current follow state (see the followLiveData
            // observer), so negating it toggles follow.
            homeModel?.run {
                viewModel.followUser(!tvFollow.isSelected, uid)
            }
        }

        ivAvatar.setOnClickListener {
            homeModel?.run {
                // The avatar opens the photo viewer as a one-item list whose only thumbnail is the
                // avatar URL.
                val photoList = ArrayList<ImgWatchWrap>(1)
                photoList.add(ImgWatchWrap().apply {
                    this.thumbnail = avatar
                })
                val postcard = ARouter.getInstance().build("/ImgList/photoList").withParcelableArrayList("img_lists", photoList)
                PRouter.navigatePostcard(this@UserHomeActivity, postcard)
            }
        }

        // The follows and fans lists share one route and differ only in the "type" string.
        tvFollows.setOnClickListener {
            val postcard = ARouter.getInstance()
                    .build("/userCenter/fanFollowList")
                    .withString("uid", this@UserHomeActivity.uid.toString())
                    .withString("type", "follows")
            PRouter.navigatePostcard(this@UserHomeActivity, postcard)
        }

        tvFans.setOnClickListener {
            val postcard = ARouter.getInstance()
                    .build("/userCenter/fanFollowList")
                    .withString("uid", this@UserHomeActivity.uid.toString())
                    .withString("type", "fans")

            PRouter.navigatePostcard(this@UserHomeActivity, postcard)
        }
    }

    override fun observeLiveData() {
        viewModel.homePageLiveData.observe(this, Observer {
            it?.run {
                // Inside run, the bare uid is the model's. A result for this screen's uid is bound
                // here. A result for another uid either enters that user's live room or opens a
                // fresh profile screen for that uid.
                if (uid == this@UserHomeActivity.uid) {
                    bindHomePage(this)
                } else {
                    if (isIsLive) {
                        EnterRoomHelper.enterRoom(arrayListOf(onLiving), 0, "gz")
                    } else {
                        val postcard = ARouter.getInstance().build("/userCenter/userHome").withInt("uid", uid)
                        PRouter.navigatePostcard(this@UserHomeActivity, postcard)
                    }
                }
            }
        })
        // A follow result updates the cached model, so later binds and toggles use the new state.
        // It then redraws the button text, icon and selection together.
        viewModel.followLiveData.observe(this, Observer {
            homeModel?.run {
                this.isMyconcern = it!!
            }
            tvFollow.text = if (it) "已关注" else "关注"
            if (it) {
                ivFollow.visibility = View.GONE
            } else {
                ivFollow.visibility = View.VISIBLE
            }
            tvFollow.isSelected = it
        })
    }

    public override fun onResume() {
        super.onResume()
        // This runs on every resume, so the page is requested again when returning from screens
        // such as the editor.
        viewModel.getUserHomePage(uid)
    }

    // Stores the model first, because the click handlers read homeModel.
    private fun bindHomePage(uiModel: UserHomePageModel) {
        this.homeModel = uiModel
        ImageLoader.with(this).setUrl(uiModel.avatar)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small).into(ivAvatar)


        //经纪人、主播、普通用户的展示
        if (uiModel.isIs_agent) {
            llFansRank.visibility = View.GONE
            bindProfileInfo(uiModel)
        } else if (uiModel.isIsAnchor) {
            Glide.with(this).load(PreLoadResHelper.getRemoteRes(UserRes(), "user_profile_fans")).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivFansRankIcon)
            llFansRank.visibility = View.VISIBLE


            llFansRank.setOnClickListener {
                val postcard = ARouter.getInstance().build("/userCenter/fansRankActivity").withString("uid", uiModel.uid.toString())
                PRouter.navigatePostcard(this@UserHomeActivity, postcard)
            }
            // Up to three investor avatars are drawn into ivFans1..3. For example, a list of two
            // fills ivFans1 and ivFans2 and leaves ivFans3 unchanged.
            val userList = uiModel.invester
            if (userList != null) {
                if (userList.size > 0)    ImageLoader.with(this).setUrl(uiModel.invester.get(0).avatar).into(ivFans1)
                if (userList.size > 1)    ImageLoader.with(this).setUrl(uiModel.invester.get(1).avatar).into(ivFans2)
                if (userList.size > 2)    ImageLoader.with(this).setUrl(uiModel.invester.get(2).avatar).into(ivFans3)
            }
            bindProfileInfo(uiModel)
        } else {
            llFansRank.visibility = View.GONE
            bindProfileInfo(uiModel)
        }

        if (uiModel.isNoLogin) {
            tvBand.visibility = View.VISIBLE
        } else {
            tvBand.visibility = View.GONE
        }
        tvName.text = uiModel.nickname
        tvFans.text = "粉丝 ${uiModel.fans}"
        tvFollows.text = "关注 ${uiModel.concern}"
        val params: LinearLayout.LayoutParams = clInfo.layoutParams as LinearLayout.LayoutParams
        // The live banner shows only for another user who is live and has room data. The info
        // block's top margin is -55dp with the banner and -90dp without it.
        if (uiModel.isIsLive && (UserInfoManager.getUserId().toInt() != uid) && uiModel.onLiving != null) {
            params.topMargin = ScreenUtils.dip2px(this, -55f)
            llInLiving.visibility = View.VISIBLE
        } else {
            params.topMargin = ScreenUtils.dip2px(this, -90f)
            llInLiving.visibility = View.GONE
        }
        clInfo.layoutParams = params

        // The auditing tag appears only on your own profile while the check flag is set.
        if (uiModel.uid == UserInfoManager.getUserId().toInt() && uiModel.isIs_check) {
            tvAuditing.visibility = View.VISIBLE
        } else {
            tvAuditing.visibility = View.GONE
        }

        tvFollow.text = if (uiModel.isMyconcern) "已关注" else "关注"
        tvFollow.isSelected = uiModel.isMyconcern
        ivFollow.visibility = if (uiModel.isMyconcern) View.GONE else View.VISIBLE

        //会员等级
        ivVipLevel.visibility = View.VISIBLE
        if (uiModel.vip_level != null) {
            // Only the listed strings map to a badge drawable. Any other value, or null, hides
            // ivVipLevel.
            when(uiModel.vip_level){
                "1" -> ivVipLevel.setImageResource(R.drawable.flag_icon_noble_small_1)
                "3" -> ivVipLevel.setImageResource(R.drawable.flag_icon_noble_small_2)
                "4" -> ivVipLevel.setImageResource(R.drawable.flag_icon_noble_small_3)
                "5" -> ivVipLevel.setImageResource(R.drawable.flag_icon_noble_small_4)
                "6" -> ivVipLevel.setImageResource(R.drawable.flag_icon_noble_small_5)
                "7" -> ivVipLevel.setImageResource(R.drawable.flag_icon_noble_small_6)
                "8" -> ivVipLevel.setImageResource(R.drawable.flag_icon_noble_small_7)
                else -> ivVipLevel.visibility = View.GONE
            }
        }else{
            ivVipLevel.visibility = View.GONE
        }

        //用户等级
        if (uiModel.level > 0) {
            ivLevel.setLevel(uiModel.level.toString())
            ivLevel.visibility = View.VISIBLE
        } else {
            ivLevel.visibility = View.GONE
        }

    }

    private fun bindProfileInfo(userHomePage: UserHomePageModel) {
        tvSign.text = userHomePage.sign

        tvUid.text = userHomePage.uid.toString()
        // The age field is split on "-". For example, "1995-03-21" gives three parts, and "03" and
        // "21" go to getConstellationStr. Any other shape leaves the constellation text unchanged.
        val ageSpty = userHomePage.age.split("-")
        if (ageSpty.size == 3) {
            val constellationStr = getConstellationStr(ageSpty[1], ageSpty[2])
            tvConstellation.text = constellationStr
        }

        tvSex.text = userHomePage.sex
        // The age text is set only when the age string is non-empty. Otherwise the previous text
        // stays.
        if (!TextUtils.isEmpty(userHomePage.getAge())) {
            tvOld.text = userHomePage.getAge().birthDayAgeFormat().toString()
        }

    }
}

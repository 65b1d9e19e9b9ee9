/*
 * Shows the signed-in user's achievements as five AchievementFragment pages in a ViewPager, kept
 * in step with a row of radio-button tabs, plus the user's avatar with an optional animated medal
 * mask over it. initViewData builds the pages, wires the tabs and swipes to each other, and asks
 * the view model to load. observeLiveData then hands each loaded model to every page with its
 * index string and counts obtained medals for the header. An EventBus "refresh" message re-reads
 * the stored user's medal image; registration happens in initViewData and is undone in onDestroy.
 */
package com.calrovel.module_user.achievement

import android.text.Html
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.selsatec.constant.UserRes
import com.meldenix.vm.ActivityVmFac
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.ut.StatusBarUtil
import com.calrovel.user.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.been.AchievementModel
import com.galmeto.base.been.event.MessageEvent
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_my_achievement.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的成就
 */
@Route(path = "/userCenter/RANK_LIST")
class MyAchievementActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_my_achievement
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    // view model built from the activity's store, with a factory fed by the intent extras
    private val viewModel by ViewModelLazy(MyAchievementViewModel::class,
            { viewModelStore },
            { ActivityVmFac(application, intent.extras, this) })
    /**
     * Assigned only in initViewData; if a model arrived in observeLiveData before that, touching
     * these lateinit fields would throw UninitializedPropertyAccessException.
     */
    private lateinit var vipFragment: AchievementFragment
    private lateinit var userFragment: AchievementFragment
    private lateinit var liverFragment: AchievementFragment
    private lateinit var activityFragment: AchievementFragment
    private lateinit var specialFragment: AchievementFragment

    /**
     * Flat list of medal items copied from each loaded model; it is scanned to count the obtained
     * medals shown in tvNumber.
     */
    private val medalItems = ArrayList<AchievementModel.MedalsItemsBean.ItemsBean>()

    /**
     * List order fixes the page indices: vip 0, user 1, liver 2, activity 3, special 4, matching
     * both the tab listener and onPageSelected.
     */
    private val fragments: ArrayList<AchievementFragment> = ArrayList()

    override fun initViewData() {
        StatusBarUtil.setTransparent(this)
        registerEventBus(this)
        vipFragment = AchievementFragment()
        userFragment = AchievementFragment()
        liverFragment = AchievementFragment()
        activityFragment = AchievementFragment()
        specialFragment = AchievementFragment()
        fragments.add(vipFragment)
        fragments.add(userFragment)
        fragments.add(liverFragment)
        fragments.add(activityFragment)
        fragments.add(specialFragment)

        val adapter = CommonPagerAdapter(fragments, supportFragmentManager)
        // A limit equal to the page count (5) keeps every page's view retained rather than
        // destroyed and rebuilt while swiping.
        vpAchievement.offscreenPageLimit = fragments.size
        vpAchievement.adapter = adapter
        vpAchievement.currentItem = 0
        viewModel.loadAchievement()
        Glide.with(this)
                .load(PreLoadResHelper.getRemoteRes(UserRes(), "user_achievement_top"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAchievement)
        ivLeftBack.setOnClickListener {
            finish()
        }
        // Checked before the tab listener is attached, so this first check does not move the
        // pager; page 0 is already current.
        rbVip.isChecked = true
        // Maps each tab id to its page index; an id outside the five leaves the page unchanged.
        rgTab.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbVip) {
                vpAchievement.currentItem = 0
            } else if (checkedId == R.id.rbUser) {
                vpAchievement.currentItem = 1
            } else if (checkedId == R.id.rbLiver) {
                vpAchievement.currentItem = 2
            } else if (checkedId == R.id.rbActivity) {
                vpAchievement.currentItem = 3
            } else if (checkedId == R.id.rbSpecial) {
                vpAchievement.currentItem = 4
            }
        }
        vpAchievement.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // The guard stops a loop: swiping to page 2 checks rbLiver, whose listener sets
            // currentItem to 2, which is already current. Without the guard, check() would run
            // again even though the tab is already selected.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbVip) {
                            rgTab.check(R.id.rbVip)
                        }
                    }
                    1 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbUser) {
                            rgTab.check(R.id.rbUser)
                        }
                    }
                    2 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbLiver) {
                            rgTab.check(R.id.rbLiver)
                        }
                    }
                    3 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbActivity) {
                            rgTab.check(R.id.rbActivity)
                        }
                    }
                    4 -> {
                        if (rgTab.checkedRadioButtonId != R.id.rbSpecial) {
                            rgTab.check(R.id.rbSpecial)
                        }
                    }
                }
            }

        })
        // The !! requires a stored user; with none, a NullPointerException is thrown here and
        // again at the medals lookup.
        ImageLoader.with(this)
                .setUrl(UserInfoManager.getUserInfo()!!.avatar)
                .setErrorResId(R.drawable.default_circle_small)
                .setMaxHeight(R.drawable.default_circle_small)
                .into(ivUserAvatar)
        val medals = UserInfoManager.getUserInfo()!!.medals
        val img = medals.img
        // Null or empty image hides the mask; otherwise it loads the image and plays it
        // automatically.
        if (TextUtils.isEmpty(img)) {
            ivAvatarMask.visibility = View.GONE
        } else {
            ivAvatarMask.visibility = View.VISIBLE
            ivAvatarMask.loadNet(img)
            ivAvatarMask.setAutoPlay(true)
        }
    }

    override fun observeLiveData() {
        viewModel.achievementLiveData.observe(this, Observer {
            // Null emissions are skipped; each page filters the same model by its own index
            // string.
            it?.run {
                vipFragment.loadMedals(this, "0")
                userFragment.loadMedals(this, "1")
                liverFragment.loadMedals(this, "2")
                activityFragment.loadMedals(this, "3")
                specialFragment.loadMedals(this, "4")
                medalsItems.items.apply {
                    medalItems.addAll(this)
                }
                // Counts items whose process is exactly "1"; for items with process "1", "0", "1"
                // the count is 2, shown as "获得成就个数 2" followed by a grey "/50". The total is fixed
                // text, not derived from the list.
                Observable.create<String>{ subscriber->
                    var obtainCount = 0
                    for (i in 0 until medalItems.size){
                        if (medalItems[i].process == "1"){
                            obtainCount++
                        }
                    }
                    subscriber.onNext(obtainCount.toString())
                }.subscribeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { it->
                    val text = "获得成就个数 ${it}<font color=\'#9A9690\'>/50</font>"
                    tvNumber.text =Html.fromHtml(text)},Consumer {
                    })
            }
        })
    }


    /**
     * Unregisters before the base teardown so no refresh event reaches this activity's views after
     * it is destroyed.
     */
    override fun onDestroy() {
        unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the views can be touched directly; only the message
     * "refresh" acts. It repeats the mask logic from initViewData using the latest stored user,
     * whose medals are again read with !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refresh(messageEvent: MessageEvent) {
        if (messageEvent.message.equals("refresh")) {
            LogUtil.log("refresh")
            val medals = UserInfoManager.getUserInfo()!!.medals
            val img = medals.img
            if (TextUtils.isEmpty(img)) {
                ivAvatarMask.visibility = View.GONE
            } else {
                ivAvatarMask.visibility = View.VISIBLE
                ivAvatarMask.loadNet(img)
                ivAvatarMask.setAutoPlay(true)
            }
        }
    }
}

/*
 * Hosts the app's four main pages in a ViewPager with a custom tab bar and keeps the tab icons,
 * the page and a chat red badge in step. Tab clicks go through onClick, which greys every tab,
 * switches the page and then highlights the chosen tab. The badge `conversationRed` has two
 * writers, the conversation fragment's `visibleCallback` and the make-friend LiveData observer, so
 * whichever fires last decides what is shown. Youth-mode handling runs at two points: a dialog at
 * most once per calendar day when the view data is set up, and a route redirect on every resume
 * while the login model has the adolescent flag set.
 */
package com.quararen.xxliving.activity

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.quararen.ut.SpUtil
import com.quararen.xxliving.R
import com.quararen.xxliving.dialog.YouthModeDialog
import com.quararen.xxliving.fragment.HomeFragment
import com.quararen.xxliving.weigdt.MainViewPager
import com.calrovel.module_chat.ConversationFragment
import com.calrovel.module_chat.vm.ConversationViewModel
import com.calrovel.module_user.mine.MineFragment
import com.galmeto.base.BaseActivity
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.been.MakeFriendModel
import com.galmeto.base.cons.SPConstant
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.module_dynamic.MomentFragment
import com.galmeto.module_dynamic.vm.DynamicPageVm
import kotlinx.android.synthetic.main.activity_main.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 主页面
 */
@Route(path = "/main/main")
class MainActivity: BaseActivity(),View.OnClickListener{

    /**
     * Assigned only inside initViewPager, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conversationFragment: ConversationFragment

    /**
     * These view models come from this activity's own viewModelStore through a factory given the
     * application, the intent extras and the activity, so the store returns the same instances
     * across configuration changes.
     */
    private val mainVm: MainVm by ViewModelLazy(MainVm::class, { viewModelStore }, { ActivityVmFac(application, intent.extras, this@MainActivity) })
    private val loginVm: LoginViewModel by ViewModelLazy(LoginViewModel::class, { viewModelStore }, { ActivityVmFac(application, intent.extras, this@MainActivity) })
    private val dynamicPageVM by lazy { ViewModelProviders.of(this).get(DynamicPageVm::class.java) }
    private val conversationVM: ConversationViewModel by ViewModelLazy(ConversationViewModel::class, { viewModelStore }, { ActivityVmFac(application, intent.extras, this@MainActivity) })

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initViewData() {
        // Registering mainVm lets it receive this activity's lifecycle events.
        lifecycle.addObserver(mainVm)
        // Sends a "visit" statistic for the current user each time the view data is set up.
        loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "visit")
        initViewPager()

        showYouthDialogOncePerDay()

        // All four tabs share onClick, which tells them apart by view id.
        ll_tab_home.setOnClickListener (this as View.OnClickListener)
        ll_tab_dynamic.setOnClickListener (this as View.OnClickListener)
        ll_tab_friend.setOnClickListener (this as View.OnClickListener)
        ll_tab_mine.setOnClickListener (this as View.OnClickListener)
    }

    private fun initViewPager() {
        // The page order is home 0, moments 1, conversation 2, mine 3. The indices in onClick and
        // the position == 1 check in onPageSelected depend on this order.
        var fragments= arrayOf<Fragment>(HomeFragment(),MomentFragment(),ConversationFragment().apply {
            conversationFragment=this
            visibleCallback = {isVisiable -> if (isVisiable) conversationRed.visibility = View.VISIBLE else conversationRed.visibility = View.GONE }
        },
            MineFragment()
        )
        val fragmentList=fragments.asList()
        val adapter = CommonPagerAdapter(fragmentList, supportFragmentManager)
        // With four pages and a limit of 4, every other page stays attached, so fragments are not
        // torn down while switching.
        vpMainPages.offscreenPageLimit=fragmentList.size
        vpMainPages.adapter=adapter
        vpMainPages.currentItem = 0

        vpMainPages.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Fires on swipes and on tab clicks alike. For example, selecting position 1
                // passes true, and selecting 0, 2 or 3 passes false.
                dynamicPageVM.setPageSelected(position == 1)
            }
        })
    }

    /**
     * 检测是否提示青少年对话框
     */
    @SuppressLint("SimpleDateFormat")
    private fun showYouthDialogOncePerDay() {
        //判断是否已经显示过了
        val isHasOpen = SpUtil.get( SPConstant.Main.spName)
            .getString( SPConstant.Main.KEY_IS_OPEN_TIME, "2019-11-28")
        // The previously saved date is read before today's date is written, so the comparison
        // below still sees the old value. The first call on a new day differs and shows the
        // dialog, and later calls that day match and skip it.
        val currentTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        SpUtil.get( SPConstant.Main.spName).putString( SPConstant.Main.KEY_IS_OPEN_TIME, currentTime)
        // The `!!` throws if no login model is stored. The dialog is also skipped whenever isNewX
        // is true.
        val newX = UserInfoManager.getLoginModel()!!.isNewX
        Log.d("MainActivity",isHasOpen+"----"+currentTime+"---"+newX)
        if (isHasOpen != currentTime && !newX) { //判断今天是否已经提示过了，时间不一样的话就提示
            YouthModeDialog.newInstance().show(supportFragmentManager, null)
        }
    }

    override fun observeLiveData() {
        // The badge shows when make_times converts to a number above zero. For example, 3 shows it
        // and 0 hides it.
        conversationVM.getMakeFriendInfo.observe(this, Observer<MakeFriendModel> {
            if (it.make_times.toInt() > 0) {
                conversationRed.visibility = View.VISIBLE

            }else{
                conversationRed.visibility = View.GONE
            }
        })
    }

    /**
     * Puts all four tabs into the unselected icon and grey text. Callers must run it before
     * highlighting the chosen tab, because running it afterwards would grey that tab again.
     */
    private fun resetTabs() {
            iv_home.setBackgroundResource(R.drawable.tab_home_un)
            tv_home.setTextColor(resources.getColor(R.color.color_808080))

            iv_dynamic.setBackgroundResource(R.drawable.tab_dynamic_un)
            tv_dynamic.setTextColor(resources.getColor(R.color.color_808080))

            iv_friend.setBackgroundResource(R.drawable.tab_friend_un)
            tv_friend.setTextColor(resources.getColor(R.color.color_808080))

            iv_mine.setBackgroundResource(R.drawable.tab_mine_un)
            tv_mine.setTextColor(resources.getColor(R.color.color_808080))
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.ll_tab_home-> {
                resetTabs()
                vpMainPages.currentItem = 0
                iv_home.setBackgroundResource(R.drawable.tab_home_s)
                tv_home.setTextColor(resources.getColor(R.color.colorFF4444))
            }
            R.id.ll_tab_dynamic-> {
                resetTabs()
                vpMainPages.currentItem = 1
                iv_dynamic.setBackgroundResource(R.drawable.tab_dynamic_s)
                tv_dynamic.setTextColor(resources.getColor(R.color.colorFF4444))

            }
            R.id.ll_tab_friend-> {
                // Only the friend tab sends this extra "29" statistic before switching.
                loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "29")

                resetTabs()
                vpMainPages.currentItem = 2
                iv_friend.setBackgroundResource(R.drawable.tab_friend_s)
                tv_friend.setTextColor(resources.getColor(R.color.colorFF4444))

            }
            R.id.ll_tab_mine-> {
                resetTabs()
                vpMainPages.currentItem = 3
                iv_mine.setBackgroundResource(R.drawable.tab_mine_s)
                tv_mine.setTextColor(resources.getColor(R.color.colorFF4444))
            }
        }
    }
    /**
     * The override neither calls super nor does anything else, so the back key never closes this
     * screen.
     */
    override fun onBackPressed() {//拦截返回值，返回键不再调用
    }

    /**
     * 青少年模式
     * */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning here while the flag is still set navigates to the
        // youth-mode route again. The `!!` throws if no login model exists.
        if(UserInfoManager.getLoginModel()!!.isOpenAdolescent){
            PRouter.navigate(this, "/main/youthMode")
        }
    }
}

/*
 * Shows a fans leaderboard in three pages, daily, weekly and monthly, each a
 * FansRankDetailFragment for the same uid and room type. A tab strip is bound to the ViewPager, so
 * tapping a tab and swiping stay in step. Each fragment reports its total through updateTotal. The
 * activity caches that total per period and shows only the one for the visible page. Toggling the
 * hide-rank view sends a set-hide or cancel-hide request, then refreshes the visible page.
 */
package com.calrovel.module_user.fansrank

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrinor.datasource.ReposityManager
import com.quararen.toast.ToastUtil
import com.quararen.ut.ScreenUtil
import com.quararen.ut.StatusBarUtil
import com.quararen.ut.ViewUtil
import com.calrovel.user.R
import com.galmeto.base.BaseActivity
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.live.LiveReposity
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import io.reactivex.functions.Consumer
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_my_fans_rank.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator

@Route(path = "/userCenter/fansRankActivity")
class MyFansRankActivity : BaseActivity() ,HideRankView.HideRankChange {

    override fun observeLiveData() {

    }

    /**
     * Returns false because the layout supplies its own back button (ivBack) instead of a toolbar.
     */
    override fun isToolBarEnable(): Boolean {
        return false
    }

    @Autowired(name = "uid", required = false)
    @JvmField
    var uid: String? = UserInfoManager.getUserId().toString()

    @Autowired(name = "room_type", required = false)
    @JvmField
    var roomType: String = "1"
    /**
     * Read by navigatorAdapter, so it must be assigned before the adapter is attached to the
     * navigator.
     */
    lateinit var titles: List<String>

    /**
     * Page order matches titles and the index checks in onPageSelected and updateTotal: 0 is
     * daily, 1 is week and 2 is month.
     */
    val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int =  R.layout.activity_my_fans_rank

    override fun initViewData() {
        // An empty uid, for example an extra of "", would otherwise reach the fragments and the
        // hide-rank requests, so it falls back to the current user's id.
        if(TextUtils.isEmpty(uid)) {
            uid = UserInfoManager.getUserId().toString()
        }

        StatusBarUtil.setTransparent(this)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        // These titles are in the same order as the daily, week and month fragments added below.
        titles = listOf("日榜", "周榜", "月榜")
        val commonNavigator = CommonNavigator(this).apply {
            scrollPivotX = 0.7f
        }

        commonNavigator.adapter = navigatorAdapter
        miHomeTabs.navigator = commonNavigator
        ViewPagerHelper.bind(miHomeTabs, vpFansRank!!)
        val dailyFragment = FansRankDetailFragment.newInstance(uid!!,"daily",roomType)
        val weekFragment = FansRankDetailFragment.newInstance(uid!!,"week",roomType)
        val monthFragment = FansRankDetailFragment.newInstance(uid!!,"month",roomType)
        fragments.add(dailyFragment)
        fragments.add(weekFragment)
        fragments.add(monthFragment)
        val adapter = CommonPagerAdapter(fragments, supportFragmentManager, titles)
        // Keeping all three pages alive means off-screen fragments are not destroyed. They can
        // still report totals through updateTotal while another page is visible.
        vpFansRank!!.offscreenPageLimit = fragments.size
        vpFansRank!!.adapter = adapter
        vpFansRank.setCurrentItem(0)

        hideRankView.setHideRankChange(this)

        vpFansRank.addOnPageChangeListener(object :  ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }


            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Shows the cached total for the newly selected page. The text is just the prefix
            // until that page's fragment has called updateTotal.
            override fun onPageSelected(position: Int) {
                when(position) {
                    0 -> {
                        tvTotalZhenzhuNum?.let {
                            tvTotalZhenzhuNum.text = getString(R.string.total_shell) + dailyTotal
                        }
                    }
                    1 -> {
                        tvTotalZhenzhuNum?.let {
                            tvTotalZhenzhuNum.text = getString(R.string.total_shell) + weekTotal
                        }

                    }
                    2 -> {
                        tvTotalZhenzhuNum?.let {
                            tvTotalZhenzhuNum.text = getString(R.string.total_shell) + monthTotal
                        }

                    }
                }
            }

        })
    }

    /**
     * Changes only the label. The cached daily, week and month totals stay as they are, so the
     * next page switch shows the cached value again.
     */
    fun resetTotal() {
        tvTotalZhenzhuNum?.let {
            tvTotalZhenzhuNum.text = getString(R.string.total_shell) + "0"
        }
    }

    fun setHideRank2(hide: Boolean) {
        hideRankView!!.setHideRank(hide)
    }

    private val navigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
            return ScaleTransitionPagerTitleView(context).apply {
                // Each tab is a third of the screen width, so the three titles fill the strip.
                width = ScreenUtil.getScreenWidth() / 3
                text = titles[index]
                textSize = 22f
                val padding = ViewUtil.dp2px(4f)
                setPadding(padding, 0, padding, 0)
                normalColor = Color.parseColor("#80ffffff")
                selectedColor = Color.parseColor("#FFFFFF")
                setOnClickListener {
                    vpFansRank!!.currentItem = index
                }
            }
        }

        override fun getIndicator(context: Context?): IPagerIndicator? {
            return TriangularPagerIndicator(context).apply {
                lineColor = Color.parseColor("#26272F")
            }
        }
    }


    /**
     * Caches for the most recent total each fragment reported. Each starts empty.
     */
    private var dailyTotal = ""
    private var weekTotal = ""
    private var monthTotal = ""

    // Only users with a VIP level other than "0" may hide their rank.
    @SuppressLint("CheckResult")
    override fun onHideRankChange(hide: Boolean) : Boolean {
        // A null user, null VIP info, an empty level or level "0" all return false without sending
        // any request.
        val level = UserInfoManager.getUserInfo()?.getVip()?.level
        if (level.isNullOrEmpty() || level == "0") {
            ToastUtil.makeShortText(this, "成为贵族可隐藏排名")
            return false
        }
        // Returns true as soon as the request is sent, before any result arrives. The refresh and
        // error handling happen later in the subscribers.
        if(hide) {

            ReposityManager.getInstance().getReposity(LiveReposity::class.java)
                .setHideRank(UserInfoManager.getUserId().toInt(), "fansRank",
                    uid.toString())
                .subscribe(Consumer<Any> {

                        (fragments[vpFansRank.currentItem] as FansRankDetailFragment).refresh()

                }, HideRankChangeErrorConsumer2)
        } else {
            // On success, the page refreshed is the one current when the response arrives, which
            // may not be the page that was shown when the toggle happened.
            ReposityManager.getInstance().getReposity(LiveReposity::class.java)
                .cancelHideRank(UserInfoManager.getUserId().toInt(), "fansRank",
                    uid.toString())
                .subscribe(Consumer<Any> {
                        (fragments[vpFansRank.currentItem] as FansRankDetailFragment).refresh()

                }, HideRankChangeErrorConsumer4)
        }
        return true
    }

    /**
     * Only "daily", "week" and "month" are recognised; any other type is ignored. For example,
     * "week" with "120" while page 0 is shown stores weekTotal = "120" but leaves the label alone.
     * Swiping to page 1 then shows it through onPageSelected.
     */
    fun updateTotal(type: String, totalValue: String) {
        when(type) {
            "daily" -> {
                this.dailyTotal = totalValue
                if(vpFansRank!!.currentItem == 0) {
                    tvTotalZhenzhuNum?.let {
                        tvTotalZhenzhuNum.text = getString(R.string.total_shell) + totalValue
                    }
                }
            }
            "week" -> {
                this.weekTotal = totalValue
                if(vpFansRank!!.currentItem == 1) {
                    tvTotalZhenzhuNum?.let {
                        tvTotalZhenzhuNum.text = getString(R.string.total_shell) + totalValue
                    }
                }
            }
            "month" -> {
                monthTotal = totalValue
                if(vpFansRank!!.currentItem == 2) {
                    tvTotalZhenzhuNum?.let {
                        tvTotalZhenzhuNum.text = getString(R.string.total_shell) + totalValue
                    }
                }
            }

        }
    }


}

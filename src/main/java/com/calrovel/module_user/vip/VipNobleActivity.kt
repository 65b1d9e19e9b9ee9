/*
 * Shows two web pages in a swipeable pager under a tab strip, and both pages are built from the
 * same route arguments. The injected fields are turned into one query string, which is added to
 * two base URLs, and each URL goes to its own WebFragment. The navigator adapter draws one title
 * per tabTitles entry and moves the pager when a title is clicked, while ViewPagerHelper keeps the
 * tab colors and the current page in step. Each onResume asks the view model to reload the honor
 * data.
 */
package com.calrovel.module_user.vip

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.quararen.ut.StatusBarUtil
import com.calrovel.user.R
import com.selsatec.web.WebActivity
import com.selsatec.web.WebFragment
import com.galmeto.base.BaseActivity
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import kotlin.jvm.JvmField
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@Route(
    path = "/userCenter/vipNoble"
)
class VipNobleActivity : BaseActivity() {

    override fun isToolBarEnable(): Boolean {
        return false
    }

    /**
     * Order must match fragmentList: index 0 is the fragment built from VIP_MEMBER and index 1 the
     * one built from NOBLE_MEMBER, and getCount reads this size.
     */
    private val tabTitles = mutableListOf("会员", "贵族")

    /**
     * Created lazily in the activity's ViewModelStore through ActivityVmFac, which receives the
     * intent extras; it is first touched in onResume.
     */
    private val viewModel by ViewModelLazy(
        VipNobleViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    override fun observeLiveData() {
    }

    /**
     * Set by ARouter injection when the route carries this key; otherwise the default 0 stays,
     * which keeps viplevel out of the URL and opens the first page.
     */
    @JvmField
    @field:Autowired(
        required = false
    )
    var pageVipLevel: Int? = 0

    @JvmField
    @field:Autowired(
        name = "aUid",
        required = false
    )
    var auid: String? = "0"

    @JvmField
    @field:Autowired(
        required = false
    )
    var type: Int? = 0

    @JvmField
    @field:Autowired(
        name = "order_num",
        required = false
    )
    var orderNum: Int? = 0

    override fun initViewData() {

        StatusBarUtil.setTranslucentStatus(this)

        // V holds NOBLE_MEMBER and N holds VIP_MEMBER, and both get the same query, e.g. type=2,
        // pageVipLevel=3, orderNum=5 gives "?type=2&viplevel=3&ordernum=5" on each.
        val webTransportModelV = WebTransportModel()
        webTransportModelV.url = WebUrlConfig.NOBLE_MEMBER + "?"
        webTransportModelV.auid = auid
        val webTransportModelN = WebTransportModel()
        webTransportModelN.url = WebUrlConfig.VIP_MEMBER + "?"
        webTransportModelN.auid = auid
        // A type parameter is written in both branches, so the query never starts with "&" and the
        // later parameters can prefix "&".
        if (type != 0) {
            webTransportModelV.url += "type=$type"
            webTransportModelN.url += "type=$type"
        } else {
            webTransportModelV.url += "type=0"
            webTransportModelN.url += "type=0"
        }
        // Null and non-positive levels are both left out of the URL.
        if ((pageVipLevel ?: 0) > 0) {
            webTransportModelV.url += "&viplevel=$pageVipLevel"
            webTransportModelN.url += "&viplevel=$pageVipLevel"
        }
        if (orderNum != 0) {
            webTransportModelV.url += "&ordernum=$orderNum"
            webTransportModelN.url += "&ordernum=$orderNum"
        }

        val fragmentList = mutableListOf<WebFragment>()
        val vipFragment = WebFragment.newInstance(webTransportModelN)
        val nobleFragment = WebFragment.newInstance(webTransportModelV)
        fragmentList.add(vipFragment)
        fragmentList.add(nobleFragment)
        val commonPagerAdapter = CommonPagerAdapter(fragmentList, supportFragmentManager)
        findViewById<ViewPagerSlide>(R.id.vpVipNoble).adapter = commonPagerAdapter
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly across the indicator width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = MyCommonNavigatorAdapter()
        findViewById<MagicIndicator>(R.id.tabVipNoble).navigator = commonNavigator
        // Feeds pager scroll and selection events to the indicator so the title colors follow
        // swipes as well as clicks.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.tabVipNoble),
            findViewById<ViewPagerSlide>(R.id.vpVipNoble)
        )

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            onBackPressed()
        }

        // Recharge links from the member page open in a separate web activity
        vipFragment.setOverrideUrlCallBack(object : WebFragment.OverrideUrlCallBack {
            override fun shouldOverrideUrl(view: WebView, url: String): Boolean {
                // Returning true stops this WebView from loading any URL containing "qymember" and
                // opens it in a WebActivity with auid carried over; every other URL returns false
                // and loads in place.
                if (url.contains("qymember")) {
                    val web = WebTransportModel().apply {
                        title = "会员充值"
                        auid = this@VipNobleActivity.auid
                        // this@apply is needed because a bare url here would mean the callback
                        // parameter, not the model's field.
                        this@apply.url = url
                    }
                    WebActivity.launch(this@VipNobleActivity, web)
                    return true
                }
                return false
            }
        })
        // Any non-zero pageVipLevel opens the second page (NOBLE_MEMBER); zero opens the first.
        if (pageVipLevel != 0) {
            findViewById<ViewPagerSlide>(R.id.vpVipNoble).currentItem = 1
        } else {
            findViewById<ViewPagerSlide>(R.id.vpVipNoble).currentItem = 0
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_vip_noble
    }

    inner class MyCommonNavigatorAdapter : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return tabTitles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
            colorTransitionPagerTitleView.text = tabTitles[index]
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            // ColorTransitionPagerTitleView blends between this gray and white as the pager
            // scrolls between tabs.
            val normalColor = Color.parseColor("#9B9B9B")
            colorTransitionPagerTitleView.selectedColor = Color.WHITE
            // Clicking a title jumps the pager to the same index, and the indicator follows
            // through the ViewPagerHelper binding.
            colorTransitionPagerTitleView.setOnClickListener {
                findViewById<ViewPagerSlide>(R.id.vpVipNoble).currentItem = index
            }
            colorTransitionPagerTitleView.normalColor = normalColor
            return colorTransitionPagerTitleView
        }

        /**
         * No indicator shape is drawn; only the title color marks the selected tab.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }
    }

    /**
     * Runs each time the screen comes back to the front, including after the recharge WebActivity
     * closes.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshVipHonor()
    }
}

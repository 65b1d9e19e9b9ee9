/*
 * Hosts the moment tabs: a ViewPager of four child pages (follow, hot, short video, newest) tied
 * to a MagicIndicator tab strip built from titles. setupPager runs from initViewData after the
 * layout is inflated, and wires the pager adapter, the tab navigator and a page-change listener
 * onto vpMomentPages and miMomentTabs. The selected page index is shared with the host activity
 * through DynamicPageVm. Page changes push the index to it, and so does the fragment becoming
 * visible again. When the fragment is hidden, it hides the video page and resets the pager to the
 * hot page.
 */
package com.galmeto.module_dynamic

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.quararen.ut.ViewUtil
import com.galmeto.base.BaseFragment
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.widget.ScaleTransitionPagerTitleView
import com.galmeto.module_dynamic.page.MomentListFragment
import com.galmeto.module_dynamic.page.video.MomentVideoFragment
import com.galmeto.module_dynamic.vm.DynamicPageVm
import kotlinx.android.synthetic.main.fragment_dynamic.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 包装动态tab fragment
 */
class MomentFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so fragments in that activity get the same DynamicPageVm
     * instance. It is null when the fragment has no activity, which is why every use goes through
     * a safe call.
     */
    private val dynamicPageVM by lazy {
        activity?.run {
            ViewModelProviders.of(this).get(DynamicPageVm::class.java)
        }
    }

    /**
     * Order must match pageList: the title at index i labels the page at position i.
     */
    private var titles = arrayOf("关注", "热门动态", "短视频", "最新动态")

    //fragment
    private var videoFragment= MomentVideoFragment()

    private val pageList: List<BaseFragment> by lazy {
        val followFragment = MomentListFragment.newInstance("follow")
            // Hides the follow tab's new-content dot, found inside the follow page's own view.
            // findViewById is reached only through a safe call, so nothing happens while that view
            // does not exist yet.
            followFragment.callback = {
            followFragment.view?.findViewById<View>(R.id.followNewDot)?.visibility = View.GONE
        }
        val hotFragment = MomentListFragment.newInstance("hot")
        val newFragment = MomentListFragment.newInstance("new")
        listOf(followFragment, hotFragment, videoFragment, newFragment)
    }

    private fun setupPager(){
        val commonPagerAdapter = CommonPagerAdapter(pageList, childFragmentManager)
        // A limit equal to the page count (4) keeps every page alive while the user swipes between
        // them.
        vpMomentPages.offscreenPageLimit = pageList.size
        vpMomentPages.adapter = commonPagerAdapter
        val commonNavigator = CommonNavigator(context)
        commonNavigator.setScrollPivotX(0.7f)
        commonNavigator.adapter = commonNavigatorAdapter
        miMomentTabs.navigator = commonNavigator
        ViewPagerHelper.bind(miMomentTabs, vpMomentPages)

        vpMomentPages.addOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Reports each newly selected tab to the activity-scoped ViewModel, so other
                // observers see the same index.
                dynamicPageVM?.setPageIndex(position)
            }
        })
        // Opens on index 1, the hot feed, rather than on the follow tab.
        vpMomentPages.currentItem = 1
    }

    /**
     * 把当前页码同步给 ViewModel
     */
    private fun syncTabSelection() {
        dynamicPageVM?.run {
            // Writes the LiveData value directly, so this must run on the main thread. It is
            // skipped when either the ViewModel or its LiveData is null.
            pageIndexData()?.run { value = vpMomentPages.currentItem }
        }
    }

    private val titleViews = ArrayList<ScaleTransitionPagerTitleView>()

    private val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return titles.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simpleTitleView =
                ScaleTransitionPagerTitleView(context)
            simpleTitleView.text = titles[index]
            simpleTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)

            val padding = ViewUtil.dp2px(2F)
            simpleTitleView.setPadding(padding, 0, padding, 0)
            simpleTitleView.normalColor = resources.getColor(R.color.color_808080)
            simpleTitleView.selectedColor = resources.getColor(R.color.color_404040)
            titleViews.add(simpleTitleView)
            // Tapping a title switches the pager page, and ViewPagerHelper keeps the indicator in
            // step with it.
            simpleTitleView.setOnClickListener {
                vpMomentPages.currentItem = index
            }
            return simpleTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            return QiliaoIndicator(context)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic
    }

    override fun initViewData() {
        setupPager()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (!isVisibleToUser) {
           // On hide, forwards the hint to the video page and returns to the hot page.
           // vpMomentPages can be null before the view exists, hence the safe call.
           videoFragment.userVisibleHint = isVisibleToUser
            vpMomentPages?.run {
                currentItem = 1
            }
        } else {
            syncTabSelection()
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun observeLiveData() {
        dynamicPageVM?.run {
            pageIndexData()?.observe(this@MomentFragment, Observer<Int> {
                titleViews.forEachIndexed { _, _: ScaleTransitionPagerTitleView ->
                }
            })
        }
    }
}

/*
 * Home screen fragment whose pager holds a single MainLivingFragment page, plus a search entry
 * that routes to the search page.
 */
package com.quararen.xxliving.fragment

import com.quararen.xxliving.R
import com.calrovel.module_main.MainLivingFragment
import com.galmeto.base.BaseFragment
import com.galmeto.base.CommonPagerAdapter
import com.galmeto.base.cons.RouterConstant
import com.quararen.prouter.PRouter
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun observeLiveData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupPager() {
        val fragments = listOf(MainLivingFragment.newInstance())
        //设置主页的view pager
        val adapter = CommonPagerAdapter(fragments, childFragmentManager)
        vpHomePages.apply {
            // Equal to the page count, so every page stays created while offscreen; here that is
            // one page.
            offscreenPageLimit = fragments.size
            setAdapter(adapter)
            currentItem = 0
        }
    }

    override fun initViewData() {
        setupPager()
        tvSearch.setOnClickListener { PRouter.navigate(context, RouterConstant.Home.search) }
    }
}

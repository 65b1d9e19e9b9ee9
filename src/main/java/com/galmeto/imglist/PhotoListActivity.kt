/*
 * Routed activity at "/ImgList/photoList" that pages through a list of ImgWatchWrap images.
 * initViewData builds one PhotoFragment per list entry and opens the pager at position. Both
 * imgList and position must already hold the route extras before initViewData runs.
 */
package com.galmeto.imglist

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.ut.StatusBarUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.ImgWatchWrap
import kotlinx.android.synthetic.main.activity_photo_list.*

@Route(path = "/ImgList/photoList")
class PhotoListActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_photo_list

    @JvmField
    @Autowired(name = "position")
    var position: Int = 0

    @JvmField
    @Autowired(name = "img_lists", required = true)
    var imgList = arrayListOf<ImgWatchWrap>()

    override fun initViewData() {
        StatusBarUtil.setupStatusBar(this)
        vp_pager.adapter = MyFragmentAdapter(imgList, supportFragmentManager)
        // ViewPager clamps an out-of-range index, so a position past the list opens the last page.
        vp_pager.currentItem = position
        iv_back.setOnClickListener {
            onBackPressed()
        }
    }

    override fun observeLiveData() {
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    // FragmentPagerAdapter keeps the fragments it creates in the manager, so getItem runs only
    // when a page has no existing fragment.
    inner class MyFragmentAdapter(val list: ArrayList<ImgWatchWrap>, fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return PhotoFragment.newInstance(list[position])
        }
    }

}

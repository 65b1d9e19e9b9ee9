/*
 * Shows a full-screen, swipeable viewer over a list of images, with one PhotoWrapFragment page per
 * ImgWatchAble, opening at a chosen position. The list and the start index are router-injected
 * fields. They feed the pager adapter and a "current/total" counter, and the counter is updated
 * each time a page is selected.
 */
package com.galmeto.imglist.photo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.ImgWatchAble
import com.galmeto.imglist.R
import java.util.ArrayList
import kotlin.jvm.JvmField
import kotlinx.android.synthetic.main.activity_photo_watch.*

@Route(path = "/ImgList/albumPhotoList")
class PhotoWatchActivity : BaseActivity() {


    override fun getLayoutId(): Int = R.layout.activity_photo_watch

    override fun initViewData() {

        setTranslucentBarStyle()
        vp_pager.adapter =
            MyFragmentAdapter(
                imgList, supportFragmentManager
            )
        // Set after the adapter is attached, because ViewPager ignores the current item while it
        // has no adapter; a position of 2 opens on the third image.
        vp_pager.currentItem = initialPosition
        ivClose.setOnClickListener {
            onBackPressed()
        }

        // The counter is 1-based, so position 0 with 5 images reads "1/5". It is set by hand
        // because the listener below is attached only after the start page is chosen.
        tvIndex.text = (initialPosition + 1).toString()+"/"+imgList.size
        vp_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                tvIndex.text = (position + 1).toString() + "/" + imgList.size
            }

        })

    }


    override fun isToolBarEnable(): Boolean {
        return false
    }


    override fun observeLiveData() {
    }

    // Builds a new PhotoWrapFragment for a position from the list it is given.
    // FragmentPagerAdapter keeps fragments it has created in the fragment manager, so getItem runs
    // only for pages whose fragment is not already there.
    inner class MyFragmentAdapter(val imgList: ArrayList<ImgWatchAble>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {


        override fun getItem(position: Int): Fragment {
            return PhotoWrapFragment.newInstance(
                imgList[position]
            )
        }

        override fun getCount(): Int {
            return imgList.size
        }

    }


    // Router extra holding the images to page through, shared by the adapter and the counter text;
    // it is an empty list until injected.
    @JvmField
    @Autowired(name = "img_lists",required = true)
        var imgList: ArrayList<ImgWatchAble> = arrayListOf()

    // Zero-based index of the first page shown; it stays 0 when the extra is absent.
    @JvmField
    @Autowired(name = "position")
        var initialPosition = 0


}

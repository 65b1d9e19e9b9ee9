/*
 * A bottom dialog that pages between two task tabs. At construction it reads the room session's
 * wap URL. When init runs, it sets a slide-up window animation and computes a watch time from the
 * shared view model's enter time plus the session's recorded watch minutes. It then builds a pager
 * of TaskFragment pages that all receive that value and the URL. A CustomTabLayout with a small
 * white indicator is bound to the same pager through TaskTabAdapter.
 */
package com.selsatec.living.taskfragment.dialog

import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.createViewModelLazy
import androidx.viewpager.widget.ViewPager
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.meldenix.vm.ActivityVmFac
import com.quararen.ut.ViewUtil
import com.selsatec.living.R
import com.selsatec.living.taskfragment.adapter.TaskTabAdapter
import com.selsatec.living.taskfragment.fragment.TaskFragment
import com.selsatec.living.vm.ViewerRoomVm
import com.galmeto.base.been.LiveRoomSession
import com.galmeto.base.widget.CustomTabLayout

class TaskDialogFragment : BaseDialogFragment() {
    // 与宿主 Activity 共享的 ViewModel
    val mViewerRoomVm: ViewerRoomVm by createViewModelLazy(
        ViewerRoomVm::class,
        { requireActivity().viewModelStore },
        {
            val act = requireActivity()
            ActivityVmFac(act.application, act.intent.extras, act)
        }
    )
    private var wapUrl: String = ""
    /**
     * The pager's page count follows this list's size, and each index becomes the position passed
     * to TaskFragment.
     */
    var tabTitles = arrayListOf("新手任务", "日常任务")

    init {
        // The session is read only once, at construction; a missing session, model or URL leaves
        // wapUrl empty.
        val value = LivingRoomManager
            .getRoomSession() as LiveRoomSession?
        wapUrl = value?.entenModel?.wapurl ?: ""
        applyCancelable(true)
        applyGravityStyle(Gravity.BOTTOM)
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_daytask
    override fun init() {
        applyBottomAnimation()
        setupTabs()
    }

    private fun applyBottomAnimation() {
        // The !! calls throw if the dialog or its window is absent, which is why this is called
        // from init rather than the constructor.
        dialog!!.window!!.apply {
            attributes = attributes.apply {
                windowAnimations = R.style.BottomDialogAnimation
            }
        }
    }

    private fun setupTabs() {
        // 进房后经过的秒数加上会话中已记录的观看时长
        val computedWatchTime =
            (System.currentTimeMillis() / 1000 - mViewerRoomVm.enterTime / 1000) +
                    ((LivingRoomManager.getRoomSession() as LiveRoomSession?)
                        ?.entenModel?.uidWatchMin ?: 0L)

        val viewPagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = tabTitles.size
            // Called when the adapter first needs a page, so each new fragment gets the captured
            // watch time rather than a fresh one.
            override fun getItem(position: Int) =
                TaskFragment.newInstance(position, computedWatchTime, wapUrl)
        }
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = viewPagerAdapter
        val customAdapter = TaskTabAdapter(tabTitles, requireView().findViewById<ViewPager>(R.id.viewpager))
        // Sets the tab indicator size to 16dp wide by 4dp tall.
        val lp = RelativeLayout.LayoutParams(
            ViewUtil.dp2px(16f),
            ViewUtil.dp2px(4f),
        )
        val bottom = ImageView(requireContext()).apply {
            setBackgroundResource(R.drawable.shape_white_r16)
            layoutParams = lp
        }

        requireView().findViewById<CustomTabLayout>(R.id.customTabLayout21).initBottomView(
            bottom
        )
        // The tab adapter and this call share one ViewPager looked up by id, so tabs and swipes
        // act on the same pager.
        requireView().findViewById<CustomTabLayout>(R.id.customTabLayout21).setAdapter(
            customAdapter,
            requireView().findViewById<ViewPager>(R.id.viewpager),
            0
        )
    }
}

/*
 * Runs a vertically paged video feed in which one shared player moves from page to page. When the
 * layout manager reports a page change, onSelect hands the player to that item's controller, loads
 * its playUrl, starts playback and preloads the next item. Subclasses supply the adapter, the page
 * loader and the start position.
 */
package com.galmeto.base.videolist

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.fenrinor.player.cache.HttpProxyCacheManager
import com.fenrinor.player.video.LifecycleVideoView
import com.quararen.refresh.SmartRefreshHelper
import com.galmeto.base.BaseFragment
import com.galmeto.base.R
import com.galmeto.base.bean.PlayAble
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class AbsVideoListFragment<T : PlayAble> : BaseFragment() {


    /**
     * 普通刷新控制器
     */
    var smartRefreshHelper: SmartRefreshHelper<T>? = null


    val recyContent by lazy {
        view?.findViewById<FrameLayout>(R.id.flRecyContent)
    }

    /**
     * Inflated on first access, with flCoverContent used only as layout parent and not attached to
     * it, then registered as an observer of this fragment's lifecycle.
     */
    val mVideoPlayer by lazy {
        val videoView = layoutInflater.inflate(
            R.layout.video_view,
            view?.findViewById<FrameLayout>(R.id.flCoverContent),
            false
        ) as LifecycleVideoView
        lifecycle.addObserver(videoView)
        videoView
    }

    override fun getLayoutId(): Int = R.layout.activity_common_refresh_list

    val mLayoutManager by lazy {
        PagerLayoutManager2(context, OrientationHelper.VERTICAL).apply {
            // The shared player goes to the layout manager: leaving a page pauses it if it is
            // playing, and reloading a page may select it.
            setViewGroup(mVideoPlayer, object : PagerLayoutManager2.IreloadInterface {
                override fun onDestroyPage(isNext: Boolean, position: Int, view: View?) {
                    if (mVideoPlayer.isPlaying()) {
                        mVideoPlayer.pause()
                    }
                }

                override fun onReloadPage(position: Int, isBottom: Boolean, view: View?) {
                    // A position of -1000 selects item 0 directly and bypasses the same-position
                    // check below.
                    if (position == -1000) {
                        onSelect(0, view, isBottom)
                        return
                    }
                    // Skips the page that is already current while a controller is bound, so
                    // playback is not set up again.
                    if (position == currentPositon && lastSmallVideoCtroller != null) {
                        return
                    }
                    onSelect(position, view, isBottom)
                }
            })
        }
    }

    /**
     * The previous controller is detached and marked inactive on the player before the page's own
     * controller is found, marked active, attached and given the item's playUrl. If the page view
     * has no controller, nothing plays and the old reference becomes null.
     */
    open fun onSelect(position: Int, v: View?, isBottom: Boolean) {
        currentPositon = position
        lastSmallVideoCtroller?.detach()
        if (lastSmallVideoCtroller != null) {

            mVideoPlayer.setController(lastSmallVideoCtroller!!, false)
        }

        lastSmallVideoCtroller = v?.findViewById<SmallVideoCtroller>(R.id.smallVideoCtroller)

        if (lastSmallVideoCtroller != null) {
            mVideoPlayer.setController(lastSmallVideoCtroller!!, true)
            //将控制器关联视频
            lastSmallVideoCtroller?.attach(mVideoPlayer)
            val coverUrl = mCommonVideoAdapter.getData()[position].videoCover
            val playUrl = mCommonVideoAdapter.getData()[position].playUrl
            mVideoPlayer.setUp(
                playUrl, null, false
            )
            onSelectsStartPlay()
        }

        // Selecting item 3 of 5 preloads item 4; selecting the last item preloads nothing.
        if (position + 1 < mCommonVideoAdapter.getData().size) {
            val playAble = mCommonVideoAdapter.getData()[position + 1]
            HttpProxyCacheManager.getInstance().preload(
                activity,
                playAble.playUrl.path,
                40
            );
        }

    }

    /**
     * Called after setUp; overriding it can hold back or replace the automatic start.
     */
    open fun onSelectsStartPlay() {
        mVideoPlayer.startPlay()
    }

    /**
     * Last selected index, compared in onReloadPage to skip reselecting it.
     */
    var currentPositon = 0

    private var lastSmallVideoCtroller: SmallVideoCtroller? = null

    /**
     * 加载指定页的数据
     */
    abstract fun getData(page: Int)

    abstract val mCommonVideoAdapter: CommonVideoAdapter<T>

    /**
     * A non-zero start position scrolls both the RecyclerView and the layout manager to it with
     * zero offset.
     */
    private fun initRecyView() {
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).setAnimation(null)
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).adapter = mCommonVideoAdapter
        currentPositon = getStartPosition()
        if (currentPositon != 0) {
            //跳转到指定位置
            requireView().findViewById<RecyclerView>(R.id.rvVideoList)
                .scrollToPosition(getStartPosition())
            mLayoutManager.scrollToPositionWithOffset(getStartPosition(), 0)
        }
    }

    /**
     * 默认跳转至起始位置
     */
    abstract fun getStartPosition(): Int

    override fun onDestroyView() {
        super.onDestroyView()


    }

    /**
     * The refresh helper is built around the list first, then the list gets its layout manager and
     * adapter and the overlay is added, and only after that is a refresh started.
     */
    override fun initViewData() {
        smartRefreshHelper = SmartRefreshHelper(
            mCommonVideoAdapter,
            requireView().findViewById(R.id.rvVideoList),
            requireView().findViewById(R.id.refresh_layout),
            requireView().findViewById(R.id.emptyView),
            0
        ) { page: Int ->
            getData(page)
        }

        initRecyView()

        val coverLayout = getCoverLayout(requireView().findViewById(R.id.flCoverContent))
        coverLayout?.let {
            requireView().findViewById<FrameLayout>(R.id.flCoverContent).addView(it)
            requireView().findViewById<FrameLayout>(R.id.flCoverContent).visibility = View.VISIBLE
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }

    fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.rvVideoList).scrollToPosition(0)
    }

    /**
     * Returning null leaves flCoverContent unchanged; a returned view is added to it and made
     * visible.
     */
    open fun getCoverLayout(parent: ViewGroup?): View? {
        return null
    }

}

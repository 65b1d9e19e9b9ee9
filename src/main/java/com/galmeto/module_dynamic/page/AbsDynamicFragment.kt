/*
 * Base for a two-column feed page of moments. The subclass supplies the refresh helper, and this
 * class feeds it from the view model's moment LiveData. The adapter opens a detail screen for a
 * tapped item. Building an instance configures the list video engine, and initViewData attaches
 * the gift animation helper to the lifecycle. callback fires whenever the page becomes the visible
 * one in its pager.
 */
package com.galmeto.module_dynamic.page

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenrinor.player.engine.EngineType
import com.fenrinor.player.video.list.ListEngineManager
import com.meldenix.vm.FragmentVmFac
import com.quararen.prouter.PRouter
import com.quararen.refresh.SmartRefreshHelper
import com.quararen.ut.AppCache
import com.galmeto.base.BaseFragment
import com.galmeto.base.been.MomentModel
import com.galmeto.base.helper.OutGiftAniHelper
import com.galmeto.module_dynamic.vm.DynamicVm

abstract class AbsDynamicFragment<T : DynamicVm> : BaseFragment() {

    var pageIndex: Int = 0
    var callback: (() -> Unit)? = null
    abstract var smartRefreshHelper: SmartRefreshHelper<MomentModel>
    /**
     * Two columns stacked vertically, created on the first read of layoutManager.
     */
    private val layoutManagerLazy = lazy { StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) }
    /**
     * requireActivity throws when no activity is attached, so the first read must happen while the
     * fragment is attached; initViewData makes that first read.
     */
    private val outGiftAniHelperLazy = lazy {
        OutGiftAniHelper(requireActivity().findViewById<View>(android.R.id.content) as ViewGroup)
    }

    abstract val bigGiftContainer: ViewGroup
    abstract val mRecyclerView: RecyclerView
    /**
     * The view model is kept in this fragment's own store, and the factory receives the
     * application, the fragment arguments and the fragment itself.
     */
    private val dynamicVmLazy: Lazy<DynamicVm> = createViewModelLazy(
        DynamicVm::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) })
    private val adapterLazy: Lazy<BaseQuickAdapter<MomentModel, *>> = lazy  {
       val adapter = DynamicAdapter(this)
        adapter.setOnItemClickListener { adapter, _, position ->
            val navigatePostcard = ARouter.getInstance().build(if ((adapter.data[position] as MomentModel).video_path.length>0) {
                "/Dynamic/DynamicVideoActivity"
            } else {
                "/Dynamic/DynamicActivity"
            }).withParcelable("DynamicItem", (adapter.data[position] as Parcelable))
            PRouter.navigatePostcard(context, navigatePostcard)
        }

          adapter
    }

    val layoutManager
        get() = layoutManagerLazy.value
    val dynamicVm
        get() = dynamicVmLazy.value
    val adapter
        get() = adapterLazy.value
    var authIds = ""

    // Joins the author ids of the items from position i to j, each followed by the separator
    private fun collectAuthIds(i: Int?, j: Int?) {
        // Reset first so that a null bound leaves an empty string rather than the previous ids;
        // when i is greater than j the range is empty and the result stays "".
        authIds = ""
        i ?: return
        j ?: return
        for (k in i..j) {
            // A null item is skipped, so it adds neither an id nor a separator.
            val item = adapter.getItem(k) ?: continue
            authIds += item.authid + separator
        }
    }

    val separator = ','

    init {

        // Runs on every construction of a subclass instance, before any view exists, and selects
        // the IJK player engine.
        ListEngineManager
            .configure(
                AppCache.getContext(),
                EngineType.IJK_PLAYER,
                true,
                true,
                true)
    }

    private val outGiftAniHelper
        get() = outGiftAniHelperLazy.value


    override fun initViewData() {
        lifecycle.addObserver(outGiftAniHelper)
    }

    override fun observeLiveData() {
        dynamicVm.momentLiveData.observe(this, Observer {

            if (it == null) {
                // A null value means the fetch failed.
                smartRefreshHelper.onFetchError()
            } else {
                // The second argument tells whether more pages exist: a last_id of "-1" marks the
                // end, and any other value, such as "25", lets loading continue.
                smartRefreshHelper.onFetchDataFinish(it.list, it.last_id != "-1")
            }
        })

    }

    /**
     * callback runs each time this page becomes the visible one in its pager.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) callback?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows a paged list of either a user's fans or the accounts they follow, chosen by the routed
 * type extra. The base RecyclerActivity calls fetcherFuc with a page index, which asks
 * FansFollowViewModel for the matching list. Whichever LiveData answers feeds mSmartRecycler, and
 * a null value is treated as a fetch error. Tapping a row's follow control sends a follow or
 * cancel request through the view model and flips that row locally on success. Tapping the cover
 * opens that user's home page.
 */
package com.calrovel.module_user.activity

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.selsatec.constant.MainRes
import com.fenrinor.selsatec.constant.UserRes
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.prouter.PRouter
import com.quararen.refresh.IEmptyView
import com.quararen.refresh.SmartRecyclerView
import com.calrovel.module_user.FollowAdapter
import com.calrovel.module_user.viewmodel.FansFollowViewModel
import com.calrovel.user.R
import com.galmeto.base.RecyclerActivity
import com.galmeto.base.been.CpncernModel
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.CommonEmptyView
import kotlin.jvm.JvmField

@Route(path = "/userCenter/fanFollowList")
class FansFollowActivity : RecyclerActivity<CpncernModel>() {
    /**
     * Id of the user whose list is shown; empty or non-positive values are replaced in
     * initViewData.
     */
    @Autowired
    @JvmField
    var uid: String = "0"

    /**
     * Exactly "fans" selects the fans list, its empty state and title; any other value, including
     * the empty default, means the follow list.
     */
    @Autowired
    @JvmField
    var type: String = ""


    override val adapter: FollowAdapter  by lazy {
        return@lazy FollowAdapter()
    }

    override val mSmartRecycler: SmartRecyclerView by lazy {
        return@lazy findViewById<SmartRecyclerView>(R.id.smartRecyclerView)
    }

    override val layoutManager: RecyclerView.LayoutManager by lazy {
        return@lazy LinearLayoutManager(this)
    }

    private val fansFollowVm: FansFollowViewModel by viewModels(factoryProducer = {
        return@viewModels ActivityVmFac(application, intent.extras, this)
    })

    /**
     * A new CommonEmptyView is built on every read, so the icon and tips always match the current
     * type.
     */
    override val emptyView: IEmptyView?
        get() {
            val view = CommonEmptyView(this)
            if (type == "fans") {
                view.setEmptyIcon(
                    PreLoadResHelper.getRemoteRes(
                        UserRes(),
                        "user_pic_fan_empty_white"
                    )
                )
                view.setEmptyTips(R.string.user_fans_empty_txt)

            } else {
                view.setEmptyIcon(
                    PreLoadResHelper.getRemoteRes(
                        MainRes(),
                        "home_attention_empty_state_white"
                    )
                )
                view.setEmptyTips(R.string.user_follow_empty_txt)
            }
            view.setContentBackground(R.color.white)
            return view
        }


    override fun getLayoutId(): Int = R.layout.activity_follow

    override fun getToolBarTitle(): String = if (type == "fans") "粉丝" else "关注"
    override fun isToolBarEnable(): Boolean = true


    override fun initViewData() {
        super.initViewData()
        initToolBar()
        // Fall back to the current user when no valid uid was passed
        if (uid.isEmpty() || (uid.toInt()) <= 0) {
            uid = UserInfoManager.getUserId()
        }
        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            if (view.id == R.id.itemFollow) {
                // The request is "cancel" when the row is currently followed and "follow"
                // otherwise, so each tap toggles the state.
                val type = if ((adapter.data[position] as CpncernModel).isIs_concern()) {
                    "cancel"
                } else {
                    "follow"
                }

                if (baseAdapter.data[position] != null) {
                    fansFollowVm.follow(
                        baseAdapter.data[position] as CpncernModel,
                        type,
                        LifeCircleCallBack<FansFollowViewModel.FollowWrap>(this.lifecycle, {
                            // The item is looked up again by equality because the list may have
                            // changed while the request was pending; if it is gone, nothing is
                            // updated.
                            val index = adapter.data.indexOf(it.cpncernModel)
                            if (index >= 0) {
                                // Only the local flag is inverted and one row redrawn, instead of
                                // reloading the page.
                                val status = (adapter.data[index] as CpncernModel).isIs_concern()
                                (adapter.data[index] as CpncernModel).setIs_concern(!status)
                                adapter.notifyItemChanged(index)
                            }
                        }))
                }
            } else if (view.id == R.id.itemCover) {
                // The tapped user's uid is passed as an Int to the user home route.
                PRouter.navigatePostcard(
                    this,
                    ARouter.getInstance().build("/userCenter/userHome")
                        .withInt("uid", adapter.data[position].uid.toInt())
                )
            }
        }
    }

    /**
     * Both LiveData streams share the same handling: a non-null list completes the fetch, and null
     * reports an error so the recycler can show its failure state.
     */
    override fun observeLiveData() {
        fansFollowVm.concernLiveData.observe(this) {
            if (it != null) {
                mSmartRecycler.onFetchDataFinish(it, true)
            } else {
                mSmartRecycler.onFetchDataError()
            }
        }
        fansFollowVm.fansLiveData.observe(this) {
            if (it != null) {
                mSmartRecycler.onFetchDataFinish(it, true)
            } else {
                mSmartRecycler.onFetchDataError()
            }
        }
    }

    /**
     * The recycler's page index is shifted by one before the request, so page 0 asks the view
     * model for page 1.
     */
    override val fetcherFuc: (page: Int) -> Unit = {
        if (type == "fans") {
            fansFollowVm.loadFansList(it + 1, uid)
        } else {
            fansFollowVm
                .loadMyConcernList(it + 1, uid)
        }
    }
}

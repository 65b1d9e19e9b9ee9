/*
 * Shows the current user's interaction messages as a paged list with pull-to-refresh.
 * SmartRefreshHelper drives paging by calling fetchData with a page index, and fetchData asks
 * MomentMsgVm for that page. The LifeCircleCall callback then reports either an error for a null
 * result, or the items together with viewModel.hasMore. Pressing back marks the moments read
 * before leaving.
 */
package com.galmeto.module_dynamic

import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.quararen.refresh.SmartRefreshHelper
import com.galmeto.base.BaseActivity
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.been.MomentMsg
import com.galmeto.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.activity_moment_msg.*

/**
 * 动态消息表
 */
@Route(path = "/Dynamic/MomentMsgActivity")
class MomentMsgActivity : BaseActivity() {

    // Created through ActivityVmFac, which is given the application and the launching intent's
    // extras.
    val viewModel: MomentMsgVm by ViewModelLazy(
        MomentMsgVm::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) })

    private val adapter by lazy {
        MomentMsgAdapter()
    }

    override fun getLayoutId(): Int = R.layout.activity_moment_msg

    private lateinit var smartRefreshHelper: SmartRefreshHelper<MomentMsg>

    override fun observeLiveData() {

    }

    override fun initViewData() {
        val layoutManager = LinearLayoutManager(this)
        adapter.run {
            setEnableLoadMore(true)
            rv_list.run {
                this.layoutManager = layoutManager
                adapter = this@MomentMsgActivity.adapter
            }
        }

        // Pages hold 5 items each. The helper must be assigned before onRefresh triggers
        // fetchData, because the fetch callback uses it.
        smartRefreshHelper = SmartRefreshHelper(adapter, rv_list, refresh_layout, emptyView,
            numberPerLoad = 5, isCenterEmptyEnable = true, fetchImp = this::fetchData)
        smartRefreshHelper.onRefresh()
    }

    override fun onBackPressed() {
        // Runs before super.onBackPressed, which by default finishes the activity.
        viewModel.markMomentsRead()
        super.onBackPressed()
    }

    private fun fetchData(pageIndex: Int) {
        // Both the user id and the page index are sent as strings.
        viewModel.getMomentMsgList(UserInfoManager.getUserId()
            .toString(), pageIndex.toString(), LifeCircleCall(this, {
            if (it == null) {
                smartRefreshHelper.onFetchError()
            } else {
                smartRefreshHelper.onFetchDataFinish(it, viewModel.hasMore)
            }
        }))
    }

    override fun getToolBarTitle(): String = "互动消息"

    override fun isTitleCenter(): Boolean = true

    override fun isToolBarEnable(): Boolean = true
}

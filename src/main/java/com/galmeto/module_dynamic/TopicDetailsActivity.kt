/*
 * Shows one topic's moments and lets the user choose their sort order. ARouter injects the
 * TopicBean passed by start, and the toolbar title is set from it. The chosen sort is kept in
 * shared preferences, on the view model and on the TopicDetailsFragment. Picking a sort in
 * pop_layout saves it, updates the view model and asks the fragment to reload. The fragment is
 * created after the saved sort is restored, so its first load already uses that order.
 */
package com.galmeto.module_dynamic

import android.content.Context
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meldenix.vm.ActivityVmFac
import com.fenrinor.base_mvvm.uitil.ClickUtil
import com.quararen.ut.SpUtil
import com.galmeto.base.BaseActivity
import com.galmeto.base.been.TopicBean
import com.galmeto.base.cons.SPConstant
import kotlinx.android.synthetic.main.activity_topic_details_actvity.*
import kotlin.jvm.JvmField

@Route(path = "/Dynamic/TopicDetailsActivity")
class TopicDetailsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_details_actvity
    }

    /**
     * Stays null until ARouter.inject runs in initViewData, which fills it from the "topicBean"
     * extra that start adds.
     */
    @Autowired
    @JvmField
    var topicBean: TopicBean? = null

    /**
     * Built from the intent extras; its currentTab holds the sort that pop_layout, the fragment
     * and the saved preference share.
     */
    val topicDetailsVm: TopicDetailsVm by ViewModelLazy(
        TopicDetailsVm::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    var fragment: TopicDetailsFragment? = null

    companion object {
        fun start(context: Context, topicBean: TopicBean) {

            ARouter.getInstance()
                .build("/Dynamic/TopicDetailsActivity")
                .withParcelable("topicBean", topicBean)
                .navigation(context)
        }
    }

    override fun initViewData() {
        // Must run before topicBean is dereferenced with !! below; if the extra is missing, those
        // lines throw.
        ARouter.getInstance().inject(this)
        tool_bar.apply {
            setOnMenuItemClickListener(this@TopicDetailsActivity)
            setNavigationOnClickListener {
                if (ClickUtil.isClickAllowed()) {
                    onBackPressed()
                }
            }
        }
        toolbar_title_tv.text = topicBean!!.content
        tool_bar.inflateMenu(R.menu.topic_toolbar_menu)
        tool_bar.setOnMenuItemClickListener(this)

        // Restore the last selected sort order
        topicDetailsVm.currentTab = SpUtil.get(SPConstant.AppConfig.spName).getString(
            "topicBean",
            TopicDetailsVm.tabLike
        )
        // For a pick such as tabLike, it saves the value, reloads the fragment's list with it,
        // then updates currentTab so the popup reopens on that choice.
        pop_layout.setSelectCallBack {
            SpUtil.get(SPConstant.AppConfig.spName).putString("topicBean", it)
            fragment?.updateSort(it)
            topicDetailsVm.currentTab = it
        }
        lifecycle.addObserver(pop_layout)
        fragment = TopicDetailsFragment.newInstance(topicBean!!)
        // Set before the commit, so the fragment's first refresh in onResume uses the restored
        // sort.
        fragment?.sort = topicDetailsVm.currentTab
        supportFragmentManager.beginTransaction().replace(R.id.fl, fragment!!).commit()
        val item = tool_bar.menu.findItem(R.id.menu_item)
        item.actionView.setOnClickListener {
            // Passes currentTab so the popup can open on the current choice.
            pop_layout.show(topicDetailsVm.currentTab)
        }
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun observeLiveData() {

    }

}

/*
 * Lists official notices in a vertical RecyclerView. The view model is created lazily in the
 * activity's store by a factory given the application, the intent extras and the activity.
 * initViewData wires the list and the click handling before asking the view model for data, and
 * observeLiveData feeds each delivered list into the adapter.
 */
package com.calrovel.module_chat.official

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.calrovel.module_chat.R
import com.galmeto.base.BaseActivity
import com.meldenix.vm.ActivityVmFac
import kotlinx.android.synthetic.main.chat_official_message_list.*

/**
 * 官方公告列表: loading the first page marks the notices read; a notice with a link opens it through SchemeHandler.
 */
@Route(path = "/message/official")
class OfficialMessageActivity : BaseActivity() {

    private val officialVM: OfficialViewModel by ViewModelLazy(
        OfficialViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )
    private val adapter by lazy { OfficialMessageAdapter() }

    override fun getLayoutId(): Int = R.layout.chat_official_message_list

    override fun initViewData() {
        officialRv.layoutManager = LinearLayoutManager(this)
        officialRv.adapter = adapter
        adapter.setOnItemChildClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemChildClickListener
            // A non-empty new_jump wins over href. With new_jump empty and href set, href opens;
            // with both empty, the tap does nothing.
            val link = if (item.new_jump.isNullOrEmpty()) item.href else item.new_jump
            if (!link.isNullOrEmpty()) SchemeHandler.handleScheme(this, link)
        }
        officialVM.markOfficialRead(1)
    }

    override fun observeLiveData() {
        officialVM.OfficialMsgBeanLiveData.observe(this, Observer {
            // Null entries are dropped before the list replaces the adapter's data.
            adapter.setNewData(it?.filterNotNull()?.toMutableList())
        })
    }

    override fun getToolBarTitle() = "官方公告"
    override fun isToolBarEnable() = true
}

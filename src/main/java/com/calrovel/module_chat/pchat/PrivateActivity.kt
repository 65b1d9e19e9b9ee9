/*
 * Private chat screen that supplies its own view model to the shared chat activity. It rebuilds
 * the options menu whenever the blacklist status changes.
 */
package com.calrovel.module_chat.pchat

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.calrovel.module_chat.vm.BaseChatViewModel
import com.calrovel.module_chat.vm.PrivateChatViewModel

/**
 * 私聊
 */
@Route(path = "/message/privatechat")
class PrivateActivity : BaseChatActivity() {
    /**
     * Created on first access in this activity's ViewModelStore. The factory receives the
     * application, the intent extras and the activity.
     */
    val privateChatVM: PrivateChatViewModel by ViewModelLazy(
        PrivateChatViewModel::class,
        { viewModelStore },
        { ActivityVmFac(application, intent.extras, this) }
    )

    // The chat screen's view model is this private one, so its data load includes the blacklist check.
    override val chatVM: BaseChatViewModel get() = privateChatVM

    override fun initViewData() {
        super.initViewData()
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // Every posted status, true or false, asks Android to rebuild the options menu, so menu
        // items can follow the current state.
        privateChatVM.blackStatuLiveData.observe(this, Observer {
            invalidateOptionsMenu()
        })

    }


}

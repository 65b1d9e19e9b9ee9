/*
 * Shows a summary screen with two entries, official notices and interaction messages, plus a
 * customer-service button. Every onResume calls autoRefresh on the refresh layout, whose refresh
 * listener asks ConversationViewModel for the latest official message and the unread interaction
 * data. The results come back through two LiveData observers, which fill each entry's text, time
 * and unread badge, or show placeholder text when there is nothing. Tapping an entry routes to its
 * full screen, and only the interaction observer ends the refresh animation.
 */
package com.calrovel.module_chat.official

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.meldenix.vm.ActivityVmFac
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.calrovel.module_chat.R
import com.calrovel.module_chat.ext.formatConversationTime
import com.calrovel.module_chat.vm.ConversationViewModel
import com.galmeto.base.BaseActivity
import com.galmeto.base.BaseApplication
import com.galmeto.base.been.OfficialMsgBean
import com.galmeto.base.been.UnReadMomentMsg
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.uitls.Utility
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_offcial.*

@Route(path = "/message/OfficialActivity")
class OfficialActivity :  BaseActivity() {


    // Created on first use with a factory that receives the application, this screen's intent
    // extras and the activity itself, and kept in this activity's ViewModelStore.
    private val conversationVM: ConversationViewModel by ViewModelLazy(
        ConversationViewModel::class,
        { viewModelStore },
        { ActivityVmFac(this.application, intent.extras, this) }
    )

    override fun getLayoutId(): Int = R.layout.activity_offcial

    override fun initViewData() {
        // Load-more is off, so the layout is used only for refresh, which also runs on every
        // onResume.
        offcial_refresh.setEnableLoadMore(false)
        offcial_refresh.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                conversationVM.loadLatestOfficialMessage()
                conversationVM.loadUnreadMomentMsg()
            }
        })
        // Nothing happens when no user info is cached; otherwise the chat opens with the user's
        // id, name and avatar, the device brand joined to the build version, and a line built from
        // the app id and channel.
        serverView.setOnClickListener {
            if(UserInfoManager.getUserInfo() !=null) {
                CustomerserviceManager.getInstance().startChat(
                    AppCache.getApp(),
                    UserInfoManager.getUserId().toString(),
                    UserInfoManager.getUserName(),
                    UserInfoManager.getUserInfo()?.avatar,
                    "", "官方客服",
                    Utility.getPhoneBrand() + Utility.getBuildVersion(),
                    "平台 ${BaseApplication.appId}渠道 ${BaseApplication.chanic}"

                )
            }
        }
        noticeView.setOnClickListener {
            PRouter.navigate(this,"/message/official")
        }
        clInteraction.setOnClickListener {
            PRouter.navigate(this,"/Dynamic/MomentMsgActivity")
        }
    }

    override fun observeLiveData() {
        conversationVM.officialConvLiveData.observe(this, Observer { bean ->
            showNoticeInfo(bean)
        })

        // Both branches finish the refresh, so this observer is what stops the spinner; a null
        // value leaves the interaction entry as it was instead of showing the placeholder.
        conversationVM.unreadMomentMsgLiveData.observe(this, Observer { msg ->
           if(msg !=null){
               showInteractionInfo(msg)
               offcial_refresh.finishRefresh()
           }  else {offcial_refresh.finishRefresh()}
        })
    }

    override fun onResume() {
        super.onResume()
        offcial_refresh.autoRefresh()
    }


    /**
     * 显示互动消息
     */
    fun showInteractionInfo(unReadMomentMsg: UnReadMomentMsg?) {
        if (unReadMomentMsg == null || unReadMomentMsg.info == null) {
            interactionContentTv.text = "还没收到过互动消息"
            interactionTimeTv.visibility = View.GONE
            interactionUnreadCountTv.visibility = View.GONE
            return
        }
        interactionTimeTv.visibility = View.VISIBLE
        interactionTimeTv.text =unReadMomentMsg.info?.time_desc
        // num is parsed from text, so it must hold a whole number; zero or less hides the badge,
        // while "3" shows 3.
        if (Integer.parseInt(unReadMomentMsg.num) <= 0) {
            interactionUnreadCountTv.visibility = View.GONE
        } else {
            interactionUnreadCountTv.visibility = View.VISIBLE
            interactionUnreadCountTv.text = unReadMomentMsg.num.toString()
        }

        if (TextUtils.isEmpty(unReadMomentMsg.info?.showMsg)) {
            interactionContentTv.text = "还没收到过互动消息"
        } else {
            interactionContentTv.text = unReadMomentMsg.info?.showMsg
        }
    }

    /**
     * 显示官方消息 视图
     */
    fun showNoticeInfo(officialMsgBean: OfficialMsgBean?) {
        // The return inside run leaves the whole method, so the placeholder lines below run only
        // when the bean is null.
        officialMsgBean?.run {
            noticeContentTv.text = this.title
            noticeTimeTv.visibility = View.VISIBLE
            // init_time is multiplied by 1000 before formatting, e.g. 1600000000 becomes
            // 1600000000000.
            noticeTimeTv.text =formatConversationTime(
                this.init_time * 1000
            )
            if (this.unreadCount <= 0) {
                noticeUnreadCountTv.visibility = View.GONE
            } else {
                noticeUnreadCountTv.visibility = View.VISIBLE
                noticeUnreadCountTv.text = this.unreadCount.toString()
            }
            return
        }
        noticeContentTv.text = "还没收到过官方公告"
        noticeTimeTv.visibility = View.GONE
        noticeUnreadCountTv.visibility = View.GONE
    }


    override fun getToolBarTitle() = "官方消息"
    override fun isToolBarEnable() = true

}

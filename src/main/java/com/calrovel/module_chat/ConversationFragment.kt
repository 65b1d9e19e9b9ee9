/*
 * Shows the chat conversation list in a pull-to-refresh RecyclerView, with a header row that opens
 * the official-messages screen and a heart button that starts friend matching. An activity-scoped
 * ConversationViewModel feeds the list, the unread system-message count and the match-friend info
 * through LiveData observed in observeLiveData. Reloads come from pulling, from autoRefresh and
 * from every onResume. A heart click sets the view model's enabled flag before loading match info,
 * so the next emission may show one dialog and then clears the flag. Whether the VIP tip was
 * closed is stored in shared preferences per calendar day.
 */
package com.calrovel.module_chat

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.FragmentVmFac
import com.quararen.prouter.PRouter
import com.quararen.ut.SpUtil
import com.calrovel.module_chat.dialog.MatchFriendDialog
import com.calrovel.module_chat.dialog.MatchFriendRechargeDialog
import com.calrovel.module_chat.dialog.RecommendDialog
import com.calrovel.module_chat.vm.ConversationViewModel
import com.galmeto.base.BaseFragment
import com.galmeto.base.cons.SPConstant.AppConfig
import com.galmeto.base.cons.SPConstant.Conversation
import com.galmeto.base.uitls.TimeUtils
import com.galmeto.base.viewmodel.LoginViewModel
import com.tencent.imsdk.TIMConversationType
import kotlinx.android.synthetic.main.chat_conversation_list.*
import java.text.SimpleDateFormat
import java.util.Date

class ConversationFragment : BaseFragment(), View.OnClickListener {

    /**
     * Built from the activity's application, this fragment's arguments and the fragment as owner;
     * `activity!!` throws if the delegate is first read while the fragment is detached.
     */
    private val loginVm: LoginViewModel by viewModels {
        FragmentVmFac(
            this.activity!!.application,
            arguments,
            this
        )
    }

    /**
     * Scoped to the activity, so every fragment of the same activity gets this instance and its
     * LiveData values.
     */
    private val conversationVM: ConversationViewModel by activityViewModels {
        val act = requireActivity()
        ActivityVmFac(act.application, act.intent.extras, act)
    }
    private val mAdapter by lazy { ConversationListAdapter() }
    /**
     * Assigned only in initHeaderView; the unread-system-message observer reads it, and reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewRed: View
    var visibleCallback: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * The uid is stored under the "anchorUid" key, and these arguments are what loginVm's
         * factory receives.
         */
        fun newInstance(anchorUid: String): ConversationFragment {
            val fragment = ConversationFragment()
            val bundle = Bundle()
            bundle.putString("anchorUid", anchorUid)
            fragment.arguments = bundle
            return fragment
        }
    }

    @SuppressLint("CheckResult")
    private fun initHeaderView() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.header_conversation_list, null)
        mAdapter.addHeaderView(view)
        viewRed = view.findViewById<View>(R.id.viewRed)
        view.setOnClickListener {
            PRouter.navigate(context, "/message/OfficialActivity")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_conversation_list
    }

    override fun initViewData() {
        msgRv.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        msgRv.adapter = mAdapter
        refreshView.setEnableLoadMore(false)
        refreshView.setOnRefreshListener {
            conversationVM.refreshAll()
        }
        // Starts the refresh animation and fires the listener above, so the list loads as soon as
        // the view is set up.
        refreshView.autoRefresh()

        mAdapter.setOnItemClickListener { _, _, position ->
            openConversation(position)
        }
        initHeaderView()
        iv_heart.setAnimation("animation_heart.zip")
        iv_heart.playAnimation()
        iv_heart.setOnClickListener(this)
        ivTimeTipClose.setOnClickListener(this)
    }

    /**
     * Only C2C conversations open a screen, carrying the type and peer; other types and a null
     * item do nothing.
     */
    private fun openConversation(position: Int) {
        val conversationItem = mAdapter.getItem(position)
        conversationItem?.let {
            when (it.convType) {
                TIMConversationType.C2C -> {
                    val postcard =
                        ARouter.getInstance().build("/message/privatechat")
                            .withSerializable("conv_type", it.convType)
                            .withString("conv_peer", it.peer)
                    PRouter.navigatePostcard(activity, postcard)
                }
                else -> {
                }
            }
        }
    }

    override fun observeLiveData() {
        conversationVM.customConvListLiveData.observe(this, Observer {
            // Replaces the whole adapter list with a mutable copy of the emitted list.
            mAdapter.setNewData(it.toMutableList())
        })
        // Both branches call finishRefresh, so any emission, null included, stops the refresh
        // spinner.
        conversationVM.unreadMomentMsgLiveData.observe(this, Observer {
            if (it != null) {
                refreshView.finishRefresh()
            } else {
                refreshView.finishRefresh()
            }

        })

        // When makeFriends is 1, a nonzero expire_time shows the remaining VIP days and hides the
        // match count. Otherwise make_times is shown, and if enabled, "0" opens the recharge
        // dialog while, for example, "3" opens the match dialog. A non-numeric value makes toInt
        // throw.
        conversationVM.getMakeFriendInfo.observe(this, Observer {
            if (it.makeFriends.toInt() == 1) {
                if (it.expire_time != 0) {
                    val day = TimeUtils.secToAllDay(it.expire_time)
                    tvTimeCount.text = "VIP体验时间剩余$day"
                    updateVipTip()
                    tvMatchTime.visibility = View.GONE
                }

                if (conversationVM.isEnabled()) {
                    val dialog = MatchFriendDialog()
                    dialog.show(childFragmentManager, "")
                }
            } else {
                tvTimeTip.visibility = View.GONE
                tvMatchTime.visibility = View.VISIBLE
                tvMatchTime.text = it.make_times
                if (conversationVM.isEnabled()) {
                    if (it.make_times.toInt() == 0) {
                        MatchFriendRechargeDialog().show(childFragmentManager, "")
                    } else {
                        val dialog = MatchFriendDialog()
                        dialog.show(childFragmentManager, "")
                    }
                }

            }
            // Clearing the flag after every emission means a value delivered again, for example to
            // an observer that resubscribes, shows no dialog unless the heart was clicked first.
            conversationVM.setEnabled(false)
        })
        conversationVM.getUnReadSystemmsg.observe(this, Observer {
            // Any count above zero shows the header's red dot; zero or less hides it.
            if (it>0){
              viewRed.visibility=View.VISIBLE
            }else{
                viewRed.visibility=View.GONE
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_heart -> {
                // The flag has to be set before loading so that the emission this load produces is
                // allowed to open a dialog.
                conversationVM.setEnabled(true)
                conversationVM.loadMakeFriendsInfo()
            }
            R.id.ivTimeTipClose -> {
                tvTimeTip.visibility = View.GONE
                // Persisting the flag keeps the tip hidden when updateVipTip runs again on the
                // same day.
                SpUtil.get(Conversation.spName)
                    .putBoolean(Conversation.VIP_TIP_IS_CLOSE, true)
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, in addition to pull-to-refresh.
        conversationVM.refreshAll()
    }

    // On a new day the closed flag is reset, so the VIP tip shows again
    fun updateVipTip() {
        val oldVipTipTime = SpUtil.get(Conversation.spName)
            .getString(Conversation.VIP_TIP_CLOST_TIME, "2019-11-28")
        // Today's date is written before the comparison, so only the first call on a new day
        // clears the closed flag. On later calls that day the tip stays hidden if the user closed
        // it, and visible if not.
        val currentTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        SpUtil.get(Conversation.spName)
            .putString(Conversation.VIP_TIP_CLOST_TIME, currentTime)
        if (oldVipTipTime != currentTime) {
            SpUtil.get(Conversation.spName)
                .putBoolean(Conversation.VIP_TIP_IS_CLOSE, false)
        }
        if (SpUtil.get(Conversation.spName).getBoolean(Conversation.VIP_TIP_IS_CLOSE, false)) {
            tvTimeTip.visibility = View.GONE
        } else {
            tvTimeTip.visibility = View.VISIBLE
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The preference defaults to true and is set to false right after the dialog is shown. The
        // recommend dialog therefore appears only the first time the fragment becomes visible, and
        // confirming it triggers a fresh autoRefresh.
        if (isVisibleToUser && SpUtil.get(AppConfig.spName)
                .getBoolean(AppConfig.isRecommendShow, true)
        ) {
            var dialog = RecommendDialog()
            dialog.show(childFragmentManager, "")
            SpUtil.get(AppConfig.spName)
                .putBoolean(AppConfig.isRecommendShow, false)
            dialog.confirmCallback = {
                refreshView.autoRefresh()
            }
        }
    }

}

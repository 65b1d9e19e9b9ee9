/*
 * Shows the match result: the user's own avatar, the matched peer's profile and tags, and buttons
 * to chat, join the peer's live room or match again. initViewData asks the shared
 * ConversationViewModel to load the match and wires the buttons. observeLiveData fills the peer
 * views each time getMatchLive emits and stores the peer id that the chat and live buttons need.
 * Every button dismisses the dialog after acting.
 */
package com.calrovel.module_chat.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.selsatec.EnterRoomHelper
import com.meldenix.vm.ActivityVmFac
import com.meldenix.vm.FragmentVmFac
import com.quararen.imageloader.ImageLoader
import com.quararen.prouter.PRouter
import com.calrovel.module_chat.R
import com.calrovel.module_chat.vm.ConversationViewModel
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.viewmodel.LoginViewModel
import com.galmeto.base.widget.FlowLayout
import com.tencent.imsdk.TIMConversationType
import de.hdodenhof.circleimageview.CircleImageView

class MatchSuccDialog: BasicDialogFragment() {

    /**
     * Fragment-scoped; its factory receives the application, this fragment's arguments and the
     * fragment. It is used here only to send click statistics. activity!! throws if the fragment
     * is not attached when this is first read.
     */
    private val loginVm by viewModels<LoginViewModel>(
        { this },
        { FragmentVmFac(activity!!.application, arguments, this) })

    // Shared with the hosting activity
    private val conversationVM by activityViewModels<ConversationViewModel> {
        // The factory is built from the hosting activity's application, intent extras and the
        // activity itself, not from this fragment's arguments.
        val act = requireActivity()
        ActivityVmFac(act.application, act.intent.extras, act)
    }

    override fun getViewLayoutId() = R.layout.dialog_match_succ

    /**
     * Stays -1 until matchLive2 first emits; chat and live clicks are ignored until then.
     */
    private var peerId = -1

    override fun initViewData() {

        conversationVM.loadMatchLive()

        // Prefers the avatar from the user info and falls back to the login model, so it may be
        // null when neither has one.
        var avatar = UserInfoManager.getUserInfo()?.avatar ?:UserInfoManager.getLoginModel()?.avatar

        ImageLoader
            .with(context)
            .setUrl(avatar)
            .setErrorResId(R.drawable.default_circle_small)
            .setMaxHeight(R.drawable.default_circle_small)
            .into(requireView().findViewById<CircleImageView>(R.id.ivMyHead))

        requireView().findViewById<TextView>(R.id.tvEnterChat).setOnClickListener {
            if (peerId == -1) return@setOnClickListener
            loginVm.rapidlyStatistic(UserInfoManager.getUserId(),"36")

            // Opens a one-to-one (C2C) conversation whose peer is the matched uid, passed as a
            // string.
            var postcard = ARouter.getInstance()
                .build("/message/privatechat")
                .withSerializable("conv_type", TIMConversationType.C2C)
                .withString("conv_peer", peerId.toString())

            PRouter.navigatePostcard(activity, postcard)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvEnterLive).setOnClickListener {
            if (peerId == -1) return@setOnClickListener
            loginVm.rapidlyStatistic(UserInfoManager.getUserId(),"37")

            EnterRoomHelper
                .startEnterRoom(peerId)
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvReMatch).setOnClickListener {
            // Re-enables the view model and reloads the make-friends info before closing, so the
            // host can start a new match.
            conversationVM.setEnabled(true)
            conversationVM.loadMakeFriendsInfo()
            dismiss()
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        conversationVM.getMatchLive.observe(this, Observer {
            ImageLoader
                .with(context)
                .setUrl(it.avatar)
                .into(requireView().findViewById<CircleImageView>(R.id.ivLiveHead))
            // Setting this unlocks the chat and live buttons, which do nothing while it is still
            // -1.
            peerId = it.uid.toInt()
            requireView().findViewById<TextView>(R.id.tvLiveName).text = it.nickname
            requireView().findViewById<TextView>(R.id.tvLiveId).text = "ID："+it.uid
            requireView().findViewById<TextView>(R.id.tvMatchNum).text = it.match+"%"
            requireView().findViewById<TextView>(R.id.tvOld).text = it.age
            requireView().findViewById<TextView>(R.id.tvXZ).text = it.constellation
            requireView().findViewById<TextView>(R.id.tvAddress).text = it.address

            renderTags(it.jisuTag)

            // Runs on every emission, after the peer views and tags are filled.
            conversationVM.loadMakeFriendsInfo()
        })

    }

    private fun renderTags(list: List<String>) {
        // Cleared first so a repeated emission replaces the old tags instead of adding to them.
        requireView().findViewById<FlowLayout>(R.id.flTag).removeAllViews()
        var bgs= R.drawable.bg_ff8686_w05
        var colors =Color.parseColor("#ff8686")
        // Each tag's style depends on index % 5, so the colours repeat every five tags. For
        // example, index 5 gives 0 and gets the same pink style as the first tag. An empty list
        // leaves the layout empty.
        list.forEachIndexed{ index, s ->

            when(index % 5){
                0->{bgs=R.drawable.bg_ff8686_w05
                    colors = Color.parseColor("#ff8686")}
                1-> {bgs= R.drawable.bg_9569ff_w05
                    colors =Color.parseColor("#9569FF")}
                2-> {bgs= R.drawable.bg_ffbb55_w05
                    colors =Color.parseColor("#FFBB55")}
                3->{ bgs= R.drawable.bg_52cbcb_w05
                    colors =Color.parseColor("#52CBCB")}
                4->{bgs= R.drawable.bg_5cbbff_w05
                    colors =Color.parseColor("#5CB8FF")}
            }
            // The FlowLayout is passed as parent only so the item gets layout params. attachToRoot
            // is false because the view is added explicitly below.
            var textView = LayoutInflater.from(context).inflate(R.layout.item_match_tag, requireView().findViewById(R.id.flTag), false) as TextView
            textView.text =s
            textView.setBackgroundResource(bgs)
            textView.setTextColor(colors)
            requireView().findViewById<FlowLayout>(R.id.flTag).addView(textView)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

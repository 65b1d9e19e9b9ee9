/*
 * Shows a centered dialog that cannot be cancelled, with four recommended-user slots, and lets the
 * user follow the selected ones. initViewData binds the slots to their views and requests
 * recommendations. The recommendLive observer fills the slots by position and attaches each
 * friend. The follow button follows each selected slot that has a friend, passes their joined uids
 * to sendImAfterFollow, runs confirmCallback, then dismisses.
 */
package com.calrovel.module_chat.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.createViewModelLazy

import com.quararen.imageloader.ImageLoader
import com.calrovel.module_chat.R
import com.calrovel.module_chat.vm.ConversationViewModel
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.viewmodel.LoginViewModel
import com.meldenix.vm.FragmentVmFac

class RecommendDialog : BasicDialogFragment() {

    /**
     * Both view models live in this dialog's own viewModelStore, and the factory reads activity!!,
     * so they must first be touched only while the dialog is attached.
     */
    private val conversationVm: ConversationViewModel by createViewModelLazy(
        ConversationViewModel::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )
    private val loginVm: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_recommend
    }

    /**
     * Four slots in layout order, where slot i shows recommendation i.
     */
    private val recommendItems = arrayListOf<RecommendItem>()


    /**
     * Runs only from the follow button, after the follow calls and before dismiss, and never on
     * close.
     */
    var confirmCallback: (() -> Unit)? = null

    init {
        applyGravityStyle(Gravity.CENTER)
        applyCancelable(false)
    }


    override fun initViewData() {
        recommendItems.add(
            RecommendItem(
                requireView().findViewById(R.id.iv_head1),
                requireView().findViewById(R.id.tv_name1),
                requireView().findViewById(R.id.tv_selector1)
            )
        )
        recommendItems.add(
            RecommendItem(
                requireView().findViewById(R.id.iv_head2),
                requireView().findViewById(R.id.tv_name2),
                requireView().findViewById(R.id.tv_selector2)
            )
        )
        recommendItems.add(
            RecommendItem(
                requireView().findViewById(R.id.iv_head3),
                requireView().findViewById(R.id.tv_name3),
                requireView().findViewById(R.id.tv_selector3)
            )
        )
        recommendItems.add(
            RecommendItem(
                requireView().findViewById(R.id.iv_head4),
                requireView().findViewById(R.id.tv_name4),
                requireView().findViewById(R.id.tv_selector4)
            )
        )

        conversationVm.loadRecommendLive()

        requireView().findViewById<TextView>(R.id.tv_follow_btn).setOnClickListener {
            // Statistic code 30 marks a follow tap, and onDismiss then also sends 31 because
            // dismiss follows.
            loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "30")

            // Follow every selected user and collect their uids, comma-separated
            var result = ""
            // isStart keeps a comma off the front, so uids 12 and 34 give "12,34".
            var isStart = true
            for (item in recommendItems) {
                if (item.isSelected2() && item.friend != null) {
                    conversationVm.followUser2(true, item.friend?.uid!!.toInt())
                    if (isStart) {
                        result = "${item.friend?.uid!!}"
                        isStart = false
                    } else {
                        result += ",${item.friend?.uid!!}"
                    }
                }
            }

            conversationVm.sendImAfterFollow(result)

            confirmCallback?.invoke()
            dismiss()
        }

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        // Refresh only re-requests data; the observer overwrites the slot contents but keeps each
        // slot's selected flag.
        requireView().findViewById<LinearLayout>(R.id.ll_refresh).setOnClickListener {
            conversationVm.loadRecommendLive()

        }
    }


    override fun observeLiveData() {
        super.observeLiveData()

        conversationVm.recommendLive.observe(this) {
            it.forEachIndexed { index, item ->
                ImageLoader.with(context)
                    .setUrl(item.avatar).setPlaceholderResId(R.drawable.default_circle_small)
                    .setErrorResId(R.drawable.default_circle_small).into(recommendItems[index].avatarView)
                recommendItems[index].nameView.text = item.nickname
                // Restores the view state from the flag, which starts true, so new recommendations
                // show as selected unless the user deselected that slot.
                recommendItems[index].selectorView.isSelected = recommendItems[index].isSelected2()
                // Setting friend makes the slot eligible in the follow loop, which skips slots
                // whose friend is still null.
                recommendItems[index].friend = item
            }
        }
    }


    /**
     * Fires on every dismissal, including the close button and after a follow.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        loginVm.rapidlyStatistic(UserInfoManager.getUserId(), "31")
    }
}

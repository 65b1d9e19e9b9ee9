/*
 * Shows a bottom-anchored dialog with the current live room host's name and avatar and a follow
 * button. The host data comes from the room session that LivingRoomManager holds. Tapping the
 * button asks the fragment's ViewerRoomVm to follow or unfollow the host. When the result arrives,
 * the button's label, colour and selected state are updated, and that selected state decides what
 * the next tap requests.
 */
package com.selsatec.living.followdialog.dialog

import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import com.fenrinor.absroom.live.LivingRoomManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.meldenix.vm.FragmentVmFac
import com.meldenix.vm.LifeCircleCallBack
import com.quararen.imageloader.ImageLoader
import com.selsatec.living.R
import com.selsatec.living.vm.ViewerRoomVm
import com.galmeto.base.been.LiveRoomSession
import de.hdodenhof.circleimageview.CircleImageView

class FollowBottomDialog : BaseDialogFragment() {


    /**
     * Set at construction, so the dialog can be cancelled and sits at the bottom of the screen.
     */
    init {
        applyCancelable(true)
        applyGravityStyle(Gravity.BOTTOM)
    }

    /**
     * Needs the dialog and its window to exist, which is why it is called from init. Writing the
     * attributes back to the window is what applies the new animation.
     */
    private fun applyBottomAnimation() {
        val window = dialog!!.window!!
        val windowParams = window.attributes
        windowParams.windowAnimations =
            com.selsatec.living.R.style.BottomDialogAnimation
        window.attributes = windowParams
    }

    override fun getViewLayoutId(): Int {
        return com.selsatec.living.R.layout.dialog_followbottom
    }

    // View model owned by this dialog, its factory built from the host activity's application
    private val roomVm: ViewerRoomVm by createViewModelLazy(
        ViewerRoomVm::class,
        { viewModelStore },
        { FragmentVmFac(activity!!.application, arguments, this) }
    )

    override fun init() {
        shown = true
        // The cast fails unless the session is a LiveRoomSession, and liveModel must be non-null.
        val followbottom = LivingRoomManager.getRoomSession() as LiveRoomSession
        val liveRoome = followbottom.liveModel!!

        applyBottomAnimation()

        requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_username).text =
            liveRoome.host.username

        ImageLoader.with(this)
            .setUrl(liveRoome.host.avatar)
            .setMaxHeight(com.selsatec.living.R.drawable.default_circle_small)
            .into(requireView().findViewById<CircleImageView>(com.selsatec.living.R.id.head_img))

        requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_follow).setOnClickListener {
            // The request is the opposite of the selected state. An unselected button sends true
            // (follow), and a selected one sends false.
            roomVm.followUser(
                !requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_follow).isSelected,
                liveRoome.uid!!,
                LifeCircleCallBack<Boolean>(
                    requireActivity().lifecycle,
                    {
                        // The result becomes the selected state. After follow succeeds with true,
                        // the next tap sends false.
                        if (it) {
                            requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_follow).text =
                                "已关注"
                            requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_follow)
                                .setTextColor(requireContext().resources.getColor(com.selsatec.living.R.color.colorB326272F))
                        } else {
                            requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_follow).text =
                                "关注"
                            requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_follow)
                                .setTextColor(requireContext().resources.getColor(R.color.white))
                        }
                        requireView().findViewById<TextView>(com.selsatec.living.R.id.tv_follow).isSelected = it
                    }
                )
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Shared by every instance and set to true each time init runs.
         */
        var shown = false
    }
}

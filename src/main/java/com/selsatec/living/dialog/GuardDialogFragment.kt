/*
 * Bottom-anchored, cancelable dialog that shows the room's weekly guard. newInstance puts the
 * GuardWeek into the fragment's arguments and keeps the grab and avatar callbacks in fields.
 * initViewData reads the arguments back and uses the current room session to pick the guarded or
 * unguarded layout and to decide whether the grab button appears. Both buttons invoke their
 * callback and then dismiss the dialog.
 */
package com.selsatec.living.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.bumptech.glide.Glide
import com.fenrinor.absroom.live.LivingRoomManager
import com.selsatec.living.R
import com.galmeto.base.BasicDialogFragment
import com.galmeto.base.been.GuardWeek
import kotlinx.android.synthetic.main.dialog_guard.*

class GuardDialogFragment : BasicDialogFragment() {

    // These callbacks are kept only in fields, not in arguments, so newInstance is the only place
    // they are set.
    private var grabCall: (() -> Unit)? = null
    private var avatarClickCall: ((String) -> Unit)? = null

    init {
        applyGravityStyle(Gravity.BOTTOM)
        applyCancelable(true)
    }

    companion object {

        fun newInstance(
            guardWeek: GuardWeek,
            grabCall: (() -> Unit)?,
            avatarClickCall: ((String) -> Unit)?
        ): GuardDialogFragment {
            var fragment = GuardDialogFragment()
            fragment.grabCall = grabCall
            fragment.avatarClickCall = avatarClickCall
            val bundle = Bundle()
            bundle.putSerializable("guardWeek", guardWeek)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_guard

    override fun initViewData() {
        arguments?.let {
            val guardWeek: GuardWeek = it.getSerializable("guardWeek") as GuardWeek
            val currentRoom = LivingRoomManager.getRoomSession()
            // With no room session, none of the visibility changes below run and the layout keeps
            // its defaults.
            if (currentRoom != null) {
                // The host cannot grab the guard seat of their own room
                if (currentRoom?.hostUid == currentRoom?.meUid.toString()) {
                    tvGrabGuard.visibility = View.GONE
                } else {
                    tvGrabGuard.visibility = View.VISIBLE
                    tvGrabGuard.setOnClickListener {
                        grabCall?.invoke()
                        dismiss()
                    }
                }

                // An empty uid means no one holds the seat this week.
                if (guardWeek.uid.isEmpty()) {
                    clUnGuard.visibility = View.VISIBLE
                } else {
                    clGuard.visibility = View.VISIBLE

                    // This check runs after the host test, so a viewer who already holds the seat
                    // also loses the grab button. For example, guard uid "7" with meUid 7 hides
                    // it.
                    if (guardWeek.uid == currentRoom.meUid.toString()) {
                        tvGrabGuard.visibility = View.GONE
                    }
                    Glide.with(this).load(guardWeek.avatar).into(ivGuardAvatar)
                    tvGuardName.text = guardWeek.nickname
                    ivGuardAvatar.setOnClickListener {
                        avatarClickCall?.invoke(guardWeek.uid)
                        dismiss()
                    }
                }
            }
        }
    }
}

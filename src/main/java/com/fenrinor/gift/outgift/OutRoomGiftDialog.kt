/*
 * Hosts the gift fragment inside a dialog and passes its results to the dialog's listener.
 * newInstance stores the target uid, source type and auth id as arguments. init reads them back,
 * embeds an OutRoomGiftFragment in giftFl and wires its callbacks: a finished send is forwarded to
 * mDefaultListener and closes the dialog, while tip text is shown only for source type "2". init
 * also registers the anti-addiction view with the lifecycle, and onStart starts its animation
 * after a delay.
 */
package com.fenrinor.gift.outgift

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.fenrinor.addiction.PreventAddictionView
import com.fenrinor.gift.R
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.widget.MarqueeTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OutRoomGiftDialog :
    BaseDialogFragment() {
    private var targetUid: String = ""
    /**
     * These defaults hold only until init runs. init overwrites all three and falls back to empty
     * strings for missing arguments, so fromType then becomes empty, not room.
     */
    private var fromType = "room"
    private var authId = ""

    companion object {
        fun newInstance(
            targetUid: String,
            from_type: String,
            authid: String
        ): BaseDialogFragment {
            return OutRoomGiftDialog().apply {
                // These keys must match the getString keys that init reads back.
                arguments = Bundle().apply {
                    this.putString("targetUid", targetUid)
                    this.putString("from_type", from_type)
                    this.putString(
                        "authid",
                        authid
                    )
                }
            }
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_outgift
    }

    override fun init() {
        arguments?.let {
            fromType = it.getString("from_type") ?: ""
            targetUid = it.getString("targetUid") ?: ""
            authId = it.getString("authid") ?: ""
        }
        val outRoomGiftFragment =
            OutRoomGiftFragment.newInstance(targetUid, fromType, authId).apply {
                // The listener is notified before dismiss is called, so it receives the wrap first
                // and the dialog closes afterwards.
                wrapListener = {
                    this@OutRoomGiftDialog.mDefaultListener?.onDialogPositiveClick(
                        this@OutRoomGiftDialog,
                        it
                    )
                    this@OutRoomGiftDialog.dismiss()
                }
                // Tips for any other source type are ignored, so the tip card keeps the visibility
                // set in the layout.
                tipsListener = {
                    if (fromType == "2") {
                        this@OutRoomGiftDialog.requireView().findViewById<MarqueeTextView>(R.id.tvTip)
                            .text = it
                        // An empty tip hides the card. Non-empty text shows it and restarts the
                        // marquee, so clearing the tip removes the bar instead of leaving a blank
                        // one.
                        if (TextUtils.isEmpty(it)) {
                            this@OutRoomGiftDialog.requireView().findViewById<CardView>(R.id.cardTip)
                                .visibility = View.GONE

                        } else {
                            this@OutRoomGiftDialog.requireView().findViewById<CardView>(R.id.cardTip)
                                .visibility = View.VISIBLE
                            this@OutRoomGiftDialog.requireView().findViewById<MarqueeTextView>(R.id.tvTip)
                                .startScroll()

                        }
                    }


                }
            }
        childFragmentManager.beginTransaction()
            .replace(R.id.giftFl, outRoomGiftFragment).commit()
        // The uid is set before the view is registered as a lifecycle observer, so it is already
        // in place when the first lifecycle callback arrives.
        requireView().findViewById<PreventAddictionView>(R.id.addictionView)
            .uid = UserInfoManager.getUserId().toString()
        lifecycle.addObserver(requireView().findViewById<PreventAddictionView>(R.id.addictionView))
    }

    override fun onStart() {
        super.onStart()
        // This runs on the main dispatcher because it touches views. The coroutine belongs to
        // lifecycleScope, so it is cancelled if the fragment is destroyed during the 500 ms wait.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            requireView().findViewById<PreventAddictionView>(R.id.addictionView)
                .checkStartAnimal()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}

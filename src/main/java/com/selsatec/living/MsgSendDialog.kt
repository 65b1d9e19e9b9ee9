/*
 * A bottom-anchored, cancelable dialog built on the fragment_send_message layout. Its factories
 * pack a page number, and optionally a peer id and name, into the arguments. Each time the dialog
 * starts, onStart turns off the background dim.
 */
package com.selsatec.living

import android.os.Bundle
import android.view.Gravity
import com.fenrinor.happy_dialog.BaseDialogFragment

class MsgSendDialog : BaseDialogFragment() {


    private var page:Int = 0

    private var mode:Int = 0

    init {
        // Gravity and cancelability are applied at construction, before either factory sets the
        // arguments.
        applyGravityStyle(Gravity.BOTTOM)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_send_message

    override fun init() {
        TODO("Not yet implemented")
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window.let { window ->
            val layoutParams = window!!.attributes
            // A dimAmount of 0 leaves the screen behind the dialog undarkened. The modified
            // attributes are assigned back to the window so the change takes effect.
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{

        /**
         * These values are meant for the page argument, which both factories store under the
         * "page" key.
         */
        const val PAGE_NORMAL = 0
        const val PAGE_SECOND = 1
        const val PAGE_THIRD = 2

        fun newInstance(page:Int):MsgSendDialog{
            var itemDot = MsgSendDialog()
            var bundle = Bundle()
            bundle.putInt("page",page)
            itemDot.arguments = bundle
            return itemDot
        }

        fun newInstanceWithPeer(page:Int,peerId:String,peerName:String):MsgSendDialog{
            var itemDot = MsgSendDialog()
            var bundle = Bundle()
            bundle.putInt("page",page)
            bundle.putString("peerId",peerId)
            bundle.putString("peerName",peerName)
            itemDot.arguments = bundle
            return itemDot
        }
    }
}

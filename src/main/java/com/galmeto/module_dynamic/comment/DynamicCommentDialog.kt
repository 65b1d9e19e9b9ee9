/*
 * Hosts the comment list as a child fragment inside a dialog placed at the bottom of the screen.
 * newInstance stores authid and type, and init reads them back, using "0" and "1" when they are
 * absent. init then builds DynamicCommentFragment from them, forwards its close and comment-count
 * events, and adds it into fmRoot. Tapping rlRoot dismisses the whole dialog.
 */
package com.galmeto.module_dynamic.comment

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.galmeto.emoji.EmotionAdapter
import com.galmeto.module_dynamic.R

class DynamicCommentDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(authid: String, type: String): DynamicCommentDialog {
            val dialog = DynamicCommentDialog()
            val bundle = Bundle()
            bundle.putString("authid", authid)
            bundle.putString("type", type)
            dialog.arguments = bundle
            return dialog
        }
    }
    /**
     * Set by the host before the dialog shows so it can receive the two values forwarded from the
     * child fragment's count callback.
     */
    var resultListener :((position:Int,commentCount: Int)->Unit)?=null
    private var authid="0"
    private var type="1"
    init {
        applyGravityStyle(Gravity.BOTTOM)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int =R.layout.dialog_comment

    override fun init() {

        arguments?.let {
            authid=it.getString("authid","0")
            type=it.getString("type","1")
        }

        var fragment= DynamicCommentFragment.newInstance(authid,type).apply {
            closeListener = {
               dismiss()
            }
            // The two values are passed on in the order the fragment supplies them.
            commentCountCallback = { count,position->
                resultListener?.invoke(count,position)
            }
        }
        childFragmentManager.beginTransaction().apply {
            // The transaction goes onto the child back stack and is committed with state loss
            // allowed, so it does not throw after state has been saved.
            addToBackStack("")
            add(R.id.fmRoot,fragment,"dynamicCommentFragment").show(fragment)
        }.commitAllowingStateLoss()

        requireView().findViewById<LinearLayout>(R.id.rlRoot).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Resets the flag shared across EmotionAdapter whenever this dialog's view is destroyed.
        EmotionAdapter.enableAnimation = false
        super.onDestroyView()
    }
}

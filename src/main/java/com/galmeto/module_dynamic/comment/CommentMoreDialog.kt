/*
 * Shows an action dialog for one comment with options to copy its text, delete it or cancel.
 * newInstance puts the comment into the arguments bundle, and init reads it back before wiring the
 * buttons. A dialog created without those arguments makes init throw, either at the !! unwrap or
 * at the first use of the uninitialized absComment. This dialog does not delete anything itself:
 * the tap goes to callback, and the dialog dismisses either way.
 */
package com.galmeto.module_dynamic.comment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.toast.ToastUtil
import com.galmeto.base.been.AbsComment
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.module_dynamic.R
import com.galmeto.module_dynamic.vm.DynamicVm

class CommentMoreDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(absComment: AbsComment): CommentMoreDialog {
            val dialog = CommentMoreDialog()
            val arg = Bundle()
            // The key must match the one read in init.
            arg.putParcelable("absComment", absComment)
            dialog.arguments = arg
            return dialog
        }
    }
    private lateinit var absComment: AbsComment
    private lateinit var dynamicVm: DynamicVm
    /**
     * Receives the delete tap. If it is left null, the delete button only closes the dialog.
     */
    var callback: Callback? =null
    override fun getViewLayoutId(): Int =R.layout.dialog_comment_more

    override fun init() {
        arguments?.let {
            absComment=it.getParcelable<AbsComment>("absComment")!!
        }
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            var  cm=requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The comment text goes onto the system clipboard as plain text under a fixed label.
            val mClipData = ClipData.newPlainText("Label", absComment.content)
            cm.setPrimaryClip(mClipData)
            ToastUtil.makeShortText(context,"已复制到剪切板")
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            callback?.onDelete(absComment)
            dismiss()
        }
        // The delete option and its divider are made visible only when the comment's nickname
        // equals the logged-in user's name. Otherwise they keep the visibility set in the layout.
        if(absComment.nickname==UserInfoManager.getUserName()){//自己的删除
            requireView().findViewById<TextView>(R.id.tvDelete).visibility=View.VISIBLE
            requireView().findViewById<View>(R.id.view_devi).visibility=View.VISIBLE
        }
    }

    public interface Callback{
        fun onDelete(absComment: AbsComment)
    }
}

/*
 * Shows a centered dialog whose image view is filled with the remote "guarder_tips" resource.
 * Glide loads it with full disk caching, and the close icon dismisses the dialog.
 */
package com.selsatec.living.taskfragment.dialog

import android.view.Gravity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.selsatec.living.R
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.viewerRoom

class DialogTaskHost : BaseDialogFragment() {
    override fun getViewLayoutId(): Int {
        return R.layout.dialog_host_task
    }

    init {
        applyGravityStyle(Gravity.CENTER)
        // With cancel disabled, back presses and outside taps are ignored, so the close listener
        // below is the only way out.
        applyCancelable(false)
    }

    override fun init() {
        // Glide 加载图片
        Glide.with(requireActivity())
            .load(PreLoadResHelper.getRemoteRes(viewerRoom(), "guarder_tips"))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(requireView().findViewById<ImageView>(R.id.ivGuarder_tips))

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
    }
}

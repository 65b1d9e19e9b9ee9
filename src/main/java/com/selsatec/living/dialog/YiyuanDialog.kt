/*
 * Shows a centered promotional dialog that the user can't cancel, with two remote images and two
 * buttons. The play button opens a bottom web dialog on the configured YIYUAN_PAY URL and closes
 * this one. The close button asks for confirmation through BixinTipDialog, and only its cancel
 * choice dismisses this dialog. Images come from PreLoadResHelper for the viewer room and are
 * cached on disk by Glide.
 */
package com.selsatec.living.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.selsatec.living.R
import com.selsatec.web.WebBottomDialog
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.config.WebUrlConfig
import com.galmeto.base.helper.PreLoadResHelper
import com.galmeto.base.helper.viewerRoom

class YiyuanDialog: BaseDialogFragment() {

    /**
     * Set only by showIn; reading it before showIn throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    lateinit var fragmentManagerr: FragmentManager

    init {
        applyCancelable(false)
        applyGravityStyle(Gravity.CENTER)
    }

    /**
     * Records the manager and shows the dialog under the tag "showDialog"; a plain show call
     * leaves fragmentManagerr unset.
     */
    fun showIn(fragmentManager: FragmentManager) {
        fragmentManagerr = fragmentManager
        super.show(fragmentManager, "showDialog")
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_yi_yuan
    }

    override fun init() {

        requireView().findViewById<ImageView>(R.id.ivPlay)!!.setOnClickListener {
            val webTransportModel = WebTransportModel()
            webTransportModel.url = WebUrlConfig.YIYUAN_PAY

            // Shown through parentFragmentManager, so the web dialog is added to the same manager
            // that hosts this dialog.
            WebBottomDialog.newInstance(webTransportModel, 1.0)
                .show(parentFragmentManager, "")

            // Dismissing after the web dialog is shown leaves only the web page on screen.
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener {
            val tipDialog = BixinTipDialog(context)
            tipDialog.setClickListener(object : BixinTipDialog.OnClickListener {
                // Confirming does nothing, so the dialog stays open.
                override fun onSure() {
                }

                override fun onCancel() {
                    this@YiyuanDialog.dismiss()
                }
            })
            tipDialog.show()

        }
        // Both images use DiskCacheStrategy.ALL, so repeated openings can reuse the cached remote
        // files.
        Glide.with(requireActivity()).load(
            PreLoadResHelper.getRemoteRes(
                viewerRoom(), "bixin"
            )
        ).diskCacheStrategy(DiskCacheStrategy.ALL).into(requireView().findViewById<ImageView>(R.id.webpView)!!)
        Glide.with(requireActivity()).load(
            PreLoadResHelper.getRemoteRes(
                viewerRoom(), "yiyuan_back"
            )
        ).diskCacheStrategy(DiskCacheStrategy.ALL).into(requireView().findViewById<ImageView>(R.id.ivBack)!!)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

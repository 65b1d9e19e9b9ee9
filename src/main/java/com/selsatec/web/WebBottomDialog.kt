/*
 * Dialog that shows a WebFragment in a panel whose height is a fraction of the screen. newInstance
 * puts the model and the ratio into the arguments. onCreate reads the ratio before the base class
 * runs, and init sizes the root view and adds the fragment through the child fragment manager. The
 * fragment's back fallback dismisses the dialog. onStart makes the window background transparent
 * and anchors it to the bottom at full width. Its height comes from the window flags.
 */
package com.selsatec.web

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.ut.ScreenUtil
import com.galmeto.base.been.WebTransportModel

class WebBottomDialog : BaseDialogFragment() {
    init {
        applyGravityStyle(Gravity.CENTER)
    }

    private var webTransportModel: WebTransportModel? = null
    /**
     * This default of 1.0 applies only until onCreate replaces it from the arguments.
     */
    private var heightRatio = 1.0

    override fun init() {
        val rootView =
            requireView().findViewById<LinearLayout>(R.id.dialogRoot)
        val params = rootView.layoutParams
        // For example, a ratio of 0.6 on a 2000-pixel screen gives a 1200-pixel root view.
        params.height = (ScreenUtil.getScreenHeight() * heightRatio).toInt()
        requireView().findViewById<LinearLayout>(R.id.dialogRoot).layoutParams = params
        webTransportModel = requireArguments().getParcelable("webTransportModel")
        // The argument is read with !!, so a dialog built without newInstance fails here with a
        // NullPointerException.
        webFragment = WebFragment.newInstance(webTransportModel!!)
        webFragment!!.backFallback = { dismiss() }
        childFragmentManager.beginTransaction().replace(R.id.webContent, webFragment!!).commit()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_web
    }

    private lateinit var webFragment: WebFragment

    companion object {
        fun newInstance(webTransportModel: WebTransportModel, heightRatio: Double): WebBottomDialog {
            val webBottomDialog = WebBottomDialog()
            val bundle = Bundle()
            bundle.putParcelable("webTransportModel", webTransportModel)
            bundle.putDouble("heightRatio", heightRatio)
            webBottomDialog.arguments = bundle
            return webBottomDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Bundle.getDouble returns 0.0 when the key is absent, which would make the root view zero
        // pixels high.
        heightRatio = requireArguments().getDouble("heightRatio")
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog!!.run {
            this.window!!.let {
                val dm = DisplayMetrics()
                // A fully transparent background lets only the sized root view show over the
                // activity.
                it.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
                requireActivity().windowManager.defaultDisplay.getMetrics(dm)
                it.setLayout(dm.widthPixels, dm.heightPixels)
                val wlp = it.attributes
                wlp.gravity = Gravity.BOTTOM
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                // Window flags equal to exactly this value give a height of the display's pixel
                // height. Any other flag set gives MATCH_PARENT.
                if (it.attributes.flags != 66816) {
                    wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                } else {
                    wlp.height = dm.heightPixels
                }
                it.attributes = wlp
            }
        }
    }
}

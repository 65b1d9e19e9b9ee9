/*
 * Shows a layout as a dialog and styles its window in onStart with a transparent background and
 * the chosen gravity. Top and bottom dialogs take the full width; any other gravity takes 85% of
 * the screen width. The apply and set methods return the dialog, so calls can be chained before
 * showing. init runs once the view is inflated, and every dismissal is reported to the default
 * listener.
 */
package com.fenrinor.happy_dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs: a layout (getViewLayoutId) set up in init(), shown at the gravity given to
 * applyGravityStyle (bottom dialogs take the full width), cancelable as applyCancelable says, reporting to its
 * BaseDialogListener.
 */
abstract class BaseDialogFragment : DialogFragment() {

    var mDefaultListener: BaseDialogListener? = null
    /**
     * Defaults to centered, which gives the 85% width.
     */
    private var gravity = Gravity.CENTER

    abstract fun getViewLayoutId(): Int

    abstract fun init()

    fun applyCancelable(cancelable: Boolean): BaseDialogFragment {
        isCancelable = cancelable
        return this
    }

    fun applyGravityStyle(gravity: Int): BaseDialogFragment {
        this.gravity = gravity
        return this
    }

    fun setDefaultListener(listener: BaseDialogListener?): BaseDialogFragment {
        mDefaultListener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getViewLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs after onCreateView has inflated the layout, so subclasses can look up its
        // views here.
        init()
    }

    override fun onStart() {
        super.onStart()
        // This is done in onStart, after super, so the dialog and its window exist. If there is no
        // dialog, nothing is styled.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setGravity(gravity)
            // Example: on a 1080 px wide screen, a centered dialog is 918 px wide, while a bottom
            // one fills all 1080 px.
            val width = if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
                WindowManager.LayoutParams.MATCH_PARENT
            } else {
                (resources.displayMetrics.widthPixels * 0.85f).toInt()
            }
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Unit is passed as the payload, because a dismissal carries no data.
        mDefaultListener?.onDismiss(this, Unit)
    }

    /** What a dialog reports; each callback does nothing unless overridden. */
    open class BaseDialogListener {
        open fun onDialogPositiveClick(dialog: DialogFragment, any: Any) {}

        open fun onDialogNegativeClick(dialog: DialogFragment, any: Any) {}

        open fun onDismiss(dialog: DialogFragment, any: Any) {}
    }
}

/*
 * A centered, cancelable popup that shows coin and experience rewards. Callers store the values
 * with setReward before the view is built. init then reveals each row only for a non-null,
 * non-empty, non-"0" value, shows the amount in red HTML, and dismisses the popup on a tap on the
 * root.
 */
package com.selsatec.living.taskfragment.dialog

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.selsatec.living.R

class TaskRewardDialogFragment : BaseDialogFragment() {
    init {
        applyCancelable(true)
        applyGravityStyle(Gravity.CENTER)
    }

    /**
     * This stays null if setReward is never called, which keeps the coin row hidden.
     */
    var coinText: String? = null

    var expText: String? = null
    /**
     * The values are read only in init, so they must be set before the view is created.
     */
    fun setReward(coin: String, exp: String) {
        coinText = coin
        expText = exp
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_task_reward
    override fun init() {
        // For example, "50" shows the row with a red "+50", while "0", "" or null leaves the row
        // as the layout defines it.
        if (coinText?.isNotEmpty() == true && coinText != "0") {
            requireView().findViewById<RelativeLayout>(R.id.rlCoinRoot).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCoin).text =
                Html.fromHtml("金币<font color='#FF4444'>+${coinText}</font>")
        }
        if (expText?.isNotEmpty() == true && expText != "0") {
            requireView().findViewById<RelativeLayout>(R.id.rlExpRoot).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvExp).text =
                Html.fromHtml("经验<font color='#FF4444'>+${expText}</font>")
        }
        requireView().findViewById<RelativeLayout>(R.id.rlRoot).setOnClickListener {
            dismiss()
        }

    }
}

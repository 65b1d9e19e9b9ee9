/*
 * Shows a centred tip dialog that cannot be cancelled, with one message and either a wrong or a
 * success icon. newInstance stores the text and a type code in the arguments, and initViewData
 * reads them back when the view is set up. Type 0 picks the wrong icon and any other value picks
 * the success one.
 */
package com.fenrinor.selsatec.dialog

import android.os.Bundle
import android.view.Gravity
import com.fenrinor.selsatec.R
import com.galmeto.base.BasicDialogFragment
import kotlinx.android.synthetic.main.dialog_common_single_tip.*

class CommonCenterDialog :BasicDialogFragment(){
    // This runs at construction, so cancelability and centre gravity are set before the fragment
    // is shown.
    init {
        applyCancelable(false)
        applyGravityStyle(Gravity.CENTER)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_common_single_tip
    }

    override fun initViewData() {
        arguments?.let {
            val tipContent = it.getString("content")
            // A missing content string shows as empty text rather than failing.
            tvStateTip.text = tipContent ?:""
            if(it.getInt("type")==0){
                //错误
                ivStatePic.setImageResource(R.drawable.icon_login_wrong)
            }else{
                ivStatePic.setImageResource(R.drawable.icon_login_success)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        fun newInstance(tipContent : String, type : Int) : CommonCenterDialog{
            val arguments = Bundle()
            arguments.putString("content",tipContent)
            arguments.putInt("type",type)
            val currentFragment = CommonCenterDialog()
            currentFragment.arguments = arguments
            return currentFragment
        }
    }
}

/*
 * Forwards TIM message results to an optional ImCallback, discarding the returned message, and
 * logs every error.
 */
package com.quararen.im

import android.util.Log
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

class TIMValueCallBackWarp(private val callback: ImCallback?) : TIMValueCallBack<TIMMessage> {
    override fun onSuccess(message: TIMMessage?) {
        callback?.onSuc()
    }

    override fun onError(code: Int, desc: String?) {
        callback?.onFail(code, desc)
        Log.d("TIMValueCallBackWarp", "TIMValueCallBackWarp $code $desc")
        // Error code 6071 additionally starts ImManager.reLogin with no callback.
        if(code == 6071){
            ImManager.reLogin(null)
        }
    }
}

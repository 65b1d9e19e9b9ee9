/*
 * Forwards TIM success and error results to an optional ImCallback; a null callback ignores both.
 */
package com.quararen.im

import com.tencent.imsdk.TIMCallBack

class TIMCallBackWrap(private val callback: ImCallback?) : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        callback?.onFail(code, desc)


    }

    override fun onSuccess() {
        callback?.onSuc()
    }
}

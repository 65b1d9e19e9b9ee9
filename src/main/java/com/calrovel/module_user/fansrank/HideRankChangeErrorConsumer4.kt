/*
 * Error handler for the cancel-hide-rank request. It shows a RenovaceException's message as a
 * short toast and ignores every other throwable.
 */
package com.calrovel.module_user.fansrank

import com.quararen.renovace2.RenovaceException
import com.quararen.toast.ToastUtil
import com.quararen.ut.AppCache
import io.reactivex.functions.Consumer

object HideRankChangeErrorConsumer4 : Consumer<Throwable> {
    override fun accept(t: Throwable) {

        if (t is RenovaceException) {
            ToastUtil.makeShortText(AppCache.getApp(), t.message)
        }

    }
}

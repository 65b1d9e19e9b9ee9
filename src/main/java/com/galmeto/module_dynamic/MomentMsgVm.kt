/*
 * Loads pages of moment messages from MomentReposity for a user and cursor, reporting each page
 * through a LifeCircleCall and tracking whether more pages exist. After each successful page it
 * asks the repository to mark the current user's moments read. On failure it shows the error
 * message as a toast and reports null, so the caller still gets a callback.
 */
package com.galmeto.module_dynamic

import android.annotation.SuppressLint
import android.app.Application
import com.meldenix.vm.BaseViewModel
import com.galmeto.base.LifeCircleCall
import com.galmeto.base.been.MomentMsg
import com.galmeto.base.been.common.CommonListResult
import com.galmeto.base.ext.asToast
import com.galmeto.base.ext.getRepo
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.service.moment.MomentReposity
import io.reactivex.functions.Consumer

class MomentMsgVm(application: Application) : BaseViewModel(application, null) {
    /**
     * Updated from each response's npi; callers read it to decide whether to request another page.
     */
    var hasMore = true

    fun markMomentsRead() {
        // Fire-and-forget: subscribe() with no handlers ignores both the result and any error.
        getRepo(MomentReposity::class.java)
            .setRead(UserInfoManager.getUserId().toString())
            .subscribe()
    }

    public override fun onCleared() {
        super.onCleared()
    }

    @SuppressLint("CheckResult")
    fun getMomentMsgList(
        uid: String,
        cpi:String,
        lifeCircleCall: LifeCircleCall<List<MomentMsg>?>
    ) {
        getRepo(MomentReposity::class.java)
            .momentActivity(uid, cpi)
            .subscribe(object : Consumer<CommonListResult<MomentMsg>> {
                override fun accept(it: CommonListResult<MomentMsg>) {
                    // An npi of -1 marks the last page; any other value leaves paging open.
                    hasMore = it.npi != -1
                    lifeCircleCall.onNext(it.data)
                    markMomentsRead()
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    t.message?.asToast()
                    t.printStackTrace()
                    // On error the caller receives null in place of a page.
                    lifeCircleCall.onNext(null)
                }
            })
    }
}

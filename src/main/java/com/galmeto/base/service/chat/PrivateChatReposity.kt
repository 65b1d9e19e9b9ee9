/*
 * Exposes the private chat endpoints as RxJava Observables: each method wraps a call on the
 * inherited apiService, a PrivateChatService, in an RxDataFetcher and returns its fetch() result.
 */
package com.galmeto.base.service.chat

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.galmeto.base.been.FreeMsgModel
import io.reactivex.Observable

open class PrivateChatReposity : BaseReposity<PrivateChatService>() {
    fun canSendTextMsg(uid: String): Observable<Any> {
        return RxDataFetcher(apiService = { apiService.canSendTextMsg(uid) }).fetch()
    }

    fun hasFreeMsg(uid: String): Observable<FreeMsgModel> {
        return RxDataFetcher(apiService = { apiService.hasFreeMsg(uid) }).fetch()
    }
}

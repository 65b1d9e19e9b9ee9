/*
 * Wraps each OfficialService call in an RxDataFetcher and returns the Observable from its fetch(),
 * using the apiService supplied by BaseReposity; the cpi and posi defaults mirror those on the
 * service interface.
 */
package com.galmeto.base.service.official

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.galmeto.base.been.OfficialMsgBean

import io.reactivex.Observable

class OfficialReposity : BaseReposity<OfficialService>() {

    fun getOfficialLastMessage(uid: Int, cpi: Int = 1): Observable<List<OfficialMsgBean>> {
        return RxDataFetcher(apiService = { apiService.getOfficialLastMessage(uid, cpi) }).fetch()
    }

    fun getUnReadSystemmsg(uid: Int): Observable<Int> {
        return RxDataFetcher(apiService = { apiService.getUnReadSystemmsg(uid) }).fetch()
    }

    fun markOfficialMessageRead(
        uid: Int,
        cpi: Int,
        posi: String = "list"
    ): Observable<List<OfficialMsgBean>> {
        // The lambda defers the service call until RxDataFetcher invokes it.
        return RxDataFetcher(apiService = { apiService.markOfficialMessageRead(uid, cpi, posi) }).fetch()
    }


}

/*
 * Exposes the fans and followed-user lists as Observables, passing uid, mid and cpi unchanged to
 * FansFollowService through RxDataFetcher.
 */
package com.galmeto.base.service.fans

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.galmeto.base.been.CpncernModel
import io.reactivex.Observable

open class FansFollowReposity :  BaseReposity<FansFollowService>() {

    fun getFansList( uid: String,mid: String,cpi: Int): Observable<List<CpncernModel>> {
        return  RxDataFetcher(apiService = {apiService.getFansList(uid,mid,cpi)}).fetch()
    }

    /**
     * Takes the same arguments and returns the same type as getFansList; only the service method,
     * and so the endpoint, differs.
     */
    fun getMyConcernList( uid: String,mid: String,cpi: Int): Observable<List<CpncernModel>> {
        return  RxDataFetcher(apiService = {apiService.getMyConcernList(uid,mid,cpi)}).fetch()
    }
}

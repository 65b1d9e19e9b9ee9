/*
 * Wraps each of the three SearchService calls in an RxDataFetcher, so that callers receive the
 * Observable from fetch(). The three calls are recommended anchors, keyword search and the follow
 * request.
 */
package com.galmeto.base.service.serach

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.galmeto.base.been.SearchModel

import io.reactivex.Observable

class SearchReposity : BaseReposity<SearchService>() {
    fun searchRecommendedAnchor(uid: String): Observable<List<SearchModel>> {
        return RxDataFetcher {
            apiService.searchRecommendedAnchor(uid)
        }.fetch()
    }

    fun searchResult(uid: String, kws: String): Observable<List<SearchModel>> {
        return RxDataFetcher {
            apiService.searchResult(uid, kws)
        }.fetch()
    }

    /**
     * The four arguments go straight to the follow endpoint in the same order. The Boolean emitted
     * comes from the service response.
     */
    fun followUser(uid: String, type: String, followuid: String, rename: String): Observable<Boolean> {
        return RxDataFetcher {
            apiService.followUser(uid, type, followuid, rename)
        }.fetch()
    }
}

/*
 * Exposes the recharge-statistics request as an Observable by wrapping the RechargeService call in
 * an RxDataFetcher and returning its fetch() result.
 */
package com.galmeto.base.service.recharge

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher

import io.reactivex.Observable

class RechargeReposity : BaseReposity<RechargeService>() {
    fun rechargeStatistics(uid: String,type: String): Observable<String> {
        return RxDataFetcher {
            apiService.rechargeStatistics(uid, type)
        }.fetch()
    }
}

/*
 * Declares a form-encoded POST endpoint for recharge statistics, and a companion helper that fires
 * that request for the current user by way of the repository.
 */
package com.galmeto.base.service.recharge

import com.fenrinor.datasource.ReposityManager
import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.helper.UserInfoManager

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RechargeService {

    companion object {
        /**
         * The uid comes from UserInfoManager.getUserId() as a string. subscribe() is given no
         * callbacks, so the returned String is discarded.
         */
        public fun recharge(type: String) {
            ReposityManager.getInstance().getReposity(RechargeReposity::class.java).rechargeStatistics(UserInfoManager.getUserId().toString(), type)
                .subscribe();
        }
    }

    /**
     * 充值统计
     */
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("q102/rechargeStatistics")
    @AutoApi
    fun rechargeStatistics(@Field("uid") uid: String,@Field("type") type: String): Observable<String>


}

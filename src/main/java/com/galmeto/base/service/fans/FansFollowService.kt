/*
 * Declares two Retrofit form-POST endpoints that take the same uid, mid and cpi fields and return
 * a list of CpncernModel, observed on the main thread.
 */
package com.galmeto.base.service.fans

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.been.CpncernModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FansFollowService {
    /**
     * The leading slash in the path makes Retrofit resolve it from the host root, not under any
     * path segment of the base URL.
     */
    @AutoApi
    @POST("/q100/myfans")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    fun getFansList(@Field("uid") uid:String,
                    @Field("mid") mid:String,
                    @Field("cpi") cpi:Int): Observable<List<CpncernModel>>


    @AutoApi
    @POST("/q100/myconcern")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    fun getMyConcernList(@Field("uid") uid:String,
                    @Field("mid") mid:String,
                    @Field("cpi") cpi:Int): Observable<List<CpncernModel>>
}

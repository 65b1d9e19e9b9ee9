/*
 * Declares the form-encoded POST endpoints for system notices: fetching notices, getting the
 * unread count, and marking notices read.
 */
package com.galmeto.base.service.official

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.been.OfficialMsgBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OfficialService {

    //系统通知消息
    @RenovaceThread(ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(keys = ["cpi"], defaultValues = ["1"])
    @POST("/q100/systemNotice")
    fun getOfficialLastMessage(@Field("uid") uid: Int, @Field("cpi") cpi: Int = 1): Observable<List<OfficialMsgBean>>

    //未读系统消息
    @RenovaceThread(ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi
    @POST("/q100/newsysmsg")
    fun getUnReadSystemmsg(@Field("uid") uid: Int): Observable<Int>

    //消息列表设置已读
    @RenovaceThread(ThreadStrategy.MAIN)
    @FormUrlEncoded
    @AutoApi(keys = ["posi"], defaultValues = ["\"list\""])
    @POST("/q100/systemNotice")
    fun markOfficialMessageRead(
        @Field("uid") uid: Int,
        @Field("cpi") cpi: Int,
        @Field("posi") posi: String = "list"
    ): Observable<List<OfficialMsgBean>>

}

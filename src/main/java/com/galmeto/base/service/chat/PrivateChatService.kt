/*
 * Declares the Retrofit form-POST endpoints for private chat checks, each sending one uid field
 * and observed on the main thread as set by RenovaceThread.
 */
package com.galmeto.base.service.chat

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.been.FreeMsgModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PrivateChatService {


    /**
     * 是否可以发送文字信息
     */
    @AutoApi
    @POST("/jisu/isJisuPrivateMsg")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    fun canSendTextMsg(@Field("uid") uid: String): Observable<Any>


    /**
     * Posts uid to /jisu/isFreeMsg and parses the response body as FreeMsgModel.
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/jisu/isFreeMsg")
    fun hasFreeMsg(@Field("uid") uid: String): Observable<FreeMsgModel>

}

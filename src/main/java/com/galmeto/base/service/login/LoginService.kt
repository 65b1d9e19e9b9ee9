/*
 * Declares the Retrofit endpoints behind the login repository. Each one is a form-encoded POST
 * whose parameters map to named form fields and whose response arrives as an RxJava Observable.
 * Every method carries the same AutoApi annotation and a RenovaceThread annotation with
 * observeThread set to MAIN.
 */
package com.galmeto.base.service.login

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.annotation.AutoApi
import com.galmeto.base.been.LoginLiveModel
import com.galmeto.base.been.LoginModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginService {
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/login")
    fun login(
        @Field("account", encoded = true) account: String,
        @Field("password", encoded = true) password: String
    ): Observable<LoginModel>

    /**
     * This posts to the same path as login, so the server can tell the two apart only by the
     * fields sent: cellphone, code and cid instead of account and password.
     */
    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/login")
    fun loginByVerification(
        @Field("cellphone") account: String,
        @Field("code") code: String,
        @Field("cid") cid: String
    ): Observable<LoginModel>

    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/touristlogin")
    fun touristLogin(
        @Field("app") appId: String,
        @Field("imei") imei: String,
        @Field("tune") tune: String
    ): Observable<LoginModel>

    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/syloginv2")
    fun onekeylogin(
        @Field("appId") appId: String,
        @Field("appKey") appkey: String,
        @Field("accessToken") accessToken: String? = "",
        @Field("hostAccount") hostAccount: String? = ""
    ): Observable<LoginModel>


    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/live/openclientlogin")
    fun openclientlogin(
        @Field("referer", encoded = true) platform: String,
        @Field("token", encoded = true) token: String,
        @Field("nickname", encoded = true) nickname: String? = "",
        @Field("headimgurl", encoded = true) headimgurl: String? = "",
        @Field("sex", encoded = true) sex: String? = "",
        @Field("watch", encoded = true) watch: Int? = 0
    ): Observable<LoginModel>

    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/app/rapidlyStatistic")
    fun rapidlyStatistic(
        @Field("uid") uid: String,
        @Field("type") type: String
    ): Observable<Any>

    @AutoApi
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    @FormUrlEncoded
    @POST("/jisu/indexRecommendAnchor")
    fun getLoginLive(
        @Field("uid") uid: String
    ): Observable<LoginLiveModel>
}

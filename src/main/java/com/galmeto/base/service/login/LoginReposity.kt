/*
 * Exposes each LoginService request as a method that returns an RxJava Observable. Every method
 * follows the same path. It wraps a lambda calling the matching apiService method, with its
 * arguments unchanged, in an RxDataFetcher, then returns that fetcher's fetch() result. The
 * repository keeps no state of its own, and the service type comes from the BaseReposity type
 * argument.
 */
package com.galmeto.base.service.login

import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.RxDataFetcher
import com.galmeto.base.been.LoginLiveModel
import com.galmeto.base.been.LoginModel
import io.reactivex.Observable

class LoginReposity : BaseReposity<LoginService>() {
    fun login(account: String, password: String): Observable<LoginModel> {
        // The request call sits inside a lambda, so it runs only when RxDataFetcher invokes it,
        // not at the moment login is called.
        return RxDataFetcher<LoginModel>(apiService = {
            apiService.login(account, password)
        }).fetch()
    }

    fun loginByVerification(
        account: String, code: String, cid: String
    ): Observable<LoginModel> {
        return RxDataFetcher<LoginModel>(apiService = {
            apiService.loginByVerification(account, code, cid)
        }).fetch()
    }

    fun touristLogin(appId: String, imei: String, tune: String): Observable<LoginModel> {
        return RxDataFetcher<LoginModel>(apiService = {
            apiService.touristLogin(appId, imei, tune)
        }).fetch()
    }

    fun onekeylogin(
        appId: String, appkey: String, accessToken: String, hostAccount: String
    ): Observable<LoginModel> {
        return RxDataFetcher<LoginModel>(apiService = {
            apiService.onekeylogin(appId, appkey, accessToken, hostAccount)
        }).fetch()
    }

    /**
     * All six values are forwarded, so the default arguments the interface declares for nickname,
     * headimgurl, sex and watch are never used on this path.
     */
    fun openclientlogin(
        platform: String,
        token: String,
        nickname: String,
        headimgurl: String,
        sex: String,
        watch: Int
    ): Observable<LoginModel> {
        return RxDataFetcher<LoginModel>(apiService = {
            apiService.openclientlogin(platform, token, nickname, headimgurl, sex, watch)
        }).fetch()
    }
    fun rapidlyStatistic(
        uid: String,
        type: String
    ): Observable<Any> {
        // The response is typed as Any because no model is declared for this call.
        return RxDataFetcher<Any>(apiService = {
            apiService.rapidlyStatistic(uid, type)
        }).fetch()
    }

    fun getLoginLive(uid: String): Observable<LoginLiveModel> {
        return RxDataFetcher<LoginLiveModel>(apiService = {
            apiService.getLoginLive(uid)
        }).fetch()
    }
}

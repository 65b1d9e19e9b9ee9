/*
 * Retrofit declarations for one image endpoint in two styles: an RxJava Observable annotated to
 * observe on ThreadStrategy.MAIN, and a suspend call returning a nullable body. Both default the
 * type query to json.
 */
package com.quararen.xxliving.api

import com.quararen.renovace2.thread.RenovaceThread
import com.quararen.renovace2.thread.ThreadStrategy
import com.galmeto.base.been.ImageDataResponseBody
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiService {

    @GET("image/sogou/api.php")
    @RenovaceThread(observeThread = ThreadStrategy.MAIN)
    fun fetchImage(@Query("type") type: String = "json"): Observable<ImageDataResponseBody>

    @GET("image/sogou/api.php")
    suspend fun getImage(@Query("type") type: String = "json"): ImageDataResponseBody?

}

/*
 * Routes a link string either to an in-app screen or to the web view.
 */
package com.calrovel.module_chat.official

import android.content.Context
import android.net.Uri
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.selsatec.web.WebActivity
import com.galmeto.base.been.TopicBean
import com.galmeto.base.been.WebTransportModel

object SchemeHandler {

    fun handleScheme(context: Context, urlStr: String) {
        var uri = Uri.parse(urlStr)
        var scheme = uri.getScheme()
        var host = uri.host
        Log.d("SchemeHandler", " " + urlStr + "  router ")

        // Only the app scheme with host moment opens a native screen, and other app hosts are only
        // logged. Any other scheme, or none, opens the web page with the full string as its url.
        if (scheme == "app") {
            var bean = TopicBean()
            when (host) {
                "moment" -> {

                    var id = uri.getQueryParameter("topic_id")
                    var name = uri.getQueryParameter("topic_name")
                    ARouter.getInstance()
                        .build("/Dynamic/TopicDetailsActivity")

                        .withParcelable("topicBean", bean.apply {
                            setId(id)
                            content = name
                        })
                        .navigation(context)
                }
                else -> {
                    Log.d("SchemeHandler", " " + urlStr + "  router no found")
                }
            }
        } else {
            WebActivity.launch(context,
                WebTransportModel().apply {
                    title = "公告详情"
                    url = urlStr
                }
            )
        }
    }
}

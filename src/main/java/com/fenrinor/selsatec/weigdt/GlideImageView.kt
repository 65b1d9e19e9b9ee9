/*
 * ImageView that loads images into itself through Glide, either always center-cropped or with only
 * the options the caller supplies.
 */
package com.fenrinor.selsatec.weigdt

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class GlideImageView : ImageView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0):super(context,attrs,defStyleAttr)

    /**
     * When requestOptions is passed, centerCrop is added to the caller's own object; otherwise a
     * fresh RequestOptions is used.
     */
    fun loadUrl(url:String,requestOptions: RequestOptions? = null){
        //加载网络图片
        val options1 = requestOptions ?: RequestOptions()
        options1.centerCrop()
        Glide.with(context)
            .load(url)
            .apply(options1)
            .into(this)
    }

    /**
     * Unlike loadUrl, adds no center-crop and accepts a null url, which is handed to Glide as is.
     */
    fun load(url: String?,requestOptions: RequestOptions? = null){
        val glideLoader=  Glide.with(context)
                                .load(url)
                                if(requestOptions!=null){
                                    glideLoader.apply(requestOptions)
                                }
        glideLoader.into(this)
    }


}

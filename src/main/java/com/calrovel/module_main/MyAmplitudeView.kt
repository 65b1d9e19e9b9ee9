/*
 * Amplitude view that keeps VoiceAmplitudeView's behaviour but leaves onDetachedFromWindow empty,
 * so whatever the parent does on detach is skipped.
 */
package com.calrovel.module_main

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import com.galmeto.base.widget.VoiceAmplitudeView

class MyAmplitudeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VoiceAmplitudeView(context, attrs, defStyleAttr) {

    // 有意不调用父类实现
    @SuppressLint("MissingSuperCall")
    public override fun onDetachedFromWindow() {


    }

}

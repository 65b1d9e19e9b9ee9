package com.fenrinor.player.video

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/**
 * GL surface for the transparent video player. Not opaque means an alpha-capable surface placed
 * on top, so transparent pixels show what lies behind. The view keeps the aspect ratio of the
 * size given by setVideoSize.
 */
class HapyGlTxture : GLSurfaceView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var videoWidth = 0
    private var videoHeight = 0

    fun setOpaque(opaque: Boolean) {
        if (!opaque) {
            holder.setFormat(PixelFormat.TRANSLUCENT)
            setZOrderOnTop(true)
        } else {
            holder.setFormat(PixelFormat.OPAQUE)
        }
    }

    fun setVideoSize(width: Int, height: Int) {
        if (width == videoWidth && height == videoHeight) return
        videoWidth = width
        videoHeight = height
        post { requestLayout() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (videoWidth <= 0 || videoHeight <= 0) return
        val width = measuredWidth
        val height = measuredHeight
        if (width == 0 || height == 0) return
        var w = width
        var h = (width.toLong() * videoHeight / videoWidth).toInt()
        if (h > height) {
            h = height
            w = (height.toLong() * videoWidth / videoHeight).toInt()
        }
        setMeasuredDimension(w, h)
    }
}

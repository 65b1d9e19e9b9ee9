/*
 * Plays one big-gift SVGA animation at a time in a view inflated from the stub on first use.
 * play() picks a loader by the prefix of svgUrl and hands it to an SVGAParser. The parse
 * completion builds a drawable and starts a single-loop animation. The playing flag is shared by
 * play, the parse error path and the finish callback, and the last two also hide the view and fire
 * finishedCall so the owner can move on.
 */
package com.galmeto.commonroom.widget

import android.view.View
import android.view.ViewStub
import com.fenrinor.asbroom.roomui.bigGift.BigGiftView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.galmeto.base.widget.RoomBigSvgPlayable
import java.io.FileInputStream
import java.net.URL

class BigSvgViewStubWrap(val viewStub: ViewStub):BigGiftView<RoomBigSvgPlayable> {
    private  val parser: SVGAParser by lazy {
        SVGAParser(mImageView.context)
    }

    override fun getView(): View  = mImageView

    override var finishedCall: (() -> Unit)? = null
    override fun clear() {
        return
    }

    /**
     * A ViewStub can be inflated only once, so the result is kept here; getView, the parser's
     * context and both callbacks all reach the view through this lazy value.
     */
    private val mImageView by lazy {
        val imageView = viewStub.inflate() as SVGAImageView
        imageView
    }


    private var playing = false

    override val isPlaying: Boolean
        get() = playing

    override fun play(gigGiftMode: RoomBigSvgPlayable): Boolean {
        // Overlapping plays are refused with false. The flag is cleared in onError or onFinished,
        // or at once when the source cannot be read, before the next play is taken.
        if (playing) return false
        playing = true

        val parseCompletion = object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    var drawable: SVGADrawable? = null
                    // With a dynamic entity the drawable is built from it too, so its dynamic
                    // content is applied; otherwise only the video item is drawn.
                    if (gigGiftMode.svgaDynamicEntity!=null)
                         drawable = SVGADrawable(videoItem, gigGiftMode.svgaDynamicEntity!!)
                    else
                         drawable = SVGADrawable(videoItem)
                    mImageView.visibility = View.VISIBLE
                    mImageView.setImageDrawable(drawable)
                    // One loop, so onFinished in callback fires after a single run and clears the
                    // playing flag.
                    mImageView.loops = 1
                    mImageView.setCallback(callback)
                    mImageView.startAnimation()
                }

                override fun onError() {
                    playing = false
                    mImageView.visibility = View.GONE
                    finishedCall?.invoke()
                }

            }
        val svgUrl = gigGiftMode.svgUrl

        try {
            // A prefix of http (https included) loads from the network, a /data path is read as a
            // local file, and anything else is taken as an asset name.
            if (svgUrl.startsWith("http")){
                parser.decodeFromURL(URL(svgUrl), parseCompletion)
            }else if (svgUrl.startsWith("/data")){
                val fs = FileInputStream(svgUrl)
                parser.decodeFromInputStream(fs,svgUrl,parseCompletion,true)
            }else{
                parser.decodeFromAssets(svgUrl,parseCompletion)
            }
        } catch (e: Exception) {
            // An unreadable source ends this play at once; true lets the manager drop it and go on.
            playing = false
            e.printStackTrace()
        }

        return true

    }

    /**
     * Held for the whole object and set on the view by every play; onFinished does the same
     * cleanup as onError in the parse completion.
     */
    private var callback: SVGACallback = object : SVGACallback {
        override fun onPause() {
        }
        override fun onFinished() {
            playing = false
                mImageView.visibility = View.GONE
            finishedCall?.invoke()
        }
        override fun onRepeat() {
        }
        override fun onStep(frame: Int, percentage: Double) {
        }
    }

}

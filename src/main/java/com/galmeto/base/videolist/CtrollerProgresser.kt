/*
 * Polls a player while it plays and mirrors its position on a ProgressBar whose max is duration /
 * 16; for example, a duration of 3200 gives max 200, and position 800 then gives progress 50. The
 * flag stops a second loop from starting while one runs, and the loop ends once the player stops
 * playing.
 */
package com.galmeto.base.videolist

import android.widget.ProgressBar
import com.fenrinor.player.video.IVideoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CtrollerProgresser(var loading: ProgressBar, var videoPlayer: IVideoPlayer? = null) {

    /**
     * 进度条是否进行中
     */
    @Volatile
    private var isDocheckProgress = false

    fun checkProgress() {
        if (isDocheckProgress) {
            return
        }
        isDocheckProgress = true

        GlobalScope.launch(Dispatchers.Default) {
            loading.max = (videoPlayer!!.getDuration() / 16).toInt()
            val dur = videoPlayer!!.getDuration()
            var progress = 0
            while (videoPlayer != null && videoPlayer!!.isPlaying()) {
                var position = videoPlayer!!.getCurrentPosition()
                isDocheckProgress = true
                // Progress keeps its last value while duration or position is zero.
                if (dur != 0L && position != 0L) {
                    progress = (position / dur.toDouble() * loading.max).toInt()
                }
                loading.progress = progress
                delay(16)
            }
            isDocheckProgress = false

        }
    }

}

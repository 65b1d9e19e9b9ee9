/*
 * Shows a room activity image and, while the activity runs, a countdown to its expiry that updates
 * once a second. roomActivity reads the bean's expiry and end flag, sets which views are visible,
 * writes the showing state back into the bean, and records the expiry in countDownEnd before
 * starting an ActivityTimeCount. The timer is cancelled on detach and rebuilt on reattach from
 * countDownEnd, and it hides both views when it runs out.
 */
package com.galmeto.commonroom.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.fenrinor.absroom.live.LivingRoomManager
import com.galmeto.base.been.ChristmasBean
import com.galmeto.base.been.WebTransportModel
import com.galmeto.base.uitls.TimeUtils
import com.galmeto.commonroom.R
import kotlinx.android.synthetic.main.view_room_active.view.*

class RoomActivieView(context: Context, attributeSet: AttributeSet?) :FrameLayout(context, attributeSet ){
    constructor(context: Context) : this(context,null)
    init {
        LayoutInflater.from(context).inflate(R.layout.view_room_active,this,true)
    }
    // Non-null means a countdown is running or was cut short by a detach; onFinish sets it back to
    // null so a finished timer is not rebuilt on reattach.
    var doubleTimeCount: ActivityTimeCount? = null
    // Epoch seconds at which the running countdown ends.
    private var countDownEnd = 0L

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (doubleTimeCount != null) {
            doubleTimeCount?.cancel()
            // The end is 100 s away gives a 100000 ms timer. If the end passed while detached, the
            // value is zero or negative and CountDownTimer calls onFinish at once, hiding both
            // views.
            val remainingTime = countDownEnd - System.currentTimeMillis() / 1000
            doubleTimeCount = ActivityTimeCount(remainingTime * 1000, 1000)
            doubleTimeCount?.start()
        }
    }

    override fun onDetachedFromWindow() {
        doubleTimeCount?.cancel()
        super.onDetachedFromWindow()
    }

    fun roomActivity(data : ChristmasBean){
        // expire_time holds epoch seconds; a null or empty value hides both views and marks the
        // bean as not showing.
        if (!TextUtils.isEmpty(data.expire_time)) {
            val currentTimeMillis = System.currentTimeMillis() / 1000
            val expireTime = data.expire_time.toLong()
            if (currentTimeMillis < expireTime) {
                // An ended activity still shows its image but has no countdown.
                if (data.isIs_end) {
                    tvCountDown.visibility = View.GONE
                } else {
                    tvCountDown.visibility = View.VISIBLE
                    val remainingTime = expireTime - currentTimeMillis
                    countDownEnd = expireTime
                    // The earlier timer is cancelled first so a repeat call does not leave two
                    // timers writing to tvCountDown.
                    doubleTimeCount?.cancel()
                    doubleTimeCount = ActivityTimeCount(remainingTime * 1000, 1000)
                    doubleTimeCount?.start()
                }
                data.isShowing = true
                ivChristmas.visibility = View.VISIBLE
                Glide.with(context).load(data.img).into(ivChristmas)
                ivChristmas.setOnClickListener {
                    val model = WebTransportModel()
                    model.url = data.href
                    model.title = data.title
                    val session = LivingRoomManager.getRoomSession()
                    model.auid = session?.hostUid
                }
            } else {
                ivChristmas.visibility = View.GONE
                data.isShowing = false
                tvCountDown.visibility = View.GONE
            }
        } else {
            data.isShowing = false
            ivChristmas.visibility = View.GONE
            tvCountDown.visibility = View.GONE
        }
    }

    inner class ActivityTimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            ivChristmas.visibility = View.GONE
            tvCountDown.visibility = View.GONE
            doubleTimeCount = null
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the partial second, so 89400 ms is passed on as 89 seconds.
            tvCountDown.text = TimeUtils.secToTime((millisUntilFinished / 1000).toInt())
        }
    }
}

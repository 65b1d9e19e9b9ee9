package com.fenrinor.addiction

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.fenrinor.datasource.ReposityManager
import com.galmeto.base.ext.asToast
import com.galmeto.base.service.UserReposity
import io.reactivex.disposables.Disposable

/**
 * Anti-addiction reminder. Hosts add it to their lifecycle after setting [uid]; on every resume it
 * asks live/userAuthInfo whether the user has passed real-name verification, and shows itself only
 * while the user has not (is_auth != "1"). Tapping it opens [AddicationActivity].
 *
 * While a host panel covers it, the host calls setOnBack(true) and hides it; setOnBack(false) and
 * checkResetVisbility() let it decide its visibility again.
 */
class PreventAddictionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    /**
     * The user whose verification state is checked. Nothing is asked while it is null or empty.
     */
    var uid: String? = null

    // True once the server said this user is not verified.
    private var needAuth = false

    // True while the host keeps the view hidden behind one of its panels.
    private var onBack = false

    // checkStartAnimal came before the answer, so the slide-in runs once the view is shown.
    private var pendingAnimation = false

    private var request: Disposable? = null

    init {
        visibility = View.GONE
        val dp = resources.displayMetrics.density
        val tip = TextView(context).apply {
            text = "未实名认证，根据防沉迷规定不能充值和赠送礼物，点击查看"
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER_VERTICAL
            setPadding((10 * dp).toInt(), (6 * dp).toInt(), (10 * dp).toInt(), (6 * dp).toInt())
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#B3000000"))
                cornerRadius = 14 * dp
            }
        }
        addView(tip, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener {
            context.startActivity(Intent(context, AddicationActivity::class.java))
        }
    }

    @SuppressLint("CheckResult")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun refresh() {
        val id = uid?.toIntOrNull() ?: return
        request?.dispose()
        request = ReposityManager.getInstance().getReposity(UserReposity::class.java)
            .userAuthInfo(id)
            .subscribe({
                needAuth = it?.is_auth != "1"
                checkResetVisbility()
            }, {
                it.printStackTrace()
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        request?.dispose()
        request = null
        animate().cancel()
    }

    /**
     * Shows the view when the user is unverified and the host is not covering it; hides it otherwise.
     */
    fun checkResetVisbility() {
        val show = needAuth && !onBack
        visibility = if (show) View.VISIBLE else View.GONE
        if (show && pendingAnimation) {
            pendingAnimation = false
            slideIn()
        }
    }

    /**
     * Replaces the reminder's own rounded dark background with the given drawable.
     */
    fun setLlMatchBackground(resId: Int) {
        getChildAt(0).setBackgroundResource(resId)
    }

    fun setOnBack(back: Boolean) {
        onBack = back
    }

    /**
     * Slides the reminder in from the right edge. Before the server answered, the slide is kept for
     * the moment the view is shown.
     */
    fun checkStartAnimal() {
        if (visibility == View.VISIBLE) {
            slideIn()
        } else {
            pendingAnimation = true
        }
    }

    /**
     * Stops any slide and puts the view back in place.
     */
    fun resetTranslationX() {
        animate().cancel()
        translationX = 0f
    }

    private fun slideIn() {
        post {
            animate().cancel()
            translationX = (if (width > 0) width else resources.displayMetrics.widthPixels).toFloat()
            animate().translationX(0f).setDuration(500).start()
        }
    }

    companion object {
        /**
         * Asks live/userAuthInfo whether [uid] passed real-name verification. The callback gets true
         * when verified, false when not (a toast tells the rule), and null when the request failed.
         */
        @SuppressLint("CheckResult")
        fun checkAddiction(uid: String?, callback: (Boolean?) -> Unit) {
            val id = uid?.toIntOrNull()
            if (id == null) {
                callback(null)
                return
            }
            ReposityManager.getInstance().getReposity(UserReposity::class.java)
                .userAuthInfo(id)
                .subscribe({
                    val adult = it?.is_auth == "1"
                    if (!adult) {
                        "根据防沉迷规定，请先完成实名认证".asToast()
                    }
                    callback(adult)
                }, {
                    it.printStackTrace()
                    callback(null)
                })
        }
    }
}

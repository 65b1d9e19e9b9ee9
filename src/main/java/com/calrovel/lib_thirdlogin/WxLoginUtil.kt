/*
 * Singleton holding the WeChat API handle and the login callback. registerApi must run first.
 * loginWithWechat stores the callback and a fresh random state, then sends an auth request;
 * WXRealActivity later checks that state with isExpectedState and reports through callback.
 * shareMessage sends a webpage message to a chat, and toJpegBytes turns a bitmap into JPEG bytes.
 */
package com.calrovel.lib_thirdlogin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import java.security.SecureRandom

object WxLoginUtil {


    /**
     * Set by loginWithWechat and set to null by WXRealActivity after each response; shareMessage
     * does not set it.
     */
    var callback: LoginCallback? = null

    fun clearCallback() {
        callback = null
    }

    var api: IWXAPI? = null
    const val DEFAULT_EXPIRES_SECONDS = 3600

    /**
     * Holds the state of the pending auth request; it is null when no request is pending or after
     * one check.
     */
    private var authState: String? = null

    /**
     * 16 random bytes, each formatted as two hex digits, give a 32-character lowercase string.
     */
    private fun newAuthState(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * One-shot check: the stored state is cleared before comparing, so a second call for the same
     * login returns false, as does any call when nothing is pending.
     */
    internal fun isExpectedState(state: String?): Boolean {
        val expected = authState
        authState = null
        return expected != null && expected == state
    }

    fun unregisterApi() {
        api?.unregisterApp()
    }

    fun registerApi(context: Context, appId: String) {
        api = WXAPIFactory.createWXAPI(context, appId, false)
        api?.registerApp(appId)
    }

    fun loginWithWechat(callback: LoginCallback) {
        this.callback = callback
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        val state = newAuthState()
        authState = state
        req.state = state
        api?.sendReq(req)
    }

    fun shareMessage(msg: WXMediaMessage) {
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api?.sendReq(req)
    }

    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * bitmap转 bytearray
     */
    fun toJpegBytes(bmp: Bitmap, recycle: Boolean): ByteArray? {
        try {
            var width: Int
            var height: Int
            // Crops the top-left square whose side is the shorter edge, so an 800x600 bitmap gives
            // 600x600. The square is drawn into an RGB_565 copy and compressed as JPEG at quality
            // 100.
            if (bmp.height > bmp.width) {
                width = bmp.width
                height = bmp.width
            } else {
                width = bmp.height
                height = bmp.height
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            while (true) {
                canvas.drawBitmap(bmp, Rect(0, 0, width, height), Rect(0, 0, width, height), null)
                if (recycle) bmp.recycle()

                val output = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                bitmap.recycle()
                val result = output.toByteArray()
                try {
                    output.close()
                    return result
                } catch (e: Exception) {
                }
                // retry with the source height as the side length
                width = bmp.height
                height = bmp.height
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }
}

/*
 * Activity that WeChat opens with a login or share response. It hands the intent to the shared
 * WxLoginUtil.api, which calls back onReq or onResp. onResp turns the result into a call on
 * WxLoginUtil.callback, then finishes the activity and clears that callback, so a callback set by
 * loginWithWechat gets at most one result. If registerApi has not run, api is null and nothing is
 * handled.
 */
package com.calrovel.lib_thirdlogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

open class WXRealActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxLoginUtil.api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls see it when this activity is reused.
        setIntent(intent)
        WxLoginUtil.api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        when (baseResp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                if (baseResp is SendAuth.Resp) {
                    // The stored state is used up here, so a repeated or mismatched response fails
                    // with code 1.
                    if (WxLoginUtil.isExpectedState(baseResp.state)) {
                        val code = baseResp.code
                        WxLoginUtil.callback?.onSuccess(code, WxLoginUtil.DEFAULT_EXPIRES_SECONDS)
                    } else {
                        WxLoginUtil.callback?.onFailure(1, "权限被拒")
                    }
                }
                if (baseResp is SendMessageToWX.Resp) {
                    WxLoginUtil.callback?.onShareSuccess()
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> WxLoginUtil.callback?.onCancel()

            BaseResp.ErrCode.ERR_AUTH_DENIED -> WxLoginUtil.callback?.onFailure(-4, "权限被拒")

            else -> WxLoginUtil.callback?.onFailure(1, "权限被拒")
        }
        finish()
        WxLoginUtil.callback = null
    }
}

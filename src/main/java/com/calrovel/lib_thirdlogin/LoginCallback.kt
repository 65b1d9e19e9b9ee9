/*
 * Interface through which WeChat login, share, cancel and failure results are delivered.
 */
package com.calrovel.lib_thirdlogin

interface LoginCallback {
    fun onFailure(code: Int, msg: String)
    fun onSuccess(result: String, expires_in: Int)

    fun onCancel()
    fun onShareSuccess()
}

package com.quararen.im

/**
 * Result of an IM call: onSuc, or onFail with the SDK's error code and description.
 */
interface ImCallback {

    fun onSuc()

    fun onFail(code: Int, msg: String?)
}

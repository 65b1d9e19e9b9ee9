/*
 * Carries login profile fields as plain strings: union id, nickname, head image URL and sex.
 */
package com.galmeto.base.been

data class LoginPojo(
    val unionid: String,
    val nickname: String,
    val headimgurl: String,
    val sex: String,
)

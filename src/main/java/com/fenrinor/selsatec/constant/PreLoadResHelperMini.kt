/*
 * Calling init registers a callback on PreLoadResHelper that starts a Glide load of the login
 * background from its remote resource.
 */
package com.fenrinor.selsatec.constant

import com.bumptech.glide.Glide
import com.quararen.ut.AppCache
import com.galmeto.base.helper.PreLoadResHelper

object PreLoadResHelperMini {

    fun init(){
        PreLoadResHelper.preLoadCall = {
            Glide.with(AppCache.getApp()).load(
                PreLoadResHelper.getRemoteRes(LoginRes(),LoginRes.loginMainBackground))
        }
    }
}

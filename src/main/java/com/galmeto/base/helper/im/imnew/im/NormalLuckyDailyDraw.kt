/*
 * Binds SysActionMsg to the DrawBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.DrawBean

class NormalLuckyDailyDraw :
    SysActionMsg<DrawBean>()

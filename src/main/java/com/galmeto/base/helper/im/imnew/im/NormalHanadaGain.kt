package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.SeedDoubleBean

/**
 * 系统消息-获得花瓣
 */
class NormalHanadaGain : SysActionMsg<SeedDoubleBean>()

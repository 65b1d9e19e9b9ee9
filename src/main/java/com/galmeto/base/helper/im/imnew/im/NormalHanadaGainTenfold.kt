package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.FlowerGainBean

/**
 * 系统消息-中奖倍数
 */
class NormalHanadaGainTenfold : SysActionMsg<FlowerGainBean>()

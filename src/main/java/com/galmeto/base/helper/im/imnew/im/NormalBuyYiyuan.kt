package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.BixinBean

/**
 * 系统消息-购买礼包
 */
class NormalBuyYiyuan : SysActionMsg<BixinBean>()

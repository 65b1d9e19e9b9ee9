package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.AllWorldModel

/**
 * 系统消息-购买座驾
 */
class NormalBuyRocket : SysActionMsg<AllWorldModel>()

package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.AllWorldModel

/**
 * 系统消息-超级大奖
 */
class NormalBigGrab : SysActionMsg<AllWorldModel>()

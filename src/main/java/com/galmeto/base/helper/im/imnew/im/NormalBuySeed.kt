package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.GetSeedBean

/**
 * 系统消息-花瓣购买
 */
class NormalBuySeed : SysActionMsg<GetSeedBean>()

package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.AllDanmuModel

/**
 * 公屏消息
 */
class NormalBroadcast : SysActionMsg<AllDanmuModel>()

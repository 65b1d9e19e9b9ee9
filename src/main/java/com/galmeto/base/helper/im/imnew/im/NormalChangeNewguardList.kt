package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.GuardWeekIm

/**
 * 系统消息-守护列表变更
 */
class NormalChangeNewguardList : SysActionMsg<GuardWeekIm>()

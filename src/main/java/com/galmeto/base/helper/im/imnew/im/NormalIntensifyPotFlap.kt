package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.IntensifyBean

/**
 * 系统消息 万宝盒礼包配置列表
 */
class NormalIntensifyPotFlap : SysActionMsg<IntensifyBean>()

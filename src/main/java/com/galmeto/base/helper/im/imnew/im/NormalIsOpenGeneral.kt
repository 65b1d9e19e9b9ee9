package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.OpenGeneralBean

/**
 * 系统消息开启通知
 */
class NormalIsOpenGeneral : SysActionMsg<OpenGeneralBean>()

/*
 * Binds SysActionMsg to the TsBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.TsBean

class NormalTsTicket :
    SysActionMsg<TsBean>()

/*
 * Binds SysActionMsg to the TsRewardBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.TsRewardBean

class NormalTsBingo :
    SysActionMsg<TsRewardBean>()

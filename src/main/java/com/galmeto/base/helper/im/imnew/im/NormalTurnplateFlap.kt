/*
 * Binds SysActionMsg to the LuckGameBean payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.LuckGameBean

class NormalTurnplateFlap
    : SysActionMsg<LuckGameBean>()

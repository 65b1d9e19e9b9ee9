/*
 * Binds SysActionMsg to the ReplaceKingRank payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.ReplaceKingRank

class NormalReplaceKingRank :
    SysActionMsg<ReplaceKingRank>()

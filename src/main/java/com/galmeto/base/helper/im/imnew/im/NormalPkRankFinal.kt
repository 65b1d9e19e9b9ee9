/*
 * Binds SysActionMsg to the PkRankFinal payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.PkRankFinal

class NormalPkRankFinal : SysActionMsg<PkRankFinal>()

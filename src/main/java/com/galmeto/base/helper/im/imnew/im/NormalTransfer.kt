/*
 * Binds SysActionMsg to the AlltransferModel payload type.
 */
package com.galmeto.base.helper.im.imnew.im

import com.galmeto.base.been.AlltransferModel

class NormalTransfer :
    SysActionMsg<AlltransferModel>()

/*
 * Each invocation constructs a new DanmukManager for AlltransferModel items and returns it without
 * further setup.
 */
package com.galmeto.commonroom.vm

import com.galmeto.base.been.AlltransferModel
import com.galmeto.commonroom.widget.danmuk.DanmukManager

object TransferDanmakuManagerProvider :()->DanmukManager<AlltransferModel>{
    override fun invoke(): DanmukManager<AlltransferModel> {
       return DanmukManager<AlltransferModel>()
    }

}

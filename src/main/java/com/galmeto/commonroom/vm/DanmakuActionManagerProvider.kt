/*
 * Each invocation returns a fresh DanmukManager for DanmakuEntity items; nothing is cached here.
 */
package com.galmeto.commonroom.vm

import com.galmeto.base.been.DanmakuEntity
import com.galmeto.commonroom.widget.danmuk.DanmukManager

object DanmakuActionManagerProvider :()->DanmukManager<DanmakuEntity> {

    override fun invoke(): DanmukManager<DanmakuEntity> {
        return DanmukManager()
    }
}

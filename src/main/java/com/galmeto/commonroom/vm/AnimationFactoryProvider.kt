/*
 * Invoking this function object builds a new AnimationFactory on every call.
 */
package com.galmeto.commonroom.vm

import com.galmeto.commonroom.widget.anim.AnimationFactory

object AnimationFactoryProvider :()-> AnimationFactory{
    override fun invoke(): AnimationFactory {
        return AnimationFactory ()
    }
}

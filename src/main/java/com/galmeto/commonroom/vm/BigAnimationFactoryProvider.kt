/*
 * Calling this object as a function yields a new BigAnimationFactory.
 */
package com.galmeto.commonroom.vm

import com.galmeto.commonroom.widget.BigAnimationFactory

object BigAnimationFactoryProvider :()-> BigAnimationFactory{
    override fun invoke(): BigAnimationFactory = BigAnimationFactory()
}

/*
 * Supplies a new, empty MutableLiveData of Double on each call.
 */
package com.galmeto.commonroom.vm

import androidx.lifecycle.MutableLiveData

object ShellBeanLiveDataProvider :()->MutableLiveData<Double> {
    override fun invoke() = MutableLiveData<Double>()
}

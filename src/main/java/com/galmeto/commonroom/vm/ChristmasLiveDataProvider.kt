/*
 * Builds a new, empty MutableLiveData of ChristmasBean on each invocation.
 */
package com.galmeto.commonroom.vm

import androidx.lifecycle.MutableLiveData
import com.galmeto.base.been.ChristmasBean

object ChristmasLiveDataProvider :()->MutableLiveData<ChristmasBean>{
    override fun invoke() =MutableLiveData<ChristmasBean>()
}

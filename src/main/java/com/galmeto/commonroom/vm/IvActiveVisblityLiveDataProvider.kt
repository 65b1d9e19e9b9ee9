/*
 * Returns a new MutableLiveData of Int with no value set, on every invocation.
 */
package com.galmeto.commonroom.vm

import androidx.lifecycle.MutableLiveData

object IvActiveVisblityLiveDataProvider :()->MutableLiveData<Int>{
    override fun invoke(): MutableLiveData<Int> {
        return MutableLiveData<Int>()
    }
}

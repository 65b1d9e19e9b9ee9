/*
 * On each call, asks the producer for its owner and returns that owner's ViewModelStore; the cast
 * throws if the produced object is not a ViewModelStoreOwner.
 */
package com.fenrinor.roomuinfocard

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyVmStoreGetter(private val ownerProducer: () -> Any) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }

}

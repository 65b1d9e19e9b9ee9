/*
 * Declares a local cache provider for lists of UserInfo, registered through the Provider
 * annotation under key "aaa", with its cache key taken from the constructor argument.
 */
package com.galmeto.base.service.cacheprovide

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.Provider
import com.galmeto.base.been.UserInfo

@Provider(providerKey = "aaa")
class TestCahcheProvider(key: String) : LocalCacheProvide<List<UserInfo>>(key) {
    override fun loadFromLocal(): List<UserInfo>? {
        TODO("not implemented")
    }

    override fun saveToLocal(data: List<UserInfo>) {
        TODO("not implemented")
    }

}

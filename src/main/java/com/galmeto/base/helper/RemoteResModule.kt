/*
 * Supplies the module key that getRemoteRes compares with each entry's module.
 */
package com.galmeto.base.helper

interface RemoteResModule {
    fun getModuleKey():String
}

/*
 * Shared view-model helpers: one logs an error and can toast its message, and the other fetches a
 * repository instance by class from ReposityManager.
 */
package com.galmeto.base.ext

import com.fenrinor.datasource.ReposityManager
import com.meldenix.vm.BaseViewModel
import com.quararen.renovace2.RenovaceException

fun Throwable.catchCommonError(toastNeed: Boolean = true) {
    printStackTrace()
    if (toastNeed) {
        message?.asToast()
    }
    if (this is RenovaceException) {
        this.getCode()
    }
}

/**
 * 获取 Repo 仓库的简单扩展函数
 */
fun <T> BaseViewModel.getRepo(clazz: Class<T>?): T {
    return ReposityManager.getInstance().getReposity(clazz)
}

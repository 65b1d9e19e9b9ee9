/*
 * Keeps shared web settings in one lazily created instance: a weakly held URI interceptor, a set
 * of web interceptors, a scheme list, a debug flag and a config provider. Callers get the instance
 * from getInstance, then change these fields directly.
 */
package com.dorridex.txwebx5

import android.util.Log
import com.dorridex.txwebx5.interfaces.DefaultWebConfigProvider
import com.dorridex.txwebx5.interfaces.UriInterceptor
import com.dorridex.txwebx5.interfaces.WebConfigProvider
import com.dorridex.txwebx5.interfaces.WebInterceptor
import java.lang.ref.WeakReference

class TBSSdk {
    /**
     * Held weakly, so getUriInterceptor returns null once the interceptor is garbage collected.
     */
    private var uriInterceptorRef: WeakReference<UriInterceptor>? = null
    val schemes: MutableList<String>? = mutableListOf()
    private val schemeList: MutableList<String> = mutableListOf()
    val interceptors: MutableSet<WebInterceptor>? = HashSet()
    var debug = false
    var webConfigProvider: WebConfigProvider = DefaultWebConfigProvider()
        set(webConfigProvider) {
            field = webConfigProvider
        }

    fun getUriInterceptor(): UriInterceptor? = uriInterceptorRef?.get()

    fun setUriInterceptor(uriInterceptor: UriInterceptor) {
        uriInterceptorRef = WeakReference(uriInterceptor)
    }

    fun log(str: String) {
        if (debug) Log.e(TAG, str)
    }


    fun removeScheme(scheme: String?) {
        schemes!!.remove(scheme)
    }

    fun registerInterceptor(interceptor: WebInterceptor, enable: Boolean) {
        // Being a set, it keeps one entry per interceptor, and disabling an absent one does
        // nothing.
        if (enable) interceptors!!.add(interceptor) else interceptors!!.remove(interceptor)
    }

    fun addScheme(scheme: String) {
        schemes!!.add(scheme)
    }

    fun addSchemes(schemeList: List<String>) {
        // Duplicates are kept; removeScheme drops only the first match.
        schemes!!.addAll(schemeList)
    }

    companion object {
        private var instance: TBSSdk? = null
        private fun setInstance(instance: TBSSdk) {
            this.instance = instance
        }

        /**
         * Synchronized so concurrent first calls create only one instance.
         */
        @Synchronized
        fun getInstance(): TBSSdk {
            if (instance == null) {
                setInstance(TBSSdk())
            }
            return instance!!
        }

        const val TAG = "TBSSdk"
    }
}

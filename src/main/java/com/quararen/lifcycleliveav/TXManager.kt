/*
 * Holds one lazily created TXManager per process, whose setLicence2 passes a license string and
 * key unchanged to the shared TXLiveBase instance. Callers reach it only through getInstance.
 */
package com.quararen.lifcycleliveav

import android.content.Context
import com.tencent.rtmp.TXLiveBase

class TXManager private constructor() {

    fun setLicence2(context: Context, license: String, key: String) {
        //初始化Licence授权:
        val mTXLicence = TXLiveBase.getInstance()
        mTXLicence.setLicence(context, license, key)

    }

    companion object {
        private var instance: TXManager? = null

        /**
         * Synchronized, so concurrent first calls still create just one instance; the private
         * helpers are only reached from here.
         */
        @Synchronized
        fun getInstance(): TXManager {
            return getOrCreateInstance()!!
        }

        private fun getOrCreateInstance(): TXManager? {
            if (instance == null) {
                setInstance(TXManager())
            }
            return instance
        }

        private fun setInstance(txManager: TXManager) {
            instance = txManager
        }

    }


}

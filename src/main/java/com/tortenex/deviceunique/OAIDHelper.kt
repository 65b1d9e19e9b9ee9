/*
 * Produces a device identifier and hands it to a listener registered by init. An empty result from
 * FileUtil.saveUUID starts the MDID SDK, whose OnSupport callback supplies the OAID. SDK error
 * codes, API levels below Q and a 2-second timeout all fall back to UUIDUtils.getUniqueID through
 * deliverUuid. The companion holds the cached oaid plus a context and listener, and reset clears
 * the latter two once a listener has been called, so later results only update the cache.
 */
package com.tortenex.deviceunique

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.tortenex.deviceunique.interfaces.IgetUUIDListener
import com.tortenex.deviceunique.utils.Encryption
import com.tortenex.deviceunique.utils.FileUtil

@SuppressLint("StaticFieldLeak")
class OAIDHelper {
    /**
     * The companion itself is passed to the SDK as the listener, so OnSupport is called on it.
     */
    companion object : IIdentifierListener {
        private var instance: OAIDHelper? = null
        private var oaid = ""
        private var context: Context? = null
        private var listener: IgetUUIDListener? = null

        /**
         * Receives the delayed MSG_GET_UUID as a timeout and delivers a local id when OnSupport
         * has not answered. Returning false lets other handling of the message proceed.
         */
        private val handler = Handler(Handler.Callback {
            if (it.what == Constants.MSG_GET_UUID) {
                deliverUuid(context)
            }
            false
        })

        fun setInstance(instance: OAIDHelper?) {
            OAIDHelper.instance = instance
        }

        fun getOrCreateInstance(): OAIDHelper? {
            if (instance == null) instance = OAIDHelper()
            return instance
        }

        @Synchronized
        fun getInstance(): OAIDHelper {
            return getOrCreateInstance()!!
        }

        @JvmStatic
        fun reset() {
            listener = null
            context = null
        }

        @JvmStatic
        fun init(context: Context, l: IgetUUIDListener) {
            Companion.context = context.applicationContext
            Companion.listener = l
            // The currently cached oaid is passed in. An empty result sends the work to the SDK;
            // anything else is cached and delivered at once.
            val uuid = FileUtil.saveUUID(context.applicationContext, getOaid())
            if (uuid == "") {
                initSdk(context.applicationContext)
            } else {
                setOaid(uuid)
                l.onResult(uuid)
                reset()
            }
        }

        @JvmStatic
        private fun initSdk(context: Context?): Int {
            // Below Android Q the SDK is skipped, the local id is delivered, and -1 is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val errCode = MdidSdkHelper.InitSdk(context, true, this)
                var code = ""
                when (errCode) {
                    1008611 -> code = "不支持的设备厂商"
                    1008612 -> code = "不支持的设备"
                    1008613 -> code = "加载配置文件出错"
                    1008614 -> {
                        // the result comes later in OnSupport; fall back to a local uuid if it takes too long
                        handler.sendEmptyMessageDelayed(Constants.MSG_GET_UUID, 2000)
                        code = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程"
                    }
                    1008615 -> code = "反射调用出错"
                    else -> {
                        code = "其他错误请联系管理员！"
                    }
                }
                // Only 1008614 means the result will come later. Every other code takes the local
                // fallback right away.
                if (errCode != 1008614) {
                    deliverUuid(context)
                }
                Log.e("OAIDHelper", "return value:${code}")
                return errCode
            } else {
                deliverUuid(context)
                return -1
            }
        }

        @JvmStatic
        private fun deliverUuid(context: Context?) {
            val uuid = UUIDUtils.getUniqueID(context)
            setOaid(uuid)
            // When the listener is already null, the id is only cached.
            listener?.let {
                it.onResult(getOaid())
                reset()
            }
            handler.removeMessages(Constants.MSG_GET_UUID)
        }

        @JvmStatic
        fun getUuid(cxt: Context): String {
            return if (getOaid().isNullOrEmpty()) {
                val uuid = FileUtil.getUUID(cxt.applicationContext)
                if (!uuid.isNullOrEmpty()) uuid else UUIDUtils.getUniqueID(cxt.applicationContext)
            } else getOaid()
        }

        fun setOaid(oaid: String) {
            this.oaid = oaid
        }

        fun getOaid(): String {
            return oaid
        }

        /**
         * Delivery is posted to the main looper, so the listener runs there even if the SDK calls
         * back on another thread.
         */
        override fun OnSupport(isSupport: Boolean, idSupplier: IdSupplier?) {
            if (idSupplier == null) {
                return
            }
            var tempOaid = idSupplier.getOAID().toString()
            // an OAID made up mostly of zero blocks is treated as unusable
            if (countOccurrences(tempOaid, "0000") <= 5 && !TextUtils.isEmpty(tempOaid)) {
                // The MD5 hash is stored instead of the raw OAID.
                tempOaid = Encryption.md5(tempOaid)
                setOaid(tempOaid)
            } else {
                tempOaid = UUIDUtils.getUniqueID(context)
                setOaid(tempOaid)
            }
            // The saved value is either the hash or the fallback id.
            FileUtil.saveUUID(context, getOaid())
            context?.let {
                Handler(it.mainLooper).post {
                    listener?.let {
                        it.onResult(getOaid())
                        // Cancels the pending timeout so deliverUuid cannot report a second id.
                        handler.removeMessages(Constants.MSG_GET_UUID)
                        reset()
                    }
                }
            }
        }
    }
}

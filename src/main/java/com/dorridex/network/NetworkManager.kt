/*
 * Keeps one shared manager that holds a list of NetworkController observers and forwards each
 * network type to them through onNetworkChange. On construction it creates either a
 * NetworkCallbackImpl on Lollipop and later or a NetworkStateReceiver below it. initialize
 * registers that listener at most once, guarded by the initialized flag. removeObserver and
 * unregisterAll clear the same flag when they remove the listener. No reflection is involved:
 * observers implement NetworkController.
 */
package com.dorridex.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.dorridex.network.info.NetworkController
import com.dorridex.network.info.NetworkInterface2
import com.dorridex.network.receiver.NetworkCallbackImpl
import com.dorridex.network.receiver.NetworkStateReceiver
import com.dorridex.network.utiles.DebugLogs

/**
 * 网络监听操作类
 * 负责管理观察者并通知他们的网络变化事件。
 */
internal class NetworkManager : NetworkInterface2{

    /**
     * Created lazily by getNetworkCallback, only on Lollipop and later.
     */
    private var networkCallback: NetworkCallbackImpl? = null

    /**
     * Set only below Lollipop; otherwise it stays null.
     */
    private var networkStateReceiver: NetworkStateReceiver? = null

    /**
     * The list keeps insertion order, so observers are notified in the order they were added.
     */
    private val observers = ArrayList<NetworkController>()

    // 记录是否已经初始化过
    private var initialized = false

    /**
     * Exactly one listener is built, chosen by the same SDK test used in initialize and the
     * unregister methods.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getNetworkCallback()
        } else {
            networkStateReceiver = NetworkStateReceiver()
        }
    }

    /**
     * Returns the stored callback or creates one, so register and unregister receive the same
     * instance.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getNetworkCallback() = networkCallback
        ?: NetworkCallbackImpl().also { networkCallback = it }

    /**
     * 添加一个观察者。
     * @param observer 要添加的观察者。
     */
    override fun addObserver(observer: NetworkController) {
        // Duplicates are detected through equals, so adding the same observer twice leaves one
        // entry.
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    // 注册网络变化监听器
    internal fun initialize(context: Context) {
        // Repeated calls do nothing while registered, so the callback or receiver is registered
        // at most once at a time.
        if (initialized) {
            DebugLogs.log("\u8fdb\u884c\u4e86\u591a\u6b21\u521d\u59cb\u5316!")
            return
        } else {
        val connectivityManager: ConnectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The branch depends on the API level. At 26 and above it follows the system default
        // network. At 21 to 25 it uses a request built with default settings. Below 21 it uses the
        // connectivity broadcast.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                connectivityManager.registerDefaultNetworkCallback(getNetworkCallback())
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                val networkRequest =
                    NetworkRequest.Builder().build()
                connectivityManager.registerNetworkCallback(networkRequest, getNetworkCallback())
            }
            else -> {
                val intentFilter =
                    IntentFilter().apply { addAction(Constants.CONNECTIVITY_CHANGE_ACTION) }
                context.applicationContext.registerReceiver(networkStateReceiver, intentFilter)
            }
        }

        // The flag is set only after registration returns; if registration throws, it stays false.
        initialized = true
        }
    }

    /**
     * 取消注册观察者。
     * @param observer 需要取消注册的观察者。
     * @param context 上下文
     */
    override fun removeObserver(observer: NetworkController, context: Context) {
        // Removing an observer that is not in the list changes nothing.
        observers.remove(observer)

        // On Lollipop and later initialized stays true, so a later initialize call does not register again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && observers.isEmpty() && initialized) {
            context.applicationContext.unregisterReceiver(networkStateReceiver)
            initialized = false
        }
    }

    /**
     * 移除注册的观察者。
     * @param context 上下文
     */
    override fun unregisterAll(context: Context) {
        if (observers.isNotEmpty()) {
            observers.clear()
        }

        // The SDK tests on this branch and the next exclude each other, so at most one unregister
        // call runs and the flag is cleared once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && initialized) {
            context.applicationContext.unregisterReceiver(networkStateReceiver)
            initialized = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && initialized) {
            val connectivityManager: ConnectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // This is the same callback instance that initialize registered.
            connectivityManager.unregisterNetworkCallback(getNetworkCallback())
            initialized = false
        }
    }

    /**
     * 发送网络事件。
     * @param networkType 网络类型。
     */
    override fun notifyNetworkChange(networkType: NetworkType) {
        // Observers are called directly on the thread that called this method, in the order they
        // were added.
        for (observer in observers) {
            observer.onNetworkChange(networkType)
        }
    }

    /**
     * 管理器单例对象模式。
     */
    companion object {

        private var instance: NetworkManager? = null
            set(value) {
                field = value
            }

        /**
         * Synchronized on the companion, so concurrent first calls still create only one manager.
         */
        @Synchronized
        fun getInstance(): NetworkManager  = getOrCreateInstance()

        private fun getOrCreateInstance(): NetworkManager   {
            // The manager is created on first use and reused afterwards.
            if (instance == null) {
                instance = NetworkManager()
            }
            return instance!!
        }

    }

}

/*
 * Keeps one shared manager that maps observer objects to their @Network-annotated public methods,
 * found by reflection, and passes network type events to them. On construction it creates the
 * listener for the running SDK level. It uses a NetworkCallbackImpl on Lollipop and later, or a
 * NetworkStateReceiver below it. registerNetwork hooks that listener into the system, and the two
 * unregister methods remove it. They use the receiverRegistered and callbackRegistered flags so
 * that only a registered listener is removed. postEvent walks the observer map and calls each
 * cached method whose parameter type and declared network type accept the event.
 */
package com.dorridex.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.dorridex.network.annotation.Network
import com.dorridex.network.info.MethodManager
import com.dorridex.network.info.NetworkInterface
import com.dorridex.network.receiver.NetworkCallbackImpl
import com.dorridex.network.receiver.NetworkStateReceiver
import com.dorridex.network.utiles.DebugLogs

/**
 * 网络监听操作类
 * 负责管理观察者并通知他们的网络变化事件。
 */
internal class NetWorkMonitorManager :NetworkInterface{

    /**
     * Created lazily by getNetworkCallback, only on Lollipop and later; it stays null on older
     * versions.
     */
    private var networkCallback: NetworkCallbackImpl? = null

    /**
     * Set only below Lollipop; on newer versions it stays null.
     */
    private var networkStateReceiver: NetworkStateReceiver? = null

    /**
     * Set after registerReceiver and cleared after unregisterReceiver, so the receiver is never
     * unregistered unless it was registered first.
     */
    private var receiverRegistered = false

    /**
     * Plays the same role for the network callback, which is used on Lollipop and later.
     */
    private var callbackRegistered = false

    /**
     * The keys are observer instances, matched by equals and hashCode. Each value is the list
     * findMethods returned for that observer, and it may be empty.
     */
    private val observerMap: HashMap<Any, List<MethodManager>> = HashMap()

    /**
     * Exactly one listener is built, chosen by the same SDK test that registerNetwork and the
     * unregister methods repeat.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getNetworkCallback()
        } else {
            networkStateReceiver = NetworkStateReceiver()
        }
    }

    /**
     * Returns the stored callback or creates and stores one, so unregisterNetworkCallback later
     * receives the same instance that was registered.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getNetworkCallback() = networkCallback
        ?: NetworkCallbackImpl().also { networkCallback = it }

    /**
     * 添加一个观察者。
     * @param observer 要添加的观察者。
     */
    override fun registerObserver(observer: Any) {
        // Reflection runs only the first time an observer is seen; a repeated registration keeps
        // the cached list.
        var methodInfoList: List<MethodManager>? = observerMap[observer]
        if (methodInfoList == null) {
            // If findMethods throws for a badly shaped method, nothing is stored for this
            // observer.
            methodInfoList = findMethods(observer)
            observerMap[observer] = methodInfoList
        }
    }

    // 注册网络变化监听器
    internal fun registerNetwork(context: Context) {
        val connectivityManager: ConnectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The branch depends on the API level. At 26 and above it follows the system default
        // network. At 21 to 25 it uses a request built with default settings. Below 21 it uses the
        // connectivity broadcast.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                connectivityManager.registerDefaultNetworkCallback(getNetworkCallback())
                callbackRegistered = true
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                val networkRequest =
                    NetworkRequest.Builder().build()
                connectivityManager.registerNetworkCallback(networkRequest, getNetworkCallback())
                callbackRegistered = true
            }
            else -> {
                val intentFilter =
                    IntentFilter().apply { addAction(Constants.CONNECTIVITY_CHANGE_ACTION) }
                context.applicationContext.registerReceiver(networkStateReceiver, intentFilter)
                receiverRegistered = true
            }
        }
    }

    /**
     * 取消注册观察者。
     * @param observer 需要取消注册的观察者。
     * @param context 上下文
     */
    override fun unregisterObserver(observer: Any, context: Context) {
        // Removing an observer that is not in the map has no effect.
        if (observerMap.isNotEmpty()) {
            observerMap.remove(observer)
        }

        // Only the broadcast receiver is unregistered here, once no observer is left. The network
        // callback stays registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && observerMap.isEmpty() && receiverRegistered) {
            context.applicationContext.unregisterReceiver(networkStateReceiver)
            receiverRegistered = false
        }
    }

    /**
     * 移除注册的观察者。
     * @param context 上下文
     */
    override fun unregisterAll(context: Context) {
        // Observers are dropped before the listener is unregistered; the two SDK tests below
        // exclude each other, so at most one branch runs.
        if (observerMap.isNotEmpty()) {
            observerMap.clear()
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && receiverRegistered) {
            context.applicationContext.unregisterReceiver(networkStateReceiver)
            receiverRegistered = false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && callbackRegistered) {
            val connectivityManager: ConnectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // getNetworkCallback hands back the instance registered in registerNetwork, as
            // unregistering requires.
            connectivityManager.unregisterNetworkCallback(getNetworkCallback())
            callbackRegistered = false
        }
    }

    /**
     * 发送网络事件。
     * @param networkType 网络类型。
     */
    override fun postEvent(networkType: NetworkType) {
        // The map is a HashMap, so observers are visited in no fixed order.
        val entries: Set<Any> = observerMap.keys

        for (o in entries) {
            val methodInfoList = observerMap[o]
            DebugLogs.log("\u7f51\u7edc\u4e8b\u4ef6\u5f00\u59cb\u53d1\u9001$methodInfoList")
            // The list is never null here, because registerObserver stores a list for every key it
            // adds.
            for (p in methodInfoList!!) {
                DebugLogs.log("\u7f51\u7edc\u4e8b\u4ef6\u5f00\u59cb\u53d1\u9001${methodInfoList.size}")
                // A method must take NetworkType or a supertype of it. For example, netType
                // NETWORK_WIFI receives NETWORK_WIFI and NETWORK_NO but not NETWORK_4G, while AUTO
                // receives every type.
                if (p.parameterType.isAssignableFrom(networkType.javaClass)
                    && (p.networkType == networkType || networkType == NetworkType.NETWORK_NO || p.networkType == NetworkType.AUTO)
                ) {
                    invokeMethod(p, o, networkType)
                }
            }

        }
    }

    /**
     * 反射查找观察者中带 @Network 注解的方法
     * @param observer 观察者实例
     */
    override fun findMethods(observer: Any): List<MethodManager> {
        val artList = ArrayList<MethodManager>()
        val clazz: Class<*> = observer.javaClass
        // Only public methods are scanned, inherited ones included; private annotated methods are
        // never found.
        val methods = clazz.methods
        for (method in methods) {
            val netWorkAnnotation = method.getAnnotation(Network::class.java)
                ?: // 如果没有，执行下一次循环
                continue
            // 校验，方法返回值 需要是 void 没有返回值
            val genericReturnType =
                method.genericReturnType
            // The check compares the string form of the return type with "void". A method that
            // returns a value throws here and aborts the whole scan.
            if ("void" != genericReturnType.toString()) {
                throw java.lang.RuntimeException(method.name + " return type should be null ")
            }
            // 获得 成员方法参数
            val parameterTypes =
                method.parameterTypes
            // Only the number of parameters is checked here; whether the type fits is decided at
            // dispatch in postEvent.
            if (parameterTypes.size != 1) {
                throw java.lang.RuntimeException(method.name + " arguments should be one ")
            }
            val paramType = parameterTypes[0]
            // 获得注解中声明的网络类型
            val tag = netWorkAnnotation.netType
            // 将观察者方法 封装成MethodManager 对象
            val methodInfo = MethodManager(paramType, tag, method)
            artList.add(methodInfo)
        }
        return artList
    }

    /**
     * 调用观察者方法
     * @param info 观察者方法信息
     * @param target 目标对象
     * @param parameter 参数
     */
    private fun invokeMethod(
        info: MethodManager,
        target: Any,
        parameter: NetworkType
    ) {
        try {
            // Only IllegalAccessException is caught. An exception thrown inside the observer
            // method arrives wrapped in InvocationTargetException and reaches the caller of
            // postEvent.
            info.method.invoke(target, parameter)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * 管理器单例对象模式。
     */
    companion object {

        private var instance: NetWorkMonitorManager? = null
            set(value) {
                field = value
            }

        /**
         * Synchronized on the companion, so concurrent first calls still create only one manager.
         */
        @Synchronized
        fun getInstance(): NetWorkMonitorManager = getOrCreateInstance()

        private fun getOrCreateInstance(): NetWorkMonitorManager {
            // The manager is created on first use and reused afterwards.
            if (instance == null) {
                instance = NetWorkMonitorManager()
            }
            return instance!!
        }

    }

}

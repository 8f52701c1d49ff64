package com.renmera.sdk.common.call

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.lang.reflect.InvocationTargetException
import java.util.ServiceLoader

/**
 * {@link LiveData} or {@link MutableLiveData} in a app scope need to manage its lifecycle, otherwise it may cause memory leaking
 *
 * Methods in this object provide a way that manipulate the call-observers with a same key between decoupled components.
 * Different behaviours of [call] and [callForever] can refer to its LifecycleOwner property,
 * it is recommended that components, such as Activity, Fragment or the others, which owns its own lifecycle,
 * should use [call] but Application, which in a same app scope with call router, should use [callForever]
 *
 * CallRouter manages calls and observers, and also compatible with custom request and response,
 * you can connect call and observer with and a key, which can be a Path or the others.
 * <ul>
 *    <li> Calls will being removed when the owner that calls it being destroyed or calling method unCall that you provides
 *     manually</li>
 *    <li> Observers will being removed when the owner that observes it
 *     being destroyed or calling unAnswer that you provides manually</li>
 * </ul>
 *
 *
 */

object CallRouter : CallPathEntity.KeyRemovalListener {

    /**
     * Holds one CallPathEntity per path, stored untyped. Every call and answer on a path must use
     * the same T, or a ClassCastException appears where the value is used.
     */
    private val pathBook = HashMap<String, Any>()

    // <servicePath, serviceProviders>
    private val providers = HashMap<String, MutableList<LKServiceProvider>>()


    //*************************** Manage Call ***************************************//

    /**
     * Call something that you want to notify to other observer of this path, and you can observe this path with
     * Observer<T> any where and any time by calling [answer] or [answerSticky] method with same path
     *
     * @param owner the owner of this calling
     * @param path the path for the calling
     * @param request request, it can be anything, such as String, ParamCallbackPair Object or the others
     */
    @Synchronized
    fun <T> call(owner: LifecycleOwner, path: String, request: T) {
        if (!pathBook.containsKey(path)) {
            pathBook[path] = CallPathEntity<T>(this, path)
        }
        // Unchecked cast. The entity is known to exist from the check above.
        val pathEntity = pathBook[path]!! as CallPathEntity<T>
        // Rebinds the path to this owner and creates the LiveData on the first call, so the post
        // has a target.
        pathEntity.createLiveDataWithOwner(owner)
        // postValue delivers later on the main thread. Observers see only the latest of several
        // quick posts.
        pathEntity.postValue(request)
    }

    /**
     * Call something that you want to notify to other observer of this path, and you can observe this path with
     * Observer<T> any where and any time by calling [answer] or [answerSticky] method with same path
     *
     * The call is not bound to any LifecycleOwner.
     *
     * @param path the path for the calling
     * @param request request, it can be anything, such as String, ParamCallbackPair Object or the others
     */
    @Synchronized
    fun <T> callForever(path: String, request: T) {
        if (!pathBook.containsKey(path)) {
            pathBook[path] = CallPathEntity<T>(this, path)
        }
        val pathEntity = pathBook[path]!! as CallPathEntity<T>
        // With no owner, any earlier owner binding is dropped, so the path stays until unCall.
        pathEntity.createLiveDataWithOwner()
        pathEntity.postValue(request)
    }

    /**
     * stop [call] method
     *
     * @param path the path for the calling
     */
    @Synchronized
    fun unCall(path: String) {
        // The next call or answer on this path starts a fresh entity with no observers.
        pathBook.remove(path)
    }


    //*************************** Manage Answer ***************************************//

    /**
     * observe the calls oin a specific path
     *
     * @param owner the owner of this calling
     * @param path the path for the calling
     * @param observer the observer for the calling
     */
    @Synchronized
    fun <T> answer(owner: LifecycleOwner, path: String, observer: Observer<T>) {
        if (!pathBook.containsKey(path)) {
            pathBook.put(path, CallPathEntity<T>(this, path))
        }
        val pathEntity = pathBook[path]!! as CallPathEntity<T>
        val observerWrapper = ObserverWrapper(observer)
        // For a plain answer, when the path already holds a value (version above -1), the first
        // delivery would replay that old value, so it is swallowed. If there is no LiveData yet,
        // nothing is held and nothing is skipped.
        observerWrapper.preventNextEvent = pathEntity.liveData?.version?.let { it > -1 } ?: false
        pathEntity.observe(owner, observer, observerWrapper)
    }

    /**
     * observe the sticky calls oin a specific path
     *
     * @param owner the owner of this calling
     * @param path the path for the calling
     * @param observer the observer for the calling
     */
    @Synchronized
    fun <T> answerSticky(owner: LifecycleOwner, path: String, observer: Observer<T>) {
        if (!pathBook.containsKey(path)) {
            pathBook.put(path, CallPathEntity<T>(this, path))
        }
        val pathEntity = pathBook[path]!! as CallPathEntity<T>
        val observerWrapper = ObserverWrapper(observer)
        // Sticky: the latest value, if any, is delivered once the owner is active.
        pathEntity.observe(owner, observer, observerWrapper)
    }


    /**
     * stop [answer] or [answerSticky] method
     *
     * @param path the path for the calling
     * @param observer the observer for the calling listening
     */
    @Synchronized
    fun <T> unAnswer(path: String, observer: Observer<T>) {
        // An unknown path has nothing to remove.
        if (!pathBook.containsKey(path)) {
            return
        }
        val pathEntity = pathBook[path]!! as CallPathEntity<T>
        pathEntity.unObserve(observer)
    }

    /**
     * Called when a call owner is destroyed. It drops the path along with its observers.
     */
    @Synchronized
    override fun onRemove(key: String) {
        pathBook.remove(key)
    }


    //*************************** Service Provider *************************************//

    /**
     * 获取提供者进行方法调用
     * @param path 所提供方法的服务路径
     * @param <T> 指定唯一的接口可以调用
     */
    @Synchronized
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun <T> findService(path: String): T? {
        // Paths take the form "service/method": for "user/getInfo" the providers are looked up
        // under "user". A path without "/" uses the whole string as the service name.
        var serviceProviders: MutableList<LKServiceProvider>? = providers[path.split("/")[0]]
        val serviceName = path.split("/")[0]

        // The first lookup for a service scans every ServiceLoader provider once. The result, even
        // an empty list, is cached, so later lookups skip loading.
        if (serviceProviders == null) {
            serviceProviders = ArrayList<LKServiceProvider>()
            val providers = ServiceLoader.load(LKServiceProvider::class.java)
            for (providerItem in providers) {
                val annotation = providerItem::class.java.getAnnotation(LKRoute::class.java)
                if (annotation != null && serviceName == annotation.path) {
                    serviceProviders.add(providerItem)
                }
            }
            CallRouter.providers[serviceName] = serviceProviders
        }
        for (provider in serviceProviders) {
            // Only methods declared on the provider class itself are searched, not inherited ones.
            val methods = provider::class.java.declaredMethods
            for (method in methods) {
                val annotation = method.getAnnotation(LKRoute::class.java)
                if (annotation != null && path == annotation.path) {
                    // The method is invoked with no arguments, so it must take none, and the first
                    // match wins. Anything it throws surfaces as an InvocationTargetException.
                    return method.invoke(provider) as T?
                }
            }
        }
        // Returns null when no provider or method matches the full path.
        return null
    }

}

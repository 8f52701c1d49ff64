/*
 * Binds one observer and its wrapper to the owner it observes with, registering on that owner's
 * lifecycle at construction. On ON_DESTROY it reports the plain observer, which is the map key, so
 * the listener can detach the matching wrapper.
 */
package com.renmera.sdk.common.call

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

class ObserverEntity<T>(val callback: ObserverRemovalListener<T>, owner: LifecycleOwner, val observer: Observer<T>, val observerWrapper: ObserverWrapper<T>) : LifecycleEventObserver {
    /**
     * A weak reference lets the wrapper be reattached later without keeping the owner alive.
     */
    var ownerWeakRef: WeakReference<LifecycleOwner>? = WeakReference<LifecycleOwner>(owner)

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                callback.onRemove(observer)
            }
            else -> {
            }
        }
    }

    interface ObserverRemovalListener<T> {
        fun onRemove(key: Observer<T>)
    }
}

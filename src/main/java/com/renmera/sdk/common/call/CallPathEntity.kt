/*
 * Keeps one LKLiveData per key together with the observers registered for it, so observers can
 * subscribe before any value has been posted. observe records each observer with its owner and
 * attaches its wrapper if the LiveData already exists. The first createLiveDataWithOwner call
 * creates the LiveData and attaches the recorded wrappers. When the caller's owner is destroyed,
 * the key is reported to KeyRemovalListener; when an observer's owner is destroyed, onRemove
 * detaches that one wrapper.
 */
package com.renmera.sdk.common.call

import androidx.lifecycle.LKLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

class CallPathEntity<T>(val callback: KeyRemovalListener, val key: String) :
    LifecycleEventObserver, ObserverEntity.ObserverRemovalListener<T> {

    var liveData: LKLiveData<T>? = null
    private var ownerWeakRef: WeakReference<LifecycleOwner>? = null
    private val mObservers = HashMap<Observer<T>, ObserverEntity<T>>()

    fun createLiveDataWithOwner(owner: LifecycleOwner? = null) {
        // Detach from the previous owner first, so that owner's later destroy no longer removes
        // this key.
        ownerWeakRef?.get()?.lifecycle?.removeObserver(this)
        if (owner != null) {
            ownerWeakRef = WeakReference(owner)
            owner.lifecycle.addObserver(this)
        } else {
            ownerWeakRef = null
        }
        // Only the first call creates the LiveData; later calls keep it and its last value.
        if (liveData == null) {
            liveData = LKLiveData()
            // Attaches observers that were recorded while liveData was null, skipping any whose
            // owner has been collected.
            mObservers.forEach {
                val observer = it.value
                observer.ownerWeakRef?.get()?.let { it1 ->
                    liveData?.observe(it1, observer.observerWrapper)
                }
            }
        }
    }

    fun postValue(request: T) {
        // Before the first createLiveDataWithOwner, liveData is null and the value is dropped.
        liveData?.postValue(request)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<T>, observerWrapper: ObserverWrapper<T>) {
        mObservers[observer] = ObserverEntity<T>(this, owner, observer, observerWrapper)
        liveData?.observe(owner, observerWrapper)
    }

    fun unObserve(observer: Observer<T>) {
        mObservers[observer]?.apply {
            liveData?.removeObserver(observerWrapper)
        }
        mObservers.remove(observer)
    }


    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // The destroyed caller's owner removes the whole key, not only this entity's
                // observers.
                callback.onRemove(key)
            }
            else -> {
            }
        }
    }

    override fun onRemove(key: Observer<T>) {
        mObservers[key]?.apply {
            liveData?.removeObserver(observerWrapper)
        }
        mObservers.remove(key)
    }


    interface KeyRemovalListener {
        fun onRemove(key: String)
    }
}

/*
 * Forwards changes to the wrapped observer, except that a set preventNextEvent swallows one change
 * and clears itself.
 */
package com.renmera.sdk.common.call

import androidx.lifecycle.Observer

class ObserverWrapper<T>(val observer: Observer<T>) : Observer<T> {

    var preventNextEvent: Boolean = false

    override fun onChanged(t: T) {
        if (preventNextEvent) {
            preventNextEvent = false
            return
        }
        observer.onChanged(t)
    }

}

/*
 * Collects OkHttp calls through pend and, when the ViewModel is cleared, cancels those already
 * executed.
 */
package com.renmera.business.viewmodel

import androidx.lifecycle.ViewModel
import okhttp3.Call

open class BaseViewModel : ViewModel() {

    var set = HashSet<Call>()

    override fun onCleared() {
        super.onCleared()
        for (e in set) {
            if (e.isExecuted) {
                e.cancel()
            }
        }
    }

    fun pend(call: Call) {
        set.add(call)
    }

}

/*
 * Collects network calls registered through pend, ignoring null. When the ViewModel is cleared, it
 * cancels those whose isExecuted is true.
 */
package com.renmera.renmera_secure_business.realnameauth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import okhttp3.Call

class RealNameAuthViewModel :ViewModel(){

    var mCommandLiveData =  MutableLiveData<String>()

    var set = HashSet<Call>()

    override fun onCleared() {
        super.onCleared()
        set.forEach {
            if(it.isExecuted){
                it.cancel()
            }
        }
    }

    fun pend(call: Call?){
        call?.let {
            set.add(call)
        }
    }

}

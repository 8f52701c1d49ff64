/*
 * Holds store details for the coach channel page and loads its floating ad into LiveData. The
 * store fields are plain vars read by other code, such as the trial-class dialog setup, so they
 * reflect whatever was last assigned.
 */
package com.renmera.privateCoach.channel.viewmodel

import androidx.lifecycle.MutableLiveData
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.api.BusinessApi
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.LogUtils

class CoachChannelViewModel : BaseViewModel(){
    var storeCount :Int? = null
    var coachArea :String? = null
    var storeId :String? = null
    var distance :Int? = null
    var distanceText :String? = null
    var imageUrl:String? = null
    var storeName :String? = null

    val mFloatAdBeanMLD = MutableLiveData<SceneAdvertisementResult>()


    fun getFloatAd() {
        val call = BusinessApi.getSceneAd("privateCoachPage", "ptFloat", object : ApiCallback<SceneAdvertisementResult>() {
            // Only onSuccess is overridden, so failures publish nothing, while a null success
            // payload is still set and observers must accept null.
            override fun onSuccess(data: SceneAdvertisementResult?) {
                LogUtils.e("zhangsan-coach-load","getFloatAd onSuccess")
                mFloatAdBeanMLD.setValue(data)
            }
        })
        pend(call)
    }
}

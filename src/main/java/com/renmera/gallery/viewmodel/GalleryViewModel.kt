/*
 * Loads gallery photos for either group courses or coaches and exposes the latest usable result
 * through LiveData. fetchGallery picks the request from GalleryDataManager.mGalleryType. Each
 * request's callback caches a response only when its data is non-null, and every outcome then goes
 * through postData, which publishes the cached bean. Because the cache outlives a request, an
 * error or failure re-publishes the last good bean, and nothing is published until a request has
 * succeeded with data.
 */
package com.renmera.gallery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmera.gallery.data.GalleryDataManager
import com.renmera.gallery.model.api.GalleryApi
import com.renmera.gallery.model.api.ReqParamsGroupCourse
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class GalleryViewModel : ViewModel() {

    /**
     * Backing holder; galleryBeanLiveData returns this same instance, so observers of the public
     * property receive whatever postData sets here.
     */
    private val mLiveData = MutableLiveData<GalleryBean>()
    val galleryBeanLiveData: MutableLiveData<GalleryBean>
        get() = mLiveData

    /**
     * Last response whose data was non-null; a later response with null data, an error or a
     * failure leaves it unchanged.
     */
    private var mGalleryBean: GalleryBean? = null

    /**
     * 获取画廊数据
     */
    fun fetchGallery(reqParams: ReqParamsGroupCourse) {
        // Type 1 requests course photos and type 2 coach photos; any other value sends no request
        // and posts nothing.
        if (GalleryDataManager.mGalleryType == 1) {
            fetchGalleryCourse(reqParams)
        } else if (GalleryDataManager.mGalleryType == 2) {
            fetchGalleryCoach(reqParams)
        }
    }

    /**
     * 获取团操课照片
     */
    private fun fetchGalleryCourse(reqParams: ReqParamsGroupCourse) {
        GalleryApi.getGalleryCourse(reqParams, object : ApiCallback<GalleryBean>() {
            override fun onSuccess(bean: GalleryBean?) {
                if (bean?.data != null) {
                    mGalleryBean = bean
                }
                // Runs even when bean or its data is null, so it re-emits the previously cached
                // bean if there is one.
                postData(0)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                postData(1)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                postData(2)
            }
        })
    }

    /**
     * 获取教练照片
     */
    private fun fetchGalleryCoach(reqParams: ReqParamsGroupCourse) {
        GalleryApi.getGalleryCoach(reqParams, object : ApiCallback<GalleryBean>() {
            override fun onSuccess(bean: GalleryBean?) {
                if (bean?.data != null) {
                    mGalleryBean = bean
                }
                postData(0)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                postData(1)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                postData(2)
            }
        })
    }

    private fun postData(status: Int) {
        // With no cached bean yet, observers receive no value for any outcome.
        mGalleryBean?.let {
            mLiveData.value = it
        }
    }

}

/*
 * Builds the state of a treadmill landing page from two sources: the result of opening the
 * treadmill, and two advert slot configurations. loadData resets the shared state and checks the
 * network. fetchOpenStatus then opens the treadmill by open code or by QR code, and its callbacks
 * call fetchAdBox, which records connectStatus and requests both advert slots. Each advert
 * callback stores its response in adBox1 or adBox2 and calls postData. postData publishes a merged
 * RunningLandingData to liveData only once connectStatus is known and both advert responses are
 * non-null, so the order in which the callbacks arrive does not matter.
 */
package com.renmera.fitness.main.run3.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.renmera.fitness.main.opencode.bean.AdBoxResponse
import com.renmera.fitness.main.opencode.view.AdBoxBean
import com.renmera.fitness.main.run3.advert.AdvertiseConfigApi
import com.renmera.fitness.model.api.RunningApi
import com.renmera.fitness.model.bean.running.RunningActivateRequest
import com.renmera.fitness.model.bean.running.RunningLandingPageSimpleResult
import com.renmera.fitness.model.bean.running.RunningPlanRequest
import com.renmera.log.PlatformMonitorCollection
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.storage.SharedPreferencesManager

import okhttp3.Request

import org.json.JSONObject

class RunningLandingModel : ViewModel() {

    /**
     * Receives a fresh RunningLandingData each time postData gets past its gate, including every
     * later call after the first complete one.
     */
    val liveData = MutableLiveData<RunningLandingData>()

    /**
     * Rebuilt on each postData. dealWithAdboxData reaches the header through this field to set
     * showHolderImg, so the header must be assigned before the advert data.
     */
    private var landingMergeResponse: RunningLandingData? = null

    /**
     * Chooses the network-error header in dealWithHeaderData; loadData sets it from
     * NetworkStatusHelper.
     */
    private var hasNetWork = true // 用于标记当前是否有网络

    /**
     * -1 means the open result is not known yet and keeps postData from publishing; otherwise it
     * holds SUCCESS (1) or FAIL (0).
     */
    private var connectStatus = -1

    private val SCAN_ROUTER = "exampleapp://app.example/qrcode/scanner"

    private val SUCCESS = 1

    private val FAIL = 0

    /**
     * Button label shared by both failure headers; only the success-after-stop header builds its
     * own label.
     */
    private val RESCAN_TEXT = String.format("%s 重新扫码", "\ue6b9")

    // 存放后台广告数据
    private var adBox1: AdBoxResponse? = null
    // 商城广告数据
    private var adBox2 : AdBoxResponse?= null

    /**
     * True only for the duration of the postData call inside setRunningEnd.
     */
    private var isRunningEnd = false

    /**
     * Republishes the page with the "running stopped" header and then clears the flag. If postData
     * returns early because the status or an advert response is still missing, nothing is
     * published and the stopped state is not kept for later posts.
     */
    fun setRunningEnd() {
        isRunningEnd = true
        postData()
        isRunningEnd = false
    }


    fun postData() {
        // Example: after fetchAdBox(true, id), the first advert callback to return still finds the
        // other slot null and returns here; the second callback publishes.
        if (connectStatus == -1 || adBox1 == null || adBox2 == null) {
            return
        }

        landingMergeResponse = RunningLandingData()
        landingMergeResponse?.let {
            it.runningLandingHeaderData = dealWithHeaderData(RunningLandingHeaderData())
        }


        landingMergeResponse?.let {
            // The non-null assertions rely on the gate above having checked both responses.
            it.runningLandingAdBoxData = dealWithAdboxData(adBox1!!, adBox2!!, RunningLandingAdBoxData())
        }

        landingMergeResponse?.let {
            it.runningLandingFooterData = RunningLandingFooterData()
        }

        // Sets the LiveData value directly rather than posting it, so this call must happen on the
        // main thread.
        liveData.value = landingMergeResponse
    }


    /**
     * Fills the header for one of four outcomes: no network, open failed, open succeeded, or open
     * succeeded but the run has ended. Each success outcome also logs a monitor event.
     */
    private fun dealWithHeaderData(headerData: RunningLandingHeaderData): RunningLandingHeaderData {
        if (hasNetWork) {
            if (connectStatus == SUCCESS) {
                // 连接成功
                headerData.openSuccess = true

                // Still the connected state, but it shows a scan button so the user can start
                // another run.
                if (isRunningEnd) {        // 其实这里也是连接成功状态，只不过跑步机运动已经结束了
                    headerData.title = "跑步已停止"
                    headerData.subTitle = "拉伸下腿部肌肉，线条更好看!"
                    headerData.btnText = String.format("%s 扫码跑步", "\ue6b9")
                    headerData.btnJumpUrl = SCAN_ROUTER
                    PlatformMonitorCollection.logFlatformEvent(
                        "10000",
                        "runningFinish",
                        "chain", null
                    )
                } else {
                    headerData.title = "连接成功"
                    headerData.subTitle = "先慢速热身，运动效率更高哦!"
                    // On a live connection the header carries no button text or jump target.
                    headerData.btnText = ""
                    headerData.btnJumpUrl = ""
                    PlatformMonitorCollection.logFlatformEvent(
                        "10000",
                        "runningSuccess",
                        "chain", null
                    )
                }

            } else {
                headerData.title = "连接失败!"
                headerData.subTitle = "请检查跑步机是否启动并重新扫码"
                headerData.btnText = RESCAN_TEXT
                headerData.btnJumpUrl = SCAN_ROUTER
                headerData.openSuccess = false
            }

        } else {
            // 表示没有网络
            headerData.title = "连接失败!"
            headerData.subTitle = "网络异常，请重新扫码"
            headerData.btnText = RESCAN_TEXT
            headerData.btnJumpUrl = SCAN_ROUTER
            headerData.openSuccess = false
            // The no-network header always shows the placeholder image; the advert step may also
            // turn it on when there are no adverts.
            headerData.showHolderImg = true
        }

        return headerData
    }


    private fun dealWithAdboxData(
        bean1: AdBoxResponse,
        bean2: AdBoxResponse,
        adBoxData: RunningLandingAdBoxData
    ): RunningLandingAdBoxData {
        // If either response has null data, no list is assigned and adBoxList keeps its default
        // from RunningLandingAdBoxData.
        if (bean1.data != null && bean2.data != null) {
            val list = ArrayList<AdBoxBean>()

            // Backend adverts take precedence, and shop adverts are used only when the backend
            // list is null or empty. The layout type follows the backend count: 1 item gives type
            // 0, 2 or 3 items give type 1, and 4 or more give type 2. Shop adverts always use type
            // 3.
            if (bean1.data.list.isNullOrEmpty()) {
                // 加载商城的推荐广告
                if (!bean2.data.list.isNullOrEmpty()) {
                    // 商城的数据
                    list.add(AdBoxBean(3, bean2.data.list))
                }
            } else {
                // 后台的数据
                when (bean1.data.list.size) {
                    1 -> list.add(AdBoxBean(0, bean1.data.list))
                    2,3 -> list.add(AdBoxBean(1, bean1.data.list))
                    else -> list.add(AdBoxBean(2, bean1.data.list))
                }
            }

            adBoxData.adBoxList = list

        }

        // With no adverts, the header that postData has already stored is switched to show the
        // placeholder image.
        if (adBoxData.adBoxList.isNullOrEmpty()) {
            landingMergeResponse?.runningLandingHeaderData?.showHolderImg = true
        }

        return adBoxData
    }


    // 加载数据， 绑定跑步机并上报跑步机状态，获取@资源位 的广告数据
    fun loadData(openCode: String? , qrCode : String?) {

        // Clearing these first means that responses from an earlier load cannot let postData
        // publish before this load's results arrive.
        connectStatus = -1
        adBox1 = null
        adBox2 = null

        if (NetworkStatusHelper.hasNetworkAvailable()) {
            hasNetWork = true
            // 开启跑步机并上报 , 分代码扫码和二维码扫码
            fetchOpenStatus(openCode,qrCode)
        } else {
            // 没有网络
            hasNetWork = false
            // Offline, no requests are made. Marking the open as failed and filling both slots
            // with empty responses lets postData pass its gate immediately.
            connectStatus = FAIL
            adBox1 = AdBoxResponse()
            adBox2 = AdBoxResponse()
            postData()
        }
    }


    // 根据跑步机开启结果设置连接状态并获取广告数据
    fun fetchAdBox(openSuccess: Boolean, storeId: String?) {
        // The two advert requests run concurrently, and whichever completes second triggers the
        // publish.
        if (openSuccess) {
            // 上报成功
            connectStatus = SUCCESS
            // 获取@资源
            fetchAdbox1(storeId)
            fetchAdbox2(storeId)
        } else {
            // 上报失败
            connectStatus = FAIL
            // On failure no advert requests are made, and empty responses satisfy the gate so the
            // failure header is published at once.
            adBox1 = AdBoxResponse()
            adBox2 = AdBoxResponse()
            postData()
        }
    }


    fun fetchOpenStatus(openCode: String? , qrCode : String?) {

        // A non-empty open code takes precedence, and qrCode is then ignored.
        if (!TextUtils.isEmpty(openCode)) {

            val request = RunningPlanRequest()
            request.user_id = ""
            request.opencode = openCode

            RunningApi.startRunning(request, object : ApiCallback<RunningLandingPageSimpleResult>() {
                override fun onSuccess(response: RunningLandingPageSimpleResult) {
                    val jsonObject = JSONObject()
                    jsonObject.put("storeid", response.data?.store_id)
                    PlatformMonitorCollection.logFlatformEvent(
                        "10000",
                        "startRunSucess",
                        "chain", jsonObject
                    )
                    // Passes the store id from the response, or null when the response has no
                    // data, to both advert requests.
                    fetchAdBox(true, response.data?.store_id)
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                    // The store id is not used on the failure path, so the empty string has no
                    // effect.
                    fetchAdBox(false, "")
                    val jsonObject = JSONObject()
                    jsonObject.put("errorBean", netModel)
                    PlatformMonitorCollection.logFlatformEvent(
                        "10000",
                        "startRunError",
                        "chain", jsonObject
                    )
                }

                override fun onFailure(
                    request: ApiRequest,
                    callback: ApiCallback<*>,
                    httpRequest: Request
                ) {
                    super.onFailure(request, callback, httpRequest)
                    PlatformMonitorCollection.logFlatformEvent(
                        "10000",
                        "startRunFailure",
                        "chain", null
                    )
                    fetchAdBox(false, "")
                }
            })

        } else {


            if (!TextUtils.isEmpty(qrCode)) {
                // 二维码内容：设备id-超时时间-签名
                val parts = qrCode!!.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                val array = parts.toTypedArray()

                // With fewer than three parts no request is made and a failed open is posted.
                if (array.size >= 3) {
                    val request = RunningActivateRequest()
                    request.device_id = array[0]
                    request.utc_timeout = array[1]
                    request.sign = array[2]
                    // The activation request also carries the stored sso_token.
                    request.sso_token = SharedPreferencesManager.getInstance().getString("sso_token")
                    RunningApi.activateRunning(
                        request,
                        object : ApiCallback<RunningLandingPageSimpleResult>() {

                            override fun onSuccess(response: RunningLandingPageSimpleResult) {
                                fetchAdBox(true, response.data?.store_id)
                                val jsonObject = JSONObject()
                                jsonObject.put("storeid", response.data?.store_id)
                                PlatformMonitorCollection.logFlatformEvent(
                                    "10000",
                                    "activeRunSucess",
                                    "chain",
                                    jsonObject
                                )
                            }

                            override fun onError(netModel: ApiResponse) {
                                fetchAdBox(false, "")
                                val jsonObject = JSONObject()
                                jsonObject.put("errorBean", netModel)
                                PlatformMonitorCollection.logFlatformEvent(
                                    "10000",
                                    "activeRunError",
                                    "chain",
                                    jsonObject
                                )
                            }

                            override fun onFailure(
                                request: ApiRequest,
                                callback: ApiCallback<*>,
                                httpRequest: Request
                            ) {
                                connectStatus = FAIL
                                fetchAdBox(false, "")
                                PlatformMonitorCollection.logFlatformEvent(
                                    "10000",
                                    "activeRunFailure",
                                    "chain",
                                    null
                                )
                            }
                        })
                } else {
                    fetchAdBox(false, "")
                }
            } else {
                // With neither code present, filling both slots before postResult(false) lets the
                // failure header publish immediately.
                adBox1 = AdBoxResponse()
                adBox2 = AdBoxResponse()
                postResult(false)
            }
        }
    }

    /**
     * Maps the flag to connectStatus and posts. Unlike fetchAdBox it requests no adverts, so it
     * publishes only if both slots are already filled.
     */
    fun postResult(openSuccess: Boolean) {
        if (openSuccess) {
            // 上报成功
            connectStatus = SUCCESS
        } else {
            connectStatus = FAIL
        }
        postData()
    }


    // 后台配置广告数据
    fun fetchAdbox1(storeId: String?) {
         // Requests the "treadMillAd" slot into adBox1. Error and failure store an empty response
         // so that the page still publishes.
         AdvertiseConfigApi.getAdvertiseConfigNew(
            "treadMillAd", storeId,
            object : ApiCallback<AdBoxResponse>() {
                override fun onSuccess(response: AdBoxResponse?) {
                    // A null response leaves adBox1 null, so postData keeps returning early until
                    // adBox1 is filled again.
                    adBox1 = response
                    postData()
                }

                override fun onError(netModel: ApiResponse?) {
                    adBox1 = AdBoxResponse()
                    postData()
                }

                override fun onFailure(
                    request: ApiRequest?,
                    callback: ApiCallback<*>?,
                    httpRequest: Request?
                ) {
                    adBox1 = AdBoxResponse()
                    postData()
                }
            })
    }

    // 商城推荐
    fun fetchAdbox2(storeId: String?) {

        // Same as fetchAdbox1, but for the "treadMillShopping" slot, stored in adBox2.
        AdvertiseConfigApi.getAdvertiseConfigNew("treadMillShopping", storeId,
            object : ApiCallback<AdBoxResponse>() {
                override fun onSuccess(response: AdBoxResponse?) {
                    adBox2 = response
                    postData()
                }

                override fun onError(netModel: ApiResponse?) {
                    adBox2 = AdBoxResponse()
                    postData()
                }

                override fun onFailure(
                    request: ApiRequest?,
                    callback: ApiCallback<*>?,
                    httpRequest: Request?
                ) {
                    adBox2 = AdBoxResponse()
                    postData()
                }
            })
    }


}

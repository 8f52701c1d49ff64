/*
 * Drives a Bluetooth door-opening flow and reports each outcome to observers through openDoorData.
 * scanBle creates a BleManager on API 21 and above and starts a scan by name. A found device's
 * name is sent to getOpenDoorInfo, whose serial code feeds qrCode, which requests an open code. A
 * non-empty secret key is handed back to the same manager through refreshKey. Every failure and
 * result goes through buildCodeData or refreshData as an OpenDoorState carrying a status number.
 * Tracer spans record the permission, scan, connect and command stages along the way.
 */
package com.renmera.ble.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renmera.ble.BleManager
import com.renmera.ble.model.BleDevice
import com.renmera.ble.view.response.BleOpenDoorInfo
import com.renmera.ble.view.response.GenerateOpenCodeBean
import com.renmera.ble.view.response.OpenDoorState
import com.renmera.log.linktrace.LKAttribute
import com.renmera.log.linktrace.LKTracer
import com.renmera.log.linktrace.TraceNetTag
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.callbackwithtimestamp.AnalysisBean
import com.renmera.net.callbackwithtimestamp.TimestampCallback
import com.renmera.net.model.CommonResponse
import okhttp3.Request

class OpenDoorVM : ViewModel() {

    /**
     * Every result is posted here as OpenDoorState(status, bean); for example, buildNetWorkError
     * posts status 4 with a retry button.
     */
    val openDoorData = MutableLiveData<OpenDoorState>()
    private val tag = "lkble"
    /**
     * Stays null until scanBle runs on API 21 or above, and each scanBle call replaces it. Until
     * then, refreshKey, stopConnect and released do nothing through the safe calls.
     */
    private var lkBleManager: BleManager? = null

    /**
     * 获取开门信息
     */
    private fun getOpenDoorInfo(bleDevice: BleDevice?) {
        // A null device gives a null name, which is still passed to the request with supplier "6".
        val snName = bleDevice?.bleName
        OpenDoorRepository.getOpenDoorInfo(
            snName, "6",
            object : TimestampCallback<BleOpenDoorInfo>(TraceNetTag()) {
                override fun onSuccessWithResponseTimeStamp(
                    response: BleOpenDoorInfo?,
                    analysisBean: AnalysisBean?
                ) {
                    // Chains straight into the open-code request; qrCode checks the response
                    // itself, including a null one.
                    qrCode(response, bleDevice)
                }

                override fun onFailureWithResponseTimeStamp(
                    request: ApiRequest?,
                    callback: TimestampCallback<*>?,
                    response: Request?,
                    bean: AnalysisBean?
                ) {
                    super.onFailureWithResponseTimeStamp(request, callback, response, bean)
                    buildNetWorkError()
                }

                override fun onErrorWithResponseTimeStamp(
                    netModel: ApiResponse?,
                    analysisBean: AnalysisBean?
                ) {
                    super.onErrorWithResponseTimeStamp(netModel, analysisBean)
                    buildNetWorkError()
                }
            })
    }

    /**
     * 二维码打开获取门禁信息
     */
    private fun qrCode(response: BleOpenDoorInfo?, bleDevice: BleDevice?) {
        // A missing response, data or serial code ends the flow here with the network-error state,
        // and no open-code request is made.
        val serialCode = response?.data?.serialCode ?: run {
            buildNetWorkError()
            return
        }
        val map = HashMap<String, Any>()
        map["code"] = serialCode
        map["passType"] = 3
        map["user_id"] = ""
        OpenDoorRepository.generateOpenCode(
            map,
            object : TimestampCallback<GenerateOpenCodeBean>(TraceNetTag()) {
                override fun onSuccessWithResponseTimeStamp(
                    response: GenerateOpenCodeBean?,
                    analysisBean: AnalysisBean?
                ) {
                    // A null response also counts as empty here, so status 3 can be posted with a
                    // null bean.
                    if (response?.data?.openSrcretKey.isNullOrEmpty()) {
                        //网络接口错误处理
                        refreshData(3, response)
                        return
                    }
                    // The empty check above guarantees a non-empty key, so the !! on response
                    // cannot fail in this branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //lOLLIPOP 5.0 +
                        lkBleManager?.refreshKey(response!!.data.openSrcretKey)
                    } else {
                        //参数数据传递
                        refreshData(2, response)
                    }
                }

                override fun onErrorWithResponseTimeStamp(
                    netModel: ApiResponse?,
                    analysisBean: AnalysisBean?
                ) {
                    super.onErrorWithResponseTimeStamp(netModel, analysisBean)
                    // Uses the server message as the tip with status 3 when there is one. The !!
                    // is reached only after msg was checked to be non-empty.
                    if (netModel?.msg.isNullOrEmpty()) {
                        buildNetWorkError()
                    } else {
                        buildCodeData(3, netModel?.msg!!, "")
                    }
                }

                override fun onFailureWithResponseTimeStamp(
                    request: ApiRequest?,
                    callback: TimestampCallback<*>?,
                    response: Request?,
                    bean: AnalysisBean?
                ) {
                    super.onFailureWithResponseTimeStamp(request, callback, response, bean)
                    buildNetWorkError()
                }

            })
    }

    /**
     * 蓝牙扫描
     * @param context
     */
    fun scanBle(context: Context) {
        // The span stays open until the scan either finds a device or reports a failure code.
        val bleStateSpan = LKTracer.startSpan("GetBluetoothAuth")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lkBleManager = BleManager()
            lkBleManager?.scanByName(context, object : BleManager.BleScanCallback {
                override fun scanSuccess(bleDevice: BleDevice?, rssi: Int) {
                    // 扫描到一个设备
                    getOpenDoorInfo(bleDevice)
                    // The span is tagged with the state labels that the code itself uses, for
                    // example 2008 becomes "permission miss".
                    bleStateSpan.addAttribute(LKAttribute.of("state", "open"))
                    bleStateSpan.end()
                    val bluetoothSpan = LKTracer.startSpan("ScanBluetooth")
                    bluetoothSpan.addAttribute(LKAttribute.of("supplierId", "6"))
                    bluetoothSpan.addAttribute(LKAttribute.of("SNName", bleDevice?.bleName))
                    bluetoothSpan.end()
                }

                // Only records tracing; a scan failure posts no state here. Connection-level codes
                // are turned into UI states in connectFail.
                override fun scanFailed(code: Int) {
                    when (code) {
                        2008 -> {
                            bleStateSpan.addAttribute(LKAttribute.of("state", "permission miss"))
                            bleStateSpan.end()
                        }
                        2006 -> {
                            bleStateSpan.addAttribute(LKAttribute.of("state", "closed"))
                            bleStateSpan.end()
                        }
                        else -> {
                            bleStateSpan.end()
                        }
                    }
                }

                override fun connectFailed(device: BleDevice?, code: Int) {
                    val connectBluetoothSpan = LKTracer.startSpan("ConnectBluetooth")
                    connectBluetoothSpan.addAttribute(LKAttribute.of("SNName", device?.bleName))
                    connectBluetoothSpan.addAttribute(LKAttribute.of("errorMsg", code.toString()))
                    connectBluetoothSpan.end()
                }

                override fun onConnectSuccess(device: BleDevice?) {
                    val connectBluetoothSpan = LKTracer.startSpan("ConnectBluetooth")
                    connectBluetoothSpan.addAttribute(LKAttribute.of("SNName", device?.bleName))
                    connectBluetoothSpan.addAttribute(LKAttribute.of("errorMsg", "success"))
                    connectBluetoothSpan.end()
                }

                override fun connectFail(code: Int) {
                    // Codes 9, 2006, 2008 and any unlisted code post a state with a tip and button
                    // text. Codes 2001 and 2020 only log and leave openDoorData unchanged.
                    when (code) {
                        9 -> {
                            buildCodeData(9, "请使用开门码开门", "使用开门码")
                        }
                        2006 -> {
                            buildCodeData(2, "请确定打开蓝牙连接后，再次尝试", "重试")
                        }
                        2001 -> {
                            Log.d(tag, "init success already ")
                        }
                        2020 -> {
                            Log.d(tag, "init success already ")
                        }
                        2008 -> {
                            buildCodeData(2, "请确定打开定位权限后，再次尝试", "定位已开启，重试")
                        }
                        else -> {
                            buildCodeData(5, "请使用开门码开门", "使用开门码")
                        }
                    }
                    Log.d(tag, "connectFail22: $code")
                }

                override fun sendOrder(msg: String, bytes2HexStr: String) {
                    // Branches are checked in order and the first matching substring wins. A
                    // message matching none of them produces no span.
                    when {
                        msg.contains("random_fail") || msg.contains("random_succ") -> {
                            val bluetoothCommandSpan = LKTracer.startSpan("Kudou07Command")
                            bluetoothCommandSpan.addAttribute(LKAttribute.of("result", bytes2HexStr))
                            bluetoothCommandSpan.end()
                            // 随机数 成功或失败log
                        }
                        msg.contains("certification_success") || msg.contains("certification_fail") -> {
                            val bluetoothCommandSpan = LKTracer.startSpan("Kudou08Command")
                            bluetoothCommandSpan.addAttribute(LKAttribute.of("result", bytes2HexStr))
                            bluetoothCommandSpan.end()
                        }
                        msg.contains("send_open_door") -> {
                            val bluetoothCommandSpan = LKTracer.startSpan("Kudou0FCommand")
                            bluetoothCommandSpan.addAttribute(LKAttribute.of("result", bytes2HexStr))
                            bluetoothCommandSpan.end()
                        }
                    }
                }

                override fun openSuccess(map: Map<String, Any>) {
                    super.openSuccess(map)
                    // Status 7 is posted before the log report, so observers see success without
                    // waiting on the network call.
                    buildCodeData(7, "请通行，开始快乐运动吧～", "")
                    appReportOpenDoorLog(map)
                }

                override fun openFail(map: Map<String, Any>) {
                    super.openFail(map)
                    // A failed open only reports the log; no state is posted here, unlike
                    // openSuccess.
                    appReportOpenDoorLog(map)
                }
            })
        }

    }

    /**
     * app上报开门日志
     */
    private fun appReportOpenDoorLog(map: Map<String, Any>) {
        // Sends the map from BleManager unchanged. Only the success case is overridden, so error
        // and failure outcomes fall to TimestampCallback's own methods.
        OpenDoorRepository.reportOpenDoorLog(
            map,
            object : TimestampCallback<CommonResponse>(TraceNetTag()) {
                override fun onSuccessWithResponseTimeStamp(
                    response: CommonResponse?,
                    analysisBean: AnalysisBean?
                ) {
                    Log.d(tag, "onSuccessWithResponseTimeStamp: success")
                }
            }
        )
    }


    /**
     * 链接蓝牙
     */
    private fun connectBle(openCodeBean: GenerateOpenCodeBean?, bleDevice: BleDevice?) {
        // Returns silently for a null bean or an empty key, so no state is posted in that case.
        if (openCodeBean == null || TextUtils.isEmpty(openCodeBean.data.openSrcretKey)) {
            return
        }
        Log.d(tag, "connectBle: ${openCodeBean.data.openSrcretKey}")
        // Hands the key to the manager only on API 21 and above with a known device. Otherwise the
        // bean is posted as status 2, so observers receive the key data themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bleDevice != null && !TextUtils.isEmpty(openCodeBean.data.openSrcretKey)) {
            lkBleManager?.refreshKey(openCodeBean.data.openSrcretKey)
        } else {
            refreshData(2, openCodeBean)
        }

    }


    /**
     * 网络接口错误处理
     */
    private fun buildNetWorkError() {
        // Shared by every network failure path, so they all show the same tip and retry button
        // under status 4.
        buildCodeData(4, "请确定网络正常后，再次尝试", "重试")
    }

    /**
     * 构造数据错误
     */
    fun buildCodeData(status: Int, tips: String, buttonText: String) {
        // Builds a bean from scratch with exactly one button. For example, buildCodeData(9, tip,
        // "使用开门码") gives a bean whose msgX is the tip and whose single button title is "使用开门码".
        val openCodeBean = GenerateOpenCodeBean()
        openCodeBean.data = GenerateOpenCodeBean.OpenCodeData()
        val buttonBean = GenerateOpenCodeBean.OpenCodeData.ButtonInfo()
        buttonBean.title = buttonText
        openCodeBean.data.button = arrayListOf(buttonBean)
        openCodeBean.data.msgX = tips
        refreshData(status, openCodeBean)
    }

    /**
     * 刷新数据请求
     * @param response 数据结构
     */
    private fun refreshData(state: Int, response: GenerateOpenCodeBean?) {
        // postValue makes this callable from any thread, including network and Bluetooth
        // callbacks. LiveData delivers only the latest value when several are posted before the
        // main thread dispatches.
        openDoorData.postValue(OpenDoorState(state, response))
    }

    /**
     * 停止蓝牙连接
     */
    fun stopConnect() {
        // Does nothing below API 21, or when scanBle never created a manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            lkBleManager?.stopConnect()
        }
    }

    /**
     * 资源释放
     */
    fun released() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same guard as stopConnect. The manager reference is kept after release, so a later
            // refreshKey or stopConnect still reaches the released instance until scanBle replaces
            // it.
            lkBleManager?.released()
        }
    }
}

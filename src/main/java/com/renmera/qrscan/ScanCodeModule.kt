/*
 * Bridges a "Scan" call to the QR scanner screen and reports the decoded text back through the
 * caller's BridgeCallback. scanCode stores the callback and requests camera permission on the top
 * active activity. Granting opens the scanner, and denial fails the callback. The scan result
 * arrives as a CodeInfo event on the event bus, to which every instance subscribes when it is
 * constructed.
 */
package com.renmera.qrscan

import android.Manifest
import android.text.TextUtils
import com.common.business.permission.PermissionManager
import com.lanvivia.renmera_bridge.BridgeCallback
import com.lanvivia.renmera_bridge.BridgeMethod
import com.renmera.qrscanner.QRCodeScannerActivity
import com.renmera.qrscanner.model.QrScanModels.CodeInfo
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.utils.LogUtils
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

open class ScanCodeModule {
    private var mCallBack: BridgeCallback? = null

    init {
        EventBusManager.getInstance().register(this)
    }

    @BridgeMethod(module = "Scan", params = ["onlyFromCamera"])
    fun scanCode(jsonObject: JSONObject, callBack: BridgeCallback) {
        jsonObject.optBoolean("onlyFromCamera")
        // Replaces any earlier pending callback, so only the latest caller receives the result.
        mCallBack = callBack
        openQRCode()
    }

    @Subscribe
    fun onEvent(event: CodeInfo) {
        // An empty code fails the callback but keeps it, so a later non-empty event still reaches
        // it. When mCallBack is null, both branches do nothing.
        if (TextUtils.isEmpty(event.codeString)) {
            mCallBack?.onFail()
        } else {
            LogUtils.e("ScanCode", "result =====" + event.codeString)
            mCallBack?.onSuccess(event.codeString)
            mCallBack = null
        }
    }

    private fun openQRCode() {
        // 申请权限
        val topActiveActivity = AppManager.getAppManager().topActiveActivity


        PermissionManager.requestPermission(topActiveActivity, object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permissions: List<String>) {
                QRCodeScannerActivity.goToQrCodeScanner(topActiveActivity, true, 3)
            }

            override fun onDenied(permissions: List<String>) {
                // The settings dialog appears only when camera access is permanently denied. A
                // denial fails the pending callback.
                mCallBack?.onFail()
                // Cleared so that a later CodeInfo event has no callback to reach.
                mCallBack = null
                if (PermissionManager.hasAlwaysDeniedPermission(topActiveActivity, Manifest.permission.CAMERA)) {
                    PermissionManager.showSettingDialog(topActiveActivity, "您拒绝了系统授权摄像头权限，将不能正常使用相机。请在应用权限中打开权限")
                }
            }

        }, Manifest.permission.CAMERA)
    }
}

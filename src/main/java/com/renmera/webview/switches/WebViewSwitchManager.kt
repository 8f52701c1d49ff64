/*
 * Holds process-wide WebView and offline-package feature switches and updates them from a
 * switch-config response. handleSwitchResponse parses the response, takes its "data" object and
 * passes it with the optimize key to setWebViewOptimizeSwitch. That method picks the config array
 * for the running version name, or falls back to "default". It then maps each entry to a flag by
 * its functionName and logs the new value. Switches not named in the chosen config keep their
 * current or default values.
 */
package com.renmera.webview.switches

import android.text.TextUtils

import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.AppUtil

import org.json.JSONObject

/***
 * 配置开关
 * webviewPool     页面加载是否用WebviewPool
 * webviewResIntercept   WebView资源拦截
 * webviewSettingNoCacheMode  是否开启WebView缓存控制
 * nativeDownloadWebImage 是否开启通过原生下载图片
 *   clearallimagecache 是否清除所有图片缓存
 *   clearspecifyimagecache 是否清除指定图片缓存
 *         imagelist 图片列表
 * offlinePackage7zFormat 离线包是否使用7z格式
 * offlinePackageIncrementalUpgrade 离线包是否采用增量升级
 * */
object WebViewSwitchManager {

    /**
     * 是否开启通过原生下载图片
     */
    var enableNativeDownloadWebImage = false
    /**
     * 是否清除所有图片缓存
     */
    var enableClearAllImagecache = false
    /**
     * 是否清除指定图片缓存
     */
    var enableSpecifyAllImagecache = false
    /**
     * 指定哪些图片清除缓存
     */
    var clearSpecifyimagecacheList: ArrayList<String> ?= null


    val TAG = "WebViewSwitchManager"

    val APP_SWITCH_CONFIG = "Fitness_APP_Function_Switch_Android_Config"
    val FITNESS_APP_UI_TAB = "Fitness_APP_UI_Tab"
    /**
     * webview 优化开关
     */
    val FITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE = "Fitness_APP_Android_WebView_Optimize"

    /**
     * WebView是否拦截资源请求，默认为true
     */
    var webviewResIntercept = true

    /**
     * 离线包是否使用7z格式
     */
    var offlinePackage7zFormat:Boolean = true


    /**
     * false:不采用增量升级 true:采用增量升级
     */
    var offlinePackageIncrementalUpgrade : Boolean = true


    /***
     *  是否复用离线包功能
     */
    var webViewOfflineHtmlEnable = false

    /**
     * webview是否开启缓存控制策略
     */
    var webviewSettingNoCacheMode = false

    /**
     * webview是否开启WebviewPool
     */
    var enableWebviewPool = false

    /**
     * 处理开关接口返回
     * @param response String
     */
    fun handleSwitchResponse(response: String) {
        // Neither parse step is guarded here, so malformed JSON or a response without a "data"
        // object throws JSONException to the caller and no switch changes.
        val jsonObject = JSONObject(response)
        val data = jsonObject.getJSONObject("data")
        //webview加载速度&图片缓存优化开关
        setWebViewOptimizeSwitch(data, FITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE)
    }

    /**
     * 处理复用离线包功能开关
     * @param currentVersionName String
     * @param data JSONObject
     * @param key String
     */
    private fun setWebOfflineSwitch (currentVersionName: String,data: JSONObject, key: String) {
        if (TextUtils.isEmpty(data.getString(key))) {
        }
    }

    /**
     * webview性能优化配置动态开关处理
     * @param data JSONObject
     * @param key String
     */
    private fun setWebViewOptimizeSwitch(data: JSONObject, key: String) {

        try {
            // The value under the key is itself a JSON string, so it is read as text and parsed a
            // second time; a missing key throws and lands in the catch below.
            val json = data.getString(key)
            LogUtils.d(TAG, "FITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE json:$json")
            val jsonObject = JSONObject(json)
            LogUtils.d(TAG, "jsonObject：$jsonObject")

            var configJsonItems: String = ""
            val currentVersion = AppUtil.getVersionName(AppContextHolder.getApplicationContext())
            // Example: with version name "1.2.0" and {"1.2.0":[...],"default":[...]}, the 1.2.0
            // array is used; a missing or empty 1.2.0 array falls back to default.
            val arrayList = jsonObject.optJSONArray(currentVersion)
            if (arrayList != null && arrayList.length() > 0) {
                LogUtils.d(TAG, "当前版本号" + currentVersion + "配置了开关,内容为:" + arrayList.toString())
                configJsonItems = arrayList.toString()

            }
            // An empty configJsonItems at this point means no usable version-specific array was
            // found.
            if (TextUtils.isEmpty(configJsonItems)) {
                val offLineSwitchArray = jsonObject.optJSONArray("default")
                LogUtils.d(TAG, "取默认default配置，内容为:" + offLineSwitchArray?.toString())
                // If "default" is also absent, Kotlin's nullable toString yields the text "null",
                // which is what goes to the list parser.
                configJsonItems = offLineSwitchArray.toString()
            }

            val configList: List<SwitchConfigBean>? = JsonUtils.getObjectList(configJsonItems, SwitchConfigBean::class.java)

            // Entries are applied in array order, so a repeated functionName ends with the last
            // entry's value; unknown names are skipped.
            if (configList != null && configList.isNotEmpty()) {
                configList.forEach {
                    if ("webviewPool" == it.functionName) { // 开启WebviewPool缓存池
                        WebViewSwitchManager.enableWebviewPool = it.isEnable
                        LogUtils.d(TAG, "webviewPool:" + WebViewSwitchManager.enableWebviewPool)
                    } else if ("webviewResIntercept" == it.functionName) { // WebView开启拦截资源，默认为true
                        WebViewSwitchManager.webviewResIntercept = it.isEnable

                        LogUtils.d(TAG, "webviewResIntercept:" + WebViewSwitchManager.webviewResIntercept)
                    } else if ("webviewSettingNoCacheMode" == it.functionName) {
                        webviewSettingNoCacheMode = it.isEnable
                        LogUtils.d(TAG, "webviewSettingNoCacheMode:" + WebViewSwitchManager.webviewSettingNoCacheMode)

                    } else if ("nativeDownloadWebImage" == it.functionName) { // 开启原生下载图片预览
                        WebViewSwitchManager.enableNativeDownloadWebImage = it.isEnable

                        // The cache-clearing flags come from the nested extension object and
                        // become false whenever any level of it is missing.
                        WebViewSwitchManager.enableClearAllImagecache = it.extension?.clearallimagecache?.isEnable ?: false

                        WebViewSwitchManager.enableSpecifyAllImagecache = it.extension?.clearspecifyimagecache?.isEnable ?: false

                        // An absent image list sets the field to null, replacing any earlier list.
                        clearSpecifyimagecacheList = it.extension?.clearspecifyimagecache?.imagelist as ArrayList<String>?


                        LogUtils.d(TAG, "nativeDownloadWebImage:" + WebViewSwitchManager.enableNativeDownloadWebImage)
                        LogUtils.d(TAG, "enableClearAllCache:" + enableClearAllImagecache)
                        LogUtils.d(TAG, "enableClearSpecifyCache:" + enableSpecifyAllImagecache)
                        LogUtils.d(TAG, "clearSpecifyImgList:" + clearSpecifyimagecacheList)

                    } else if ("offlinePackage7zFormat" == it.functionName) {
                        offlinePackage7zFormat = it.isEnable
                        LogUtils.d(TAG, "offlinePackage7zFormat:" + WebViewSwitchManager.offlinePackage7zFormat)

                    } else if ("offlinePackageIncrementalUpgrade" == it.functionName) {
                        offlinePackageIncrementalUpgrade = it.isEnable
                        LogUtils.d(TAG, "offlinePackageIncrementalUpgrade:$offlinePackageIncrementalUpgrade")
                    }
                }
            }


        } catch (e: Exception) {
            // Any failure is only logged; switches already assigned before the failure keep their
            // new values and the rest stay unchanged.
            LogUtils.d(TAG, "e:$e")
        }

    }

}

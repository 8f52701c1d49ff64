/*
 * Downloads a batch of keyed remote configuration entries, caches the raw reply in preferences,
 * and pushes each entry into static holders used elsewhere in the app. preLoadLastConfig replays
 * the cached text, and getApolloConfig requests fresh values through ApolloConfigCallback, which
 * stores and re-parses them; both routes end in parseAppApolloConfig. That method hands the whole
 * response to the WebView and blocking handlers, applies URLs, notifies the listener, then runs
 * one parser per key. Each parser reads data[key] through parseTargetJsonObject or
 * parseTargetJsonArray, which pick the block for the running app version name or else "default".
 */
package com.renmera.fitness.apollo

import android.text.TextUtils
import com.common.business.FlutterRouter
import com.common.business.FlutterRouter.FlutterConfigure
import com.common.business.config.WechatMiniProgramInfo
import com.common.business.utils.WechatUtils
import com.renmera.abtest.AbTestManager
import com.renmera.business.abtest.AbTestApolloConfig
import com.renmera.business.config2.ApolloConfigApi
import com.renmera.business.config.Switchers
import com.renmera.business.config.UserWebViewUrl
import com.renmera.customer.api.UnicornManager
import com.renmera.fitness.AppConstants
import com.renmera.fitness.app.FitnessApplication
import com.renmera.fitness.main.home5.bean.HomeRightAddBean
import com.renmera.fitness.main.home5.popuwindow.TopBarActionsDialog
import com.renmera.fitness.main.home5.template.LeMobileConfigManager
import com.renmera.fitness.main.home5.template.LeMobileConfigManager.LeMobileHomeConfig
import com.renmera.im.config.ImConfig
import com.renmera.im.config.ImConfig.IMConfigBean
import com.renmera.log.infoholder.DeviceInfoHolder
import com.renmera.login.econnoisseur.EconnoisseurManager
import com.renmera.login.econnoisseur.bean.EconnoisseurBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.apihelper.ApiResponseHelper
import com.renmera.net.model.FilterRules
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.core.json.JsonUtils
import com.renmera.sdk.common.storage.BlockResponseHandler
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.storedetail.config.StoreDetailConfig
import com.renmera.webview.appoint.AppointWebViewUrl
import com.renmera.webview.log.H5OfflineHitLogConfigBean
import com.renmera.webview.log.H5OfflineHitLogManager
import com.renmera.webview.log.OpenDoorConfig
import com.renmera.webview.switches.JsonListParser
import com.renmera.webview.switches.WebViewSwitchManager
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：
 * 1，App启动时，设置App全局apollo配置信息
 */
object ApolloConfigManager {

    /**
     * Tag used by the callback's error logs and by the response dump in parseAppApolloConfig.
     */
    const val TAG = "ApolloConfigManager"

    /**
     * 通用url配置
     */
    const val URLS_KEY = "Fitness_APP_Android_Common_Url_Config"

    /**
     * 微信小程序配置
     */
    const val WX_MINI_PROGRAM_KEY = "Fitness_APP_Android_WXMiniPrograme_Config"

    /**
     * 帮忙约次数
     */
    const val HELP_DATING_TIMES_CONFIG = "Fitness_APP_Android_HelpDatingTimes_Config"

    /**
     * 开门
     */
    const val OPEN_DOOR_CONFIG = "Fitness_APP_Android_OpenDoor_Config"

    /**
     * 开关配置
     */
    const val SWITCHERS_CONFIG = "Fitness_APP_Android_SWITCHERS_Config"

    /**
     * Econnoisseur配置
     */
    const val ECIBBISSEUR_CONFIG = "Fitness_APP_Android_EconnoisseurBean_Config"

    /**
     * Flutter配置
     */
    const val FLUTTER_CONFIG = "Fitness_APP_Android_Flutter_Config"

    /**
     * Sophix查询补丁间隔配置
     */
    const val SOPHIX_QUERY_PATCH_INTERVAL_TIME = "Fitness_APP_Android_SophixIntervalTime_Config"

    /**
     * IM配置
     */
    const val IM_CONFIG = "Fitness_APP_Android_IM_Config"

    /**
     * LeMobile配置
     */
    const val LEMOBILE_CONFIG = "Fitness_APP_Android_LeMobile_Config"

    /**
     * 网络请求提示语过滤配置
     */
    const val API_TOAST_FILTER_CONFIG = "Fitness_APP_Android_API_Toast_Filter_Config"

    /**
     * 七鱼配置
     */
    const val QIYU_CONFIG = "Fitness_APP_Android_Qiyu_Config"

    /**
     * 离线包埋点日志相关配置
     */
    const val OFFILINE_PACKAGE_CONFIG = "Fitness_APP_Android_OfflinePackage_Config"

    /**
     * AB test
     */
    const val ABTEST_CONFIG = "Fitness_APP_Android_ABTEST_Config"

    /**
     * 首页右上角icon配置
     */
    const val HOME_RIGHT_ADD_CONFIG = "Fitness_APP_Android_HomeRightAdd_Config"

    /**
     * FM配置
     */
    const val FM_CONFIG = "Fitness_APP_Android_FeelingMe_Config"

    /**
     * apollo配置缓存key
     */
    const val APP_APOLLO_CONFIG_KEY = "app_apollo_config_key"


    /**
     * 加载上次缓存的配置
     */
    fun preLoadLastConfig(listener: ConfigListener) {
        // Any exception is caught and printed here, including the JSONException from
        // parseAppApolloConfig when the cached text is malformed or lacks "data". An empty stored
        // string returns early inside parseAppApolloConfig, and the listener is then not called.
        try {
            val stringSettingValue = PreferenceHelper.getInstance().getString(APP_APOLLO_CONFIG_KEY)
            parseAppApolloConfig(listener, stringSettingValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 请求Apollo全局配置信息
     */
    fun getApolloConfig(listener: ConfigListener) {
        // Only keys added here come back in the response. The two literal keys with no constant in
        // this object are not read by any parser below. The whole response still reaches
        // WebViewSwitchManager and BlockResponseHandler, which receive it unfiltered.
        val keyList = ArrayList<String>()
        keyList.clear()
        keyList.add(WebViewSwitchManager.FITNESS_APP_ANDROID_WEBVIEW_OPTIMIZE)
        keyList.add("Fitness_APP_Android_ANR_Config")
        keyList.add(URLS_KEY)
        keyList.add(WX_MINI_PROGRAM_KEY)
        keyList.add(HELP_DATING_TIMES_CONFIG)
        keyList.add(OFFILINE_PACKAGE_CONFIG)
        keyList.add(OPEN_DOOR_CONFIG)
        keyList.add(SWITCHERS_CONFIG)
        keyList.add(ECIBBISSEUR_CONFIG)
        keyList.add(FLUTTER_CONFIG)
        keyList.add(SOPHIX_QUERY_PATCH_INTERVAL_TIME)
        keyList.add(IM_CONFIG)
        keyList.add(LEMOBILE_CONFIG)
        keyList.add(API_TOAST_FILTER_CONFIG)
        keyList.add(QIYU_CONFIG)
        keyList.add(ABTEST_CONFIG)
        keyList.add(HOME_RIGHT_ADD_CONFIG)
        keyList.add(FM_CONFIG)



        // The reply is delivered to ApolloConfigCallback, which wraps the same listener that
        // preLoadLastConfig receives.
        ApolloConfigApi.getApolloJsonByKeys(keyList, "android.config", ApolloConfigCallback(listener))
    }


    /**
     * Holds a nullable listener, so parsing still runs and updates every holder when no listener
     * is given.
     */
    internal class ApolloConfigCallback(listener: ConfigListener?) : ApiCallback<String>() {

        private var listener: ConfigListener? = listener

        override fun onSuccess(response: String) {
            try {
                if (!TextUtils.isEmpty(response)) {
                    // Only a non-empty reply overwrites the cache, so a blank reply keeps the
                    // previous cached config for the next preLoadLastConfig; parsing then returns
                    // early on the empty string.
                    PreferenceHelper.getInstance().setString(APP_APOLLO_CONFIG_KEY, response)
                }
                parseAppApolloConfig(listener, response)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Only logs after the base handling. completeSwitchConfig is not called on this path, so
         * holders keep whatever an earlier preload or request set.
         */
        override fun onError(netModel: ApiResponse) {
            super.onError(netModel)
            LogUtils.d(TAG, "onError")
        }

        /**
         * Same as onError: the network failure is logged, and no parsing or listener call happens.
         */
        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
            super.onFailure(request, callback, httpResponse)
            LogUtils.d(TAG, "onFailure")
        }
    }

    /**
     * completeSwitchConfig fires once for each non-empty response that has a "data" object. It
     * fires after the WebView switches, blocking rules and URLs are applied, but before the
     * remaining per-key parsers run.
     */
    interface ConfigListener {

        fun completeSwitchConfig()

    }

    @Throws(JSONException::class)
    internal fun parseAppApolloConfig(listener: ConfigListener?, s: String) {

        // An empty string ends parsing before any handler or listener runs.
        if (TextUtils.isEmpty(s)) return

        val jsonObject = JSONObject(s)
        // getJSONObject throws JSONException when "data" is missing, which the callers' catch
        // blocks absorb. In that case no handler runs and the listener is not notified.
        val dataObject = jsonObject.getJSONObject("data")

        LogUtils.d(TAG, "response:$s")
        //WebView功能配置信息
        WebViewSwitchManager.handleSwitchResponse(s)
        //Http相关功能配置信息
        BlockResponseHandler.handleBlockResponse(s)
        //各种url配置
        val hybridResponse = dataObject.optString(URLS_KEY)
        // The URL entry is passed as its raw string, without the version/default selection the
        // other parsers use. optString yields "" when the key is absent.
        UrlsManager.handleUrls(hybridResponse)

        // Every parser below re-parses the full response string on its own. Values they set may
        // still be the older ones while the listener is running.
        listener?.completeSwitchConfig()

        //开门配置
        parseOpenDoorConfig(s)

        // 微信小程序配置
        parseWXMiniProgramConfig(s)

        // 帮忙约次数
        parseHelpDatingTimesConfig(s)

        // 开关配置
        parseSwitchersConfig(s)

        // 离线包埋点日志相关配置
        parseOfflinePackageConfig(s)

        // Econnoisseur配置
        parseEconnoisseureConfig(s)

        // 网络请求提示语过滤配置
        parseApiToastFilterConfig(s)

        // Flutter配置
        parseFlutterConfig(s)

        // Sophix查询补丁间隔配置
        parseSophixQueryPatchConfig(s)

        // IM配置
        parseIMConfig(s)

        // LeMobile配置
        parseLeMobileConfig(s)

        //七鱼相关配置
        parseQiYuConfig(s)

        // ABTEST 配置
        parseABTestConfig(s)
        // 首页右上角icon配置
        parseHomeRightAddConfig(s)

        // FM配置
        parseFMConfig(s)
    }

    /**
     * 解析 FM 配置
     * @param response String
     */
    private fun parseFMConfig(response: String) {
        // optString returns "" for a missing field, so an FM entry without originOrderDescUrl sets
        // the URL to an empty string.
        val fmConfigObj = parseTargetJsonObject(response, FM_CONFIG)
        if (fmConfigObj != null) {
            UserWebViewUrl.fmOriginOrderDescUrl = fmConfigObj.optString("originOrderDescUrl")
        }
    }

    /**
     * 解析ABTEST配置
     * @param response String
     */
    private fun parseABTestConfig(response: String) {
        // When no entry resolves, only the empty-data log is written, and the AbTestManager flag
        // keeps its previous value.
        val abTestConfigObj = parseTargetJsonObject(response, ABTEST_CONFIG)
        if (abTestConfigObj != null) {
            // 根据abKey 决定是否使用桥接
            val abTestApolloConfigBean = JsonUtils.deserialize<AbTestApolloConfig>(abTestConfigObj.toString(), AbTestApolloConfig::class.java)
            AbTestManager.setAb_h5_bridge_allows(abTestApolloConfigBean.ab_h5_bridge_allows)
            LogUtils.e("main","返回数据: $abTestApolloConfigBean")
        } else {
            LogUtils.e("main","返回数据: 空数据")
        }
    }

    /**
     * 目前用于解析首页右上角1条配置数据.
     * @param s String
     */
    private fun parseHomeRightAddConfig(s: String) {
        // The deserialized bean is stored via TopBarActionsDialog's static setter. If no entry
        // resolves, the setter is not called.
        val homeRightAddConfigObj = parseTargetJsonObject(s, HOME_RIGHT_ADD_CONFIG)
        if (homeRightAddConfigObj != null) {
            val homeRightAddBean = JsonUtils.deserialize<HomeRightAddBean>(homeRightAddConfigObj.toString(), HomeRightAddBean::class.java)
            // 用于记录配置信息
            TopBarActionsDialog.setHomeRightAddBean(homeRightAddBean)
        }
    }

    /**
     * 七鱼相关配置
     * @param dataOrigin String
     */
    private fun parseQiYuConfig(dataOrigin: String) {
        val jsonObj = parseTargetJsonObject(dataOrigin, QIYU_CONFIG)
        if (jsonObj != null) {
            // A missing field becomes "", and that empty value still overwrites the UnicornManager
            // property below.
            val img = jsonObj.optString("sportsConsultantImgUrl")
            val nick = jsonObj.optString("consultantNickName")
            val url = jsonObj.optString("consultantUrl")

            UnicornManager.getInstance().sportsConsultantImgUrl = img
            UnicornManager.getInstance().consultantNickName = nick
            UnicornManager.getInstance().consultantUrl = url

            LogUtils.e("devuser-fv-log", "img=$img, nick=$nick, url=$url")
        }
    }


    private fun parseSophixQueryPatchConfig(response: String) {
        val sophiexQueryTimeObj = parseTargetJsonObject(response, SOPHIX_QUERY_PATCH_INTERVAL_TIME)
        if (sophiexQueryTimeObj != null) {
            try {
                // getLong throws when intervalTime is missing or not numeric. Catching it here
                // lets the parsers after this one still run, for example
                // {"default":{"intervalTime":600}} sets 600.
                FitnessApplication.mSophixIntervalTime = sophiexQueryTimeObj.getLong("intervalTime")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun parseOpenDoorConfig(dataOrigin: String) {
        val openDoorJsonObject = parseTargetJsonObject(dataOrigin, OPEN_DOOR_CONFIG)
        if (openDoorJsonObject != null) {
            // Replaces AppConstants.openDoorConfig as a whole object, with no merge into the
            // previous value.
            val openDoorConfig = JsonUtils.deserialize<OpenDoorConfig>(openDoorJsonObject.toString(), OpenDoorConfig::class.java)
            AppConstants.openDoorConfig = openDoorConfig
        }
    }

    private fun parseWXMiniProgramConfig(dataOrigin: String) {
        // The entry is an array. If the version-named value is an object instead of an array,
        // optJSONArray returns null and the "default" array is used.
        val wxMiniProgramArray = parseTargetJsonArray(dataOrigin, WX_MINI_PROGRAM_KEY)
        if (wxMiniProgramArray != null) {
            val wechatUtilsList = JsonListParser.getObjectList(wxMiniProgramArray.toString(), WechatMiniProgramInfo::class.java)
            WechatUtils.wxMiniPrograme = wechatUtilsList
        }
    }

    @Throws(JSONException::class)
    private fun parseHelpDatingTimesConfig(dataOrigin: String) {
        val helpDatingTimesJsonObject = parseTargetJsonObject(dataOrigin, HELP_DATING_TIMES_CONFIG)
        if (helpDatingTimesJsonObject != null) {
            // Fresh maps are built on every parse, so keys from an older config do not remain. The
            // two holders get separate maps, and each is assigned before it is filled. getString
            // stores values as text, so {"a":3} puts "a" -> "3" into both maps.
            val keys = helpDatingTimesJsonObject.keys()
            // 所有key共用同一份map
            val helpDatingTimesMap = HashMap<String, String>()
            UserWebViewUrl.helpDatingTimes = helpDatingTimesMap
            val helpDatingTimesMap2 = HashMap<String, String>()
            AppointWebViewUrl.helpDatingTimes = helpDatingTimesMap2
            while (keys.hasNext()) {
                val key = keys.next()
                UserWebViewUrl.helpDatingTimes.put(key, helpDatingTimesJsonObject.getString(key))
                AppointWebViewUrl.helpDatingTimes.put(key, helpDatingTimesJsonObject.getString(key))
            }
        }
    }

    /**
     * Swaps the whole Switchers object in UserWebViewUrl.
     */
    private fun parseSwitchersConfig(dataOrigin: String) {
        val switchersJsonObject = parseTargetJsonObject(dataOrigin, SWITCHERS_CONFIG)
        if (switchersJsonObject != null) {
            val switchers = JsonUtils.deserialize<Switchers>(switchersJsonObject.toString(), Switchers::class.java)
            UserWebViewUrl.switchers = switchers
        }
    }

    private fun parseOfflinePackageConfig(dataOrigin: String) {
        val offlinePackageJsonObject = parseTargetJsonObject(dataOrigin, OFFILINE_PACKAGE_CONFIG)
        if (offlinePackageJsonObject != null) {
            val h5OfflineHitLogConfigBean = JsonUtils.deserialize<H5OfflineHitLogConfigBean>(offlinePackageJsonObject.toString(), H5OfflineHitLogConfigBean::class.java)
            // The bean goes to the manager's saveConfig rather than into a field here.
            H5OfflineHitLogManager.getInstance().saveConfig(h5OfflineHitLogConfigBean)
        }
    }

    private fun parseEconnoisseureConfig(dataOrigin: String) {
        val jsonObject = parseTargetJsonObject(dataOrigin, ECIBBISSEUR_CONFIG)
        if (jsonObject != null) {
            val config = JsonUtils.deserialize<EconnoisseurBean>(jsonObject.toString(), EconnoisseurBean::class.java)
            // A null deserialization result leaves the current EconnoisseurManager bean in place.
            // The parsers for the toast filter, Flutter and IM configs use the same guard.
            if (config != null) {
                EconnoisseurManager.setEconnoisseurBean(config)
            }
        }
    }

    private fun parseApiToastFilterConfig(dataOrigin: String) {
        val jsonObject = parseTargetJsonObject(dataOrigin, API_TOAST_FILTER_CONFIG)
        if (jsonObject != null) {
            val config = JsonUtils.deserialize<FilterRules>(jsonObject.toString(), FilterRules::class.java)
            // A null result keeps the existing filter rules.
            if (config != null) {
                ApiResponseHelper.apiToastFilterConfig = config
            }
        }
    }

    private fun parseFlutterConfig(dataOrigin: String) {
        val jsonObject = parseTargetJsonObject(dataOrigin, FLUTTER_CONFIG)
        if (jsonObject != null) {
            val config = JsonUtils.deserialize<FlutterConfigure>(jsonObject.toString(), FlutterConfigure::class.java)
            // A null result leaves the current Flutter configuration unchanged.
            if (config != null) {
                FlutterRouter.setFlutterConfigure(config)
            }
        }
    }

    private fun parseIMConfig(dataOrigin: String) {
        val jsonObject = parseTargetJsonObject(dataOrigin, IM_CONFIG)
        if (jsonObject != null) {
            val config = JsonUtils.deserialize<IMConfigBean>(jsonObject.toString(), IMConfigBean::class.java)
            // A null result keeps the existing IM config bean.
            if (config != null) {
                ImConfig.setImConfigBean(config)
            }
        }

    }

    private fun parseLeMobileConfig(dataOrigin: String) {
        LogUtils.e("template", "Fitness_APP_Android_LeMobile_Config value ：    start .. .")
        val leMobileConfig = parseTargetJsonObject(dataOrigin, LEMOBILE_CONFIG)
        LogUtils.e("template", "Fitness_APP_Android_LeMobile_Config value ：    $leMobileConfig")
        if (leMobileConfig != null) {
            val config: StoreDetailConfig.LeMobileConfig = JsonUtils.deserialize(leMobileConfig.toString(), StoreDetailConfig.LeMobileConfig::class.java)
            // Missing lists are replaced with empty ArrayLists, so StoreDetailConfig consumers get
            // empty lists instead of null.
            if (config.getDeviceSuffix() == null) {
                config.setDeviceSuffix(ArrayList())
            }
            if (config.getModules() == null) {
                config.setModules(ArrayList())
            }
            StoreDetailConfig.setLeMobileConfig(config)
            // The same JSON is deserialized a second time into the home-page type. Only its
            // deviceSuffix list is defaulted to empty.
            val homeConfig: LeMobileHomeConfig = JsonUtils.deserialize(leMobileConfig.toString(), LeMobileHomeConfig::class.java)
            if (homeConfig.getDeviceSuffix() == null) {
                homeConfig.setDeviceSuffix(ArrayList())
            }
            LogUtils.e("template", "homeConfig value ：    " + homeConfig.toString() + "   deviceid: " + DeviceInfoHolder.getInstance().uuid)
            LeMobileConfigManager.setLeMobileConfig(homeConfig)
        }
    }

    /**
     * data[key] is read with optString, which also turns a nested object into its JSON text, and
     * the result is parsed again. For example, with data
     * {"K":"{\"5.2.0\":{...},\"default\":{...}}"}, version name 5.2.0 returns the 5.2.0 object.
     * Any other version returns the default object, and null is returned if neither key holds an
     * object.
     */
    private fun parseTargetJsonObject(originData: String, key: String): JSONObject? {
        try {
            val jsonObject = JSONObject(originData)
            val dataJsonObject = jsonObject.getJSONObject("data")
            val stringValue = dataJsonObject.optString(key)
            // An absent key or empty value returns null without parsing, and callers treat that as
            // "keep the current value".
            if (TextUtils.isEmpty(stringValue)) {
                return null
            }
            val jsonObject1 = JSONObject(stringValue)
            // 先取指定版本号,再取default的值
            val versionObj = jsonObject1.optJSONObject(AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
            return versionObj ?: jsonObject1.optJSONObject("default")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Array counterpart of parseTargetJsonObject with the same lookup order. The version-named and
     * "default" values must be JSON arrays, and a failure returns null.
     */
    private fun parseTargetJsonArray(originData: String, key: String): JSONArray? {
        try {
            val jsonObject = JSONObject(originData)
            val dataJsonObject = jsonObject.getJSONObject("data")
            val stringValue = dataJsonObject.optString(key)
            if (TextUtils.isEmpty(stringValue)) {
                return null
            }
            val jsonObject1 = JSONObject(stringValue)
            // 先取指定版本号,再取default的值
            val versionArray = jsonObject1.optJSONArray(AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
            return versionArray ?: jsonObject1.optJSONArray("default")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}

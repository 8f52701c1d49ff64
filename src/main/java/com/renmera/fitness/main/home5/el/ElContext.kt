/*
 * Builds the variable set that JEXL expressions are evaluated against: the current user, device
 * location, app version and A/B test configs. asyncElContext rebuilds the five bean fields and
 * copies four of them into dataMaps under fixed keys. It then wraps that map in a new MapContext
 * and assigns it to jexlContext. It runs once from the object's initializer and can be called
 * again to refresh the values.
 */
package com.renmera.fitness.main.home5.el

import com.bytedance.applog.AppLog
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.lithoengine.LithoEngineBuildConfig
import com.renmera.map.manager.LKLocationManager
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.sdk.common.utils.LogUtils
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.JexlContext
import org.apache.commons.jexl3.JexlEngine
import org.apache.commons.jexl3.MapContext
import org.json.JSONObject

object ElContext {
    lateinit var userBean: UserBean
    lateinit var locationBean: LocationBean
    lateinit var appBean: AppBean
    lateinit var coachBean: CoachBean2
    lateinit var abTestBean: AbTestBean
    var engine: JexlEngine =
        JexlBuilder().silent(!LithoEngineBuildConfig.DEBUG).strict(false).create()
    var jexlContext: JexlContext = MapContext()
    /**
     * Keys are the root names expressions use (user, location, app, abConfigs), and each refresh
     * overwrites them in place.
     */
    val dataMaps = HashMap<String, Any>()
    var selectStoreId = ""

    /**
     * Runs on first access of the object, so the lateinit beans are set before any caller can read
     * them.
     */
    init {
        asyncElContext()
    }

    @JvmStatic
    fun asyncElContext() {
        // Falls back to store "2" when no store has been chosen
        if (selectStoreId.isBlank()) {
            selectStoreId = "2"
        }
        LogUtils.i("hompage", "选择门店")
        // User id and name become empty strings when the manager has no user info or detail, and
        // group is always empty.
        userBean = UserBean(
            if (UserInfoManager.getInstance().getUserInfo() != null) UserInfoManager.getInstance()
                .getUserInfo().user_id else "",
            if (UserInfoManager.getInstance()
                    .getUserDetail() != null
            ) UserInfoManager.getInstance().getUserDetail().user_name else "",
            "",
            selectStoreId
        )
        // With no address, lng and lat become the text "null" because toString is called on a null
        // value, while country and province stay null.
        locationBean = LocationBean(
            lng = LKLocationManager.getInstance().address?.lng.toString(),
            lat = LKLocationManager.getInstance().address?.lat.toString(),
            cityId = CityUtils.getCityId().toString(),
            country = LKLocationManager.getInstance()?.address?.country,
            province = LKLocationManager.getInstance().address?.province
        )
        appBean = AppBean(
            appVersion = AppUtil.getVersionName(AppContextHolder.getApplicationContext())
        )
        coachBean = CoachBean2(
            coachId = "",
            coachName = ""
        )
        // Stores the full A/B config JSON, which expressions reach through the abConfigs key.
        abTestBean = AbTestBean(AppLog.getAllAbTestConfigs())
        dataMaps["user"] = userBean
        dataMaps["location"] = locationBean
        dataMaps["app"] = appBean
        dataMaps["abConfigs"] = abTestBean
        LogUtils.i(
            "hompage", " ab test 内容 ：" + AppLog.getAllAbTestConfigs() + " ssid :   " +
                    AppLog.getSsid() + "  命中：" + AppLog.getAbConfig("market_homepage_link_exp_2", "")
        )
        // The context is replaced only after every map entry is written, so later evaluations see
        // the refreshed beans.
        jexlContext = MapContext(dataMaps)
    }

    class UserBean(
        var userId: String?, var userName: String?,
        var group: String?, var storeId: String?,
    )

    class LocationBean(
        var lng: String?, var lat: String?,
        var cityId: String?, var country: String?,
        var province: String?,
    )

    class AppBean(
        var appVersion: String?,
    )

    class CoachBean2(
        var coachId: String?, var coachName: String?,
    )

    class AbTestBean(
        var abConfigs: JSONObject,
    )
}

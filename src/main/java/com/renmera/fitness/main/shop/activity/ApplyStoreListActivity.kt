/*
 * Shows a two-column city and zone picker and returns the user's choice to the rest of the app.
 * afterCreate reads the intent extras into string fields, builds adapters over the shared cityList
 * and zoneList, attaches click handlers, then requests the store-location data. The response fills
 * cityList and preselects the city whose id matches the incoming storeCityId. zoneList is rebuilt
 * from the chosen city as a "全<city>" entry with an empty zoneId, followed by that city's zones. A
 * zone click posts a CityZoneFilter event with the current city and zone, then closes the screen.
 */
package com.renmera.fitness.main.shop.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsActivity
import com.common.business.utils.CityUtils
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.fitness.R
import com.renmera.fitness.main.shop.adapter.applystorelist.CityListAdapter
import com.renmera.fitness.main.shop.adapter.applystorelist.ZoneListAdapter
import com.renmera.fitness.main.shop.model.CityZoneFilter
import com.renmera.fitness.main.shop.util.ShopStateHelper
import com.renmera.fitness.model.api.StoreRequestApi
import com.renmera.storedetail.bean.ApplyStoreResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import okhttp3.Request

class ApplyStoreListActivity : AbsActivity() {

    /**
     * Index of the preselected city in cityList. It changes from 0 only when a loaded city's
     * cityId equals the incoming cityId.
     */
    var cityIndex = 0
    var cityListAdapter: CityListAdapter? = null //城市列表Adapter
    var zoneListAdapter: ZoneListAdapter? = null //地区列表Adapter
    /**
     * Both lists are handed to the adapters in initView and are only changed in place, never
     * reassigned. This is why the !! there holds, and why every change is followed by
     * notifyDataSetChanged.
     */
    var cityList: ArrayList<ApplyStoreResponse.DataBean>? = ArrayList()
    var zoneList: ArrayList<ApplyStoreResponse.DataBean.ZoneListBean>? = ArrayList()
    var scene: String = ""
    var cityId: String = ""
    /**
     * Only set by the branches in getFrontStoreLocation. When no branch matches, it keeps its
     * previous value, which starts as "".
     */
    var apiParamsCityId: String = ""
    var cooperationTypes: String = ""
    var brandTypes: String = ""
    var gradeType: String = ""
    var gradeTypes: String = ""
    var vipCityId: String = ""
    var cityName: String = ""
    var zoneId: String = ""
    var zoneName: String = ""

    override fun getContentViewId(): Int {
        return R.layout.activity_applystorelist
    }

    override fun beforeSetContentView() {
        // Runs before the layout is set so the screen slides in from the top; finish pairs it with
        // the matching slide-out.
        overridePendingTransition(R.anim.push_top_in, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.push_top_out)
    }

    /**
     * The order matters. parseBundle must fill scene and cityId before the request, and initView
     * must create the adapters before initListener, whose safe calls would otherwise attach
     * nothing.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {

        parseBundle()
        initView()
        initListener()
        getFrontStoreLocation()
    }

    /**
     * Repeats the same request with the fields parseBundle already read.
     */
    override fun reloadData() {
        super.reloadData()
        getFrontStoreLocation()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }

        //城市列表click
        cityListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                if (cityList != null && cityList!![position] != null) {
                    cityListAdapter?.setSelectedPosition(position)

                    // A city click replaces the city that a later zone click reports. toString()
                    // turns a null id or name into the text "null".
                    cityId = cityList!![position]!!.cityId.toString()
                    cityName = cityList!![position]!!.cityName.toString()

                    // The zone column is rebuilt for the clicked city. For city X with zones [A,
                    // B], it becomes ["全X", A, B]. If the city name is empty, the leading entry is
                    // still added but keeps its default fields. If the city has no zone list, the
                    // column stays empty.
                    zoneList?.clear()

                    if (cityList != null) {

                        val cityBean = cityList!![position]
                        if (cityBean != null) {
                            val zoneListBeans = cityBean.zoneList
                            if (zoneListBeans != null) {
                                val bean = ApplyStoreResponse.DataBean.ZoneListBean()
                                val name = cityList!![position]!!.cityName
                                if (!TextUtils.isEmpty(name)!!) {
                                    bean.zoneName = "全$name"
                                    bean.zoneId = ""
                                }
                                zoneList?.add(bean)
                                zoneList?.addAll(zoneListBeans)
                            }
                        }
                    }

                    zoneListAdapter?.notifyDataSetChanged()
                }
            }
        })
        //地区列表click
        zoneListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                if (zoneList != null && zoneList!![position] != null) {
                    zoneListAdapter?.setSelectedPosition(position)
                    // The leading "全<city>" entry carries an empty zoneId, so choosing it sends
                    // the whole city.
                    zoneId = zoneList!![position]!!.zoneId.toString()
                    zoneName = zoneList?.get(position)?.zoneName.toString()

                    //发送选中的城市和地区
                    EventBusManager.getInstance().post(CityZoneFilter(cityId, cityName, zoneId, zoneName, false))
                    finish()
                }
            }
        })
    }

    private fun parseBundle() {
        // A missing extra gives null, and toString() turns it into the text "null", not an empty
        // string. The same applies to every extra read below except storeCityId.
        scene = intent?.extras?.getString("sceneType").toString()

        if (ShopStateHelper.isVipScene(scene)) {
            // vipCityId is read only for VIP scenes; otherwise it stays "".
            vipCityId = intent?.extras?.getString("vipStoreCityId").toString()
        }
        cooperationTypes = intent?.extras?.getString("cooperationTypes").toString()

        // The elvis operator keeps a missing storeCityId as "". The TextUtils.isEmpty checks on
        // cityId rely on this.
        cityId = intent?.extras?.getString("storeCityId") ?: ""

        brandTypes = intent?.extras?.getString("brandTypes").toString()
        gradeType = intent?.extras?.getString("gradeType").toString()
        gradeTypes = intent?.extras?.getString("gradeTypes").toString()

        LogUtils.d(
            TAG, "vipCityId:" + vipCityId + "\n" +
                    "cityId:" + cityId + "\n" +
                    "cooperationTypes:" + cooperationTypes + "\n" +
                    "brandTypes:" + brandTypes + "\n" +
                    "levelTypes:" + "\n" +
                    "gradeType:" + gradeType + "\n" +
                    "gradeTypes:" + gradeTypes + "\n"
        )
    }

    private fun initView() {

        // The adapters start with empty lists; their data only arrives in onSuccess.
        cityListAdapter = CityListAdapter(cityList!!)
        findViewById<RecyclerView>(R.id.rv_city).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_city).adapter = cityListAdapter
        cityListAdapter!!.notifyDataSetChanged()

        zoneListAdapter = ZoneListAdapter(zoneList!!)
        findViewById<RecyclerView>(R.id.rv_zone).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_zone).adapter = zoneListAdapter
        zoneListAdapter!!.notifyDataSetChanged()
    }

    /**
     * 门店选择-获取前端门店地区信息
     */
    private fun getFrontStoreLocation() {

        // Picks the city id for the request. A VIP scene sends vipCityId. Scene "1" or "0" sends
        // "". Scene "3" with no incoming cityId sends the current city from CityUtils. Any other
        // case keeps apiParamsCityId unchanged.
        if (ShopStateHelper.isVipScene(scene)) {
            apiParamsCityId = vipCityId
        } else if ("1" == scene || "0" == scene) {
            apiParamsCityId = ""
        } else if ("3" == scene && TextUtils.isEmpty(cityId)) {
            CityUtils.getCityId()
            apiParamsCityId = CityUtils.getCityId().toString()
        }

        pend(StoreRequestApi.getFrontStoreLocation(scene, apiParamsCityId, cooperationTypes, gradeType, gradeTypes, object : ApiCallback<String?>() {
            // A server-side error shows the page error view, while a transport failure shows the
            // network error view.
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                showPageErrorView()
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<out Any?>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                showNetErrorView()
            }

            override fun onSuccess(other: String?) {
                // An empty body returns without switching to the content view or an error view.
                if (TextUtils.isEmpty(other)) {
                    return
                }

                try {
                    val applyStoreResponse: ApplyStoreResponse? = Gson().fromJson(other, ApplyStoreResponse::class.java)
                    if (applyStoreResponse == null || applyStoreResponse.data == null) {
                        return
                    }

                    val dataBeans = applyStoreResponse.data
                    if (dataBeans != null && !dataBeans!!.isEmpty()) {
                        // Loaded cities are appended to cityList. The scan goes through every
                        // entry, so the last match wins. For example, an incoming cityId of "12"
                        // found at index 3 makes cityIndex 3.
                        cityList?.addAll(dataBeans)

                        cityList?.forEachIndexed { index, dataBean ->
                            if (!TextUtils.isEmpty(cityId) && cityId == dataBean.cityId) {
                                cityIndex = index
                            }
                        }
                    }

                    cityListAdapter?.setSelectedPosition(cityIndex)

                    //展示 cityIndex 对应城市的地区列表，cityIndex 为0时取第一个城市
                    if (cityIndex != 0) {
                        // The bounds and null checks stop a stale or out-of-range cityIndex from
                        // indexing cityList.
                        if (!cityList!!.isEmpty() && cityIndex < cityList!!.size
                            && cityList!![cityIndex] != null && cityList!![cityIndex]!!.zoneList != null
                        ) {
                            val zoneListBeans = cityList!![cityIndex]!!.zoneList
                            if (zoneListBeans != null) {
                                zoneList?.clear()

                                val bean = ApplyStoreResponse.DataBean.ZoneListBean()
                                cityName = cityList!![cityIndex]!!.cityName.toString()
                                cityId = cityList!![cityIndex]!!.cityId.toString()
                                if (!TextUtils.isEmpty(cityName)) {
                                    bean.zoneName = "全$cityName"
                                    bean.zoneId = ""
                                }
                                zoneList?.add(bean)
                                zoneList?.addAll(cityList!![cityIndex]!!.zoneList)
                                zoneListAdapter?.notifyDataSetChanged()
                            }
                        }

                    } else if (!cityList!!.isEmpty() && cityList!![0] != null && cityList!![0]!!.zoneList != null) {
                        val zoneListBeans = cityList!![0]!!.zoneList
                        if (zoneListBeans != null) {
                            zoneList?.clear()

                            val bean = ApplyStoreResponse.DataBean.ZoneListBean()
                            // In this branch cityIndex is 0, so cityList!![cityIndex] is the same
                            // first city used above.
                            cityName = cityList!![cityIndex]!!.cityName.toString()
                            cityId = cityList!![cityIndex]!!.cityId.toString()
                            if (!TextUtils.isEmpty(cityName)) {
                                bean.zoneName = "全$cityName"
                                bean.zoneId = ""
                            }
                            zoneList?.add(bean)
                            zoneList?.addAll(cityList!![0]!!.zoneList)
                            zoneListAdapter?.notifyDataSetChanged()
                        }
                    }

                    // Reached only after a successful parse. A null response or null data returns
                    // earlier without showing the content.
                    showContentView()

                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    showPageErrorView()
                }
            }
        }))
    }
}

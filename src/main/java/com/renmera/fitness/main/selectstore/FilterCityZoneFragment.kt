/*
 * Shows a city-and-zone picker for filtering stores: it reads its arguments, starts one of two
 * requests depending on the scene, fills a city list and a zone list, posts the initial pick as a
 * FilterParams event, and posts a CityZoneFilter event and hides itself once the user taps a zone.
 * The two lists are filled in place and are the same objects handed to the two adapters in
 * initView. The request starts in onCreate, so it can finish before or after the view exists. For
 * that reason both onViewCreated and the success callbacks call dataWithView, which does nothing
 * until the view and adapters are ready.
 */
package com.renmera.fitness.main.selectstore

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.BaseFragment
import com.common.business.utils.CityUtils
import com.lannera.selectshop.api.StoreApi
import com.lannera.selectshop.bean.SelectShopTabItemBean
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.commonui.view.loading.LkLoadingView
import com.renmera.fitness.R
import com.renmera.fitness.main.shop.model.CityZoneFilter
import com.renmera.fitness.main.shop.model.FilterParams
import com.renmera.fitness.main.shop.util.ShopStateHelper
import com.renmera.fitness.model.api.StoreRequestApi
import com.renmera.storedetail.bean.ApplyStoreResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import okhttp3.Request

/**
 * description: 区域门店过滤
 */
class FilterCityZoneFragment : BaseFragment() {

    /**
     * Row positions to highlight; dealWithSelectZone computes them and dataWithView pushes them to
     * the adapters, so they must be set before dataWithView runs.
     */
    var selectPositionCity = 0
    var selectPositionZone = 0
    /**
     * Index in cityList of the city whose id equals cityId after loading; stays 0 when nothing
     * matches.
     */
    var cityIndex = 0
    var cityListAdapter: FilterCityListAdapter? = null
    var zoneListAdapter: FilterZoneListAdapter? = null
    /**
     * Filled in place and never reassigned, so the adapters created in initView keep receiving
     * these same list instances.
     */
    var cityList: ArrayList<ApplyStoreResponse.DataBean> = ArrayList()
    var zoneList: ArrayList<ApplyStoreResponse.DataBean.ZoneListBean> = ArrayList()

    /**
     * Scenes "4" to "8" load zones from the store-tab request; any other value, null included,
     * uses the location request.
     */
    var scene: String? = ""

    var cityId: String? = ""   // 当前城市 id
    var apiParamsCityId: String? = "" //区域接口参数城市id
    /**
     * Compared by plain equality against one zoneId at a time.
     */
    var selectedZoneids: String? = null

    var cooperationTypes: String? = ""
    var brandTypes: String? = ""
    var gradeType: String? = ""
    var gradeTypes: String? = ""

    var vipCityId: String? = ""   // vip定位city
    var cityName: String? = ""
    var zoneId: String? = ""                // 当前区域id
    var zoneName: String? = ""               // 当前区域name
    var fromType: String? = ""

    /**
     * Not assigned within this class; its value is carried unchanged into every posted event.
     */
    var fromFlag = ""
    var hiddenChangeCallBack: HiddenChangeCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments must be parsed first, because loadData picks the request and its parameters
        // from scene, cityId and the other fields set here.
        parseBundle()
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_filter_city_zone, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must follow initView: the listeners attach through ?. on adapters that initView creates,
        // so swapping the calls would silently attach nothing.
        initListener()
        // Covers the case where the response arrived before the view existed and its own
        // dataWithView call returned early.
        dataWithView()
    }

    private fun loadData() {
        // For example, scene "5" calls getStoreTab, while "3" or null calls getFrontStoreLocation.
        if (scene !in listOf<String>("6", "7", "8", "5", "4")) {
            getFrontStoreLocation()
        } else {
            getStoreTab()
        }
    }


    private fun initListener() {
        cityListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                val itemData = cityList[position] ?: return
                cityListAdapter?.setSelectedPosition(position)
                cityId = itemData.cityId.toString()
                cityName = itemData.cityName.toString()
                // Rebuilds the zone column for the tapped city: a whole-city row first, then that
                // city's zones. If the city has no zone list, the column stays empty.
                zoneList.clear()
                itemData.zoneList?.let {
                    val zoneBean = ApplyStoreResponse.DataBean.ZoneListBean()
                    if (!TextUtils.isEmpty(itemData.cityName)) {
                        zoneBean.zoneName = ("全城")
                        zoneBean.zoneId = ("")
                    }
                    // The placeholder row is added even when the city name is empty, so zone rows
                    // keep the same one-row offset that dealWithSelectZone relies on.
                    zoneList.add(zoneBean)
                    zoneList.addAll(it)
                }
                // Only moves the highlight to the whole-city row; no event is posted until a zone
                // is tapped.
                zoneListAdapter?.setSelectedPosition(0)
                zoneListAdapter?.notifyDataSetChanged()
            }
        })

        zoneListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                if (position < 0) {
                    return
                }
                val itemData = zoneList[position] ?: return
                zoneListAdapter?.setSelectedPosition(position)
                zoneId = itemData.zoneId
                zoneName = itemData.zoneName

                //发送选中区域
                EventBusManager.getInstance().post(
                    CityZoneFilter(cityId, cityName, zoneId, zoneName, fromFlag, isOnlyShowZone())
                )
                close()
            }
        })
    }

    private fun parseBundle() {
        scene = arguments?.getString("sceneType")
        vipCityId = arguments?.getString("vipStoreCityId")
        cooperationTypes = arguments?.getString("cooperationTypes")
        cityId = arguments?.getString("storeCityId")
        // The default applies only when the key is missing or maps to null; with no arguments at
        // all, cityName becomes null.
        cityName = arguments?.getString("storeCityName", CityUtils.getCityName())
        brandTypes = arguments?.getString("brandTypes")
        gradeType = arguments?.getString("gradeType")
        gradeTypes = arguments?.getString("gradeTypes")
        selectedZoneids = arguments?.getString("zone_str")
        fromType = arguments?.getString("origin_type")
    }

    private fun initView() {
        hiddenChangeCallBack?.onHiddenChanged(false)
        requireView().findViewById<RoundRelativeLayout>(R.id.layout_content).setRadius(DensityUtils.dip2px(12))
        cityListAdapter = FilterCityListAdapter(cityList)
        requireView().findViewById<RecyclerView>(R.id.rv_city).apply {
            layoutManager = LinearLayoutManager(this@FilterCityZoneFragment.context)
            adapter = cityListAdapter
        }
        // The lists may already be filled if the response arrived before the view, so the new
        // adapters are refreshed at once.
        cityListAdapter?.notifyDataSetChanged()

        zoneListAdapter = FilterZoneListAdapter(zoneList)
        requireView().findViewById<RecyclerView>(R.id.rv_zone).apply {
            layoutManager = LinearLayoutManager(this@FilterCityZoneFragment.context)
            adapter = zoneListAdapter
        }
        zoneListAdapter?.notifyDataSetChanged()
        // Tapping the outer container hides the picker without posting any selection.
        requireView().findViewById<FrameLayout>(R.id.layout_container).setOnClickListener {
            close()
        }
    }

    //获取所在城市下可查看的门店区域
    private fun getFrontStoreLocation() {
        // Branches are tried in order, so isVipScene is checked before the literal scene values.
        when {
            // vip来源
            ShopStateHelper.isVipScene(scene) -> {
                apiParamsCityId = vipCityId
            }
            (scene == "1" || scene == "0") -> {
                // Scenes "0" and "1" send an empty city id.
                apiParamsCityId = ""
            }
            (scene == "3") -> {
                //cityId为空时使用默认cityId
                if (TextUtils.isEmpty(cityId)) {
                    CityUtils.getCityId()
                    apiParamsCityId = CityUtils.getCityId().toString()
                } else {
                    apiParamsCityId = cityId
                }
            }
            else -> {
                apiParamsCityId = cityId
            }
        }

        pend(StoreRequestApi.getFrontStoreLocation(scene, apiParamsCityId, cooperationTypes, gradeType, gradeTypes, object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                // On an empty body nothing is posted and dataWithView is not called, so the
                // loading view stays visible.
                if (TextUtils.isEmpty(response)) return
                try {
                    val applyStoreResponse = Gson().fromJson(response, ApplyStoreResponse::class.java)
                    // A missing body or data list is treated as empty: a FilterParams with null
                    // city and zone is posted.
                    if (null == applyStoreResponse || null == applyStoreResponse.data) {
                        dealWithSelectZone(true)
                        return
                    }
                    val dataBeans = applyStoreResponse.data
                    if (null != dataBeans && dataBeans.isNotEmpty()) {
                        // Without a break, the loop keeps the last index whose cityId equals the
                        // device city.
                        var hasSameCityItemIndex = -1
                        for (i in dataBeans.indices) {
                            val item = dataBeans[i]
                            if (CityUtils.getCityId().toString() == item.cityId) {
                                hasSameCityItemIndex = i
                            }
                        }
                        // Moves the device city to the front, e.g. [A, B, C] with C matching
                        // becomes [C, A, B]. Index 0 or -1 leaves the order unchanged.
                        if (hasSameCityItemIndex > 0) {
                            val item = dataBeans.removeAt(hasSameCityItemIndex)
                            dataBeans.add(0, item)
                        }
                        cityList.addAll(dataBeans)
                        // cityIndex takes the last row whose id equals the passed cityId; with an
                        // empty cityId or no match it keeps its previous value.
                        cityList.forEachIndexed { index, dataBean ->
                            if (!TextUtils.isEmpty(cityId)) {
                                if (cityId == dataBean.cityId) {
                                    cityIndex = index
                                }
                            }
                        }
                    }

                    // 多城市展示多城市, 且全城不显示城市名
                    if (cityList.isNotEmpty() && cityIndex < cityList.size) {
                        val dataBean = cityList[cityIndex]
                        // If the chosen city has no zone list, zoneList is left as it was and
                        // cityId and cityName are not overwritten.
                        dataBean.zoneList?.apply {
                            zoneList.clear()
                            val zoneBean = ApplyStoreResponse.DataBean.ZoneListBean()
                            cityName = dataBean.cityName.toString()
                            cityId = dataBean.cityId.toString()
                            if (!TextUtils.isEmpty(cityName)) {
                                // With one city the city column is hidden, so the placeholder
                                // carries the city name: city "X" shows "X全城". With several cities
                                // it shows just "全城".
                                zoneBean.zoneName = if (isOnlyShowZone()) {
                                    "${cityName}全城"
                                } else {
                                    "全城"
                                }
                                zoneBean.zoneId = ("")
                            }
                            zoneList.add(zoneBean)
                            zoneList.addAll(this)
                        }
                    }
                    // The selection is worked out before dataWithView so that the positions it
                    // pushes to the adapters are current.
                    dealWithSelectZone(false)
                    dataWithView()
                } catch (jsonSyntaxException: JsonSyntaxException) {
                    jsonSyntaxException.printStackTrace()
                }
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
            }
        }))
    }


    //获取门店tab 接口
    fun getStoreTab() {
        // This path never fills cityList, so isOnlyShowZone is true and the city column is hidden.
        // The zone list here has no whole-city row.
        pend(StoreApi.storeTab(cityId, null, cityName, fromType, object : ApiCallback<SelectShopTabItemBean?>() {
            override fun onSuccess(response: SelectShopTabItemBean?) {
                zoneList.clear()
                // A null response or null zones falls through to the empty-result event. A
                // non-null but empty zones list goes down the normal path with an empty zoneList.
                response?.data?.zones?.let {
                    it.forEach { item ->
                        val zoneBean = ApplyStoreResponse.DataBean.ZoneListBean()
                        zoneBean.zoneId = item.id
                        zoneBean.zoneName = item.name
                        zoneList.add(zoneBean)
                    }
                    dealWithSelectZone(false)
                    dataWithView()
                    return
                }

                //异常应用默认
                dealWithSelectZone(true)
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
            }
        }))
    }

    fun dataWithView() {
        // Returns while the view is not created or is already destroyed; the later call from
        // onViewCreated or the callback does the work.
        if (view?.findViewById<RecyclerView>(R.id.rv_city) == null) {
            return
        }
        if (cityListAdapter == null) return
        // With zero or one city, the city column is removed and the panel wraps its content.
        // Otherwise the panel is fixed at 500dp and both columns fill it.
        if (isOnlyShowZone()) {
            requireView().findViewById<RecyclerView>(R.id.rv_city).apply {
                visibility = View.GONE

                // Assigning layoutParams back through the setter requests a new layout; changing
                // the height field alone would not.
                requireView().findViewById<RoundRelativeLayout>(R.id.layout_content).layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    requireView().findViewById<RoundRelativeLayout>(R.id.layout_content).layoutParams = this
                }

                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }


            requireView().findViewById<RecyclerView>(R.id.rv_zone).apply {
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }

        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_city).apply {
                visibility = View.VISIBLE

                requireView().findViewById<RoundRelativeLayout>(R.id.layout_content).layoutParams.apply {
                    height = DensityUtils.dip2px(500)
                    requireView().findViewById<RoundRelativeLayout>(R.id.layout_content).layoutParams = this
                }

                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            requireView().findViewById<RecyclerView>(R.id.rv_zone).apply {
                layoutParams = layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }

        cityListAdapter?.setSelectedPosition(selectPositionCity)
        zoneListAdapter?.setSelectedPosition(selectPositionZone)
        // Called only from here, so the loader disappears only after both the view and the data
        // are ready.
        showContentView()
    }

    //初始化选中的区域
    fun dealWithSelectZone(isEmptyData: Boolean) {
        // A default that the multi-city branch below may overwrite.
        selectPositionCity = cityIndex
        //如果数据为空 发送空的筛选结果
        if (isEmptyData) {
            EventBusManager.getInstance().post(
                FilterParams(null, null, null, null, fromFlag, false)
            )
            return
        }
        //未传选中区域，默认选中第一个
        if (StringUtils.isEmpty(selectedZoneids)) {
            zoneId = zoneList.getOrNull(0)?.zoneId
            zoneName = zoneList.getOrNull(0)?.zoneName
            selectPositionZone = 0
            EventBusManager.getInstance().post(
                FilterParams(cityId, cityName, zoneId, zoneName, fromFlag, isOnlyShowZone())
            )
            return
        }

        // In a single city, zoneList already holds the placeholder, so the match index is the row
        // index directly. If nothing matches, no event is posted and the earlier positions stay.
        if (isOnlyShowZone()) {
            zoneList.forEachIndexed { index, dataBean ->
                if (selectedZoneids == dataBean.zoneId) {
                    zoneId = dataBean.zoneId
                    zoneName = dataBean.zoneName
                    selectPositionZone = index
                    EventBusManager.getInstance().post(
                        FilterParams(cityId, cityName, zoneId, zoneName, fromFlag, isOnlyShowZone())
                    )
                    return
                }
            }
        } else {
            // Here j indexes the city's own zoneList, which has no whole-city placeholder, while
            // the adapter shows the placeholder at index 0, so the matching row is j + 1.
            cityList.forEachIndexed outer@{ i, item ->
                val zones = item.zoneList ?: return@outer
                zones.forEachIndexed { j, jItem ->
                    if (selectedZoneids == jItem.zoneId) {
                        zoneId = jItem.zoneId
                        zoneName = jItem.zoneName
                        cityId = item.cityId
                        cityName = item.cityName
                        zoneList.clear()
                        val zoneBean = ApplyStoreResponse.DataBean.ZoneListBean()
                        if (!TextUtils.isEmpty(item.cityName)) {
                            zoneBean.zoneName = ("全城")
                            zoneBean.zoneId = ("")
                        }
                        zoneList.add(zoneBean)
                        zoneList.addAll(zones)
                        // zoneList is rebuilt for the matched city, which may differ from
                        // cityIndex, so the adapter is refreshed.
                        zoneListAdapter?.notifyDataSetChanged()
                        selectPositionCity = i
                        selectPositionZone = j + 1
                        EventBusManager.getInstance().post(
                            FilterParams(cityId, cityName, zoneId, zoneName, fromFlag, isOnlyShowZone())
                        )
                        return@outer
                    }
                }
            }
        }
    }

    fun isOnlyShowZone(): Boolean {
        // True for zero or one city, which includes every store-tab load.
        return cityList.size <= 1
    }

    fun showContentView() {
        requireView().findViewById<LkLoadingView>(R.id.sdv_loading).apply {
            requireView().findViewById<LkLoadingView>(R.id.sdv_loading).visibility = View.GONE
        }
    }


    /**
     * Hides instead of removing, so the lists and selection stay for the next show and
     * onHiddenChanged fires. commitAllowingStateLoss lets this run even after state is saved.
     * requireFragmentManager throws if the fragment is detached.
     */
    fun close() {
        requireFragmentManager().beginTransaction().apply {
            hide(this@FilterCityZoneFragment)
            commitAllowingStateLoss()
        }
    }

    fun setOnHiddenChangeListener(callBack: HiddenChangeCallBack) {
        this.hiddenChangeCallBack = callBack
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Forwards every hide and show to the registered callback; initView also reports false
        // each time the view is created.
        hiddenChangeCallBack?.onHiddenChanged(hidden)
    }

    //重置城市和区域的选中位置
    fun reset() {
        // Resets only the adapter highlights; the position fields, ids and names stay unchanged,
        // and no event is posted.
        cityListAdapter?.setSelectedPosition(0)
        zoneListAdapter?.setSelectedPosition(0)
    }

    interface HiddenChangeCallBack {
        fun onHiddenChanged(hidden: Boolean)
    }
}

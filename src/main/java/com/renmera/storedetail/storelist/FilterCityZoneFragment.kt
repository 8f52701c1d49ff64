/*
 * Shows a two-column city and zone picker and reports the chosen zone to a listener. onCreate
 * reads the filter arguments and starts a network request for the city list. onViewCreated builds
 * the two adapters around the fragment's own cityList and zoneList, wires the click handlers and
 * sizes the panel. When the response arrives, initAdapterList refills those lists in place, so the
 * data shows whether or not the views exist yet. Clicking a city rebuilds the zone list, clicking
 * a zone fires ZoneSelectListener and hides the fragment, and hide/show changes are passed on to
 * HiddenChangeCallBack.
 */
package com.renmera.storedetail.storelist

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
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.commonui.view.loading.LkLoadingView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.ApplyStoreResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import okhttp3.Request

class FilterCityZoneFragment(cityId: String, inputCityList: List<ApplyStoreResponse.DataBean>) : BaseFragment() {

    /**
     * Receives the chosen city and zone; zoneId is an empty string when the whole-city header row
     * is picked.
     */
    interface ZoneSelectListener {
        fun onClick(cityId: String, cityName: String?, zoneId: String?, zoneName: String?)
    }

    private var mListener: ZoneSelectListener? = null

    /**
     * The same list instance is handed to FilterCityListAdapter in initView, so it is only cleared
     * and refilled, never reassigned.
     */
    private var cityList: MutableList<ApplyStoreResponse.DataBean> = mutableListOf()
    private var inputCityList: List<ApplyStoreResponse.DataBean>

    var cityListAdapter: FilterCityListAdapter? = null
    var zoneListAdapter: FilterZoneListAdapter? = null

    /**
     * Shared with FilterZoneListAdapter the same way; row 0 is always a header built locally, not
     * a zone from the server.
     */
    var zoneList: ArrayList<ApplyStoreResponse.DataBean.ZoneListBean> = arrayListOf()

    var cityIndex = 0

    /**
     * Applied to both adapters by dataWithView; initAdapterList resets both to 0.
     */
    var selectPositionCity = 0
    var selectPositionZone = 0

    var zoneId: String? = ""
    var zoneName: String? = ""
    /**
     * Holds the constructor value until a city is clicked, so a zone picked without touching the
     * city column is reported with this initial id.
     */
    private var cityId = ""
    var cityName: String? = ""

    init {
        this.cityId = cityId
        this.inputCityList = inputCityList
    }

    // region 组装新筛选参数
    var scene: String? = ""
    /**
     * Filter arguments filled from the fragment arguments in parseBundle; fromFlag is not set
     * there.
     */
    var vipCityId: String? = ""
    var cooperationTypes: String? = ""
    var brandTypes: String? = ""
    var gradeType: String? = ""
    var gradeTypes: String? = ""
    var selectedZoneids: String? = null // 商圈id
    var fromType: String? = ""
    var fromFlag: String = ""

    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The request starts before any view exists, so its callback may run before or after
        // initView creates the adapters; initAdapterList handles both cases through null-safe
        // adapter calls.
        parseBundle()
        loadData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(com.renmera.storedetail.R.layout.stordtail_fragment_filter_city_zone, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        dataWithView()
    }

    private fun loadData() {
        pend(StoreDetailApi.getFrontStoreLocation(object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                // An empty body is ignored and malformed JSON is only logged, while onError and
                // onFailure defer to the base callback, so each failure leaves the lists
                // unchanged.
                if (TextUtils.isEmpty(response)) {
                    return
                }
                try {
                    val cityListResult = Gson().fromJson(response, ApplyStoreResponse::class.java)
                    cityListResult?.let {
                        cityListResult.data?.let {
                            initAdapterList(it)
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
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

    /**
     * Puts the user's current city first, copies the list into cityList and seeds zoneList from
     * that first city. Example: cities [A, B, C] with the current city C at index 2 becomes [C, A,
     * B], and the zones become ["C全城", C's zones...]. The loop does not stop at a match, so with
     * duplicate ids the last one wins; a match at index 0 or no match leaves the order as it is.
     */
    fun initAdapterList(inputList: MutableList<ApplyStoreResponse.DataBean>) {
        var cityIndex = -1
        inputList.forEachIndexed { index, dataBean ->
            if (CityUtils.getCityId().toString() == dataBean.cityId) {
                cityIndex = index
            }
        }
        // 当前城市移到列表首位
        if (cityIndex > 0) {
            inputList.add(0, inputList.removeAt(cityIndex))
        }
        cityList.clear()
        cityList.addAll(inputList)
        if (cityList.size > 0) {
            val zoneList = cityList[0].zoneList
            // If the first city has no zone list, zoneList keeps whatever it held before.
            if (zoneList != null) {
                this.zoneList.clear()
                // The header carries an empty zoneId, which is what the listener receives when it
                // is picked; its label is the city name followed by 全城.
                this.zoneList.add(ApplyStoreResponse.DataBean.ZoneListBean("", "${cityList[0].cityName}全城"))
                this.zoneList.addAll(zoneList)
            }
        }
        selectPositionCity = 0
        selectPositionZone = 0
        cityListAdapter?.notifyDataSetChanged()
        zoneListAdapter?.notifyDataSetChanged()
    }

    private fun initListener() {
        cityListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                cityListAdapter?.setSelectedPosition(position)
                // toString() turns a null cityId or cityName into the text "null" instead of
                // failing.
                this@FilterCityZoneFragment.cityId = cityList[position].cityId.toString()
                this@FilterCityZoneFragment.cityName = cityList[position].cityName.toString()
                zoneList.clear()
                val cityZoneList = cityList[position].zoneList
                if (cityZoneList != null) {
                    // Unlike initAdapterList, this header is labelled only 全城; if the city has no
                    // name the header keeps the bean's default fields.
                    val dataBeanZoneListBean = ApplyStoreResponse.DataBean.ZoneListBean()
                    if (!TextUtils.isEmpty(cityList[position].cityName)) {
                        dataBeanZoneListBean.zoneName = "全城"
                        dataBeanZoneListBean.zoneId = ""
                    }
                    zoneList.add(dataBeanZoneListBean)
                    zoneList.addAll(cityZoneList)
                }
                // setSelectedPosition already refreshes the zone list so the header is
                // highlighted; the next notify repeats that refresh.
                zoneListAdapter?.setSelectedPosition(0)
                zoneListAdapter?.notifyDataSetChanged()
            }
        })
        zoneListAdapter?.setOnItemClickListener(object : BaseRecycleAdapter.ItemClickListener {
            override fun onClick(position: Int) {
                // Negative positions, such as RecyclerView's NO_POSITION, are dropped before
                // zoneList is indexed.
                if (position < 0) {
                    return
                }

                // region 商圈筛选数据更新
                this@FilterCityZoneFragment.zoneId = zoneList[position].zoneId
                this@FilterCityZoneFragment.zoneName = zoneList[position].zoneName
                // endregion
                zoneListAdapter?.setSelectedPosition(position)
                mListener?.onClick(this@FilterCityZoneFragment.cityId,
                        this@FilterCityZoneFragment.cityName,
                        this@FilterCityZoneFragment.zoneId,
                        this@FilterCityZoneFragment.zoneName)
                // close() runs after the listener, so the listener sees the fragment still shown.
                close()
            }
        })
    }

    private fun parseBundle() {
        scene = arguments?.getString("sceneType")
        vipCityId = arguments?.getString("vipStoreCityId")
        cooperationTypes = arguments?.getString("cooperationTypes")
        // getString with a default falls back to the current city name when the key is absent or
        // its value is null; with no arguments at all cityName becomes null.
        cityName = arguments?.getString("storeCityName", CityUtils.getCityName())
        brandTypes = arguments?.getString("brandTypes")
        gradeType = arguments?.getString("gradeType")
        gradeTypes = arguments?.getString("gradeTypes")
        selectedZoneids = arguments?.getString("zone_str")
        fromType = arguments?.getString("origin_type")
    }

    var hiddenChangeCallBack: HiddenChangeCallBack? = null

    private fun initView() {
        // Tells the callback the panel is showing, because onHiddenChanged fires only when the
        // hidden state changes and not on first display.
        hiddenChangeCallBack?.onHiddenChanged(false)
        view!!.findViewById<RoundRelativeLayout>(com.renmera.storedetail.R.id.layout_content).setRadius(DensityUtils.dip2px(12))
        // The adapters wrap cityList and zoneList directly: if the response has already arrived
        // they show it at once, otherwise initAdapterList notifies them later.
        cityListAdapter = FilterCityListAdapter(cityList)
        val cityLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_city).layoutManager = cityLayoutManager
        view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_city).setAdapter(cityListAdapter)
        cityListAdapter?.notifyDataSetChanged()

        zoneListAdapter = FilterZoneListAdapter(zoneList)
        val zoneLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_zone).layoutManager = zoneLayoutManager
        view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_zone).setAdapter(zoneListAdapter)
        zoneListAdapter?.notifyDataSetChanged()
        // Tapping the container frame hides the picker; the two tracker calls only record the
        // click.
        view!!.findViewById<FrameLayout>(com.renmera.storedetail.R.id.layout_container).setOnClickListener { v ->
            com.bytedance.applog.tracker.Tracker.onClick(v)
            close()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun dataWithView() {
        // view!! throws if the fragment has no view, so this check guards only against rv_city
        // being absent from the layout.
        if (view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_city) == null) {
            return
        }
        if (cityListAdapter == null) {
            return
        }
        var layoutParams: ViewGroup.LayoutParams

        layoutParams = view!!.findViewById<RoundRelativeLayout>(com.renmera.storedetail.R.id.layout_content).layoutParams
        // Fixes the panel at 500dp so that both match-parent lists fill it and scroll inside it.
        layoutParams.height = DensityUtils.dip2px(500)
        view!!.findViewById<RoundRelativeLayout>(com.renmera.storedetail.R.id.layout_content).layoutParams = layoutParams

        layoutParams = view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_city).layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_city).layoutParams = layoutParams

        layoutParams = view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_zone).layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        view!!.findViewById<RecyclerView>(com.renmera.storedetail.R.id.rv_zone).layoutParams = layoutParams

        cityListAdapter?.setSelectedPosition(selectPositionCity)
        zoneListAdapter?.setSelectedPosition(selectPositionZone)
        // The loading view is hidden here whether or not the city list has arrived.
        showContentView()
    }

    fun showContentView() {
        view!!.findViewById<LkLoadingView>(com.renmera.storedetail.R.id.sdv_loading).visibility = View.GONE
    }

    fun close() {
        // Hides the fragment instead of removing it, so its lists and selections survive for the
        // next show. commitAllowingStateLoss avoids an exception if this runs after the host saved
        // its state, and the hide triggers onHiddenChanged(true). requireFragmentManager throws if
        // the fragment is detached.
        val ft = this.requireFragmentManager().beginTransaction()
        ft.hide(this)
        ft.commitAllowingStateLoss()
    }

    fun setOnHiddenChangeListener(callBack: HiddenChangeCallBack) {
        this.hiddenChangeCallBack = callBack
    }

    interface HiddenChangeCallBack {
        fun onHiddenChanged(hidden: Boolean)
    }

    fun setOnItemClickListener(listener: ZoneSelectListener) {
        mListener = listener
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenChangeCallBack?.onHiddenChanged(hidden)
    }

    /**
     * Moves both highlights back to the first row; the stored cityId, zoneId and names are left
     * unchanged.
     */
    fun reset() {
        cityListAdapter?.setSelectedPosition(0)
        zoneListAdapter?.setSelectedPosition(0)
    }
}

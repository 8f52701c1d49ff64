/*
 * Shows a paged list of stores in the current city, with region and distance filters, and lets the
 * user pick single stores or all of them. When the user confirms, it posts a LocationSelectEvent
 * and closes the host activity. The views are set up first, then the fragment observes an
 * activity-scoped SelectStoreViewModel, then it asks for distances, cities and the first store
 * page. Each page arrives through mStoreListMLD and is appended to mStoreList, which also sets the
 * refresh layout's no-more-data state. mHasSelectedAll and mSelectedStoreList hold the selection
 * between them, and each path that sets one of them clears the other.
 */
package com.renmera.storedetail.storelistv2.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.base.AbsFragment
import com.common.business.utils.CityUtils
import com.lannera.selectshop.model.StoreItem
import com.renmera.business.event.LocationSelectEvent
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.model.StoreCollectInfo
import com.renmera.storedetail.storelist.result.StoreListResult
import com.renmera.storedetail.storelistv2.model.result.DistanceListResult
import com.renmera.storedetail.storelistv2.ui.adapter.DistanceTypeAdapter
import com.renmera.storedetail.storelistv2.ui.adapter.StoreListAdapter
import com.renmera.storedetail.storelistv2.ui.adapter.ZoneAdapter
import com.renmera.storedetail.storelistv2.viewmodel.SelectStoreViewModel
import kotlinx.android.synthetic.main.storedetail_fragment_all_store_list_v2.*
import org.greenrobot.eventbus.Subscribe

class StoreListFragmentV2 : AbsFragment() {

    /**
     * Used both as the fallback when reading arguments and as the value written into arguments
     * before opening store search.
     */
    private val EXCLUDE_FICTION_STORE_DEFAULT = true
    /**
     * Copied into every LocationSelectEvent. It also decides whether the location bar is shown.
     */
    private var mStoreScene = DEFAULT_STORE_SCENE
    private var mBrandType = "" //品牌类型
    private var mCommonSearchTagCode = "" //公共搜索标签编码
    /**
     * Null means there is no individual selection. It is replaced by the store adapter callback
     * and set back to null by select-all and reset.
     */
    private var mSelectedStoreList: ArrayList<String>? = null //选中的门店list
    private var mHasSelectedAll = false //是否已全选
    private var mViewModel: SelectStoreViewModel? = null
    private var mCityId = "" // 城市id
    private var mCityName = "" // 城市名称
    private var mStoreAdapter: StoreListAdapter? = null
    private var mRegionAdapter: ZoneAdapter? = null
    private var mDistanceAdapter: DistanceTypeAdapter? = null
    /**
     * An empty string means no zone. "".toIntOrNull() gives null, so a select-all event then
     * carries no zoneId.
     */
    private var mZoneId = ""

    /**
     * 是否剔除虚拟门店，默认值是true
     */
    private var mExcludeFictionStore: Boolean = EXCLUDE_FICTION_STORE_DEFAULT

    /**
     * Counts from 1. Load-more increments it before the request, and resetStoreList sets it back
     * to 1.
     */
    private var mPageIndex = 1
    /**
     * The server's total for the query, not the number of rows loaded. Select-all reports this
     * total.
     */
    private var mCount = 0//当前门店总数

    /**
     * Grows with each page. It is cleared only when a page-1 response arrives.
     */
    private var mStoreList: MutableList<StoreListResult.DataBean> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because onCreate runs before onViewCreated, so the first store query already
        // sees the flag.
        mExcludeFictionStore = arguments?.getBoolean("excludeFictionStore", EXCLUDE_FICTION_STORE_DEFAULT) ?: EXCLUDE_FICTION_STORE_DEFAULT
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusManager.getInstance().unregister(this)
    }

    /**
     * Receives every posted type and filters by class. Other types, such as the
     * LocationSelectEvent this fragment posts, are ignored.
     */
    @Subscribe
    fun onEvent(event: Any) {
        if (event is StoreCollectInfo) {
            // Linear scan by store id. Only the first matching row is updated and redrawn.
            for ((itemPosition, itemStore) in mStoreList.withIndex()) {
                if (itemStore.id == event.storeId) {
                    mStoreList[itemPosition].hasCollection = event.isHasCollect
                    mStoreAdapter?.notifyItemChanged(itemPosition)
                    return
                }
            }
        } else if (event is StoreItem) {
            LogUtils.e(TAG, "SelectShopResultEvent")
            activity?.finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.storedetail_fragment_all_store_list_v2
    }

    override fun getAbsContainerId(): Int {
        return R.id.srl
    }

    /**
     * initView comes first so the adapters exist when the observers deliver data. initData comes
     * last so mCityId is set before the first store query.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
        initData()
    }

    private fun initView() {
        parseArgs()

        // Only scene "4" shows the location bar. Every other value, "6" included, hides it.
        if (mStoreScene == DEFAULT_STORE_SCENE) {
            location_lay.visibility = View.VISIBLE
        } else if (mStoreScene == "6") {
            location_lay.visibility = View.GONE
        } else {
            location_lay.visibility = View.GONE
        }


        // Load-more and refresh both go through getStoreList, and updateStoreListUI finishes both
        // states.
        srl.setEnableAutoLoadMore(true)
        srl.setEnableLoadMoreWhenContentNotFull(true)
        srl.setOnLoadMoreListener {
            mPageIndex++
            getStoreList()
        }
        srl.setOnRefreshListener {
            resetStoreList()
        }
        layout_search_store.setOnClickListener {
            //未传入时补上默认的剔除虚拟门店参数
            if (arguments == null || !arguments!!.containsKey("excludeFictionStore")) {
                arguments?.putBoolean("excludeFictionStore", EXCLUDE_FICTION_STORE_DEFAULT)
            }
            ARouter.getInstance()
                    .build("/platform/storeSearch")
                    .with(arguments)
                    .navigation()
            activity?.overridePendingTransition(0, 0) //取消activity间的页面切换动画
        }
        //全选
        select_all.setOnClickListener {
            // This only turns select-all on. It is turned off by tv_reset or by any change in the
            // store adapter.
            if (!mHasSelectedAll) {
                mHasSelectedAll = true
                select_all.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.storedetail_icon_box_selected, 0)
                mStoreAdapter?.resetSelected()
                mSelectedStoreList = null
                // Shows the server total, e.g. "查看37家门店" even when only 20 rows are loaded.
                tv_yes.text = "查看${mCount}家门店"
            }
        }
        //查看
        tv_yes.setOnClickListener {
            // Individual ids take priority. With an empty list and select-all off, both inner
            // branches are skipped and nothing happens.
            if (mHasSelectedAll || mSelectedStoreList != null) {
                if (mSelectedStoreList?.size ?: 0 > 0) {
                    val lse = LocationSelectEvent()
                    lse.scene = mStoreScene
                    // Store selections use type "1", while the distance shortcut posts type "2".
                    lse.type = "1"
                    lse.cityId = mCityId.toIntOrNull()
                    lse.storeList = mSelectedStoreList
                    lse.storeCount = mSelectedStoreList?.size
                    EventBusManager.getInstance().post(lse)
                    activity?.finish()
                } else if (mHasSelectedAll) {
                    val lse = LocationSelectEvent()
                    lse.scene = mStoreScene
                    lse.type = "1"
                    lse.cityId = mCityId.toIntOrNull()
                    lse.zoneId = mZoneId.toIntOrNull()
                    lse.storeCount = mCount
                    EventBusManager.getInstance().post(lse)
                    activity?.finish()
                }
            } else {
                ToastUtils.showShort("请选择门店")
            }
        }
        //重置
        tv_reset.setOnClickListener {
            if (mSelectedStoreList != null) {
                mStoreAdapter?.resetSelected()
                mSelectedStoreList = null
            }
            if (mHasSelectedAll) {
                mHasSelectedAll = false
                select_all.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.storedetail_icon_box_unselected, 0)
            }
            tv_yes.text = "查看0家门店"
        }

        mRegionAdapter = ZoneAdapter(this)
        recycler_region.layoutManager = LinearLayoutManager(activity)
        recycler_region.adapter = mRegionAdapter

        // A tap on a distance label posts the event at once and closes the activity. A non-numeric
        // label gives a null distance. The cast needs the host to be a ComponentActivity.
        mDistanceAdapter = DistanceTypeAdapter(activity as ComponentActivity) {
            val lse = LocationSelectEvent()
            lse.scene = mStoreScene
            lse.type = "2"
            lse.cityId = mCityId.toIntOrNull()
            lse.distance = it?.toIntOrNull()
            EventBusManager.getInstance().post(lse)
            activity?.finish()
        }
        recycle_distance.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recycle_distance.adapter = mDistanceAdapter
        // The callback gets the adapter's current selection, so any change here cancels select-all
        // and updates the count shown on the button.
        mStoreAdapter = StoreListAdapter(requireActivity()) {
            mSelectedStoreList = it
            tv_yes.text = "查看${mSelectedStoreList?.size ?: 0}家门店"
            mHasSelectedAll = false
            select_all.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.storedetail_icon_box_unselected, 0)
        }
        recycler_stores.layoutManager = LinearLayoutManager(activity)
        recycler_stores.adapter = mStoreAdapter
    }


    /**
     * 解析传递过来的参数
     */
    private fun parseArgs() {
        // With no arguments, the scene falls back to "4" and the brand type to "".
        mStoreScene = arguments?.getString("sceneType", DEFAULT_STORE_SCENE) ?: DEFAULT_STORE_SCENE
        mBrandType = arguments?.getString("fixed_brand_id", "") ?: ""
        LogUtils.e(TAG, "mStoreScene:$mStoreScene, mBrandType:$mBrandType")
    }

    private fun initViewModel() {
        // Scoped to the activity, so the ViewModel and its LiveData are shared with anything else
        // in the same activity.
        mViewModel = ViewModelProvider(requireActivity()).get(SelectStoreViewModel::class.java)
        // Observers use the view's lifecycle, so they end with the view that they update.
        mViewModel?.mCityListMLD?.observe(viewLifecycleOwner, androidx.lifecycle.Observer { cityList ->
            for (city in cityList) {
                // Compares string ids. Only the current city's zones go to the region list, and if
                // no city matches, the list is left as it was.
                if (mCityId == city.cityId) { // 展示当前城市的区域
                    mRegionAdapter?.setData(city.zoneList)
                }
            }
        })
        mViewModel?.mDistanceTypeMLD?.observe(viewLifecycleOwner, Observer { distanceListResult ->
            updateDistanceUI(distanceListResult)
        })

        mViewModel?.mStoreListMLD?.observe(viewLifecycleOwner, androidx.lifecycle.Observer { sotreListResult ->
            updateStoreListUI(sotreListResult)
        })

    }

    private fun initData() {
        // Stored as a string for matching cityId and for the query, then parsed back to Int when
        // events are built.
        mCityId = CityUtils.getCityId().toString()
        mCityName = CityUtils.getCityName()
        getDistance()
        getRegion()
        resetStoreList()
    }

    private fun getDistance() {
        mViewModel?.getDistanceList()
    }

    private fun getRegion() {
        mViewModel?.getCityList()
    }

    /**
     * Changing the zone restarts paging from page 1 with the new zone id.
     */
    fun updateStoreByZone(zoneId: String) {
        mZoneId = zoneId
        resetStoreList()
    }

    private fun resetStoreList() {
        mPageIndex = 1
        // Clears an earlier no-more-data state so load-more works again after a reset.
        srl.resetNoMoreData()
        getStoreList()
    }

    private fun getStoreList() {
        mViewModel?.searchFrontStoreList(mCityId, mZoneId, mPageIndex, mBrandType, mCommonSearchTagCode, mExcludeFictionStore)
    }

    private fun updateDistanceUI(distanceListResult: DistanceListResult) {
        // Only the first group's labelItemList is shown. An empty or null result hides the
        // distance row.
        val size = distanceListResult.data?.size ?: 0
        if (size == 0) {
            recycle_distance.visibility = View.GONE
            return
        } else {
            recycle_distance.visibility = View.VISIBLE
        }
        mDistanceAdapter?.setData(distanceListResult.data!![0].labelItemList)
    }

    private fun updateStoreListUI(storeListResult: StoreListResult?) {
        // A response with no page info sets the total to 0.
        var storeCount = storeListResult?.page?.count ?: 0
        mCount = storeCount
        if (mHasSelectedAll) {
            tv_yes.text = "查看${mCount}家门店"
        }
        srl.finishRefresh()
        srl.finishLoadMore()
        val size = storeListResult?.data?.size ?: 0
        // On page 1 an empty result shows the empty view. On later pages the loaded rows stay and
        // only the refresh state ends.
        if (size == 0) {
            if (mPageIndex == 1) { // 首页没数据
                showContentView()
                store_empty_lay.visibility = View.VISIBLE
                recycler_stores.visibility = View.GONE
            }
            srl.finishRefresh(0)
            return
        }
        store_empty_lay.visibility = View.GONE
        recycler_stores.visibility = View.VISIBLE
        // A page-1 response replaces the list and scrolls back to the top if rows were shown
        // before.
        if (mPageIndex == 1) {
            if (mStoreList.isNotEmpty()) recycler_stores.scrollToPosition(0)
            mStoreList.clear()
        }
        mStoreList.addAll(storeListResult?.data!!)
        // When every row is loaded, finishRefresh(10, true, true) marks no more data. For example,
        // a count of 25 with 25 rows loaded stops load-more.
        if (!checkLoadMore(storeListResult)) {
            srl.finishRefresh(10, true, true)
        } else {
            srl.finishRefresh(0)
        }
        showContentView()
        mStoreAdapter?.setData(mStoreList)
    }

    /**
     * True only when page info exists and fewer rows are loaded than the server total.
     */
    private fun checkLoadMore(storeListResult: StoreListResult?): Boolean {
        val page = storeListResult?.page
        return page != null && mStoreList.size < page.count
    }

    companion object {
        private const val TAG: String = "StoreListFragmentV2"

        //门店页面-门店使用位置标识
        private const val DEFAULT_STORE_SCENE = "4"
    }
}

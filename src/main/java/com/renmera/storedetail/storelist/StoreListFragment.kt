/*
 * Shows a paged store list that the user can filter by city and zone, by brand and by a row of
 * search-tag chips, and lets the user pick one store. On view creation it builds the views and
 * adapters, wires the listeners, then observes an activity-scoped SelectStoreFragmentVM and asks
 * for the first page. Every filter change goes through resetAction, which sets the page back to 1
 * and requests stores again. Results come back through the storeListResult LiveData into
 * showStoreList, which either replaces or appends rows. Picking a store saves it, and first calls
 * the chooseStore API when the user is logged in; then the host activity finishes.
 */
package com.renmera.storedetail.storelist

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsFragment
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.business.store.SelectedStore
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.storedetail.R
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.BrandBean
import com.renmera.storedetail.model.StoreCollectInfo
import com.renmera.storedetail.storelist.result.CityCommonSearchBean
import com.renmera.storedetail.storelist.result.StoreListResult
import com.renmera.storedetail.storelist.viewmodel.SelectStoreFragmentVM
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe

/**
 * The type All store list fragment.
 */
class StoreListFragment : AbsFragment(), StoreSelectCallback {

    /**
     * Also passed as fromFlag to FilterCityZoneFragment when that panel is created.
     */
    val TAG = "AllStoreListFragment"
    private var mContext: Activity? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * The 1-based page sent with each list request. resetAction sets it to 1 and load-more
     * increments it. showStoreList checks pageIndex == 1 to decide between replacing the rows and
     * appending to them.
     */
    var pageIndex = 1
    private val flags: MutableList<Int> = ArrayList()
    /**
     * Rows gathered across all loaded pages. The same list is handed to the adapter through
     * setData, and onEvent edits it in place.
     */
    var storeLists: MutableList<StoreListResult.DataBean> = ArrayList()
    /**
     * Assigned in initData. showStoreList and onEvent use it, so they must not run before
     * initData.
     */
    lateinit var allShopAdapter: AllStoreListAdapter
    private var selectBrandFragment: SelectBrandFragment? = null
    /**
     * Obtained with requireActivity() as owner, so any fragment of the same activity that asks for
     * this class gets this instance. Assigned in initViewModel, which runs last in onViewCreated.
     */
    private lateinit var viewModel: SelectStoreFragmentVM
    /**
     * Optional hook. It is given to the adapter, and showStoreList hands it the full row list
     * before each display.
     */
    var storeSelectMode: AbstractStoreListView? = null
    var gradeType: String? = null
    var cooperationTypes: String? = null
    var gradeTypes: String? = null
    /**
     * Last zone name chosen in the city panel, returned by getSelectedZoneName.
     */
    var zoneName: String? = null
    /**
     * Read from the arguments in onCreate and sent unchanged with every list request.
     */
    private var excludeFictionStore = false
    /**
     * Id of the brand chosen in the brand panel. Empty means no brand filter. resetAction(1)
     * clears it.
     */
    private var brandType = ""
    var brandName: String? = null
    /**
     * Code of the selected search-tag chip. The first chip carries an empty code, so empty means
     * no tag filter.
     */
    private var commonSearchTagCode = ""

    /**
     * Backing list of brandAdapter. The observer rebuilds it in place, so the adapter keeps the
     * same reference.
     */
    private val commonSearchList: MutableList<CityCommonSearchBean.Data.CommonSearchBean> = ArrayList()
    var brandAdapter: StoreListBarndAdapter? = null
    /**
     * Current zone filter. Empty when no zone is set.
     */
    var mZoneId = ""
    /**
     * Current city filter, seeded from CityUtils in initData and changed only by the city panel.
     */
    var mCityId = ""
    private var mCityName = ""

    override fun getContentViewId(): Int {
        return R.layout.storedetail_fragment_all_store_list
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // A missing bundle or a missing key both leave the flag false.
        excludeFictionStore = bundle != null && bundle.getBoolean("excludeFictionStore")
    }

    /**
     * The order matters: initData builds the adapters that the observers in initViewModel feed,
     * and initViewModel must run after the views exist because resetAction reads them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initListener()
        initViewModel()
    }

    override fun getAbsContainerId(): Int {
        return R.id.srl
    }

    /**
     * Both filter arrows start in their closed icon state.
     */
    private fun initView() {
        val ivCity = requireView().findViewById<ImageView>(R.id.iv_location_triangle_city)
        ivCity.setImageResource(R.drawable.storedetail_arrow_down_nor)
        val ivBrand = requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand)
        ivBrand.setImageResource(R.drawable.storedetail_arrow_down_nor)
    }

    private fun initListener() {
        val tvCity = requireView().findViewById<TextView>(R.id.tv_location_city)
        // Starts from the same CityUtils source that initData uses to seed mCityId.
        tvCity.text = CityUtils.getCityName()
        requireView().findViewById<TextView>(R.id.tv_location_city).setOnClickListener {
            showDialogFragment(true)
            LeoLog.logElementClick("ShowCityWindow", STORELIST_PAGE)
        }
        requireView().findViewById<TextView>(R.id.tv_location_brand).setOnClickListener {
            showDialogFragment(false)
            LeoLog.logElementClick("ShowBrandWinodw", STORELIST_PAGE)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setEnableAutoLoadMore(true)//开启自动加载功能（非必须）
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setEnableLoadMoreWhenContentNotFull(true)
        // Moves to the next page before requesting it. Because pageIndex is then above 1,
        // showStoreList appends the response.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setOnLoadMoreListener {
            pageIndex += 1
            getStoreList()
        }
        // Level 2 keeps the city's tags and brands and reloads page 1 with the current filters.
        requireView().findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshListener {
            resetAction(2)
        }
        requireView().findViewById<RoundConstraintLayout>(R.id.layout_search_store).setOnClickListener {
            LeoLog.logElementClick("SearchStoreClick", STORELIST_PAGE)
            // Writes the current city into this fragment's own arguments bundle and passes that
            // same bundle to the search dialog. If there are no arguments, nothing is written and
            // newInstance receives null.
            arguments?.putString("mCityId", mCityId)
            arguments?.putString("cityName", mCityName)
            SearchStoreDialogFragment.newInstance(arguments)?.show(childFragmentManager.beginTransaction(), "search")
        }
    }

    /**
     * Toggles one of two filter panels that share the container R.id.layout_filter_city_zone. Each
     * panel is created on first tap and found again by its tag after that. Opening one panel hides
     * the other if it is visible. All changes go into one transaction, committed with state loss
     * allowed so the commit does not throw once state is saved.
     */
    private fun showDialogFragment(isCity: Boolean) {
        val ft = childFragmentManager.beginTransaction()
        // Looking the panels up by tag, rather than only through fields, means a panel already
        // held by the child manager is reused and not added twice.
        var fragment = childFragmentManager.findFragmentByTag(BRAND_FRAGMENT_TAG) as SelectBrandFragment?
        var cityZoneFragment = childFragmentManager.findFragmentByTag(CITYZONE_FRAGMENT_TAG) as
                FilterCityZoneFragment?
        if (isCity) {
            if (cityZoneFragment == null) {
                // The city list is taken from the view model once, at creation time. An empty list
                // is used if it has not loaded yet.
                val fragment = FilterCityZoneFragment(mCityId,
                    viewModel.cityList.value ?: ArrayList()).apply {
                    arguments = this@StoreListFragment.arguments
                    fromFlag = this@StoreListFragment.TAG
                    // Switches the city label color and the arrow icon between two fixed styles as
                    // the panel hides or shows.
                    setOnHiddenChangeListener(object : FilterCityZoneFragment.HiddenChangeCallBack {
                        override fun onHiddenChanged(hidden: Boolean) {

                            if (hidden) {
                                this@StoreListFragment.requireView().findViewById<TextView>(R.id.tv_location_city)
                                    .setTextColor(Color.parseColor("#2A2A2D"))
                                this@StoreListFragment.requireView().findViewById<ImageView>(R.id.iv_location_triangle_city)
                                    .setImageResource(R.drawable.storedetail_arrow_down_nor)
                            } else {
                                this@StoreListFragment.requireView().findViewById<TextView>(R.id.tv_location_city)
                                    .setTextColor(Color.parseColor("#FF5A20"))
                                this@StoreListFragment.requireView().findViewById<ImageView>(R.id.iv_location_triangle_city)
                                    .setImageResource(R.drawable.storedetail_arrow_down_cick)
                            }
                        }
                    })
                    setOnItemClickListener(object : FilterCityZoneFragment.ZoneSelectListener {
                        // A different city stores city, zone and name and calls resetAction(1),
                        // which reloads tags, brands and stores. The same city with a new zone
                        // calls only level 2. The same city and zone sends no request and only
                        // updates the label. Example: while on city A zone 1, picking A zone 2
                        // gives level 2, and picking city B gives level 1.
                        override fun onClick(cityId: String, cityName: String?, zoneId: String?, zoneName: String?) {

                            LeoLog.logElementClick("ChangeCityClick", STORELIST_PAGE)
                            this@StoreListFragment.zoneName = zoneName
                            if (this@StoreListFragment.mCityId != cityId) {
                                this@StoreListFragment.mCityId = cityId ?: ""
                                this@StoreListFragment.mZoneId = zoneId ?: ""
                                this@StoreListFragment.mCityName = cityName ?: ""
                                this@StoreListFragment.resetAction(1)
                            } else {
                                if (zoneId != this@StoreListFragment.mZoneId) {
                                    this@StoreListFragment.mZoneId = zoneId ?: ""
                                    this@StoreListFragment.resetAction(2)
                                }
                            }

                            // The label shows the zone name, unless that name is empty or contains
                            // the fixed whole-city marker text; in those cases it shows the city
                            // name.
                            if (!TextUtils.isEmpty(zoneName) && zoneName?.contains("全城") != true) {
                                this@StoreListFragment.requireView().findViewById<TextView>(R.id.tv_location_city).text = zoneName
                            } else {
                                this@StoreListFragment.requireView().findViewById<TextView>(R.id.tv_location_city).text = cityName
                            }
                        }

                    })
                }
                ft.add(R.id.layout_filter_city_zone, fragment, CITYZONE_FRAGMENT_TAG)
            } else {
                // A second tap on the same filter hides the panel that is open.
                if (cityZoneFragment.isVisible()) {
                    ft.hide(cityZoneFragment)
                } else {
                    ft.show(cityZoneFragment)
                }
            }
            if (fragment != null && fragment.isVisible()) {
                ft.hide(fragment)
            }
        } else {
            if (fragment == null) {
                // Copies the brand list as it stands now. Later updates reach the panel only
                // through refreshData in the brandList observer, which is why the reference is
                // kept in selectBrandFragment.
                val brandFragment = SelectBrandFragment(viewModel.brandList.value?.toMutableList() ?: ArrayList())
                selectBrandFragment = brandFragment
                brandFragment.apply {
                    arguments = this@StoreListFragment.arguments
                    setOnHiddenChangeListener(object : SelectBrandFragment.OnHiddenChangeListener {
                        override fun onHiddenChanged(hidden: Boolean) {
                            if (hidden) {
                                this@StoreListFragment.requireView().findViewById<TextView>(R.id.tv_location_brand)
                                    .setTextColor(Color.parseColor("#2A2A2D"))
                                this@StoreListFragment.requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand)
                                    .setImageResource(R.drawable.storedetail_arrow_down_nor)
                            } else {
                                this@StoreListFragment.requireView().findViewById<TextView>(R.id.tv_location_brand)
                                    .setTextColor(Color.parseColor("#FF5A20"))
                                this@StoreListFragment.requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand)
                                    .setImageResource(R.drawable.storedetail_arrow_down_cick)
                            }
                        }
                    })
                    setOnItemClickListener(object : SelectBrandFragment.OnBrandClickListener {
                        // Updates the label and brandType, then reloads page 1 at level 2. The
                        // panel's visibility is not changed here.
                        override fun onClick(item: BrandBean) {
                            LeoLog.logElementClick("ChangeBrandClick", STORELIST_PAGE)
                            this@StoreListFragment.requireView().findViewById<TextView>(R.id.tv_location_brand).text = item.name
                            this@StoreListFragment.brandType = item.id
                            this@StoreListFragment.resetAction(2)
                        }
                    })
                }
                ft.add(R.id.layout_filter_city_zone, brandFragment, BRAND_FRAGMENT_TAG)
            } else {
                if (fragment.isVisible()) {
                    ft.hide(fragment)
                } else {
                    ft.show(fragment)
                }
            }
            if (cityZoneFragment != null && cityZoneFragment.isVisible) {
                ft.hide(cityZoneFragment)
            }
        }
        ft.commitAllowingStateLoss()
    }

    /**
     * Sends every current filter plus pageIndex. The result arrives later through the
     * storeListResult observer, not as a return value.
     */
    private fun getStoreList() {
        viewModel.searchFrontStoreList(mCityId, mZoneId, pageIndex, brandType, commonSearchTagCode,excludeFictionStore)
    }

    fun initData() {
        // Stored as text. saveStoreData converts it back with toInt, so a value that is not a
        // number would throw NumberFormatException there.
        mCityId = CityUtils.getCityId().toString()
        mCityName = CityUtils.getCityName()
        linearLayoutManager = LinearLayoutManager(mContext)
        allShopAdapter = AllStoreListAdapter(requireActivity())
        allShopAdapter.setStoreSelectMode(storeSelectMode)
        allShopAdapter.listener = object : AllStoreListAdapter.OnStoreClickListener {
            override fun onClick(position: Int, bean: StoreListResult.DataBean) {
                LeoLog.logElementClick("StoreSelectClick", STORELIST_PAGE)
                // A logged-out user's choice is saved only on the device. A logged-in user's
                // choice goes to bindStore, which saves only after the API call succeeds.
                if (!UserInfoManager.isLogin()) {
                    saveStoreData(bean)
                } else {
                    bindStore(bean)
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_shops).apply {
            layoutManager = linearLayoutManager
            adapter = allShopAdapter
        }

        val bottomView = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.storedetail_foot_storelist, null, false)

        bottomView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        allShopAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.recycle_brand).layoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // Single selection: every chip is cleared, the tapped one is marked, and the row is
        // redrawn. Then the tag code (null becomes empty) and name are stored and page 1 is
        // reloaded at level 2.
        brandAdapter = StoreListBarndAdapter(requireContext(), commonSearchList, object : StoreListBarndAdapter.BrandClickListener {
            override fun onItemClick(position: Int) {
                LeoLog.logElementClick("HotWordClick", STORELIST_PAGE)
                for (data in commonSearchList) {
                    data.selected = false
                }
                val data = commonSearchList[position].apply {
                    selected = true
                }
                brandAdapter?.notifyDataSetChanged()

                commonSearchTagCode = data.searchTagCode ?: ""
                brandName = data.searchTagName
                resetAction(2)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycle_brand).adapter = brandAdapter
    }

    /**
     * Records the chosen store and the current city, then finishes the host activity. This is the
     * point where the screen exits after a successful pick.
     */
    private fun saveStoreData(storeData: StoreListResult.DataBean) {
        SelectedStore.putSelectStore(true, storeData.id, storeData.storeName)
        CityUtils.setLocation(mCityId.toInt(), mCityName, 1003)
        requireActivity().finish()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(requireActivity()).get(SelectStoreFragmentVM::class.java)
        viewModel.brandList.observe(viewLifecycleOwner, Observer {
            // The brand filter is shown only when the list has at least 3 entries. For example, 2
            // brands hide it. INVISIBLE keeps the layout space. When the filter is shown, an
            // already created brand panel gets the new list.
            if (it.size < 3) {
                requireView().findViewById<TextView>(R.id.tv_location_brand).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand).visibility = View.INVISIBLE
            } else {

                requireView().findViewById<TextView>(R.id.tv_location_brand).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_location_triangle_brand).visibility = View.VISIBLE
                selectBrandFragment?.refreshData(it)
            }

        })
        viewModel.storeListResult.observe(viewLifecycleOwner, Observer {
            showStoreList(it)
        })
        // Puts a fixed first chip with an empty code, already marked selected, before the server
        // tags. Each rebuild therefore shows the first chip as chosen, matching resetAction(1)
        // clearing commonSearchTagCode. If that chip is the only one (size 1), the row is hidden.
        viewModel.commonSearchList.observe(viewLifecycleOwner, Observer {
            commonSearchList.clear()
            commonSearchList.add(CityCommonSearchBean.Data.CommonSearchBean("全部", "", true))
            commonSearchList.addAll(it)
            brandAdapter?.notifyDataSetChanged()
            if (commonSearchList.size == 1) {
                requireView().findViewById<RecyclerView>(R.id.recycle_brand).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.recycle_brand).visibility = View.VISIBLE
            }
        })

        // First load: level 1 fetches tags, brands and page 1 of stores for mCityId.
        resetAction(1)
    }

    /**
     * Shows a loading dialog while chooseStore runs. On success the store is saved and the
     * activity finishes. On failure or error only the content view comes back, and the user stays
     * on the list.
     */
    private fun bindStore(storeData: StoreListResult.DataBean) {
        showLoadingDialog()
        pend(StoreDetailApi.chooseStore(storeData.id, mCityId, object : ApiCallback<Any>() {
            override fun onSuccess(response: Any?) {
                showContentView()
                saveStoreData(storeData)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                showContentView()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                showContentView()
            }

        }))
    }

    /**
     * Always stops both the refresh and load-more indicators first. An empty or null result on
     * page 1 clears the rows and shows the no-store tip. On a later page it leaves the rows as
     * they were.
     */
    private fun showStoreList(storeListResult: StoreListResult?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishLoadMore()
        if (storeListResult == null || storeListResult.data == null || storeListResult.data.isEmpty()) {
            if (pageIndex == 1) {
                storeLists.clear()
                allShopAdapter.setData(storeLists)
                allShopAdapter.notifyDataSetChanged()
                showContentView()
                requireView().findViewById<ConstraintLayout>(R.id.layout_no_store_tip).visibility = View.VISIBLE
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(0)
        } else {
            // On page 1 the list jumps back to the top if it had rows, and the old rows are
            // dropped so the new page replaces them.
            if (pageIndex == 1) {
                if (storeLists.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.rv_shops).scrollToPosition(0)
                }
                storeLists.clear()
            }
            storeLists.addAll(storeListResult.data)
            // When no page remains, finishRefresh with noMoreData true stops further load-more.
            // resetNoMoreData in resetAction clears that state again.
            if (!checkLoadMore(storeListResult)) {
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(10, true, true)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.srl).finishRefresh(0)
            }
            showContentView()
            requireView().findViewById<ConstraintLayout>(R.id.layout_no_store_tip).visibility = View.GONE
            // The hook sees the whole accumulated list before the adapter gets it.
            storeSelectMode?.callBeforeShowStoreList(storeLists)
            allShopAdapter.setData(storeLists)
            allShopAdapter.notifyDataSetChanged()
        }
    }

    /**
     * More pages remain while the loaded row count is below page.count. Example: count 25 with 20
     * loaded gives true; with 25 loaded it gives false. A missing page object gives false.
     */
    private fun checkLoadMore(storeListResult: StoreListResult?): Boolean {
        val pageBean = storeListResult?.page
        return pageBean != null && storeLists.size < pageBean.count
    }

    /**
     * Receives collection changes through EventBus. It updates the first row whose id matches and
     * redraws only that row. With no match nothing changes.
     */
    @Subscribe
    fun onEvent(event: StoreCollectInfo) {
        for (i in storeLists.indices) {
            val storeData = storeLists[i]
            if (storeData.id == event.storeId) {
                storeLists[i].isHasCollection = event.isHasCollect
                allShopAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    override fun getSelectedZoneId(): String? {
        return mZoneId
    }

    override fun getSelectedZoneName(): String? {
        return zoneName
    }

    /**
     * Returns the search-tag chip code, not brandType from the brand panel.
     */
    override fun getSelectedBrandId(): String? {
        return commonSearchTagCode
    }

    override fun getSelectedBrandName(): String? {
        return brandName
    }


    /**
     * Every level restarts at page 1 and clears the no-more-data state before the request. Level 1
     * also drops the brand and tag filters and sets the brand label back to its fixed default
     * text, so the new city starts unfiltered.
     */
    override fun resetAction(level: Int) {
        pageIndex = 1
        // Level 1 means the city changed: reload the city's search tags and brands
        if (level == 1) {
            viewModel.queryCityCommonSearch(mCityId)
            commonSearchTagCode = ""
            viewModel.getBrandList(mCityId)
            requireView().findViewById<TextView>(R.id.tv_location_brand).text = "全部品牌"
            brandType = ""
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srl).resetNoMoreData()
        getStoreList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in afterCreate.
        EventBusManager.getInstance().unregister(this)
    }

    companion object {
        /**
         * Page name attached to every click log from this screen.
         */
        const val STORELIST_PAGE = "StoreListPage"
        /**
         * Child-manager tags that let showDialogFragment find the two filter panels again.
         */
        const val BRAND_FRAGMENT_TAG = "BRAND_FRAGMENT_TAG"
        const val CITYZONE_FRAGMENT_TAG = "CITYZONE_FRAGMENT_TAG"
    }
}

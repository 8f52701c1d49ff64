/*
 * Shows a full-screen dialog where the user searches one city's stores by keyword and picks one
 * from a paged result list. A keyword, typed or tapped from history, goes through search().
 * search() resets paging, saves new keywords to the "shop" history and calls searchShop().
 * Scrolling deep into a page bumps pageIndex and calls searchShop() again, and each response is
 * appended to storeLists and pushed to the adapter. A generation counter drops responses that
 * belong to an earlier search. While the view exists, the fragment listens on the event bus for
 * favourite changes so the list's collection flags stay current.
 */
package com.renmera.storedetail.storelist

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.common.business.dialog.CommonDialog
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.business.bean.SearchText
import com.renmera.business.db.SearchTextManager
import com.renmera.business.store.SelectedStore
import com.renmera.business.view.EmptyLinearLayout
import com.renmera.commonui.view.FlowLayout
import com.renmera.commonui.view.LKTextView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.model.StoreCollectInfo
import com.renmera.storedetail.storelist.result.StoreListResult
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import okhttp3.Request

import org.greenrobot.eventbus.Subscribe

internal open class SearchStoreDialogFragment : DialogFragment(), StoreSelectCallback {

    /**
     * Loaded in initViews and played by showOrHide when the history panel appears or disappears.
     */
    private var animIn: Animation? = null
    private var animOut: Animation? = null

    lateinit var et_search: EditText

    private lateinit var llSearchHistory: LinearLayout // 历史搜索父布局
    private lateinit var llNoSearch: LinearLayout
    private lateinit var llEmpty: EmptyLinearLayout
    private lateinit var flowLayout: FlowLayout
    private lateinit var srl: SwipeRefreshLayout
    private lateinit var rvShops: RecyclerView

    lateinit var allShopAdapter: AllStoreListAdapter
    private var customDialog: CommonDialog? = null
    /**
     * Read from arguments in onCreate and sent with every search and chooseStore request.
     */
    private var mCityId = ""
    private var cityName = ""//城市名称
    /**
     * In-memory copy of the "shop" history, newest first; search inserts at index 0 and
     * setSearchCache trims the tail beyond pageSize.
     */
    var searchTextList = mutableListOf<SearchText>() //store search text
    /**
     * Page blocks (last visible position / pageSize) that have already started a next-page load;
     * rollbackPage pops the last one when that load fails.
     */
    private val flags = mutableListOf<Int>()
    /**
     * One-based page number sent to the server; search resets it to 1 and the scroll listener
     * raises it.
     */
    var pageIndex = 1
    val pageSize = 10
    val pointWhenLoadMore = 6 // 最后可见位置在页内达到此值时加载下一页
    lateinit var searchDB: SearchTextManager
    /**
     * Keyword of the current search, sent with every page request and handed to the adapter
     * through setSearchKey.
     */
    var searchText = ""

    var storeSelectMode: AbstractStoreListView? = null

    private var excludeFictionStore: Boolean = false    //是否仅显示门店：true拒绝虚拟门店

    /**
     * All pages loaded so far for the current keyword; search clears it, onSuccess appends to it,
     * and setData hands the whole list to the adapter.
     */
    var storeLists = mutableListOf<StoreListResult.DataBean>()  //store list
    /**
     * Raised by every search(); each request captures the value and its callbacks ignore the
     * result if it has changed. For example, a page-2 reply captured at 2 arrives after a new
     * search set it to 3, so it is dropped.
     */
    private var searchGeneration = 0

    companion object {
        /**
         * The Bundle should carry the strings mCityId and cityName and the boolean
         * excludeFictionStore, which are read in onCreate.
         */
        fun newInstance(args: Bundle?): SearchStoreDialogFragment? =
            SearchStoreDialogFragment().apply {
                arguments = args
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // toString is applied to a nullable result, so a missing argument becomes the text "null"
        // rather than an empty string.
        this.mCityId = arguments?.getString("mCityId").toString()
        this.cityName = arguments?.getString("cityName").toString()

        // Both a missing Bundle and a missing key give false: getBoolean defaults to false, and
        // null is not equal to true.
        this.excludeFictionStore = arguments?.let {
            it.getBoolean("excludeFictionStore")
        } == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without a parent. The dialog window is then made transparent,
        // unpadded and MATCH_PARENT in both directions so it covers the whole screen.
        var view = LayoutInflater.from(requireContext())
            .inflate(R.layout.storedetail_activity_search_shop, null, false)

        val window = dialog?.window
        window?.setBackgroundDrawableResource(R.color.transparent)

        window?.decorView?.setPadding(0, 0, 0, 0)
        // 设置窗口大小
        val wlp: WindowManager.LayoutParams? = window?.attributes

        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT

        wlp?.height = WindowManager.LayoutParams.MATCH_PARENT

        window?.attributes = wlp

        initViews(view)

        // Registered after initViews so storeLists and the adapter are ready before onEvent can
        // run; onDestroyView unregisters it.
        EventBusManager.getInstance().register(this)

        return view
    }

    private fun initViews(view: View) {
        et_search = view.findViewById(R.id.et_store_search)
        llSearchHistory = view.findViewById(R.id.ll_search_history)
        llNoSearch = view.findViewById(R.id.ll_no_search)
        flowLayout = view.findViewById(R.id.flow_layout)
        srl = view.findViewById(R.id.srl)
        rvShops = view.findViewById(R.id.rv_shops)
        llEmpty = view.findViewById(R.id.ll_empty)

        // The helper and the adapter both receive this fragment as their StoreSelectCallback,
        // whose brand and zone getters all return null.
        this.storeSelectMode = LookAllStoreHelper(requireActivity(), this);

        searchDB = SearchTextManager.getInstance(requireContext().applicationContext)

        val linearLayoutManager = LinearLayoutManager(requireContext())
        allShopAdapter = AllStoreListAdapter(requireActivity())
        rvShops.layoutManager = linearLayoutManager
        rvShops.adapter = allShopAdapter
        allShopAdapter.setStoreSelectMode(this.storeSelectMode)
        // A logged-out user's choice is saved locally at once. A logged-in user's choice goes
        // through bindStore, which saves only after the server accepts it.
        allShopAdapter.setListener(object : AllStoreListAdapter.OnStoreClickListener {
            override fun onClick(position: Int, bean: StoreListResult.DataBean) {
                if (!UserInfoManager.isLogin()) {
                    saveStoreData(bean)
                    requireActivity().finish()
                } else {
                    bindStore(bean)
                }

            }

        })


        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            this@SearchStoreDialogFragment.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view.findViewById<ImageView>(R.id.iv_delete_history).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            // Clears the list, the chips and every "shop" row in the database, then shows the
            // no-history hint; does nothing when the history is already empty.
            if (searchTextList.size > 0) {
                searchTextList.clear()
                flowLayout.removeAllViews()
                llNoSearch.visibility = View.VISIBLE
                searchDB.deleteAllSearch("shop")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        rvShops.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val position = linearLayoutManager.findLastVisibleItemPosition()

                // Fires when the last visible row reaches or passes offset 6 within a block of
                // pageSize rows. With pageSize 10, position 6 is block 0 and loads pageIndex 2, and
                // position 16 is block 1 and loads pageIndex 3. This assumes every page the server
                // returns holds pageSize stores.
                if (position % pageSize >= pointWhenLoadMore) {
                    // onScrolled fires many times while positions 6 to 9 are visible, but only the
                    // first call records block 0 and loads page 2; checkFlags rejects the rest.
                    if (checkFlags(position / pageSize)) {
                        flags.add(position / pageSize)
                        pageIndex++
                        searchShop()
                    }
                }

            }
        })

        // Pull to refresh reruns search with the current text, which starts again from page 1.
        srl.setOnRefreshListener { search() }

        this@SearchStoreDialogFragment.animIn = AnimationUtils.loadAnimation(
            requireContext(), R.anim.push_bottom_in
        )
        this@SearchStoreDialogFragment.animOut = AnimationUtils.loadAnimation(
            requireContext(), R.anim.push_bottom_out
        )

        // History must be loaded before setSearchCache builds the chips; showOrHide(true) then
        // opens with the history panel visible and the list hidden.
        this.searchTextList = searchDB.getAllSearchByType("shop")
        setSearchCache()
        showOrHide(true)

        et_search.hint = "搜索门店名称"
        et_search.requestFocus()
        et_search.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Only the IME search action is handled; any other action returns false so default
        // handling continues.
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                        if (isActive) {
                            hideSoftInputFromWindow(v.applicationWindowToken, 0)
                        }
                    }

                    //点击查询
                    search()
                    return true
                }
                return false
            }
        })
        // Focus shows the history panel. search() calls clearFocus, so running a search hides
        // history and shows the list.
        et_search.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            com.bytedance.applog.tracker.Tracker.onFocusChange(v, hasFocus)
            showOrHide(hasFocus)
        }

    }

    /**
     * Resets paging and raises the generation before the text is checked, so replies to the
     * previous search are ignored even when the new keyword is rejected.
     */
    fun search() {

        flags.clear()
        pageIndex = 1
        storeLists.clear()
        searchGeneration++
        et_search.clearFocus()
        searchText = et_search.text.toString()
        // Empty text, or text equal to the hint, is rejected with a toast, and the refresh spinner
        // is stopped.
        if ("".equals(searchText) || "搜索门店名称".equals(searchText)) {
            ToastUtils.showShort("请输入关键字")
            stopRefresh()
            return
        }

        // A keyword is added only when no history entry has identical text. It goes into the
        // database and the front of the list, then setSearchCache redraws the chips and may drop
        // the oldest entry.
        var shouldAddToSearchHistory = true
        for (i in searchTextList.indices) {
            if (searchTextList[i].text == searchText) {
                shouldAddToSearchHistory = false
                break
            }
        }
        if (shouldAddToSearchHistory) {
            val tempCopy = SearchText()
            tempCopy.text = searchText
            tempCopy.type = "shop"
            searchDB.insertSearch(tempCopy) // 插入一条新的
            searchTextList.add(0, tempCopy)
            setSearchCache()
        }
        searchShop()
    }

    /**
     * 显示 Loading dialog
     */
    private fun showLoadingDialog() {
        // Kept in customDialog so the bindStore callbacks can dismiss it.
        customDialog = CommonDialog(activity, 7)
        customDialog?.show()
    }

    fun searchShop() {
        // Captured so each callback below can tell whether a newer search has started since this
        // request.
        val generation = searchGeneration
        // The request carries the city id, page number, keyword and excludeFictionStore; empty
        // strings fill the other filter parameters.
        StoreDetailApi.searchFrontStoreList(
            mCityId,
            "",
            pageIndex,
            searchText,
            "",
            "",
            excludeFictionStore,
            object : ApiCallback<StoreListResult>() {

                override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, e: Request) {
                    if (generation != searchGeneration) {
                        return
                    }
                    // Undoes the page bump. The empty view appears only when nothing was loaded,
                    // so pages already shown stay visible.
                    rollbackPage()
                    if (storeLists.size == 0) {
                        showEmpty(true)
                    }
                    stopRefresh()
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                    if (generation != searchGeneration) {
                        return
                    }
                    rollbackPage()
                    if (storeLists.size == 0) {
                        showEmpty(true)
                    }
                    stopRefresh()
                }

                override fun onSuccess(storeInfoResult: StoreListResult) {
                    if (generation != searchGeneration) {
                        return
                    }
                    // Null data leaves storeLists unchanged, but setData still runs, stopping the
                    // spinner and showing the empty view if the first page had nothing.
                    val infoList: MutableList<StoreListResult.DataBean>? =
                        storeInfoResult.getData()
                    if (null != infoList) {
                        storeLists.addAll(infoList!!)
                    }
                    setData()
                }
            })
    }

    /**
     * Undoes one scroll-triggered load. If block 1's request for page 3 fails, pageIndex returns
     * to 2 and flag 1 is removed, so scrolling into that block retries. The first page (pageIndex
     * 1, no flags) is left alone.
     */
    private fun rollbackPage() {
        if (pageIndex > 1 && flags.isNotEmpty()) {
            pageIndex--
            flags.removeAt(flags.size - 1)
        }
    }

    /**
     * Gives the adapter the whole accumulated list and redraws every row. An empty result shows
     * the empty view only on page 1, so an empty later page keeps the rows already shown.
     */
    private fun setData() {
        showEmpty(false)
        stopRefresh()
        if (storeLists.size > 0) {
            allShopAdapter.setSearchKey(searchText)
            allShopAdapter.setData(storeLists)
            allShopAdapter.notifyDataSetChanged()
        } else {
            if (pageIndex == 1) {
                showEmpty(true)
            }
        }
    }

    /**
     * Switches between the empty view and the refreshable list, so exactly one of them is visible.
     */
    open fun showEmpty(show: Boolean) {
        if (show) {
            llEmpty.visibility = View.VISIBLE
            srl.visibility = View.GONE
        } else {
            srl.visibility = View.VISIBLE
            llEmpty.visibility = View.GONE
        }
    }

    protected fun stopRefresh() {
        srl.isRefreshing = false
    }

    /**
     * Returns true only when this page block has not been recorded yet; flags stays small, so a
     * linear scan is used.
     */
    private fun checkFlags(page: Int): Boolean {

        if (flags.size > 0) {
            for (f in flags) {
                if (f == page) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Rebuilds every chip from scratch. At most one entry is trimmed per call, which keeps the
     * size at pageSize because search adds one entry at a time: 11 entries lose the last one and
     * 10 remain.
     */
    private fun setSearchCache() {
        flowLayout.removeAllViews()
        var size = this.searchTextList.size
        if (size > pageSize) {
            searchDB.deleteLastSearch("shop")
            this.searchTextList.removeAt(--size)
        }

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        for (i in searchTextList.indices) {
            val searchItem = LayoutInflater.from(requireContext())
                .inflate(R.layout.storedetail_item_search_history, null) as LinearLayout
            // This local SearchText row shadows the searchText keyword field inside the loop.
            val searchText = searchTextList[i]

            val textView = searchItem.findViewById<LKTextView>(R.id.tv_history_item_name)

            textView.text = searchText.text
            flowLayout.addView(searchItem, layoutParams)

            // Tapping a chip hides the keyboard, puts its text in the search box and runs the same
            // search as typing it.
            textView.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                val inputMethodManager = requireActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager?

                //隐藏软键盘
                inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
                et_search.setText(textView.text)
                search()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

    }

    /**
     * The loading dialog stays up until the server answers. On success the store is saved and the
     * activity finishes; on failure or error only the dialog is dismissed, so the user stays on
     * the list.
     */
    private fun bindStore(storeData: StoreListResult.DataBean) {
        showLoadingDialog()
        StoreDetailApi.chooseStore(
            storeData.id,
            mCityId,
            object : ApiCallback<Any?>() {
                override fun onSuccess(response: Any?) {
                    customDialog?.dismiss()
                    saveStoreData(storeData)
                    requireActivity().finish()
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    super.onFailure(request, callback, response)
                    customDialog?.dismiss()
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    customDialog?.dismiss()
                }
            })
    }

    /**
     * Finds the first loaded store whose id matches the event's storeId, copies its collect flag
     * and redraws; with no match the list is untouched.
     */
    @Subscribe
    fun onEvent(eventMessage: StoreCollectInfo) {
        var index = 0
        for (data in storeLists) {
            if (data.id != eventMessage.storeId) {
                index++;
                continue
            } else {
                storeLists[index].isHasCollection = eventMessage.isHasCollect
                allShopAdapter.setData(storeLists)
                allShopAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusManager.getInstance().unregister(this)
    }

    /**
     * Writes the chosen store's id and name, then the city, and finishes the hosting activity.
     * mCityId must be a numeric string here, because toInt throws otherwise.
     */
    private fun saveStoreData(storeData: StoreListResult.DataBean) {
        SelectedStore.putSelectStore(
            true,
            storeData.id,
            storeData.storeName
        )
        //store id 和 store name 已写入缓存。需要写入公共数据类
        CityUtils.setLocation(mCityId.toInt(), cityName, 1003)
        requireActivity().finish()
    }

    /**
     * This search applies no brand or zone selection, so these callback getters return null.
     */
    override fun getSelectedBrandId(): String? {
        return null
    }

    override fun getSelectedBrandName(): String? {
        return null
    }

    override fun getSelectedZoneId(): String? {
        return null
    }

    override fun getSelectedZoneName(): String? {
        return null
    }


    /**
     * The callback's reset action has no effect in this dialog.
     */
    override fun resetAction(action: Int) {
    }

    /**
     * 显示和隐藏搜索历史
     *
     * @param show true 显示  false 隐藏
     */
    private fun showOrHide(show: Boolean) {
        // Showing hides the list and the empty view, and the history panel appears only when
        // entries exist; the no-history hint stays hidden in both branches. Hiding animates the
        // panel out and reveals the list.
        if (show) {
            showEmpty(false)
            // 显示整个搜索界面，隐藏列表视图
            if (searchTextList.size > 0) {
                // 有搜索数据的时候，显示缓存的
                llSearchHistory.startAnimation(animIn)
                llNoSearch.visibility = View.GONE
                llSearchHistory.visibility = View.VISIBLE
            } else {
                llNoSearch.visibility = View.GONE
                llSearchHistory.visibility = View.GONE
            }
            srl.visibility = View.GONE
        } else {
            // 隐藏整个搜索界面，显示列表视图
            llSearchHistory.startAnimation(animOut)
            llSearchHistory.visibility = View.GONE
            srl.visibility = View.VISIBLE
        }
    }

    /**
     * This and the following lifecycle overrides only call super and report the event to the
     * analytics tracker.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(
            this,
            isVisibleToUser
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(
            this,
            hidden
        )
    }

    override fun onResume() {
        super.onResume()
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentResume(
            this
        )
    }

    override fun onPause() {
        super.onPause()
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentPause(
            this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(
            this,
            view,
            savedInstanceState
        )
    }
}

/*
 * Searches items of one type, chosen by the "search_type" extra, and shows the results page by
 * page in a list. Each text edit clears the results and pushes the text into a state flow. A
 * coroutine samples that flow every 500 ms and passes non-blank keywords to
 * SearchKeywordCollector, which calls mLoadMethod. For "course" and "camp", a second screen first
 * picks a category, and its id is sent with every query. Responses go to updateView, which fills
 * the adapter and advances the page, while a sequence counter bumped on every clear makes
 * callbacks from older searches return without touching the view.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.renmera.sns.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsActivity
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper as LoadMoreWrapperEx
import com.renmera.circle.R
import com.renmera.commonui.view.LKTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.TopLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sns.api.GoodsApi
import com.renmera.sns.adapter.RelatedGoodsAdapter
import com.renmera.sns.bean.GoodsResponse
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import okhttp3.Request
import kotlin.reflect.KFunction1

class RelatedGoodsSearchActivityV2 : AbsActivity() {

    private var mAdapter: RelatedGoodsAdapter? = null
    /**
     * Wraps mAdapter to add the load-more footer; list changes are notified through this wrapper
     * rather than through mAdapter.
     */
    private var mLoadMoreAdapter: LoadMoreWrapperEx? = null

    var mResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Stays "coach" when the intent carries no search_type, and drives the titles, hints, row
     * mapping and the query that is sent.
     */
    private var mType = "coach"
    private var mIsRelated = false

    /**
     * Last keyword sampled from the flow; load-more requests reuse it, so later pages stay on the
     * same search.
     */
    var mKeyword = ""
    /**
     * Empty until a category comes back from the second screen, and only queryRelatedGoods sends
     * it.
     */
    private var mItemCateId = ""
    /**
     * Next page to request, starting at 1; clearSearchData resets it and only a successful
     * response advances it.
     */
    private var mPageIndex = 1
    /**
     * A page shorter than this is taken as the last one: 5 rows disable load-more, while 8 rows
     * keep it on.
     */
    private val mPageSize = 8
    /**
     * Set before each request and cleared on success, failure, error or a text change. onLoadMore
     * checks it so pages are not requested twice.
     */
    private var mIsLoading = false
    /**
     * Incremented on every clear; each request captures it and its callbacks return early once it
     * has moved on, e.g. a request sent at 3 is ignored after an edit raises it to 4.
     */
    private var mSearchSeq = 0
    /**
     * The collector coroutine runs in a scope not tied to the lifecycle, so onDestroy has to
     * cancel it.
     */
    private var mCollectJob: Job? = null

    /**
     * A StateFlow keeps only the latest text and does not emit a value equal to the current one.
     */
    private val mEditStateFlow = MutableStateFlow("")

    /**
     * Set in parseIntent and called by both the collector and onLoadMore, so both paths run the
     * same query.
     */
    var mLoadMethod: KFunction1<String, Unit> = ::queryGoods

    override fun getContentViewId(): Int {
        return R.layout.circle_activity_related_goods_search_v2
    }

    override fun getAbsContainerId(): Int {
        return R.id.recyclerview_result
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // parseIntent must run first, because initView reads mType and mIsRelated.
        parseIntent()

        initView()

        showContentView()
    }

    private fun parseIntent() {
        intent?.extras?.getString("search_type")?.let {
            mType = it
        }
        // Only these two types use a category and the related query.
        mIsRelated = mType == "course" || mType == "camp"

        mLoadMethod = if (mIsRelated) ::queryRelatedGoods else ::queryGoods

        // The activity result API needs this registration before the activity is started, so it
        // must not move to a later callback.
        mResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            LogUtils.e("janedoe-search-result", "RelatedGoodsSearchActivityV2，$it")
            if (it.resultCode == RESULT_OK) {
                findViewById<LKTextView>(R.id.search_lay_2_tip).visibility = View.VISIBLE
                findViewById<RoundConstraintLayout>(R.id.search_lay_2).visibility = View.VISIBLE
                // Bundle.getInt returns 0 for a missing key, so any returned extras set
                // mItemCateId, to "0" if no id was sent.
                it.data?.extras?.getInt("cate_id")?.let {
                    mItemCateId = it.toString()
                    LogUtils.e("janedoe-search-result", "RelatedGoodsSearchActivityV2，mItemCateId = $mItemCateId")
                    if (findViewById<RoundConstraintLayout>(R.id.search_lay_2).visibility == View.VISIBLE) {
                        // Clearing the text resets the page and results through the watcher; the
                        // blank text is then filtered out, so no query runs until the user types
                        // again.
                        findViewById<EditText>(R.id.edit_search_word).setText("")
                    }
                }
                findViewById<LKTextView>(R.id.tv_search_tip).setText( it.data?.extras?.getString("cate_name"))
            }
        }
    }

    private fun initView() {
        // Types outside the five listed get the coach title and hint.
        when (mType) {
            "coach" -> {
                findViewById<TopLayout>(R.id.top_layout).setTitle("搜索教练")
                findViewById<EditText>(R.id.edit_search_word).setHint("搜索教练名称")
            }
            "course" -> {
                findViewById<TopLayout>(R.id.top_layout).setTitle("搜索团课")
                findViewById<LKTextView>(R.id.tv_search_tip).setHint("搜索团课名称")
                findViewById<EditText>(R.id.edit_search_word).setHint("搜索上课教练名称")
            }
            "market" -> {
                findViewById<TopLayout>(R.id.top_layout).setTitle("搜索商品")
                findViewById<EditText>(R.id.edit_search_word).setHint("搜索商品名称")
            }
            "camp" -> {
                findViewById<TopLayout>(R.id.top_layout).setTitle("搜索训练营")
                findViewById<LKTextView>(R.id.tv_search_tip).setHint("搜索训练营名称")
                findViewById<EditText>(R.id.edit_search_word).setHint("搜索上课教练名称")
            }
            "store" -> {
                findViewById<TopLayout>(R.id.top_layout).setTitle("搜索门店")
                findViewById<EditText>(R.id.edit_search_word).setHint("搜索门店名称")
            }
            else -> {
                findViewById<TopLayout>(R.id.top_layout).setTitle("搜索教练")
                findViewById<EditText>(R.id.edit_search_word).setHint("搜索教练名称")
            }
        }

        // Related types start with only the category entry shown; search_lay_2 and its tip appear
        // once a category is returned.
        if (mIsRelated) {
            findViewById<RoundConstraintLayout>(R.id.search_lay_1).visibility = View.VISIBLE
            findViewById<LKTextView>(R.id.search_lay_2_tip).visibility = View.GONE
            findViewById<RoundConstraintLayout>(R.id.search_lay_2).visibility = View.GONE
            findViewById<RoundConstraintLayout>(R.id.search_lay_1).setOnClickListener {
                val intent = Intent(this, RelatedGoodsSearchSecondActivity::class.java)
                intent.putExtra("second_search_type", mType)
                mResultLauncher?.launch(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        } else {
            findViewById<RoundConstraintLayout>(R.id.search_lay_1).visibility = View.GONE
            findViewById<LKTextView>(R.id.search_lay_2_tip).visibility = View.GONE
            findViewById<RoundConstraintLayout>(R.id.search_lay_2).visibility = View.VISIBLE
        }

        findViewById<EditText>(R.id.edit_search_word).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Clears results and bumps mSearchSeq before the new text reaches the flow, so pending
            // responses for the old text are discarded.
            override fun afterTextChanged(edit: Editable?) {
                clearSearchData()
                showContentView()
                mEditStateFlow.value = edit?.toString() ?: ""
            }
        })


        // Sample the typed text every 500 ms and search only non-blank keywords
        mCollectJob = CoroutineScope(Dispatchers.Main).launch {
            // sample emits only the newest text of each 500 ms window and nothing for a window
            // without change; typing "abc" within one window yields a single query for "abc".
            mEditStateFlow.sample(500)
                .filter { it.isNotBlank() }
                .collect(SearchKeywordCollector(this@RelatedGoodsSearchActivityV2))
        }

        findViewById<RecyclerView>(R.id.recyclerview_result).layoutManager = LinearLayoutManager(this)
        mAdapter = RelatedGoodsAdapter(this, mType)
        mLoadMoreAdapter = LoadMoreWrapperEx(this, mAdapter)
        findViewById<RecyclerView>(R.id.recyclerview_result).adapter = mLoadMoreAdapter

        mLoadMoreAdapter?.setOnLoadListener(object : LoadMoreWrapperEx.LoadMoreListener {
            override fun onLoadMore() {
                // Skips while a request is outstanding; updateView, a failure callback or a text
                // change clears the flag.
                if (mIsLoading) {
                    LogUtils.e("janedoe-search-goods", "loading... pageIndex = $mPageIndex")
                    return
                }
                // Requests mPageIndex for the current keyword; updateView has already advanced it
                // past the last page shown.
                mLoadMethod(mKeyword)
            }

            override fun onRetry() {

            }
        })

        // The footer starts in its completed state until a first response decides whether more
        // pages exist.
        mLoadMoreAdapter?.showLoadComplete()
    }

    /**
     * Resets to page 1 with an empty list; hiding the progress bar here covers a request whose
     * callback will now be dropped.
     */
    private fun clearSearchData() {
        mSearchSeq++
        mIsLoading = false
        findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.GONE
        mPageIndex = 1
        mAdapter?.clear()
        mLoadMoreAdapter?.notifyDataSetChanged()
    }

    /**
     * Follows the same steps as queryGoods but also sends the selected category id.
     */
    private fun queryRelatedGoods(keyword: String) {
        mIsLoading = true
        LogUtils.e("janedoe-search-goods", "queryRelatedGoods start, pageIndex = $mPageIndex")
        val seq = mSearchSeq
        pend(GoodsApi.queryRelatedGoods(mType, keyword, mItemCateId, mPageIndex, mPageSize, object : ApiCallback<GoodsResponse>() {
            override fun onSuccess(response: GoodsResponse) {
                if (seq != mSearchSeq) return
                updateView(response)
                LogUtils.e("janedoe-search-goods", "queryRelatedGoods end, pageIndex = $mPageIndex")
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                super.onFailure(request, callback, httpResponse)
                // Neither failure path advances mPageIndex, so the next load-more asks for the
                // same page again.
                if (seq != mSearchSeq) return
                mIsLoading = false
                findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.GONE
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                if (seq != mSearchSeq) return
                mIsLoading = false
                findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.GONE
            }
        }
        ))
    }

    /**
     * Marks loading and captures the current sequence, then sends page mPageIndex of mPageSize
     * rows for mType and the keyword.
     */
    private fun queryGoods(keyword: String) {
        mIsLoading = true
        LogUtils.e("janedoe-search-goods", "queryGoods start, pageIndex = $mPageIndex")
        val seq = mSearchSeq
        pend(GoodsApi.queryGoods(mType, keyword, mPageIndex, mPageSize, object : ApiCallback<GoodsResponse>() {
            override fun onSuccess(response: GoodsResponse) {
                if (seq != mSearchSeq) return
                updateView(response)
                LogUtils.e("janedoe-search-goods", "queryGoods end, pageIndex = $mPageIndex")
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpResponse: Request?) {
                super.onFailure(request, callback, httpResponse)
                if (seq != mSearchSeq) return
                mIsLoading = false
                findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.GONE
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                if (seq != mSearchSeq) return
                mIsLoading = false
                findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.GONE
            }
        }
        ))
    }

    /**
     * Reached only for responses of the current search, since both callers drop stale ones first.
     */
    private fun updateView(response: GoodsResponse) {
        findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.GONE

        // Page 1 replaces whatever the list held.
        if (mPageIndex == 1) {
            mAdapter?.clear()
        }

        // A missing data or item list counts as zero rows, which also ends paging.
        if ((response.data?.itemList?.size?:0) < mPageSize) {
            mLoadMoreAdapter?.disableLoadMore()
        } else {
            mLoadMoreAdapter?.showLoadMore()
        }

        val datas = ArrayList<java.io.Serializable>()

        if ((response.data?.itemList?.size?:0) > 0) {
            response.data?.itemList?.forEach {
                // Keeps the field that matches mType from each item; null items or fields are
                // skipped, and types outside these five add no rows.
                when (mType) {
                    "coach" -> it?.coach?.let {
                        datas.add(it)
                    }
                    "store" -> it?.store?.let {
                        datas.add(it)
                    }
                    "camp" -> it?.camp?.let {
                        datas.add(it)
                    }
                    "market" -> it?.market?.let {
                        datas.add(it)
                    }
                    "course" -> it?.course?.let {
                        datas.add(it)
                    }
                    else -> {

                    }
                }
            }
        }

        // Only an empty first page shows the empty view; an empty later page keeps the list shown.
        if (mPageIndex == 1 && datas.size == 0) {
            showEmptyView(-1, "无搜索结果")
        } else {
            showContentView()
        }

        mAdapter?.addDataList(datas)
        mLoadMoreAdapter?.notifyDataSetChanged()
        // Advances even when the page was empty. Example: page 1 with 8 rows shows load-more and
        // moves to page 2; page 2 with 3 rows disables load-more and moves to page 3.
        mPageIndex++

        mIsLoading = false
    }

    override fun onDestroy() {
        // Stops the sampler so it no longer emits into a destroyed activity.
        mCollectJob?.cancel()
        super.onDestroy()
    }

    override fun onCreate(bundle: Bundle?) {
        // Each lifecycle override brackets the super call with start and end trace markers under
        // this class name.
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onCreate", false)
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Only the start marker is recorded here.
        ActivityAgent.onTrace("com.renmera.sns.activity.RelatedGoodsSearchActivityV2", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}

/*
 * Searches items of the type passed in the intent and shows them page by page with load-more. Each
 * text change resets paging and the list, bumps mSearchSeq and writes the text into
 * mEditStateFlow. That flow is sampled every 500 ms, blank values are dropped, and
 * KeywordCollector stores the keyword and calls searchItemCate. Every request remembers the
 * sequence number at its start, so callbacks from an older keyword return early. updateView
 * appends the page, decides whether more can load and advances mPageIndex.
 */
package com.renmera.sns.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsActivity
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper as LoadMoreWrapperEx
import com.renmera.res.R
import com.renmera.commonui.view.TopLayout
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sns.adapter.RelatedGoodsCateAdapter
import com.renmera.sns.api.GoodsApi
import com.renmera.sns.bean.GoodsCateData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import okhttp3.Request

/**
 * 搜索课程/训练营
 */
class RelatedGoodsSearchSecondActivity : AbsActivity() {

    private var mAdapter: RelatedGoodsCateAdapter? = null
    private var mLoadMoreAdapter: LoadMoreWrapperEx? = null

    /**
     * Also passed to the adapter and the API; initView overrides it from the extra, and only
     * "course" and "camp" get their own titles.
     */
    private var mType: String = "coach" // 搜索类型 教练、课程、训练营
    /**
     * Stops load-more from starting a second request. Success, failure, error and a text change
     * all clear it.
     * Keyword searches set it but never check it.
     */
    private var mIsLoading = false // 是否正在加载中
    /**
     * A StateFlow ignores a value equal to its current one, and the initial empty string is blank,
     * so neither of them starts a search.
     */
    private val mEditStateFlow = MutableStateFlow("") // 输入框输入文字状态
    private var mKeywordJob: Job? = null
    /**
     * Bumped on every text change; a request made at seq 3 whose reply arrives after typing moved
     * it to 4 is ignored.
     */
    private var mSearchSeq = 0
    /**
     * Public because KeywordCollector writes it; load-more searches reuse it.
     */
    var mKeyword: String = "" // 搜索关键字
    /**
     * One-based; reset to 1 on each text change and raised only after a successful page.
     */
    private var mPageIndex = 1  // 搜索当前页码
    /**
     * A reply with fewer than this many items is treated as the last page.
     */
    private val mPageSize = 8 // 搜索页码大小
    override fun getAbsContainerId(): Int {
        return R.id.recyclerview_result
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_activity_related_goods_search_second
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()

        showContentView()
    }


    private fun initView() {
        // 得到搜索类型
        intent?.run {
            extras?.run {
                getString("second_search_type")?.run {
                    mType = this
                }
            }
        }

        if ("course" == mType) {
            findViewById<TopLayout>(R.id.top_layout).setTitle("搜索团课")
            findViewById<EditText>(R.id.edit_search_word).hint = "搜索团课名称"
        } else if ("camp" == mType) {
            findViewById<TopLayout>(R.id.top_layout).setTitle("搜索训练营")
            findViewById<EditText>(R.id.edit_search_word).hint = "搜索训练营名称"
        } else {
            // 默认搜索团课
            findViewById<TopLayout>(R.id.top_layout).setTitle("搜索团课")
            findViewById<EditText>(R.id.edit_search_word).hint = "搜索团课名称"
        }

        // 监听输入框文字变化
        findViewById<EditText>(R.id.edit_search_word).addTextChangedListener(object : TextWatcher {
            // Resets run before the new text is published, so the search it triggers starts at
            // page 1 against an empty list, and load-more is not blocked by a request for the old
            // text.
            override fun afterTextChanged(editable: Editable?) {
                mPageIndex = 1
                mSearchSeq++
                mIsLoading = false
                findViewById<ProgressBar>(R.id.progress_search)?.visibility = View.GONE
                mAdapter?.run { clear() }
                mLoadMoreAdapter?.run { notifyDataSetChanged() }
                showContentView()
                mEditStateFlow.value = editable?.toString() ?: ""
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        // Collected on the main dispatcher because the collector touches views; with sample(500),
        // typing "a", "ab", "abc" within one window sends only "abc". The job is cancelled in
        // onDestroy.
        mKeywordJob = CoroutineScope(Dispatchers.Main).launch {
            KeywordFlow(
                    mEditStateFlow.sample(500)
            ).collect(KeywordCollector(this@RelatedGoodsSearchSecondActivity))
        }

        findViewById<RecyclerView>(R.id.recyclerview_result).layoutManager = LinearLayoutManager(this)
        mAdapter = RelatedGoodsCateAdapter(
                this,
                mType
        )
        mLoadMoreAdapter = LoadMoreWrapperEx(this, mAdapter)
        findViewById<RecyclerView>(R.id.recyclerview_result).adapter = mLoadMoreAdapter
        // 加载更多回调
        mLoadMoreAdapter?.setOnLoadListener(object : LoadMoreWrapperEx.LoadMoreListener {
            override fun onLoadMore() {
                // 上拉加载更多
                if (mIsLoading) {
                    LogUtils.e("zhangsan-search-goods", "loading... pageIndex = $mPageIndex")
                    return
                }
                // Requests page mPageIndex for the stored keyword; updateView has already advanced
                // that page number.
                searchItemCate(mKeyword)
            }

            override fun onRetry() {

            }

        })
        mLoadMoreAdapter?.showLoadComplete()
    }


    // 搜索
    fun searchItemCate(keyword: String) {
        // Cleared by updateView or by the failure and error callbacks of the current sequence.
        mIsLoading = true
        LogUtils.e("zhangsan-search-goods", "searchItemCate start, pageIndex = $mPageIndex")
        // Snapshot compared in every callback to detect that the text changed meanwhile.
        val seq = mSearchSeq
        // 查询后台接口
        val request = GoodsApi.searchItemCate(
                mType,
                keyword,
                mPageIndex,
                mPageSize,
                object : ApiCallback<GoodsCateData>() {
                    override fun onSuccess(response: GoodsCateData) {
                        if (seq != mSearchSeq) return
                        updateView(response)
                        LogUtils.e(
                                "zhangsan-search-goods", "searchItemCate end, pageIndex = $mPageIndex"
                        )
                    }

                    // On failure mPageIndex is not advanced, so the next load-more asks for the
                    // same page again.
                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        if (seq != mSearchSeq) return
                        mIsLoading = false
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        if (seq != mSearchSeq) return
                        mIsLoading = false
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                    }

                }
        )
        pend(request)
    }

    override fun onDestroy() {
        mKeywordJob?.cancel()
        super.onDestroy()
    }

    private fun updateView(response: GoodsCateData) {
        findViewById<ProgressBar>(R.id.progress_search)?.run {
            visibility = View.GONE
        }
        // Only the first page replaces the list; later pages append.
        if (mPageIndex == 1) mAdapter?.run { clear() }
        val searchList = response.data?.itemCateList
        // A null list counts as 0, so for example 5 items with page size 8 disables load-more.
        if ((searchList?.size ?: 0) < mPageSize) {
            // 不能再上拉加载了
            mLoadMoreAdapter?.run { disableLoadMore() }
        } else {
            mLoadMoreAdapter?.run { showLoadMore() }
        }
        // The empty view appears only when page 1 has nothing; an empty later page keeps the shown
        // list.
        if (mPageIndex == 1 && (searchList?.size ?: 0) == 0) {
            showEmptyView(-1, "无搜索结果")
        } else {
            showContentView()
        }
        mAdapter?.run { addDataList(searchList) }
        mLoadMoreAdapter?.run { notifyDataSetChanged() }

        // Advanced after appending, so a full first page of 8 leaves mPageIndex at 2 for the next
        // load-more.
        mPageIndex++
        mIsLoading = false
    }

}

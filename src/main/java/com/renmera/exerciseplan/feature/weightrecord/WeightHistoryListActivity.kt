/*
 * Shows a paged, pull-to-refresh list of past weight records loaded through
 * WeightApi.getWeightHistory. The page state in pageIndex, pageSize and isLastPage is shared by
 * the first load, reloadData, pull-to-refresh and the load-more footer: each one resets or
 * advances pageIndex and then calls fetchData. On success the JSON is parsed with Gson, page 1
 * replaces arrayList while later pages append to it, and both the adapter and the LoadMoreWrapper
 * footer are refreshed. initRecycleView must run before initListener, because the load-more
 * listener is attached to the wrapper that initRecycleView creates.
 */
package com.renmera.exerciseplan.feature.weightrecord

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.business.base.AbsTitleActivity
import com.google.gson.Gson
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.adapter.WeightHistoryListAdapter
import com.renmera.exerciseplan.feature.weightrecord.api.WeightApi
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightRecordDto
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightRecordHistoryResponse
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import kotlinx.android.synthetic.main.exercise_weight_history_list.*
import okhttp3.Request

class WeightHistoryListActivity : AbsTitleActivity() {
    /**
     * Holds every loaded page in order. It is cleared only when a page-1 response arrives, so old
     * rows stay visible until a refresh succeeds.
     */
    val arrayList = ArrayList<WeightRecordDto>()
    var weightAdapter: WeightHistoryListAdapter? = null
    var mLoadMoreWrapper: LoadMoreWrapper? = null

    var pageIndex = 1
    /**
     * pageIndex starts at 1. pageSize is also the threshold used to detect the last page.
     */
    var pageSize = 20
    /**
     * Set from each successful response and read by onLoadMore to stop further requests.
     */
    private var isLastPage: Boolean = false //是否加载更多完成

    override fun getContentViewId(): Int {
        return R.layout.exercise_weight_history_list
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        mTopLayout.setTitle("历史数据")
        initRecycleView()
        initListener()
        fetchData()
    }

    /**
     * Restarts from page 1, so the success handler clears arrayList before adding rows.
     */
    override fun reloadData() {
        super.reloadData()
        pageIndex = 1
        fetchData()
    }

    fun fetchData() {
        pend(
            WeightApi.getWeightHistory(pageIndex, pageSize, object : ApiCallback<String>() {
                override fun onSuccess(data: String) {
                    try {
                        // A malformed body throws from Gson before the list is touched. A null
                        // result throws at the !! below, after a page-1 clear has already run, and
                        // both cases end in the error view.
                        var response: WeightRecordHistoryResponse? = Gson().fromJson(data, WeightRecordHistoryResponse::class.java)
                        refresh.isRefreshing = false
                        if (pageIndex == 1) arrayList.clear()
                        if (response!!.data == null || response.data!!.isEmpty()) {
                            isLastPage = true
                        } else {
                            arrayList.addAll(response.data!!)
                            // With pageSize 20, a page of 20 rows leaves isLastPage false and
                            // allows another request, while 13 rows sets it true. A full final
                            // page costs one more request, which comes back empty.
                            isLastPage = response.data!!.size < pageSize
                        }
                    } catch (e: Exception) {
                        refresh.isRefreshing = false
                        showPageErrorView()
                        return
                    }
                    // Runs only after a successful parse, so the page reflects the updated list.
                    if (arrayList.isEmpty()) {
                        showEmptyView(R.mipmap.exercise_no_history, "暂无历史数据~")
                    } else {
                        showContentView()
                    }

                    weightAdapter?.setData(arrayList)
                    weightAdapter?.notifyDataSetChanged()
                    // The footer state follows isLastPage. The wrapper is notified separately
                    // because it is the adapter actually set on rv.
                    if (isLastPage) {
                        mLoadMoreWrapper?.showLoadComplete()
                    } else {
                        mLoadMoreWrapper?.showLoadMore()
                    }
                    mLoadMoreWrapper?.notifyDataSetChanged()

                }

                // A server-side error shows the page error view. A transport failure in onFailure
                // shows the network error view instead, and both stop the spinner.
                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    refresh.isRefreshing = false
                    showPageErrorView()
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    super.onFailure(request, callback, response)
                    refresh.isRefreshing = false
                    showNetErrorView()
                }
            })
        )
    }

    private fun initListener() {
        refresh.setOnRefreshListener(RefreshListener())
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                // After the last page, reaching the footer only refreshes its state and sends no
                // request.
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                } else {
                    // The index is advanced before fetching, so the response counts as a later
                    // page and is appended.
                    pageIndex++
                    fetchData()
                }
            }

            override fun onRetry() {

            }
        })
    }

    private fun initRecycleView() {
        rv.layoutManager = LinearLayoutManager(this)
        weightAdapter = WeightHistoryListAdapter(this)
        mLoadMoreWrapper = LoadMoreWrapper(this, weightAdapter)
        rv.adapter = mLoadMoreWrapper
    }

    private inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // Reload waits 500 ms; the spinner is cleared when the request completes.
            refresh.postDelayed(RefreshRunnable(), 500)
        }

        private inner class RefreshRunnable : Runnable {
            override fun run() {
                // pull-to-refresh reloads from the first page
                pageIndex = 1
                fetchData()
            }
        }
    }

}

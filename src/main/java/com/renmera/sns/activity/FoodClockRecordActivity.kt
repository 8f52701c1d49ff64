/*
 * Shows the user's food clock records as a paged list in a RecyclerView, loaded from
 * FoodClockApi.getFoodClockRecord. afterCreate reads the "feed" extra, builds the adapter over the
 * shared list, wires the share button, pull-to-refresh and load-more, then requests page 1. Each
 * successful response clears the list when on page 1 or appends to it otherwise, recomputes
 * isLastPage, and refreshes both the adapter and the load-more footer. Pull-to-refresh sets
 * pageIndex back to 1 through RefreshListener and RefreshRunnable, while load-more increments it.
 * initView must run before initEvent, because the load-more listener is attached to the wrapper
 * that initView creates.
 */
package com.renmera.sns.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.common.business.base.AbsActivity
import com.common.business.utils.ViewUtils
import com.google.gson.Gson
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.circle.R
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.api.FoodClockApi
import com.renmera.sns.adapter.FoodClockRecordAdapter
import com.renmera.sns.bean.FoodClockRecordResponse
import com.renmera.sns.bean.FoodClockTopResponse
import com.renmera.sns.view.foods.EmptyFeedView
import okhttp3.Request

class FoodClockRecordActivity : AbsActivity() {

    /**
     * Holds the summary passed in under "feed". It is forwarded unchanged to the share screen and
     * stays null when the extra is absent.
     */
    var dataBean: FoodClockTopResponse? = null
    /**
     * Holds the page that loadData requests. RefreshRunnable resets it to 1, load-more raises it,
     * and onError lowers it again.
     */
    var pageIndex = 1
    /**
     * Sent to the API, and also the threshold for isLastPage. It is compared with the count of
     * inner dietSignDtoList entries, not with the number of month items.
     */
    var pageSize = 20
    /**
     * This one instance is handed to FoodClockRecordAdapter and mutated in place, so
     * notifyDataSetChanged sees every change without passing a new list.
     */
    var list = ArrayList<FoodClockRecordResponse.SingleMonthBean>()

    var recordAdapter : FoodClockRecordAdapter ? = null

    /**
     * Repeats the request for the current pageIndex without resetting it.
     */
    override fun reloadData() {
        super.reloadData()
        loadData()
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_activity_foodclock_record
    }


    /**
     * The order matters: the views and wrapper must exist before events are bound, and the first
     * load needs the adapter in place.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        parseBundle()
        initView()
        initEvent()
        loadData()
    }

    private fun parseBundle() {
        val bundle = intent?.extras
        bundle?.let {
            // The value is cast to a nullable type, so a missing key leaves dataBean null instead
            // of throwing.
            dataBean = it.getSerializable("feed") as FoodClockTopResponse?
        }
    }

    private fun initEvent() {
        val tvShare = findViewById<TextView>(R.id.tv_share)
        ViewUtils.onClick(tvShare) {
            var bundle = Bundle()
            bundle.putSerializable("feed", dataBean)
            FoodClockMultiplePicShareActivity.goToShareMultiplePicActivity(this, bundle)
        }

        val sw_layout = findViewById<SwipeRefreshLayout>(R.id.sw_layout)
        // Refreshing does not load at once; RefreshListener posts a 500 ms delayed reload of page
        // 1.
        sw_layout.setOnRefreshListener(RefreshListener(this))

        // If initView has not yet created mLoadMoreWrapper, the safe call skips this and load-more
        // is never wired.
        mLoadMoreWrapper?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                if (isLastPage) {
                    mLoadMoreWrapper?.showLoadComplete()
                    return
                }
                // pageIndex is incremented before the call because loadData reads it when building
                // the request.
                pageIndex++
                loadData()
            }

            override fun onRetry() {
            }
        })

    }

    /**
     * Recomputed only on a successful, non-empty body. onError and onFailure leave it as it was.
     */
    private var isLastPage = false

    /**
     * Shared by both error paths, so the spinner stops and the footer matches isLastPage even when
     * no data arrives.
     */
    private fun stopLoading() {
        findViewById<SwipeRefreshLayout>(R.id.sw_layout).isRefreshing = false
        if (isLastPage)
            mLoadMoreWrapper?.showLoadComplete()
        else
            mLoadMoreWrapper?.showLoadMore()
    }

    internal fun loadData() {
        pend(FoodClockApi.getFoodClockRecord(pageIndex, pageSize, object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                // An empty body returns here, so the refresh spinner and footer stay in whatever
                // state they were in.
                if (TextUtils.isEmpty(response))
                    return
                try {

                    val response = gson.fromJson(response, FoodClockRecordResponse::class.java)
                    val data = response?.data
                    // Clearing only for page 1 lets a refresh replace the list, while load-more
                    // appends to it.
                    if (pageIndex == 1) list.clear()

                    // A null or empty page adds nothing, so an empty first page leaves the list
                    // cleared and shows the empty view.
                    if (data.isNullOrEmpty()) {
                        isLastPage = true
                    } else {
                        list.addAll(data)
                        // Counts inner entries across all months. For example, months holding 12
                        // and 5 entries give 17, which is below 20, so this is the last page.
                        var feedSize = 0
                        data.forEach {
                            val dietSignDtoList = it.dietSignDtoList
                            dietSignDtoList?.let {
                                if (!dietSignDtoList.isNullOrEmpty()) {
                                    feedSize+=dietSignDtoList.size
                                }
                            }
                        }
                        // fewer records than a full page means nothing more to load
                        isLastPage = feedSize < pageSize
                    }
                } catch (e: Exception) {
                }
                // The UI updates below also run when parsing throws, using whatever the list held
                // before.
                findViewById<SwipeRefreshLayout>(R.id.sw_layout).isRefreshing = false
                showContentView()
                recordAdapter?.notifyDataSetChanged()
                if (isLastPage)
                    mLoadMoreWrapper?.showLoadComplete()
                else
                    mLoadMoreWrapper?.showLoadMore()
                mLoadMoreWrapper?.notifyDataSetChanged()

                // The empty view and the list are mutually exclusive and both depend only on
                // whether the list is empty.
                ViewUtils.setVisible(findViewById<EmptyFeedView>(R.id.empty), list.isEmpty())
                findViewById<EmptyFeedView>(R.id.empty).setEmptyText("暂无数据")
                ViewUtils.setVisible(findViewById<SwipeRefreshLayout>(R.id.sw_layout), !list.isEmpty())
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // The next load-more asks for the failed page again. After onFailure, reloadData
                // repeats the current page itself.
                if (pageIndex > 1) pageIndex--
                stopLoading()
                showContentView()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                stopLoading()
                // pageIndex is kept as it is, so the retry through reloadData requests the same
                // page.
                showNetErrorView()
            }
        }))
    }

    /**
     * Wraps recordAdapter to add the load-more footer. The RecyclerView's adapter is this wrapper,
     * not recordAdapter.
     */
    var mLoadMoreWrapper : LoadMoreWrapper? = null

    private fun initView() {
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(0)
        recordAdapter = FoodClockRecordAdapter(list)
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        mLoadMoreWrapper = LoadMoreWrapper(this, recordAdapter)
        findViewById<RecyclerView>(R.id.rv).adapter = mLoadMoreWrapper
    }

    var gson = Gson()


    companion object {
        // Passes the summary under the same "feed" key that parseBundle reads.
        fun goToFoodClpckRecordActivity(context: Context, feed: FoodClockTopResponse) {
            val intent = Intent(context, FoodClockRecordActivity::class.java)
            intent.putExtra("feed", feed)
            // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
            // required there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Adds a 20 dp top gap above adapter position 0 only; every other item gets 0.
     */
    class SpacesItemDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = DensityUtils.dip2px(20)
            } else {
                outRect.top = DensityUtils.dip2px(0)
            }
        }
    }
}

/*
 * Shows a food clock-in page as one recycler view built from four stacked vlayout sections: a top
 * summary and calendar, an ad, a feed title and feed items. The data comes from FoodClockViewModel
 * live data. afterCreate registers for bus events, wires the listeners, starts observing and only
 * then calls fetchData. Each non-null FeedPageState builds the list once, updates every section
 * and picks which success or medal dialogs to show. fetchData clears mergeResponse, so load-more
 * skips its request until the next state arrives. Scrolling drives the nav bar colors and the
 * bottom button.
 */
package com.renmera.sns.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.common.business.base.AbsActivity
import com.common.business.dialog2.DialogQueue
import com.common.business.utils.ViewUtils
import com.renmera.business.provider.ExercisePlanService
import com.renmera.business.utils.loadmore.CommonLoadMoreAdapter
import com.renmera.circle.R
import com.renmera.log.LeoLog
import com.renmera.log.annotation.Logable
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.configs.FoodClockStatus
import com.renmera.sns.configs.SnsConfig
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.view.foods.FoodClockSuccessDialog
import com.renmera.sns.view.foods.FoodClockTopDurationView
import com.renmera.sns.view.foods.vlayout.FoodClockAdViewAdapter
import com.renmera.sns.view.foods.vlayout.FoodClockFeedItemAdapter
import com.renmera.sns.view.foods.vlayout.FoodClockFeedTitleViewAdapter
import com.renmera.sns.view.foods.vlayout.FoodClockMainAdapter
import com.renmera.sns.view.foods.vlayout.FoodClockTopMixAdapter
import com.renmera.sns.viewmodel.FeedPageState
import com.renmera.sns.viewmodel.FoodClockViewModel
import com.renmera.sns.wrapper.RefreshEvent
import kotlinx.android.synthetic.main.circle_activity_foods_punch_card.*
import org.greenrobot.eventbus.Subscribe
import java.util.LinkedList

@Logable(id = "FoodClock")
class FoodClockActivity : AbsActivity() {

    /**
     * Running sum of the dy values from onScrolled, compared with specifyHeight to switch the nav
     * bar style; nothing in this class resets it, including on refresh.
     */
    var countY = 0F
    private val specifyHeight: Int = DensityUtils.dip2px(50)
    var delegateAdapter: FoodClockMainAdapter? = null
    var layoutManager: VirtualLayoutManager? = null
    var adapters: LinkedList<DelegateAdapter.Adapter<*>>? = null
    var topMixAdapter: FoodClockTopMixAdapter? = null
    var adViewAdapter: FoodClockAdViewAdapter? = null
    var feedTitleViewAdapter: FoodClockFeedTitleViewAdapter? = null
    var feedListAdapter: FoodClockFeedItemAdapter? = null
    /**
     * Armed when the post screen returns RESULT_OK and cleared by the observer after the success
     * dialog is shown, so one successful post yields one dialog.
     */
    var needShowClockSuccessDialog = false
    /**
     * Copied from each emitted state, then sent both to the post screen and to
     * viewModel.fetchFeed; fetchData empties it until the next state arrives.
     */
    var topicId = ""
    var topicName = ""
    /**
     * Latest state from the view model; it is null between fetchData and the next emission, and
     * LoadMoreListener reads that as a full refresh in progress.
     */
    var mergeResponse: FeedPageState? = null

    val greenColor = Color.parseColor("#2EC77A")

    override fun getContentViewId(): Int {
        return R.layout.circle_activity_foods_punch_card
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // "6" is the request code used when opening the post-message screen
        if ("6" == "$requestCode" && Activity.RESULT_OK == resultCode) {
            // The flag is set inside the delayed runnable, so it is armed just before the refetch
            // it belongs to.
            rv?.postDelayed({
                needShowClockSuccessDialog = true
                fetchData()
            }, 500L)
        }
    }

    /**
     * Every object posted to the bus reaches this method; only RefreshEvent triggers a full
     * refetch, and other events are ignored.
     */
    @Subscribe
    fun onEvent(event: Any?) {
        if (event is RefreshEvent) {
            fetchData()
        }
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroy, so refresh events are handled for the
        // activity's whole lifetime.
        EventBusManager.getInstance().register(this)
        setTransparentNavBar()
        initListener()
        // Must run before updateUI and fetchData, which both use the lateinit field; observing
        // before fetching means the first result is not missed.
        viewModel = ViewModelProviders.of(this).get(FoodClockViewModel::class.java)
        updateUI()
        fetchData()
    }

    private lateinit var viewModel: FoodClockViewModel

    /**
     * Registers the only live-data observer, bound to this activity's lifecycle; all rendering and
     * dialog decisions happen inside it.
     */
    private fun updateUI() {
        viewModel.getLiveData().observe(this, Observer { response: FeedPageState? ->
            mergeResponse = response
            if (mergeResponse != null) {
                topicId = mergeResponse?.topicId.toString()
                topicName = mergeResponse?.topicName.toString()
                // Builds the adapters on the first emission only; later emissions return early
                // inside it and reuse them.
                initRecycleview()
                // With a medal popup due, a pending success dialog is queued and shown first, then
                // the medal dialog gets the same queue so they appear in order. With no pending
                // success, only the medal dialog is shown.
                if (mergeResponse?.needShowMdealPopup!!) {
                    val service: ExercisePlanService? = ARouter.getInstance().build("/exerciseplan/service").navigation() as ExercisePlanService
                    if (needShowClockSuccessDialog) {
                        val dialogQueue = DialogQueue()
                        val clockDialog = FoodClockSuccessDialog(this, 0)
                        clockDialog.setData(mergeResponse?.topResponse)
                        dialogQueue.add(clockDialog)
                        dialogQueue.showNext()
                        service?.showSportTabXZDialogWithQueue(this, dialogQueue, mergeResponse?.medalPopupResponse?.data)
                        needShowClockSuccessDialog = false
                    } else {
                        service?.showSportTabXZDialog(this, mergeResponse?.medalPopupResponse?.data)
                    }
                } else {
                    // Without a medal popup, a pending success dialog is shown on its own through
                    // showSuspend.
                    if (needShowClockSuccessDialog) {
                        val clockDialog = FoodClockSuccessDialog(this, 0)
                        clockDialog.setData(mergeResponse?.topResponse)
                        clockDialog.showSuspend()
                        needShowClockSuccessDialog = false
                    }
                }
                // Only the exact string "1" counts as signed today; null or any other value shows
                // the incomplete button.
                if ("1" == response?.topResponse?.data?.isSignToday) {
                    topMixAdapter?.setHolderButtonStatus(FoodClockStatus.COMPLETE)
                } else {
                    topMixAdapter?.setHolderButtonStatus(FoodClockStatus.UNCOMPLETE)
                }
                val top = response?.topResponse
                val dietList = top?.data?.dietSignDtoList
                // If any level of the top data is missing, the status is NEVER and the calendar is
                // not updated. An empty dietList leaves the previous duration status but still
                // updates the calendar. A non-empty list with nowSignDays shows NOT_NEVER with
                // that count.
                if (top == null || top.data == null || dietList == null) {
                    topMixAdapter?.setData(FoodClockTopDurationView.ClockStatus.NEVER)
                } else {
                    if (dietList.size > 0) {
                        val nowSignDays = top.data?.nowSignDays
                        if (nowSignDays != null) {
                            topMixAdapter?.setData(FoodClockTopDurationView.ClockStatus.NOT_NEVER, nowSignDays)
                        }
                    }
                    topMixAdapter?.setCalendarData(top)
                }
                // With no adResponse, the ad adapter keeps whatever data it already had.
                response?.adResponse?.let {
                    adViewAdapter?.setData(it)
                }
                setFeedUI(response)
                showContentView()
                // Stops the pull-to-refresh spinner that RefreshListener started, then redraws
                // every section at once.
                refreshlayout.setRefreshing(false)
                delegateAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    /**
     * Used once countY reaches specifyHeight. The status bar holder is white only on phones
     * reported as supporting dark mode and grey otherwise.
     */
    private fun setWhiteNavBar() {
        navbar.setBarColor(Color.WHITE)
        navbar.setLineColor(Color.TRANSPARENT)
        navbar.setTitleColor(Color.BLACK)
        navbar.setLeftIconColor(Color.BLACK)
        StatusBarUtils.setWindowLightBar(this, true)
        if (StatusBarUtils.isPhoneSupportDarkMode()) {
            status_bar_holder.setBackgroundColor(Color.WHITE)
        } else {
            status_bar_holder.setBackgroundColor(Color.parseColor("#999999"))
        }
    }

    /**
     * The starting green style, applied in afterCreate and whenever countY falls back below
     * specifyHeight.
     */
    private fun setTransparentNavBar() {
        navbar.setBarColor(greenColor)
        navbar.setLineColor(greenColor)
        navbar.setTitleColor(Color.WHITE)
        navbar.setLeftIconColor(Color.WHITE)
        StatusBarUtils.setWindowLightBar(this, false)
        status_bar_holder.setBackgroundColor(greenColor)
    }

    private fun initListener() {
        // The request code "6" sent here is the one onActivityResult checks before refetching.
        ViewUtils.onClick(fl_button) {
            LeoLog.logElementClick("foodclock_buttonicon", "FoodClock")
            val args = Bundle()
            args.putString(SnsConfig.TopicExtra.topicId, topicId)
            args.putString(SnsConfig.TopicExtra.topicName, topicName)
            SnsRouter.goToPostMessageActivity(this, "6", args)
        }
        refreshlayout.setOnRefreshListener(RefreshListener())
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The bottom action layout is visible only while the first visible position is 3
                // or higher.
                val position = layoutManager?.findFirstVisibleItemPosition()
                showBottomButton(position!! >= 3)
                // Upward scrolls give negative dy, so the sum falls again. For example, two
                // downward moves of 30 px give 60, then one upward move of 40 px leaves 20.
                countY += dy
                if (countY >= specifyHeight) {
                    setWhiteNavBar()
                } else {
                    setTransparentNavBar()
                }
            }
        })
    }

    private fun showBottomButton(show: Boolean) {
        ViewUtils.setVisible(layout_bottom_action, show)
    }

    /**
     * Pull-to-refresh waits 500 ms, then runs a full fetchData; the spinner is stopped by the
     * observer once new data arrives.
     */
    private inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            refreshlayout.postDelayed({
                fetchData()
            }, 500L)
        }
    }

    /**
     * Passed to FoodClockMainAdapter in initRecycleview and called by its load-more footer; the
     * decision is deferred 100 ms.
     */
    inner class LoadMoreListener : CommonLoadMoreAdapter.LoadMoreCallback {
        override fun onLoadMore(loadMoreHolder: CommonLoadMoreAdapter.LoadMoreHolder?) {
            rv.postDelayed({
                // On the last page, load more is switched off instead of requesting. Otherwise the
                // next feed page for topicId is fetched. While a full refresh is pending, nothing
                // is requested.
                if (mergeResponse == null) {
                    return@postDelayed
                }
                if (mergeResponse?.isLastPage!!) {
                    delegateAdapter?.loadMoreWrapper?.setLoadMoreEnabled(false)
                    delegateAdapter?.notifyDataSetChanged()
                    return@postDelayed
                }
                viewModel.fetchFeed(topicId)
            }, 100L)
        }
    }

    /**
     * The guard makes this build-once. The order in which adapters are added sets the vertical
     * order of the sections: top, ad, feed title, then feed items.
     */
    private fun initRecycleview() {
        if (delegateAdapter != null) {
            return
        }
        layoutManager = VirtualLayoutManager(this)
        rv.setLayoutManager(layoutManager)
        (rv.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        delegateAdapter = FoodClockMainAdapter(layoutManager, LoadMoreListener())
        adapters = LinkedList()
        topMixAdapter = FoodClockTopMixAdapter(this)
        adViewAdapter = FoodClockAdViewAdapter(this)
        feedTitleViewAdapter = FoodClockFeedTitleViewAdapter(this)
        feedListAdapter = FoodClockFeedItemAdapter(this, com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper(1, 1))
        adapters?.add(topMixAdapter!!)
        adapters?.add(adViewAdapter!!)
        adapters?.add(feedTitleViewAdapter!!)
        adapters?.add(feedListAdapter!!)
        delegateAdapter?.setAdapters(adapters)
        rv.setAdapter(delegateAdapter)
        delegateAdapter?.notifyDataSetChanged()
    }

    /**
     * Full refresh: clears the topic and the current state so load-more pauses. It re-enables
     * load-more that a last page or an empty feed switched off, then asks the view model for the
     * merged page.
     */
    fun fetchData() {
        topicId = ""
        mergeResponse = null
        delegateAdapter?.loadMoreWrapper?.setLoadMoreEnabled(true)
        viewModel.fetchData()
    }
    /**
     * Records whether the last rendered feed was empty, so the next non-empty feed rebuilds the
     * adapter attachment.
     */
    var lastRefreshFeedIsEmpty = false

    /**
     * A null or empty list clears the feed, disables load-more and shows the alternate no-data
     * footer. For example, an empty result followed by a refresh with ten items detaches and
     * reattaches the adapter and layout manager, re-enables load-more and restores the normal
     * footer.
     */
    fun setFeedUI(response: FeedPageState?) {
        val list = response?.feedResponse?.data
        feedListAdapter?.setList(list)
        if (list != null && list.isNotEmpty()) {
            if (lastRefreshFeedIsEmpty) {
                // re-attach adapter and layout manager after an empty feed was shown
                rv.setAdapter(null)
                rv.setLayoutManager(null)
                rv.setAdapter(delegateAdapter)
                rv.setLayoutManager(layoutManager)
                delegateAdapter?.loadMoreWrapper?.setLoadMoreEnabled(true)
                delegateAdapter?.loadMoreWrapper?.setNoMoreView(R.layout.business_rv_footer_bottom_loadmore_nodata_layout)
            }
            lastRefreshFeedIsEmpty = false
        } else {
            delegateAdapter?.loadMoreWrapper?.setLoadMoreEnabled(false)
            delegateAdapter?.loadMoreWrapper?.setNoMoreView(R.layout.business_rv_footer_bottom_loadmore_nodata_layout2)
            lastRefreshFeedIsEmpty = true
        }
    }
}

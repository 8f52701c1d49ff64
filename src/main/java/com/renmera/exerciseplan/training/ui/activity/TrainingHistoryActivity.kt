/*
 * Shows the user's training history as a paged list that grows as the user scrolls. afterCreate
 * registers for bus events, builds the RecyclerView with a load-more wrapper adapter, observes the
 * view model's history LiveData and requests page 1. Each bean the LiveData emits replaces the
 * list when mPageIndex is 1 and is appended otherwise. It is also kept in mHistoryBean so
 * LoadMoreRunnable can compare rows fetched with the total count. A PlaceholderHolder event resets
 * to page 1 and re-enables loading more.
 */
package com.renmera.exerciseplan.training.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsActivity
import com.renmera.business.utils.loadmore.CommonLoadMoreAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.placeholder.PlaceholderHolder
import com.renmera.exerciseplan.training.model.bean.TrainingHistoryBean
import com.renmera.exerciseplan.training.ui.adapter.TrainingHistoryWrapperAdapter
import com.renmera.exerciseplan.training.viewmodel.TrainingPlanViewModel
import com.renmera.sdk.common.event.bus.EventBusManager
import org.greenrobot.eventbus.Subscribe

/**
 * 定制练历史界面
 */
class TrainingHistoryActivity : AbsActivity() {

    /**
     * Stays null until initViewModel runs, and getTrainingHistory does nothing while it is null.
     */
    private var mViewModel: TrainingPlanViewModel? = null

    internal var mLoadMoreAdapter: TrainingHistoryWrapperAdapter? = null
    internal var mHistoryRV: RecyclerView? = null
    /**
     * Page sent with each request. initData resets it to 1 and only LoadMoreRunnable advances it.
     * The observer reads it to choose between replacing and appending, so it must change before
     * the request it describes.
     */
    internal var mPageIndex: Int = 1
    /**
     * Latest response; its page.count and page.pageSize decide whether another page exists.
     */
    internal var mHistoryBean: TrainingHistoryBean? = null

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_training_history
    }

    /**
     * initViewModel must run before initData, or the first request is skipped because mViewModel
     * is still null.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        EventBusManager.getInstance().register(this)
        initView()
        initViewModel()
        initData()
    }

    override fun onDestroy() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * 收到事件后，刷新数据和状态
     */
    @Subscribe
    fun onEvent(event: Any) {
        // Any other event type posted on the bus is ignored.
        if (event is PlaceholderHolder) {
            initData()
        }
    }

    private fun initView() {
        mHistoryRV = findViewById<RecyclerView>(R.id.recycler_history)
        if (mHistoryRV != null) {
            mHistoryRV!!.layoutManager = LinearLayoutManager(this)
        }

        mLoadMoreAdapter = TrainingHistoryWrapperAdapter(this, HistoryLoadMoreListener(this))
        mHistoryRV?.adapter = mLoadMoreAdapter

        findViewById<ImageView>(R.id.history_iv_back).setOnClickListener { finish() }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this).get(TrainingPlanViewModel::class.java)
        if (mViewModel != null && mViewModel!!.mTrainingHistoryBeanDL != null) {

            mViewModel!!.mTrainingHistoryBeanDL
                ?.observe(this, Observer { trainingHistoryBean ->

                    showContentView()
                    // A null or empty data list hides the RecyclerView and shows the empty layout
                    // instead.
                    if (trainingHistoryBean.data.isNullOrEmpty()) {
                        showEmpty(true)
                    }else{
                        showEmpty(false)

                        mHistoryBean = trainingHistoryBean
                        // Page 1 replaces the adapter contents, so a refresh drops old rows; later
                        // pages are appended.
                        if (mPageIndex == 1) {
                            mLoadMoreAdapter?.setData(trainingHistoryBean.data)
                        } else {
                            mLoadMoreAdapter?.addData(trainingHistoryBean.data)

                        }

                    }


                })


        }
    }

    private fun showEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            findViewById<RelativeLayout>(R.id.history_empty_lay).visibility = View.VISIBLE
            mHistoryRV?.visibility = View.GONE
        }else{
            findViewById<RelativeLayout>(R.id.history_empty_lay).visibility = View.GONE
            mHistoryRV?.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        // Re-enabled here because LoadMoreRunnable turns it off once the last page is reached.
        mLoadMoreAdapter?.loadMoreWrapper?.setLoadMoreEnabled(true)
        mPageIndex = 1

        getTrainingHistory()
    }

    internal fun getTrainingHistory() {
        if (mViewModel != null) {
            mViewModel!!.getTrainingHistory(mPageIndex)
        }
    }

    internal class HistoryLoadMoreListener(var activity: TrainingHistoryActivity) : CommonLoadMoreAdapter.LoadMoreCallback {


        override fun onLoadMore(holder: CommonLoadMoreAdapter.LoadMoreHolder) {
            if (activity.mHistoryRV != null) {
                // Defers the page check by 100 ms on the RecyclerView's handler instead of running
                // it inside the adapter callback.
                activity.mHistoryRV?.postDelayed(LoadMoreRunnable(this), 100)
            }

        }

        internal class LoadMoreRunnable(var listener: HistoryLoadMoreListener) : Runnable {

            override fun run() {
                // With no page loaded yet nothing happens, and loading more stays enabled.
                if (listener.activity.mHistoryBean == null)
                    return
                val count = listener.activity.mHistoryBean?.page?.count ?: 0
                val pageSize = listener.activity.mHistoryBean?.page?.pageSize ?: 0
                // With pageSize 10 and count 25: page 1 gives 10 < 25, so page 2 is requested;
                // page 2 gives 20 < 25, so page 3 is requested; page 3 gives 30 >= 25, so loading
                // more is disabled.
                if (listener.activity.mPageIndex * pageSize < count) {
                    listener.activity.mPageIndex++

                    //继续请求数据
                    listener.activity.getTrainingHistory()
                } else {
                    // Turns off the load-more footer and redraws so it stops showing.
                    listener.activity.mLoadMoreAdapter?.loadMoreWrapper?.setLoadMoreEnabled(false)
                    listener.activity.mLoadMoreAdapter?.notifyDataSetChanged()
                }
            }
        }
    }


    companion object {

        /**
         * Starts this screen from any Context by an explicit Intent.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, TrainingHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}

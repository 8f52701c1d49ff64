/*
 * Shows the purchased FM list in a pull-to-refresh RecyclerView fed by the activity-shared
 * PurchasedCourseViewModel. onViewCreated wires the views and starts observing mPurchasedFMMLD
 * before the first loadData, so the response is not missed. Each emitted FmBean hides the spinner,
 * stops refreshing and switches between the list and the empty layout. An FMActionEvent only
 * clears mHasFetched, and the next onResume reloads and sets it back. Every onResume also logs an
 * exposure event for the root view.
 */
package com.renmera.personal.feature.purchase.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.business.base.BaseFragment
import com.renmera.res.R
import com.renmera.personal.feature.purchase.event.FMActionEvent
import com.renmera.personal.feature.purchase.data.bean.FmBean
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.personal.feature.purchase.ui.adapter.PurchasedFMAdapter
import com.renmera.personal.feature.purchase.viewmodel.PurchasedCourseViewModel
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.android.synthetic.main.myaccount_fragment_purchased_fm.*
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * 我购买的课程fm
 */
class PurchasedFMFragment : BaseFragment() {

    /**
     * Comes from the activity's ViewModelProvider, so fragments in the same activity share this
     * instance and its LiveData.
     */
    private var mViewModel: PurchasedCourseViewModel? = null
    private var mAdapter: PurchasedFMAdapter? = null

    //创建一个变量，用于存储是否已经请求过数据
    private var mHasFetched : Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Paired with the unregister in onDestroyView, so events arrive only while a view exists.
        EventBusManager.getInstance().register(this)

        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.myaccount_fragment_purchased_fm, container, false)
        }
        return mRootView
    }

    override fun onDestroyView() {
        EventBusManager.getInstance().unregister(this)
        super.onDestroyView()
    }

    /**
     * Receives every posted object but acts only on FMActionEvent, deferring the reload to
     * onResume.
     */
    @Subscribe
    fun onEvent(obj: Any) {

        if (obj is FMActionEvent){

            LogUtils.e("devlog-event-purchase" ,"FMActionEvent")

            //收到刷新消息
            mHasFetched = false

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
        // mHasFetched starts true, so the first view creation loads at once; when it is false, the
        // pending onResume reload covers it.
        if (mHasFetched){
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!mHasFetched){

            LogUtils.e("devlog-event-purchase" ,"FMActionEvent refresh")

            //收到刷新消息
            mHasFetched = true
            loadData()

        }

        // Any exception while building the JSON or logging is discarded, so onResume still
        // completes.
        try {
            mRootView?.let {
                val json = JSONObject()
                json.put("class_type","包月私教")
                PurchaseTracker.logExposure(it,"class_type_exposure",json)
            }
        }catch (e:Exception){

        }


    }

    private fun initView(){
        fmLoading?.visibility = View.VISIBLE
        fmRecycleView?.layoutManager = LinearLayoutManager(activity)
        mAdapter = PurchasedFMAdapter(requireContext())
        fmRecycleView?.adapter = mAdapter
        fmRefreshLay?.setOnRefreshListener {

            loadData()

        }

    }

    private fun initViewModel(){
        activity?.let { activity ->

            mViewModel = ViewModelProvider(activity).get(PurchasedCourseViewModel::class.java)

            // Tied to viewLifecycleOwner, so the observer is dropped with the view, and a new
            // observer receives the latest stored value at once.
            mViewModel?.mPurchasedFMMLD?.observe(viewLifecycleOwner) {

                LogUtils.e("devlog-PurchasedCourse" ,"PurchasedFMFragment: observe")

                // the views are looked up through the hosting activity
                activity.fmLoading?.visibility = View.GONE
                activity.fmRefreshLay?.isRefreshing = false

                updateFMUI(it)

            }

        }
    }

    private fun updateFMUI(data:FmBean){

        val list = data?.data
        val size = list?.size?:0

        // A null list counts as zero: an FmBean with data = null shows the empty layout and does
        // not call setData, so the adapter keeps its earlier items.
        if (size == 0){
            fmRecycleView?.visibility = View.GONE
            fmEmptyLayout?.visibility = View.VISIBLE
            return
        }

        fmRecycleView?.visibility = View.VISIBLE
        fmEmptyLayout?.visibility = View.GONE

        mAdapter?.setData(data)

    }

    private fun loadData(){

        LogUtils.e("devlog-PurchasedCourse" ,"PurchasedFMFragment: loadData")

        // Nothing is returned here; the result arrives through mPurchasedFMMLD.
        mViewModel?.getMyFMRights()

    }

    companion object{

        fun getInstance(): PurchasedFMFragment {
            return PurchasedFMFragment()
        }

    }

}

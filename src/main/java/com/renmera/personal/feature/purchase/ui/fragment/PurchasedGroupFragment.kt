/*
 * Shows the purchased group-class list in the same way as PurchasedFMFragment, observing
 * mPurchasedGroupMLD on the activity-shared PurchasedCourseViewModel and requesting data with
 * getMyGroupRights. View setup and observer registration come before the first loadData. Each
 * emitted GroupBean2 hides the spinner, ends any refresh and picks the list or the empty layout. A
 * reload on resume runs only when mHasFetched is false, and every resume logs a class_type
 * exposure.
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
import com.renmera.personal.feature.purchase.data.bean.GroupBean2
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.personal.feature.purchase.ui.adapter.PurchasedGroupAdapter
import com.renmera.personal.feature.purchase.viewmodel.PurchasedCourseViewModel
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.android.synthetic.main.myaccount_fragment_purchased_group.*
import org.json.JSONObject

/**
 * 我购买的课程团课
 */
class PurchasedGroupFragment : BaseFragment() {

    private var mViewModel: PurchasedCourseViewModel? = null
    private var mAdapter: PurchasedGroupAdapter? = null

    //创建一个变量，用于存储是否已经请求过数据
    private var mHasFetched : Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated once and kept, so later onCreateView calls return the same
        // view tree.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.myaccount_fragment_purchased_group, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewModel()
        // With mHasFetched at its initial true, the first view creation requests data at once.
        if (mHasFetched){
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!mHasFetched){
            mHasFetched = true
            loadData()

        }

        // Exceptions from building the JSON or from logging the exposure are swallowed, so
        // resuming is never interrupted.
        try {
            mRootView?.let {
                val json = JSONObject()
                json.put("class_type","团课")
                PurchaseTracker.logExposure(it,"class_type_exposure",json)
            }
        }catch (e:Exception){

        }

    }

    private fun initView(){
        groupLoading?.visibility = View.VISIBLE
        groupRecycleView?.layoutManager = LinearLayoutManager(activity)
        mAdapter = PurchasedGroupAdapter(requireContext())
        groupRecycleView?.adapter = mAdapter
        // A pull gesture requests fresh data; the spinner stops only when the observer below
        // receives a result.
        groupRefreshLay?.setOnRefreshListener {

            loadData()

        }

    }

    private fun initViewModel(){
        activity?.let { activity ->

            mViewModel = ViewModelProvider(activity).get(PurchasedCourseViewModel::class.java)

            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            // A recreated view gets the last stored value straight away.
            mViewModel?.mPurchasedGroupMLD?.observe(viewLifecycleOwner) {

                LogUtils.e("devlog-PurchasedCourse" ,"PurchasedGroupFragment: observe")

                // the views are looked up through the hosting activity
                activity.groupLoading?.visibility = View.GONE
                activity.groupRefreshLay?.isRefreshing = false

                updateGroupUI(it)

            }

        }
    }

    private fun updateGroupUI(data:GroupBean2){

        val list = data?.data
        val size = list?.size?:0

        // A null list is treated as size 0. The empty layout is shown and setData is skipped, so
        // the adapter keeps any earlier items.
        if (size == 0){
            groupRecycleView?.visibility = View.GONE
            groupEmptyLayout?.visibility = View.VISIBLE
            return
        }

        groupRecycleView?.visibility = View.VISIBLE
        groupEmptyLayout?.visibility = View.GONE

        mAdapter?.setData(data)

    }

    private fun loadData(){

        LogUtils.e("devlog-PurchasedCourse" ,"PurchasedGroupFragment: loadData")

        // Results come back asynchronously through mPurchasedGroupMLD, not from this call.
        mViewModel?.getMyGroupRights()

    }

    companion object{

        fun getInstance(): PurchasedGroupFragment {
            return PurchasedGroupFragment()
        }

    }

}

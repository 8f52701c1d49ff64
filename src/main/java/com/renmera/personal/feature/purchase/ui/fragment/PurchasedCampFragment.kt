/*
 * Shows the signed-in user's purchased training camps as a list, with a loading indicator,
 * pull-to-refresh and an empty state. The view is built in initView, then initViewModel subscribes
 * to the camp LiveData of a PurchasedCourseViewModel scoped to the host activity, and loadData
 * asks that ViewModel to fetch. Results never return to the caller: each emission hides the
 * loading and refresh indicators and then switches between the list and the empty layout. Each
 * onResume also logs an exposure event for this tab.
 */
package com.renmera.personal.feature.purchase.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.BetterRecycleView
import com.renmera.commonui.view.loading.LkLoadingView
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.myaccount.R
import com.renmera.personal.feature.purchase.data.bean.CampBean
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.personal.feature.purchase.ui.adapter.PurchasedCampAdapter
import com.renmera.personal.feature.purchase.viewmodel.PurchasedCourseViewModel
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONObject

class PurchasedCampFragment : BaseFragment() {

    /**
     * Created in initView, so it is null until onViewCreated runs and calls through ?. are skipped
     * before then.
     */
    private var mAdapter: PurchasedCampAdapter? = null

    private var mViewModel: PurchasedCourseViewModel? = null

    /**
     * Starts true, so onViewCreated does the first fetch. onResume fetches only while this is
     * false, and it sets the flag first so one resume triggers a single fetch.
     */
    private var mHasFetched = true

    companion object {
        fun getInstance(): PurchasedCampFragment {
            return PurchasedCampFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root is inflated once and the same view is returned while mRootView stays set;
        // attachToRoot is false because the container attaches it.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.myaccount_fragment_purchased_camp, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first so mAdapter exists before the observer can deliver data, and
        // initViewModel runs before loadData because loadData does nothing while mViewModel is
        // null.
        initView()
        initViewModel()
        if (mHasFetched) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!mHasFetched) {
            mHasFetched = true
            loadData()
        }
        // JSONObject.put can throw JSONException; any exception is caught and dropped so tracking
        // cannot break onResume.
        try {
            mRootView?.let {
                val params = JSONObject()
                params.put("class_type", "训练营")
                // Runs on every resume, so switching back to this tab logs another exposure.
                PurchaseTracker.logExposure(it, "class_type_exposure",params)
            }
        }catch (ex:Exception){
        }
    }

    private fun initView() {
        val campLoadingView = view?.findViewById<LkLoadingView>(R.id.campLoading)
        campLoadingView?.visibility = View.VISIBLE
        view?.findViewById<BetterRecycleView>(R.id.campRecycleView)?.run {
            layoutManager = LinearLayoutManager(activity)
        }
        mAdapter = PurchasedCampAdapter(requireContext())
        view?.findViewById<BetterRecycleView>(R.id.campRecycleView)?.run {
            adapter = mAdapter
        }
        view?.findViewById<VpSwipeRefreshLayout>(R.id.campRefreshLay)?.run {
            // A pull-to-refresh reruns the same fetch; the spinner is cleared by the observer when
            // the result arrives.
            setOnRefreshListener {
                loadData()
            }
        }
    }

    private fun initViewModel() {
        activity?.run {
            val activity = this
            // The ViewModel comes from the activity's provider, so any fragment of the same
            // activity that requests this class shares one instance and its LiveData.
            mViewModel = ViewModelProvider(this).get(PurchasedCourseViewModel::class.java)
            mViewModel?.run {
                mPurchasedCampMLD?.run {
                    // The fragment's view lifecycle is the owner, and views are looked up through the
                    // activity's whole hierarchy, not this fragment's view.
                    observe(viewLifecycleOwner, Observer<CampBean> {
                        LogUtils.e("jdoe-PurchasedCourse", "PurchasedCampFragment: observe")
                        activity.findViewById<LkLoadingView>(R.id.campLoading)?.visibility = View.GONE
                        activity.findViewById<VpSwipeRefreshLayout>(R.id.campRefreshLay)?.isRefreshing = false
                        updateCampUI(it)
                    })
                }
            }
        }
    }

    private fun updateCampUI(bean: CampBean) {
        var listSize = 0
        // A null list counts as size 0, e.g. data = null gives the empty layout, and a list of 3
        // camps shows the list.
        bean.data?.let {
            listSize = it.size
        }

        if (listSize == 0) {
            // 空布局
            view?.findViewById<BetterRecycleView>(R.id.campRecycleView)?.visibility = View.GONE
            view?.findViewById<ConstraintLayout>(R.id.campEmptyLayout)?.visibility = View.VISIBLE
        } else {
            // 数据布局
            view?.findViewById<BetterRecycleView>(R.id.campRecycleView)?.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(R.id.campEmptyLayout)?.visibility = View.GONE
            // The adapter is updated only for non-empty results, so on an empty result any earlier
            // rows stay in it but the list is hidden.
            mAdapter?.setData(bean)

        }
    }

    private fun loadData() {
        LogUtils.e("jdoe-PurchasedCourse", "PurchasedCampFragment: loadData")
        // The result is not returned here; it arrives through mPurchasedCampMLD and is handled by
        // the observer set up in initViewModel.
        mViewModel?.getMyCampRights()
    }
}

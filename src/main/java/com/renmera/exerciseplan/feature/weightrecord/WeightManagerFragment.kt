/*
 * Hosts the weight-management tab, a RecyclerView fed by WeightRecordViewModel's liveData. The
 * first time the fragment becomes visible it calls fetchData(false). A WeightPlanBean event on
 * EventBus calls fetchData(true), and that flag decides whether the observer shows a weight-change
 * toast when the next data arrives. Each WeightPageData value goes to WeightRecordTabAdapter, and
 * data without a sign-plan id sends the user once to height selection. onAttach must run before
 * onViewCreated, because the adapter is built from mContext.
 */
package com.renmera.exerciseplan.feature.weightrecord

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.business.base.BaseFragment
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.adapter.WeightRecordTabAdapter
import com.renmera.exerciseplan.feature.weightrecord.bean.WeightPageData
import com.renmera.exerciseplan.feature.weightrecord.bean2.WeightPlanBean
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordToast
import com.renmera.exerciseplan.feature.weightrecord.viewmodel.WeightRecordViewModel
import com.renmera.exerciseplan.util.ExercisePlanNavigator
import com.renmera.log.LeoLog
import com.renmera.sdk.common.event.bus.EventBusManager
import kotlinx.android.synthetic.main.exercise_weight_manager.*
import org.greenrobot.eventbus.Subscribe

class WeightManagerFragment : BaseFragment() {
    var mContext: Activity? = null
    private var viewModel: WeightRecordViewModel? = null
    private var weightRecordTabAdapter: WeightRecordTabAdapter? = null
    var renderData: WeightPageData? = null
    /**
     * Kept from the latest fetchData call and read when the next liveData value arrives.
     */
    var needShowWeightChangeToast = false//是否需要显示体重改变的toast
    /**
     * Stops a recreated view from registering this fragment on EventBus a second time.
     * Unregistering happens in onDestroy.
     */
    var hasRegister = false
    /**
     * Makes the load triggered by visibility happen once per fragment instance.
     */
    var hasLoad = false
    /**
     * Limits the redirect to height selection to one per fragment instance, even when several
     * values lack a plan id.
     */
    var hasJumpToSelectHeight = false

    @Subscribe
    fun onEvent(obj: Any) {
        // Objects that are not a WeightPlanBean are ignored. A plan change reloads the data with
        // the toast turned on.
        if (obj is WeightPlanBean) {
            fetchData(true)
        }
    }

    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (!hasLoad && isVisibleToUser) {
            // This reaches the ViewModel only after initData has assigned viewModel.
            fetchData(false)
            hasLoad = true
        }
        if (isVisibleToUser) {
           LeoLog.logPageEnter(LOG_TAG)
        } else {
           LeoLog.logPageExit(LOG_TAG)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as Activity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.exercise_weight_manager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycleview()

        if (hasRegister.not()) {
            EventBusManager.getInstance().register(this)
            hasRegister = true
        }

        initData()
    }

    private fun initData() {
        viewModel = ViewModelProviders.of(this).get(WeightRecordViewModel::class.java)

        // Observing with viewLifecycleOwner binds the subscription to the current view, so a
        // recreated view gets a new observer instead of piling up old ones.
        viewModel?.liveData?.observe(viewLifecycleOwner, Observer {
            renderData = it

            if (renderData == null) {
                return@Observer
            }

            // Both a missing plan object and an empty plan id count as having no plan.
            if (renderData?.topData?.data?.weightSignPlanDto == null || TextUtils.isEmpty(renderData?.topData?.data?.weightSignPlanDto?.id)) {
                if (hasJumpToSelectHeight.not()) {
                    ExercisePlanNavigator.gotoHeightSelectActivity(mContext, "")
                    hasJumpToSelectHeight = true
                }
            }
            weightRecordTabAdapter?.setData(renderData)
            weightRecordTabAdapter?.notifyDataSetChanged()

            if (needShowWeightChangeToast) {
                // Because of the early return above, the toast shows only when weightPlanStatus is
                // not 0 and an Activity is attached.
                if (renderData == null || renderData!!.weightPlanStatus != 0 ) {
                    if (mContext != null) {
                        WeightRecordToast.showToast(mContext!!, renderData)
                    }
                }
            }
        })
    }

    /**
     * needShowWeightChangeToast 是否需要显示体重改变的toast
     */
    fun fetchData(needShowWeightChangeToast: Boolean) {
        this.needShowWeightChangeToast = needShowWeightChangeToast
        viewModel?.fetchData()
    }

    private fun initRecycleview() {
        // mContext!! depends on onAttach having run, which Android does before onViewCreated.
        weightRecordTabAdapter = WeightRecordTabAdapter(mContext!!)
        rv.adapter = weightRecordTabAdapter
        rv.layoutManager = LinearLayoutManager(mContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the one-time register in onViewCreated.
        EventBusManager.getInstance().unregister(this)
    }

    companion object {
        /**
         * Page name passed to the page enter and exit logs.
         */
        const val LOG_TAG = "WeightRecord"

        fun newInstance(): WeightManagerFragment {
            return WeightManagerFragment()
        }
    }
}

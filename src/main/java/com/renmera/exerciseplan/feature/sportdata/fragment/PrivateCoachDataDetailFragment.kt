/*
 * Shows the private-coach training data screen as a refreshable list and, on request, a
 * bottom-sheet dialog with one exercise's rank detail and two trend line charts. onViewCreated
 * sets up the list and refresh gesture first, then subscribes to activity-scoped view models, so
 * their state outlives this fragment's view. Each page-data emission is tagged with a class count
 * and unit from the total record before it reaches the adapter. Adapter callbacks issue rank
 * queries, and new rank-detail emissions open the dialog. The total record from
 * SportDataDetailViewModel is forwarded into PrivateCoachSportVM.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.common.business.base.BaseFragment
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renmera.commonui.view.BetterRecycleView
import com.renmera.commonui.view.LKRoundImageView
import com.renmera.commonui.view3.VpSwipeRefreshLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean
import com.renmera.exerciseplan.feature.sportdata.adapter.PrivateCoachDataDetailAdapter
import com.renmera.exerciseplan.feature.sportdata.barchart.LineMarkerView
import com.renmera.exerciseplan.feature.sportdata.viewmodel.PrivateCoachSportVM
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportDataDetailViewModel
import com.renmera.exerciseplan.training.model.bean.ExerciseRankDetail
import com.renmera.exerciseplan.training.model.bean.TrendPoint
import kotlin.math.roundToInt

/**
 * <p>description：私教课数据</p>
 */
class PrivateCoachDataDetailFragment : BaseFragment() {
    /**
     * Taken from the hosting activity's provider; stays null if the fragment has no activity when
     * initViewModel runs.
     */
    private var mViewModel: PrivateCoachSportVM? = null
    /**
     * Must be assigned in initView before initViewModel, because the observers and the callback
     * call it.
     */
    private lateinit var mAdapter: PrivateCoachDataDetailAdapter

    /**
     * Set true when the rank dialog is shown and reset by its dismiss listener, so at most one
     * dialog is open at a time.
     */
    private var dialogShowing = false

    companion object {
        fun getInstance(): PrivateCoachDataDetailFragment {
            return PrivateCoachDataDetailFragment()
        }
    }

    /**
     * The view is inflated only once and kept in mRootView; later calls return that same view
     * instead of inflating again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.exercise_fragment_total_sport_record, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViewModel binds observers that call mAdapter, which initView creates.
        initView()
        initViewModel()
    }

    private fun initView() {
        view?.findViewById<BetterRecycleView>(R.id.dataRecycleView)!!.layoutManager = LinearLayoutManager(activity)
        mAdapter = PrivateCoachDataDetailAdapter(requireContext())
        view?.findViewById<BetterRecycleView>(R.id.dataRecycleView)!!.adapter = mAdapter
        view?.findViewById<ImageView>(R.id.iv_total_title)!!.setImageResource(R.mipmap.exercise_private_coach_data_top1)
        // A pull-to-refresh reloads the page data; the spinner is stopped in the page-data
        // observer, not here.
        view?.findViewById<VpSwipeRefreshLayout>(R.id.total_refreshLay)?.setOnRefreshListener {
            // 刷新
            mViewModel?.updatePageData()
        }
    }

    private fun initViewModel() {
        // Nothing is bound if the fragment is detached.
        activity?.let { ctx ->
            mViewModel = ViewModelProvider(ctx).get(PrivateCoachSportVM::class.java).apply {
                // The reload starts before the observers exist; the result is not lost, because
                // LiveData hands its current value to a new observer.
                updatePageData()
                // Observers are bound to the fragment's view lifecycle.
                this.ptCoachDetailWrapper?.observe(viewLifecycleOwner) { wrapper ->
                    ctx.findViewById<VpSwipeRefreshLayout>(R.id.total_refreshLay)?.setRefreshing(false)
                    val list: List<GetTotalExerciseRecordBean.SportDetail>? = wrapper.totalRecord?.data?.list
                    // Picks the entry named "私教" from the total record. For example, an entry with
                    // value "12" and unit "节" gives ("12", "节"). A null or empty list, or no such
                    // entry, gives ("0", "节 私教").
                    val pair: Pair<String?, String?> = if ((list?.size ?: 0) > 0) {
                        val tempList: List<GetTotalExerciseRecordBean.SportDetail>? = wrapper.totalRecord?.data?.list
                        var listBean: GetTotalExerciseRecordBean.SportDetail? =
                            tempList!!.find { t -> t.name == "私教" }
                        if (listBean != null) {
                            Pair<String?, String?>(listBean.value, listBean.unit)
                        } else {
                            Pair<String?, String?>("0", "节 私教")
                        }
                    } else {
                        Pair<String?, String?>("0", "节 私教")
                    }
                    // The count is written into the wrapper before the adapter update, so the
                    // adapter renders it; nothing is written when privateCoachAlbum is null.
                    wrapper.privateCoachAlbum?.classCount = pair.first
                    wrapper.privateCoachAlbum?.classUnit = pair.second
                    mAdapter.updateDate(wrapper)
                }

                this.exerciseRank?.observe(viewLifecycleOwner) { exerciseRank ->
                    mAdapter.updateRank(exerciseRank)
                }

                // Keeps the value already held before subscribing. Observing replays that value,
                // and the identity check skips it, so a detail loaded during an earlier view does
                // not reopen the dialog when the view is recreated.
                val staleRankDetail = this.exerciseRankDetail?.value
                this.exerciseRankDetail?.observe(viewLifecycleOwner) { it ->
                    if (it === staleRankDetail) return@observe
                    val data = it?.data
                    // Emissions with null data open no dialog.
                    if (data != null) {
                        Log.e("aaaa", "展示弹窗")
                        showRankDialog(data)
                    }
                }

                // Adapter events become view-model queries: a new dimension id requests its rank,
                // and a rank item id requests that exercise's history detail; null ids are
                // ignored.
                mAdapter.setCallBack(object : PrivateCoachDataDetailAdapter.ExerciseCallBack {
                    override fun onExerciseChanged(latitudeId: Int?) {
                        latitudeId?.let {
                            queryPtUserExerciseRank(latitudeId)
                        }
                    }

                    override fun onExerciseRankItem(exerciseId: String?) {
                        exerciseId?.let {
                            queryUserExerciseHistoryDetail(exerciseId)
                        }

                    }
                })
            }


            // Each total record posted to SportDataDetailViewModel is passed to
            // PrivateCoachSportVM for as long as this view is alive.
            ViewModelProvider(ctx).get(SportDataDetailViewModel::class.java).mTotalRecordMLD.observe(viewLifecycleOwner) {
                mViewModel?.setTotalRecord(it)
            }
        }

    }

    private fun showRankDialog(rankDetail: ExerciseRankDetail) {
        // A request while a dialog is showing is dropped, not queued.
        if (dialogShowing) return
        val dialog: BottomSheetDialog? =
            BottomSheetDialog(requireActivity(), R.style.BottomSheetDialog)
        val parentView = layoutInflater.inflate(R.layout.exercise_pop_exercise_rank_detail, null)
        setPopContent(parentView, rankDetail)
        dialog?.setContentView(parentView)
        dialog?.show()
        dialogShowing = true
        dialog?.setOnDismissListener { dialogShowing = false }
    }

    private fun setPopContent(view: View, rankDetail: ExerciseRankDetail) {
        view.findViewById<TextView>(R.id.tv_exercise_name).text = rankDetail.exerciseName
        // A null count is shown as "0次".
        view.findViewById<TextView>(R.id.tv_exercise_count).text = "${rankDetail.totalExerciseNumString ?: "0"}次"

        var un = rankDetail.totalGroupNum
        var nb = rankDetail.totalGroupUnit

        var couNumView: TextView = view.findViewById(R.id.tv_exercise_total_count_number)
        var couUnitView: TextView = view.findViewById(R.id.tv_exercise_total_count_unit)

        // The group count is capped at 9999 by countHelper.
        countHelper(un, nb, couNumView, couUnitView)

        var wu = rankDetail.maxWeightUnit
        var ws = rankDetail.maxWeightString

        var wsUnitView: TextView = view.findViewById(R.id.tv_exercise_max_weight_unit)
        var wsView: TextView = view.findViewById(R.id.tv_exercise_max_weight_number)

        // Max weight and total capacity share the same kg-to-tonne conversion.
        weightHelper(wu, ws, wsUnitView, wsView)


        var toWeUni = rankDetail.totalCapacityUnit
        var toWeStr = rankDetail.totalCapacityString

        var toWeUnitView: TextView = view.findViewById(R.id.tv_exercise_total_weight_unit)
        var toWeView: TextView = view.findViewById(R.id.tv_exercise_total_weight_number)
        weightHelper(toWeUni, toWeStr, toWeUnitView, toWeView)

        var gifView: LKRoundImageView = view.findViewById(R.id.iv_exercise_gif)
        Glide.with(requireActivity()).load(rankDetail.gifUrl).into(gifView)

        var maChart: LineChart = view.findViewById(R.id.chart_max)
        var totalChart: LineChart = view.findViewById(R.id.chart_total)

        // Each chart gets its own marker, whose text is prefixed by the label given here.
        var maMarker = LineMarkerView(requireContext(), "单次最大重量:")
        var toMarker = LineMarkerView(requireContext(), "容量:")
        setLineChart(maChart, rankDetail.weightTrendList, maMarker)
        setLineChart(totalChart, rankDetail.capacityTrendList, toMarker)
    }

    /**
     * Converts only when the unit is "kg" in any case and the string is non-empty; anything else
     * is shown unchanged. Examples: "1500" becomes "1.50" with "T", "250000" becomes "250" with
     * "T", and "12000000" becomes "9999" with "+T". Values below 1000 stay in kg.
     */
    private fun weightHelper(
        weightUnit: String?,
        weightString: String?,
        weightUnitView: TextView,
        weightView: TextView
    ) {
        var wei = weightString
        var weiU = weightUnit
        if (weightUnit?.toLowerCase() == "kg" && !TextUtils.isEmpty(weightString)) {
            try {
                val weiD = weightString?.toDouble()
                weiD?.let {
                    when {
                        it in 1000.0..99999.0 -> {
                            // Two decimals only in the 1000–99999 kg band; above it the tonnes are
                            // rounded to a whole number.
                            wei = String.format("%.2f", it / 1000)
                            weiU = "T"
                        }
                        it > 99999.0 -> {
                            var d = (it / 1000).roundToInt()
                            // 9999 tonnes is the display cap; the "+" in the unit marks that the
                            // real value is larger.
                            if (d > 9999) {
                                weiU = "+T"
                                wei = "9999"
                            } else {
                                weiU = "T"
                                wei = d.toString()
                            }
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {
                // An unparsable number leaves the raw string and unit on screen.
                e.printStackTrace()
            }
        }
        weightUnitView.text = weiU
        weightView.text = wei
    }

    /**
     * A count above 9999 is shown as "9999" with "+" put before the unit, so "12345" and "组"
     * become "9999" and "+组". Empty or null counts are shown as they are.
     */
    private fun countHelper(un: String?, nb: String?, couNumView: TextView, couUnitView: TextView) {
        // 数量
        var un = un
        var nb = nb
        if (!TextUtils.isEmpty(un)) {
            val count = un?.toInt()
            if (count != null && count > 9999) {
                nb = "+$nb"
                un = "9999"
            }
        }
        couNumView.text = un
        couUnitView.text = nb
    }

    /**
     * Builds one orange line from the trend points, with x set to each point's index and the
     * x-axis labels taken from the dates. An empty or null list sets no data, so the chart shows
     * the "暂无数据" text. Axis styling is applied in both cases.
     */
    private fun setLineChart(lineChart: LineChart, wTrendList: MutableList<TrendPoint>?, markerView: LineMarkerView) {
        var xLabel = ArrayList<String?>()
        var weightValues = ArrayList<Entry>()

        lineChart.setDescription(null)
        lineChart.setNoDataText("暂无数据")
        lineChart.setNoDataTextColor(ContextCompat.getColor(lineChart.context, R.color.exercise_A7AAB6))
        lineChart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD)

        // Dragging and scaling are off, so the whole trend stays in view.
        lineChart.isDragEnabled = false
        lineChart.isScaleEnabled = false

        lineChart.setExtraRightOffset(28f)

        if (!wTrendList.isNullOrEmpty()) {
            wTrendList.forEach {
                // The x value is taken before adding, so entries get 0, 1, 2… matching their
                // positions in xLabel. For three points, x is 0, 1, 2, labelled by their dates.
                weightValues.add(Entry(weightValues.size.toFloat(), it.result))
                xLabel.add(it.date)
            }
            val set1 = LineDataSet(weightValues, "")
            set1.color = Color.parseColor("#FF5A20")
            set1.setCircleColor(Color.parseColor("#FF5A20"))
            set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            set1.setCircleColorHole(Color.WHITE)
            set1.highLightColor = Color.parseColor("#FF5A20")
            set1.setDrawFilled(false)
            set1.setDrawValues(false)
            set1.lineWidth = 2f
            set1.circleRadius = 4f
            set1.circleHoleRadius = 2f
            set1.setDrawHorizontalHighlightIndicator(false)
            set1.setDrawVerticalHighlightIndicator(false)

            // The marker is attached only when there is data to highlight.
            lineChart.setMarker(markerView)
            markerView.chartView = lineChart
            lineChart.legend.isEnabled = false
            val data = LineData(set1)

            lineChart.setData(data)
        }

        val xAxis = lineChart.xAxis
        val yAxis = lineChart.axisLeft
        val yAxisRight = lineChart.axisRight
        // Only the left axis carries labels.
        yAxisRight.isEnabled = false
        val axisColor = ContextCompat.getColor(lineChart.context, R.color.exercise_979CAD)

        xAxis.setAxisLineColor(axisColor)
        xAxis.setTextColor(axisColor)
        xAxis.setTextSize(8.0f)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.setDrawLabels(true)
        xAxis.setAxisLineColor(axisColor)
        xAxis.enableAxisLineDashedLine(6f, 5f, 0.2f)

        // The formatter turns each x index back into its date string from xLabel.
        xAxis.valueFormatter = IndexAxisValueFormatter(xLabel)
        // Forcing exactly three evenly spaced labels means that with many points only some dates
        // are shown.
        xAxis.setLabelCount(3, true)

        yAxis.setDrawLabels(true)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)
        yAxis.setTextColor(axisColor)
        yAxis.setTextSize(8.0f)
        // Y labels are cut to integers and always end in "kg", on both the weight and capacity
        // charts.
        yAxis.setValueFormatter(IAxisValueFormatter { value, axis -> String.format("%skg", value.toInt()) })
        yAxis.setLabelCount(3, true)
    }

}

package com.renmera.exerciseplan.feature.sportdata.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.PlanItem
import com.renmera.exerciseplan.feature.sportdata.adapter.TodaySportCourseAdapter
import com.renmera.exerciseplan.feature.sportdata.adapter.TodaySportItemAdapter
import com.renmera.exerciseplan.feature.sportdata.viewmodel.SportRecordViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A day of the sport calendar: its date, the time the user first entered a store that day, and the
 * day's sports (a sport's row opens it like today's sport record does).
 */
class SportDayDialog(private val activity: Activity, private val dateTime: Long) : Dialog(activity) {

    private val mAdapter = TodaySportItemAdapter(activity, "运动日历", null)

    init {
        setContentView(R.layout.exercise_dialog_sport_day)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tv_day_title).text = SimpleDateFormat("M月d日", Locale.CHINA).format(dateTime)
        val list = findViewById<RecyclerView>(R.id.rv_day_sports)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = mAdapter
        findViewById<View>(R.id.iv_day_close).setOnClickListener { dismiss() }
    }

    override fun show() {
        super.show()
        val owner = activity as? FragmentActivity ?: return
        val viewModel = ViewModelProvider(owner).get(SportRecordViewModel::class.java)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dateTime)
        viewModel.getFirstSweep(dateTime.toString(), this)
        viewModel.getAllSportsPlanByDay(day, TodaySportCourseAdapter.OnLoadedListener { planItems -> setPlans(planItems) })
    }

    /**
     * The day's first store entry ("09：05").
     */
    fun setFirstEntryTime(time: String) {
        val tv = findViewById<TextView>(R.id.tv_first_entry)
        tv.text = context.getString(R.string.exercise_sport_day_first_entry, time)
        tv.visibility = View.VISIBLE
    }

    private fun setPlans(planItems: List<PlanItem>?) {
        val empty = planItems.isNullOrEmpty()
        findViewById<View>(R.id.tv_day_empty).visibility = if (empty) View.VISIBLE else View.GONE
        mAdapter.setData(planItems ?: emptyList())
    }
}

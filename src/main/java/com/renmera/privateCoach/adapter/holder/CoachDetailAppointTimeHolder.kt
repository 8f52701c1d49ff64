/*
 * Binds one appointment-time row of the coach detail list. The item's appointTimeBean is converted
 * by AppointTimeHelper into a map, and its first three entries fill three TimeShowView slots. The
 * "more" link forwards clicks to the item's listener. A null bean, a null map or any exception
 * during binding falls back to showEmptyView, so the row ends up showing either its content or the
 * empty placeholder.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.renmera.log.LeoLog
import com.renmera.privateCoach.BuildConfig
import com.renmera.privateCoach.R
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.adapter.model.AppointTimeItem
import com.renmera.privateCoach.dialog.AppointTimeHelper
import com.renmera.privateCoach.view.TimeShowView
import com.renmera.sdk.common.utils.ToastUtils

class CoachDetailAppointTimeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Returns early once content is shown; every other path, whether a null bean or a caught
     * exception, reaches showEmptyView at the end.
     */
    fun onBindViewHolder(activity: Activity, data: AppointTimeItem) {
        data.appointTimeBean?.let {
            try {
                val map = AppointTimeHelper.getTimeShowViewList(it)
                var timeShowIndex = 0
                // If the map is null, the !! throws, and the catch below turns that into the empty
                // view.
                map?.entries!!.forEach { entry ->
                    timeShowIndex += 1
                    // Entries are matched to slots by iteration order: the first goes to
                    // tsv_cdat_1, the second to tsv_cdat_2, the third to tsv_cdat_3; a map of five
                    // entries still fills only three slots.
                    when (timeShowIndex) {
                        1 -> {
                            itemView.findViewById<TimeShowView>(R.id.tsv_cdat_1).initData(0f, 36f, 36, entry.value)
                        }
                        2 -> {
                            itemView.findViewById<TimeShowView>(R.id.tsv_cdat_2).initData(0f, 36f, 36, entry.value)
                        }
                        3 -> {
                            itemView.findViewById<TimeShowView>(R.id.tsv_cdat_3).initData(0f, 36f, 36, entry.value)
                        }
                        else -> {
                            // return@forEach only ends this lambda call, so iteration continues,
                            // but entries past the third are ignored.
                            return@forEach
                        }
                    }
                }
                itemView.findViewById<TextView>(R.id.tv_cdat_more).setOnClickListener {
                    // 点击埋点
                    LeoLog.logElementClick("CanDataMore", "CoachDetailPage")
                    // Passes the view id and the activity's ITEM_CLICK_LISTENER tag to the item's
                    // listener; nothing happens if listen is null.
                    data.listen?.itemCallback(R.id.tv_cdat_more, null, CoachDetailActivity2.ITEM_CLICK_LISTENER)
                }
                // Visibility is set on every successful bind because a recycled holder may still
                // be showing the empty state from an earlier item.
                itemView.findViewById<TextView>(R.id.tv_cdat_more).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_cdat_more).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.cl_cdat_content).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll_cdat_none).visibility = View.GONE
                return
            } catch (e: Exception) {
                // The empty view replaces the content even if some slots were filled before the
                // failure; the error toast appears only in debug builds.
                showEmptyView()
                if (BuildConfig.DEBUG)  ToastUtils.showShort("转化出错:" + e.message)
            }
        }
        showEmptyView()
    }

    fun showEmptyView() {
        itemView?.apply {
            // The link and arrow become INVISIBLE rather than GONE, so they keep their space in
            // the layout while hidden.
            findViewById<TextView>(R.id.tv_cdat_more).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.iv_cdat_more).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.cl_cdat_content).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_cdat_none).visibility = View.VISIBLE
        }
    }

    companion object {
        fun onLayout(context: Context, parent: ViewGroup): View {
            // Passes attachToRoot as false because RecyclerView attaches the row itself; the
            // parent only supplies layout params.
            return LayoutInflater.from(context).inflate(R.layout.coach_detail_item_appoint_time, parent, false)
        }
    }

}

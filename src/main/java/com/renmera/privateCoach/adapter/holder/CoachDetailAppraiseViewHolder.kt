/*
 * Renders the appraisal section of a coach detail page as one recycler row: a list of appraisals,
 * a total-count label, an empty-state view and a bottom button. The companion inflates the row,
 * and init caches its child views once. onBindViewHolder fills them from a CoachAppraiseList and
 * attaches three click listeners. Each listener logs a track event and routes to the same
 * appraisal list page with the coach's two ids.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.RouterHelper
import com.renmera.business.appraise.CommonAppraiseItemAdapter
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachAppraiseList
import com.renmera.sdk.common.utils.DensityUtils

class CoachDetailAppraiseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once in init and read with safe calls, so a view absent from the layout skips its
     * update instead of throwing.
     */
    var re_appraise_list: RecyclerView? = null
    var layout_container: RoundLinearLayout? = null
    var layout_empty: View? = null
    var tv_appraise_num: TextView? = null

    init {
        re_appraise_list = itemView.findViewById(R.id.re_appraise_list)
        layout_container = itemView.findViewById(R.id.layout_container)
        // Corner radius is converted from 8dp to pixels before being applied.
        layout_container?.setRadius(DensityUtils.dip2px(8))
        layout_empty = itemView.findViewById(R.id.layout_empty)
        tv_appraise_num = itemView.findViewById(R.id.tv_appraise_num)

    }

    fun onBindViewHolder(activity: Activity, data: CoachAppraiseList) {
        re_appraise_list?.layoutManager = LinearLayoutManager(activity)
        // Screen width in pixels from the default display, used below to size each appraisal item.
        val point = Point()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getSize(point)
        tv_appraise_num?.setOnClickListener(AppraiseMoreClickListener(data, activity))
        itemView.findViewById<ImageView>(R.id.iv_appraise_num).setOnClickListener(AppraiseIconClickListener(data, activity))
        itemView.findViewById<LinearLayout>(R.id.btn_appraise_bottom).setOnClickListener(AppraiseBottomClickListener(data, activity))

        // Item width is screen width minus 48dp. If dip2px(48) returns 144 at density 3, a 1080px
        // screen gives items 936px wide.
        val adapter = CommonAppraiseItemAdapter(activity, point.x - DensityUtils.dip2px(48), true, true)
        re_appraise_list?.adapter = adapter
        adapter.addAll(data.data)
        // A null page passes null to %d, which formats as the text null.
        tv_appraise_num?.text = String.format("全部%d条", data.page?.count)
        // The empty-state view shows when the list is null or has no entries.
        if (data.data == null || data.data!!.isEmpty()) {
            layout_empty?.visibility = View.VISIBLE
        } else {
            layout_empty?.visibility = View.GONE
        }
        // Requires page and its count to be non-null, or this throws. The bottom button shows only
        // when the total exceeds 3: a count of 3 hides it, and 4 shows it.
        if (data.page?.count!! > 3) {
            itemView.findViewById<LinearLayout>(R.id.btn_appraise_bottom).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.btn_appraise_bottom).visibility = View.GONE
        }
    }

    /**
     * Logs to both trackers. Logging errors are swallowed so navigation still runs.
     */
    private class AppraiseMoreClickListener(private val data: CoachAppraiseList, private val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                ThirdLog.logTrack("MoreCommentClick", null)
                LeoLog.logElementClick("MoreCommentClick", "CoachDetailPage")
            } catch (e: Exception) {
            }

            val bundle = Bundle()
            bundle.putString("coachId", data.coachId.toString())
            bundle.putString("coachUserId", data.coachUserId)

            RouterHelper.goRouter(activity, "/privateCoach/coachDetailAppraise", bundle)
        }
    }


    /**
     * Differs from the text-label listener only in logging to a single tracker.
     */
    private class AppraiseIconClickListener(private val data: CoachAppraiseList, private val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                ThirdLog.logTrack("MoreCommentClick", null)
            } catch (e: Exception) {
            }

            val bundle = Bundle()
            bundle.putString("coachId", data.coachId.toString())
            bundle.putString("coachUserId", data.coachUserId)

            RouterHelper.goRouter(activity, "/privateCoach/coachDetailAppraise", bundle)
        }
    }

    private class AppraiseBottomClickListener(private val data: CoachAppraiseList, private val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View) {
            try {
                ThirdLog.logTrack("MoreCommentClick", null)
            } catch (e: Exception) {
            }

            val bundle = Bundle()
            bundle.putString("coachId", data.coachId.toString())
            bundle.putString("coachUserId", data.coachUserId)

            RouterHelper.goRouter(activity, "/privateCoach/coachDetailAppraise", bundle)
        }
    }

    companion object ViewCreator {
        /**
         * Inflates without attaching, since the RecyclerView adds the view itself. The parent
         * still supplies layout params.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.coach_detail_item_appraise, parent, false)
        }
    }
}

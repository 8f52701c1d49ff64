/*
 * Supplies a single-item vlayout block that shows student appraisals in a nested horizontal
 * RecyclerView. setDatas stores the response, flags the scroll position for reset and rebinds.
 * onBindViewHolder then hides the block when there is no response or its code is "8", hides the
 * top layout when the list is empty, and otherwise fills a CoachStudentAppraiseAdapter.
 * onBindViewHolderWithOffset reports the block's offset to the listener and wires the "all" click.
 * The detach and attach hooks save and restore the inner list's scroll position, skipping the
 * restore once after new data.
 */
package com.renmera.fitness.main.home4.fragment.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.fitness.R
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener
import com.renmera.log.ThirdLog
import com.renmera.privateCoach.adapter.CoachStudentAppraiseAdapter
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class HomefragmentMainStudentAppraiseAdapter(private val mContext: Activity?, private val mLayoutHelper: LayoutHelper) :
    DelegateAdapter.Adapter<HomefragmentMainStudentAppraiseAdapter.StudentAppraiseViewHolder>() {


    /**
     * First visible item of the inner list, saved on detach and scrolled back to on attach; it is
     * unrelated to the position parameters of the bind methods.
     */
    var position: Int = 0
    var listener: IndexUpdateListener? = null
    /**
     * Pixel offset used with position: the saved item's left edge minus its left margin.
     */
    private var xOffset = 0
    /**
     * Set by setDatas so the next attach skips the restore; every attach clears it.
     */
    private var isResetPosition: Boolean = false
    /**
     * Written by every bind pass; onBindViewHolderWithOffset notifies the listener only while it
     * is true.
     */
    private var hasData: Boolean = false
    private var studentAppraiseResponse: CoachStudentAppraiseResponse? = null
    private val mLayoutParams: VirtualLayoutManager.LayoutParams = VirtualLayoutManager.LayoutParams(
        VirtualLayoutManager.LayoutParams.MATCH_PARENT,
        VirtualLayoutManager.LayoutParams.WRAP_CONTENT
    )

    private var viewpool: RecyclerView.RecycledViewPool? = null

    /**
     * Delegates to the primary constructor and also keeps the given view pool.
     */
    constructor(activity: Activity?, layoutHelper: LayoutHelper, indexInt: Int, viewpool: RecyclerView.RecycledViewPool?) : this(
        activity,
        layoutHelper
    ) {
        this.viewpool = viewpool
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentAppraiseViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.home_fragment_activity_student_appraise, parent, false)
        return StudentAppraiseViewHolder(view)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return mLayoutHelper
    }

    override fun onBindViewHolder(holder: StudentAppraiseViewHolder, position: Int) {
        // Hiding also swaps in 0x0 layout params so the gone row takes no space; this only happens
        // while the view is still visible.
        if (null == studentAppraiseResponse || "8" == studentAppraiseResponse!!.code) {
            if (holder.itemView.visibility == View.VISIBLE) {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
            }
            hasData = false
            return
        }
        holder.itemView.visibility = View.VISIBLE
        hasData = true
        // Puts back full-width, wrap-height params in case an earlier bind shrank the view to 0x0.
        holder.itemView.layoutParams = mLayoutParams
        // A fresh layout manager on every bind starts the inner list at its first item;
        // onViewAttachedToWindow may then scroll it back.
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        holder.mHomefragmentActivityStudentCaseRv!!.layoutManager = linearLayoutManager
        // An empty or missing appraise list keeps the block visible, hides its top layout and clears the list.
        if (studentAppraiseResponse == null || studentAppraiseResponse!!.data == null || studentAppraiseResponse!!.data.appraiseList == null || studentAppraiseResponse!!.data.appraiseList.size <= 0) {
            setShowEmptyLayout(true, holder)
            holder.mHomefragmentActivityStudentCaseRv!!.adapter = null
            return
        }
        setShowEmptyLayout(false, holder)
        // Throws if the adapter was built with a null activity.
        val commonSuperAdapter = CoachStudentAppraiseAdapter(mContext!!)
        // The holder is reused, so the 12dp spacing decoration is added only the first time to
        // avoid stacking gaps.
        if (holder.mHomefragmentActivityStudentCaseRv!!.itemDecorationCount == 0) {
            holder.mHomefragmentActivityStudentCaseRv!!.addItemDecoration(
                CoachStudentAppraiseAdapter.AppraiseItemDecoration(DensityUtils.dip2px(12))
            )
        }
        holder.mHomefragmentActivityStudentCaseRv!!.adapter = commonSuperAdapter
        // The data is handed over after the adapter is attached, so notifyDataSetChanged is needed
        // to draw it.
        commonSuperAdapter.dataBean = studentAppraiseResponse!!.data
        commonSuperAdapter.dataList = studentAppraiseResponse!!.data.appraiseList
        commonSuperAdapter.notifyDataSetChanged()


    }

    override fun onBindViewHolderWithOffset(holder: StudentAppraiseViewHolder, position: Int, offsetTotal: Int) {
        // Passes the block's total offset with index 4, but only after a bind found a response to
        // show.
        if (listener != null && hasData) {
            listener!!.indexUpdate(offsetTotal, 4)
        }
        // The click handler is replaced on each offset bind and reads the response when clicked,
        // so it follows the latest setDatas.
        holder.mHomefragmentActivityStudentCaseActivityAll.setOnClickListener {
            Tracker.onClick(it)
            if (!studentAppraiseResponse!!.data.route.isNullOrEmpty()) {
                // Logging errors are swallowed so the route below still opens.
                try {
                    var jsonObject = JSONObject()
                    jsonObject.put("referral_page", "首页")
                    ThirdLog.logTrack("UserCommentListPageView", jsonObject)
                } catch (e: java.lang.Exception) {
                }
                UrlRouter(mContext).router(studentAppraiseResponse!!.data.route)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * Both top-layout fields look up the same view id; setShowEmptyLayout uses the plain View one.
     */
    class StudentAppraiseViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        var rootView: View = rootView
        var mHomefragmentActivityStudentCaseName: TextView =
            rootView.findViewById<View>(R.id.homefragment_activity_student_case_name) as TextView
        var mHomefragmentActivityStudentCaseActivityAll: TextView =
            rootView.findViewById<View>(R.id.homefragment_activity_student_case_activity_all) as TextView
        var mHomefragmentActivityStudentCaseRv: RecyclerView? =
            rootView.findViewById<View>(R.id.homefragment_activity_student_case_rv) as RecyclerView
        var mHomefragmentActivityStudentCaseToplayout: ConstraintLayout =
            rootView.findViewById<View>(R.id.homefragment_activity_student_case_toplayout) as ConstraintLayout
        var homefragment_activity_student_case_toplayout: View =
            rootView.findViewById(R.id.homefragment_activity_student_case_toplayout)

    }

    /**
     * Null is accepted and leads the next bind to hide the whole block.
     */
    fun setDatas(privateCoachListResponse: CoachStudentAppraiseResponse?) {
        this.studentAppraiseResponse = privateCoachListResponse
        isResetPosition = true
        notifyDataSetChanged()
    }

    /**
     * true hides only the top layout; the block itself stays visible.
     */
    private fun setShowEmptyLayout(
        isShowEmpty: Boolean,
        holder: StudentAppraiseViewHolder
    ) {
        if (!isShowEmpty) {
            holder.homefragment_activity_student_case_toplayout.visibility = View.VISIBLE
        } else {
            holder.homefragment_activity_student_case_toplayout.visibility = View.GONE
        }
    }


    /**
     * The block is always exactly one row in the delegate list.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return 27
    }

    override fun onViewDetachedFromWindow(holder: StudentAppraiseViewHolder) {
        // Remember the horizontal scroll position so it can be restored on reattach
        if (holder.mHomefragmentActivityStudentCaseRv != null) {
            // Only a LinearLayoutManager is expected here, matching what onBindViewHolder
            // installs.
            val layoutManager: LinearLayoutManager? =
                holder.mHomefragmentActivityStudentCaseRv!!.getLayoutManager() as LinearLayoutManager?
            if (layoutManager != null) {
                // Example: item 3 with left at -40 and leftMargin 12 saves position 3 and xOffset
                // -52, and scrollToPositionWithOffset(3, -52) puts it back in the same place.
                position = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = layoutManager.findViewByPosition(position)
                if (firstVisibleView != null) {
                    // Assumes the item views use MarginLayoutParams; otherwise the cast throws.
                    val margin = (firstVisibleView.getLayoutParams() as ViewGroup.MarginLayoutParams).leftMargin
                    xOffset = firstVisibleView.left - margin
                }
            }
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewAttachedToWindow(holder: StudentAppraiseViewHolder) {
        // After setDatas the saved position may not match the new list, so the restore is skipped
        // once.
        if (holder.mHomefragmentActivityStudentCaseRv != null && !isResetPosition) {
            val layoutManager: LinearLayoutManager? =
                holder.mHomefragmentActivityStudentCaseRv!!.getLayoutManager() as LinearLayoutManager?
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, xOffset)
            }
        }
        // Cleared whether or not a restore ran, so later reattaches restore again.
        isResetPosition = false
        super.onViewAttachedToWindow(holder)
    }

}

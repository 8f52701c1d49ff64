/*
 * Shows a dialog with a coach's round avatar and a list of course rights, lets the user pick one,
 * and passes the picked right to a confirm callback. onCreate runs initView and then initData:
 * initView wires the close and confirm buttons and attaches the adapter, and initData loads the
 * avatar, sizes the list, marks the first right and hands the list to the adapter. The selection
 * lives in each CourseRight's isSelected flag. The dialog's data object and the adapter share the
 * same list, so taps in the adapter change the flags that confirm later reads.
 */
package com.renmera.privateCoach.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.dialog2.BaseDialog
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.aop.LeDianTracker
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CourseRightItems.CourseRight
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FmCourseRightsDialog(private val mActivity: Activity, private val mData: FmCourseRightsData) : BaseDialog(mActivity) {
    private var mAdapter: FmCourseRightsAdapter? = null

    private var mConfirmListener: ((CourseRight?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run first because it creates mAdapter. If the order were swapped,
        // initData's null-safe setData call would be skipped and the list would stay empty.
        initView()
        initData()
    }

    /**
     * The listener is read only when confirm is tapped, so it can be set at any point before that
     * tap. Without a listener, confirm just dismisses the dialog.
     */
    fun setConfirmListener(listener: (CourseRight?) -> Unit) {
        mConfirmListener = listener
    }

    override fun getView(): Int {
        return R.layout.coach_dialog_fm_course_rights
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { v ->
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }
        findViewById<RecyclerView?>(R.id.courseRecyclerView)?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
        }
        mAdapter = FmCourseRightsAdapter()
        findViewById<RecyclerView?>(R.id.courseRecyclerView)?.let {
            it.adapter = mAdapter
        }

        findViewById<CustomTextView?>(R.id.sureBtn)?.let {
            it.setOnClickListener { v ->
                dismiss()
                // The selection is read after dismiss, and the adapter still holds its list at
                // that point. The result is null when the list is null or no flag is set.
                val right = mAdapter?.getSelectedCourseRight()
                mConfirmListener?.invoke(right)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        }
    }

    private fun initData() {
        val ivCoachHead = findViewById<CustomImageView>(R.id.ivCoachHead)
        ImageLoadFactory.getLoad().loadCircleImage(ivCoachHead, ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, mData.coachHead))
        var itemSize = 0
        mData.rightsList?.let {
            itemSize = it.size
        }

        // A null list counts as zero items. Six or more rights fix the list height at 280dp so it
        // scrolls, while five or fewer let it wrap its content.
        if (itemSize > 5) {
            findViewById<RecyclerView?>(R.id.courseRecyclerView)?.let {
                (it.layoutParams)?.apply {
                    height = DensityUtils.dip2px(280)
                }
            }
        } else {
            findViewById<RecyclerView?>(R.id.courseRecyclerView)?.let {
                (it.layoutParams)?.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }


        // Only the first right is set to selected here. The flags of later rights are left as they
        // arrived.
        var index = 0
        mData.rightsList?.forEach { item ->
            if (index++ == 0) {
                item.isSelected = true
            }
        }
        mAdapter?.setData(mData.rightsList)
    }

    /**
     * rightsList is passed to the adapter by reference, so selection changes made in the list show
     * up in these same objects.
     */
    data class FmCourseRightsData(val coachHead: String?, var rightsList: MutableList<CourseRight>?)

    class FmCourseRightsAdapter : RecyclerView.Adapter<FmCourseRightsViewHolder>() {

        private var mCourseRightList: MutableList<CourseRight>? = null

        fun setData(rightList: MutableList<CourseRight>?) {
            mCourseRightList = rightList
            notifyDataSetChanged()
        }

        /**
         * Returns the first right whose flag is set, in list order.
         */
        fun getSelectedCourseRight(): CourseRight? {
            mCourseRightList?.forEach { item ->
                if (item.isSelected) return item
            }
            return null
        }

        @NonNull
        override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): FmCourseRightsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.coach_item_fm_course, parent, false)
            return FmCourseRightsViewHolder(view)
        }

        override fun onBindViewHolder(@NonNull holder: FmCourseRightsViewHolder, position: Int) {
            // Indexing here relies on getItemCount reporting the size of this same list.
            val item = mCourseRightList?.get(position)
            holder.bindData(item)
            // A tap on an unselected right clears every flag, sets this one and rebinds all rows,
            // which keeps a single selection. A tap on the already selected right changes nothing.
            holder.itemView.setOnClickListener { v ->
                item?.let {
                    if (!it.isSelected) {
                        mCourseRightList?.forEach { item ->
                            item.isSelected = false
                        }
                        it.isSelected = true
                        notifyDataSetChanged()
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        }

        override fun getItemCount(): Int {
            return mCourseRightList?.size ?: 0
        }
    }

    class FmCourseRightsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(item: CourseRight?) {
            item?.let {
                itemView.findViewById<TextView>(R.id.fmCourseName).text = it.name
                val tvTimes = itemView.findViewById<TextView>(R.id.fmCourseCount)
                // Only type 2 shows a remaining count, for example remain 3 gives " | 剩余3节". Every
                // other type hides that view.
                if (it.type == 2) {
                    tvTimes.visibility = View.VISIBLE
                    tvTimes.text = " | 剩余${it.remain}节"
                } else {
                    tvTimes.visibility = View.GONE
                }
                val imageView: ImageView = itemView.findViewById(R.id.fmCourseCheckBox)
                // The check icon follows isSelected and is refreshed on the full rebind after each
                // tap.
                if (it.isSelected) {
                    imageView.setImageResource(R.mipmap.coach_icon_selected_2)
                } else {
                    imageView.setImageResource(R.mipmap.coach_icon_unselected_2)
                }
            }
        }
    }
}

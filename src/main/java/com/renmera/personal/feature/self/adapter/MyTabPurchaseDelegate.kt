/*
 * Renders a PurchaseEntranceBean as a card in a delegate-based RecyclerView. The card has a
 * heading, a nested list of course rights, and an optional training-plan entrance. The outer view
 * holder owns a single CourseAdapter and refills it on every bind through setData. setData also
 * records whether the first four items lack a pointer tip, and onBindViewHolder reads that flag.
 * Clicking a course item routes to the purchased-course page with a type string chosen from the
 * item's type code 1 to 4, then logs a purchase track event and view-click tracking.
 */
package com.renmera.personal.feature.self.adapter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.base.delegate.BaseAdapterDelegate
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.AdapterItem
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.ledian.track.LeDianTracker
import com.renmera.personal.R
import com.renmera.personal.feature.purchase.data.bean.PurchasedCourseBean.ClassRight
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.personal.feature.self.bean.PurchaseEntranceBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class MyTabPurchaseDelegate(activity: Activity) : BaseAdapterDelegate<AdapterItem>(activity) {

    /**
     * This delegate claims exactly the items that are PurchaseEntranceBean. onBindViewHolder
     * relies on this check for its unchecked cast.
     */
    override fun isForViewType(items: MutableList<AdapterItem>, position: Int): Boolean {
        return items[position] is PurchaseEntranceBean
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.mytab_purchase_delelegate_layout, parent, false)
        return MyTabPurchaseViewHolder(itemView)
    }

    override fun onBindViewHolder(items: MutableList<AdapterItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val info = items[position] as PurchaseEntranceBean
        (holder as MyTabPurchaseViewHolder).bindData(info)
    }


    class MyTabPurchaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mRecyclerView: RecyclerView = itemView.findViewById(R.id.courseRV)
        private var mAdapter: CourseAdapter? = null

        /**
         * The adapter is created once per holder and reused. Binds only swap its data, so scroll
         * views are not rebuilt.
         */
        init {
            mAdapter = CourseAdapter(itemView.context)
            mRecyclerView.adapter = mAdapter
        }

        fun bindData(info: PurchaseEntranceBean) {
            itemView.findViewById<TextView>(R.id.myCourseName).text = info.myPurchasedCourseBean?.data?.label
            // If the bean or its data is null, setData returns early, and the grid keeps whatever
            // it showed for the previous bind.
            mAdapter?.setData(info.myPurchasedCourseBean?.data?.classRights)

            // The entrance appears only when the plan name is non-empty. The click listener is
            // reinstalled on every bind, so it always captures the current info.
            if (!TextUtils.isEmpty(info.trainingEntranceBean?.data?.name)) {
                itemView.findViewById<FrameLayout>(R.id.trainingPlanLay).visibility = View.VISIBLE
                val trainingPlan = itemView.findViewById<DinMiddleBoldTextView>(R.id.trainingPlan)
                trainingPlan.text = info.trainingEntranceBean?.data?.name
                itemView.findViewById<FrameLayout>(R.id.trainingPlanLay).setOnClickListener {
                    // An empty url skips routing, but the click is still sent to both trackers.
                    if (!info.trainingEntranceBean?.data?.url.isNullOrEmpty()) UrlRouter(itemView.context).router(info.trainingEntranceBean?.data?.url)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                }
            } else {
                itemView.findViewById<FrameLayout>(R.id.trainingPlanLay).visibility = View.GONE
            }
        }
    }

    class CourseAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataList: ArrayList<ClassRight> = ArrayList()
        /**
         * True when none of the first up to four items has a pointer. setData computes it and
         * onBindViewHolder reads it.
         */
        private var isFirstLineNoPointer: Boolean = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.myaccount_item_my_course, parent, false)
            return CourseViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = dataList[position]
            val pointTV = holder.itemView.findViewById<TextView>(R.id.appointTip)
            // When no first-row item has a tip, positions 0 to 3 use GONE and collapse the tip
            // space. Later rows use INVISIBLE, which keeps their height aligned with rows that do
            // show tips. Example: six items with a pointer only at index 5 give GONE for 0 to 3,
            // INVISIBLE for 4 and VISIBLE for 5.
            if (item.pointer.isNullOrEmpty()) {
                if (isFirstLineNoPointer && position <= 3) {
                    pointTV.visibility = View.GONE
                } else {
                    pointTV.visibility = View.INVISIBLE
                }
            } else {
                pointTV.visibility = View.VISIBLE
                pointTV.text = item.pointer
            }
            holder.itemView.findViewById<TextView>(R.id.courseCount).text = item.numberStr
            // Type 3 adds its unit in parentheses. For example, a name N with unit U shows as
            // "N(U)".
            if (item.type != 3) {
                holder.itemView.findViewById<TextView>(R.id.courseName).text = item.name
            } else {
                holder.itemView.findViewById<TextView>(R.id.courseName).text = item.name + "(" + item.unit + ")"

            }
            // Hides the divider after every fourth item, at positions 3, 7, 11 and so on, so no
            // divider trails the end of each row of four.
            if ((position + 1) % 4 == 0) {
                holder.itemView.findViewById<View>(R.id.courseDivider).visibility = View.GONE
            } else {
                holder.itemView.findViewById<View>(R.id.courseDivider).visibility = View.VISIBLE
            }

            holder.itemView.setOnClickListener {
                // These defaults remain for any type outside 1 to 4, so unknown codes open the
                // page as "coach".
                var type = "coach"
                var classType = "私教课"
                when (item.type) {
                    1 -> {
                        type = "coach"
                        classType = "私教课"
                    }
                    2 -> {
                        type = "group"
                        classType = "团课"
                    }
                    3 -> {
                        type = "fm"
                        classType = "包月私教"
                    }
                    4 -> {
                        type = "camp"
                        classType = "训练营"
                    }
                    else -> {
                    }
                }
                val bundle = Bundle()
                bundle.putString("type", type)
                ARouter.getInstance().build("/myAccount/purchasedCourse")
                        .with(bundle)
                        .navigation()

                // Navigation has already been issued. Any exception from building or logging the
                // event is discarded, so the view-click tracking below still runs.
                try {
                    val purchaseData = JSONObject()
                    purchaseData.put("class_type", classType)
                    PurchaseTracker.logTrack("my_class_click", purchaseData)
                } catch (e: Exception) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }


        override fun getItemCount(): Int {
            return dataList.size
        }

        fun setData(data: List<ClassRight>?) {
            // A null list leaves the previous items and the flag unchanged, and skips notifying
            // the adapter.
            if (data == null) return
            dataList.clear()
            dataList.addAll(data)
            // The flag starts true, so an empty list keeps it true and the loop runs zero times.
            isFirstLineNoPointer = true
            // The first row holds up to four items
            for (index in 0 until Math.min(4, dataList.size)) {
                val item = dataList[index]
                if (!item.pointer.isNullOrEmpty()) {
                    isFirstLineNoPointer = false
                    break
                }
            }
            // The whole list is replaced, so a full refresh is used instead of item-level
            // notifications.
            notifyDataSetChanged()
        }

        class CourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
    }
}

/*
 * Renders the course-detail appraisal block as one RecyclerView row. It shows a nested list of
 * appraisal items, the total count and a "view more" button, or an empty placeholder when there
 * are no items. The delegate claims rows whose item is a CourseDetailAppraiseInfo, inflates the
 * layout through the holder's companion, and hands binding to the holder. Two click listeners log
 * a tracking event and then route to the appraisal page for the course's coach and class id.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.delegate.BaseActivityDelegate
import com.common.business.router.UrlRouter
import com.renmera.business.appraise.CommonAppraiseItemAdapter
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.detail.bean.item.CourseDetailAppraiseInfo
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import org.json.JSONObject

class CourseDetailAppraiseDelegate(activity: Activity) : BaseActivityDelegate(activity) {

    /**
     * onBindViewHolder casts the item unchecked, so this check is what keeps that cast valid.
     */
    override fun isForViewType(items: MutableList<ListItem>, position: Int): Boolean {
        return items[position] is CourseDetailAppraiseInfo
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CourseDetailAppraiseViewHolder(CourseDetailAppraiseViewHolder.onLayout(activity, parent))
    }

    override fun onBindViewHolder(items: MutableList<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as CourseDetailAppraiseViewHolder).onBindViewHolder(activity, items[position] as CourseDetailAppraiseInfo)
    }

    /**
     * Views are looked up once in init and reused across binds; the fields stay null if an id is
     * missing from the layout.
     */
    class CourseDetailAppraiseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var re_appraise_list: RecyclerView? = null
        var layout_container: RoundLinearLayout? = null

        var layout_empty: View? = null

        var tv_appraise_num: TextView? = null

        /**
         * 绑定数据
         */
        fun onBindViewHolder(activity: Activity, data: CourseDetailAppraiseInfo) {
            // A new layout manager and adapter are created on every bind, so a recycled holder
            // never keeps items from an earlier row.
            re_appraise_list?.layoutManager = LinearLayoutManager(activity)
            var point = Point()
            activity.windowManager.defaultDisplay.getSize(point)
            // The item width is the screen width minus 48dp. For example, a 1080px screen at
            // density 3 gives 1080 - 144 = 936px.
            val viewAdapter = CommonAppraiseItemAdapter(activity, point.x - DensityUtils.dip2px(48), true)
            re_appraise_list?.adapter = viewAdapter
            viewAdapter.addAll(data.data)
            // The total comes from the page info, not the list size. For example, a count of 12
            // shows 全部12条.
            tv_appraise_num?.text = String.format("全部%d条", data.page?.count)
            // A null or empty list shows the placeholder and hides the bottom button. Any items
            // reverse both.
            if (data.data == null || data.data!!.isEmpty()) {
                layout_empty?.visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.btn_appraise_bottom).visibility = View.GONE
            } else {
                layout_empty?.visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.btn_appraise_bottom).visibility = View.VISIBLE
            }

            // The listener is attached even while the button is hidden, but a GONE view cannot
            // receive clicks.
            itemView.findViewById<LinearLayout>(R.id.btn_appraise_bottom).setOnClickListener(ViewMoreClickListener(data, activity))
            tv_appraise_num?.setOnClickListener(AppraiseCountClickListener(data, activity))
        }

        /**
         * 查看更多点击监听器
         */
        private class ViewMoreClickListener(private val data: CourseDetailAppraiseInfo, private val activity: Activity) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Tracking sits in a try with the exception ignored, so a failure while building
                // or sending the event never stops the navigation below.
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("course_id", data.classId)
                    jsonObject.put("course_name", data.className)
                    jsonObject.put("coach_id", data.coachId)
                    jsonObject.put("coach_name", data.coachName)
                    // Both listeners send this same event name with the same four fields.
                    ThirdLog.logTrack("GroupCourseViewMoreCommentClick", jsonObject)

                } catch (e: Exception) {
                }
                // Ids are appended without URL encoding. For example, coachId 7 and classId 12
                // give ...CourseDetailAppraise?coachId=7&classId=12.
                val builder = StringBuilder()
                builder.append("lekefitness://app.renmera.com/groupCourse/CourseDetailAppraise")
                builder.append("?").append("coachId=").append(data.coachId)
                builder.append("&").append("classId=").append(data.classId)
                UrlRouter(activity).router(builder.toString())
            }
        }

        /**
         * 评价次数点击监听器
         */
        private class AppraiseCountClickListener(private val data: CourseDetailAppraiseInfo, private val activity: Activity) : View.OnClickListener {
            /**
             * This listener repeats the tracking and routing of ViewMoreClickListener, so a tap on
             * the count behaves like a tap on the bottom button.
             */
            override fun onClick(v: View?) {

                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("course_id", data.classId)
                    jsonObject.put("course_name", data.className)
                    jsonObject.put("coach_id", data.coachId)
                    jsonObject.put("coach_name", data.coachName)
                    ThirdLog.logTrack("GroupCourseViewMoreCommentClick", jsonObject)

                } catch (e: Exception) {
                }

                val builder = StringBuilder()
                builder.append("lekefitness://app.renmera.com/groupCourse/CourseDetailAppraise")
                builder.append("?").append("coachId=").append(data.coachId)
                builder.append("&").append("classId=").append(data.classId)
                UrlRouter(activity).router(builder.toString())
            }
        }




        init {
            re_appraise_list = itemView.findViewById(R.id.re_appraise_list)
            // This id comes from the im module's resource class. The corner radius is 8dp
            // converted to pixels.
            layout_container = itemView.findViewById(com.renmera.im.R.id.layout_container)
            layout_container?.setRadius(DensityUtils.dip2px(8))
            layout_empty = itemView.findViewById(R.id.layout_empty)

            tv_appraise_num = itemView.findViewById(R.id.tv_appraise_num)
        }

        /**
         * 布局创建者
         */
        companion object {
            /**
             * attachToRoot is false because the RecyclerView adds the view itself. Parent is still
             * passed so the root's layout params are resolved.
             */
            fun onLayout(context: Context, parent: ViewGroup?): View {
                return LayoutInflater.from(context).inflate(R.layout.item_appoint_appraise, parent, false)
            }
        }


    }
}

/*
 * Renders the student-case section of the coach detail page: a header with a case count and two
 * links to the full case list, and a horizontal RecyclerView of case cards. The section view is
 * inflated through the CaseLayoutCreator companion. onBindViewHolder then either wires the header
 * and installs a fresh CaseAdapter over a copy of studentCaseImg, or hides the header and clears
 * the adapter when there is no case data. CaseAdapter binds each case's before and after images,
 * its fit time and up to two data-change entries, and routes to the case's url on click. The click
 * event and the per-bind exposure event carry the same payload: case number, module label, coach
 * id and store id.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.log.LeoLog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachInfoItem
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.utils.CoachLoggerUtil
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 *  description ：私教详情页学员案例 item
 */
class CoachDetailCaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Horizontal list of case cards; its layout manager and adapter are set again on each bind.
     */
    var re_case_list: androidx.recyclerview.widget.RecyclerView? = null
    var layout_container: RoundLinearLayout? = null

    init {
        re_case_list = itemView.findViewById(R.id.re_case_list)
        layout_container = itemView.findViewById(R.id.layout_container)
        // The 8dp radius is converted to pixels before being applied to the container.
        layout_container?.radius = DensityUtils.dip2px(8)
    }

    /**
     * coachId and storeId are only passed on to CaseAdapter, which uses them in its tracking
     * payloads.
     */
    fun onBindViewHolder(activity: Activity, data: CoachInfoItem, coachId: Int, storeId: String) {

        // Only a null studentCaseImg hides the header. An empty list still shows it, with the text
        // 全部0条 and an adapter that has no items.
        if (data.coachInfo != null && data.coachInfo.studentCaseImg != null) {
            itemView.findViewById<View>(R.id.tv_total_case).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.iv_total_case).visibility = View.VISIBLE
            // The text and the arrow use different listener classes, and both open
            // studentCaseListUrl. Only the text's listener also sends a LeoLog element click.
            itemView.findViewById<TextView>(R.id.tv_total_case).setOnClickListener(ShowCaseMoreClickListener(activity, data))
            itemView.findViewById<ImageView>(R.id.iv_total_case).setOnClickListener(CaseListClickListener(activity, data))
            itemView.findViewById<TextView>(R.id.tv_total_case).text = "全部${data?.coachInfo?.studentCaseImg?.size}条"
            re_case_list?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            // The copy is a new list, so later additions to or removals from studentCaseImg do not
            // reach the adapter.
            val list = ArrayList<CoachDetailBean2.StudentCaseImgBean>()
            list.addAll(data!!.coachInfo!!.studentCaseImg)
            re_case_list?.adapter = CaseAdapter(activity, list, coachId, storeId)
        } else {
            itemView.findViewById<View>(R.id.tv_total_case).visibility = View.INVISIBLE
            itemView.findViewById<View>(R.id.iv_total_case).visibility = View.INVISIBLE
            // Clearing the adapter stops a recycled holder from showing cards left from an earlier
            // bind.
            re_case_list?.adapter = null
        }
    }

    /**
     * If list is null, getItemCount returns zero and no cards are bound.
     */
    class CaseAdapter(var activity: Activity, var list: ArrayList<CoachDetailBean2.StudentCaseImgBean>?, val coachId: Int, val storeId: String) : androidx.recyclerview.widget.RecyclerView.Adapter<CaseViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseViewHolder {
            return CaseViewHolder(LayoutInflater.from(activity).inflate(R.layout.coach_detail_item_case_list_item, parent, false))
        }

        override fun onBindViewHolder(holder: CaseViewHolder, position: Int) {
            val item: View = holder.itemView
            val element = list?.get(position)
            // Both images go through ImageUrlUtils.handleUrl at NORMAL size and fall back to
            // default11. A null element passes null urls.
            ImageLoadFactory.getLoad().loadRoundImage(item.findViewById<ImageView>(R.id.iv_case_before), ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, element?.beforeImg), 0, R.mipmap.default11)
            ImageLoadFactory.getLoad().loadRoundImage(item.findViewById<ImageView>(R.id.iv_case_after), ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, element?.afterImg), 0, R.mipmap.default11)
            item.findViewById<TextView>(R.id.tv_time_content).text = element?.fitTime
            val size = element?.dataChangList?.size
            val dataChangList = element?.dataChangList

            // Only the first two dataChangList entries are shown: index 0 fills the lose-fat slot
            // and index 1 the build-muscle slot. For example, size 3 binds indices 0 and 1 and
            // skips the third, while a null list counts as size 0 and binds nothing.
            for (index in 0 until Math.min(size ?: 0, 2)) {
                if (index == 0) {
                    ImageFactory.start().imageview(item.findViewById(R.id.iv_lose_fat)).fromUrl(dataChangList?.get(index)?.imageUrl).load()
                    // The label joins key and changeValue with no separator; a null key or value
                    // appears as the text null.
                    item.findViewById<TextView>(R.id.tv_lose_fat_num).text = dataChangList?.get(index)?.key + dataChangList?.get(index)?.changeValue
                } else {
                    ImageFactory.start().imageview(item.findViewById(R.id.iv_build_muscle)).fromUrl(dataChangList?.get(index)?.imageUrl).load()
                    item.findViewById<TextView>(R.id.tv_build_muscle_num).text = dataChangList?.get(index)?.key + dataChangList?.get(index)?.changeValue
                }
            }

            // Holders are recycled, so both slots are reset on every bind. The first slot is
            // hidden when no entry exists, the second when fewer than two exist.
            item.findViewById<ImageView>(R.id.iv_lose_fat).visibility = if ((size ?: 0) > 0) View.VISIBLE else View.GONE
            item.findViewById<TextView>(R.id.tv_lose_fat_num).visibility = if ((size ?: 0) > 0) View.VISIBLE else View.GONE
            if ((size ?: 0) <= 1) {
                item.findViewById<ImageView>(R.id.iv_build_muscle).visibility = View.GONE
                item.findViewById<TextView>(R.id.tv_build_muscle_num).visibility = View.GONE
            } else {
                item.findViewById<ImageView>(R.id.iv_build_muscle).visibility = View.VISIBLE
                item.findViewById<TextView>(R.id.tv_build_muscle_num).visibility = View.VISIBLE
            }

            // A new listener is set on every bind. It captures this position's element and
            // replaces any listener left from the holder's earlier use.
            item.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    Tracker.onClick(p0)
                    LeoLog.logElementClick("ClickCaseItem", "CoachDetailPage")
                    try {
                        val router = UrlRouter(activity)
                        // A missing url is turned into a NullPointerException. The catch below
                        // then shows the failure toast, and the logTrack call is skipped.
                        router.router(element?.url ?: throw NullPointerException())
                        val json = JSONObject()
                        json.put("id_user_story", element?.caseNum)
                        json.put("modular_user_story", "示例健身app-私教详情页-学员案例")
                        json.put("coach_id", coachId)
                        json.put("store_id",storeId)
                        CoachLoggerUtil.logTrack("click_user_story", json)
                    } catch (e: Exception) {
                        ToastUtils.showLong("获取案例失败")
                    }
                    // This runs after the try/catch, so the Sensors click is recorded whether
                    // routing succeeded or an Exception was caught.
                    SensorsDataAutoTrackHelper.trackViewOnClick(p0);

                }
            })
            // Exposure is registered on every bind, using the same fields as the click payload.
            // Any Exception from building or logging it is ignored.
            try {
                val json = JSONObject()
                json.put("id_user_story", element?.caseNum)
                json.put("modular_user_story", "示例健身app-私教详情页-学员案例")
                json.put("coach_id", coachId)
                json.put("store_id",storeId)
                CoachLoggerUtil.logExposure(holder.itemView, "exposure_user_story", json)
            } catch (e: java.lang.Exception) {
            }
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

    }


    /**
     * The card container is rounded to 4dp when the holder is created; its content is bound by
     * CaseAdapter.onBindViewHolder.
     */
    class CaseViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {


        var layout_container: RoundConstraintLayout? = null

        init {
            layout_container = itemView.findViewById(R.id.layout_container)
            layout_container?.setRadius(DensityUtils.dip2px(4))
        }
    }


    companion object CaseLayoutCreator {
        /**
         * Inflates coach_detail_item_case without attaching it to parent. This gives the item view
         * in which init and onBindViewHolder look up their ids.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.coach_detail_item_case, parent, false)
        }
    }

}

/*
 * Renders the store-detail case section: a header label with the total case count, and either a
 * horizontal list of before/after case cards or an empty-state layout when the entity has no data.
 * The outer holder binds the header, attaches CaseClickListener to it and builds a new CaseAdapter
 * on each bind. CaseAdapter inflates one card per list item and fills in its two images, its fit
 * time and up to two change metrics. It also logs click and exposure tracking events, using the
 * store id passed down from the holder.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.log.LeoLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.bean.StudentCaseListEntity
import com.renmera.storedetail.util2.StoreLogger
import org.json.JSONObject

class StoreDetailCaseHolder : RecyclerView.ViewHolder {

    var re_case_list: RecyclerView? = null
    var layout_container: RoundLinearLayout? = null
    var student_case_empty_layout: RelativeLayout? = null

    /**
     * Views are looked up once here and kept in nullable fields, so the later binding calls skip
     * any view the layout lacks instead of failing.
     */
    constructor(itemView: View) : super(itemView) {
        re_case_list = itemView.findViewById(R.id.re_case_list)
        layout_container = itemView.findViewById(R.id.layout_container)
        layout_container?.let {
            it.setRadius(DensityUtils.dip2px(8))
        }
        student_case_empty_layout = itemView.findViewById(R.id.student_case_empty_layout)
    }

    /**
     * The header click listener is attached before the null check, so the label stays tappable
     * even in the empty state; CaseClickListener then returns early when there is no URL.
     */
    fun onBindViewHolder(activity: Activity, data: StudentCaseListEntity, storeId: String?) {
        itemView.findViewById<TextView>(R.id.tv_total_case)
            .setOnClickListener(CaseClickListener(data, activity))
        if (data.data == null) {
            // With no data the count is shown as 0 and the list is hidden in favour of the empty
            // layout.
            itemView.findViewById<TextView>(R.id.tv_total_case).text =
                "全部" + 0 + "条"
            setShowEmptyLayout(true)
        } else {
            itemView.findViewById<TextView>(R.id.tv_total_case).text =
                "全部" + data.data!!.count + "条"

            re_case_list?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            // A new adapter is created on every bind, so a rebind always reflects the current
            // entity's list rather than a previous one.
            var adapter = CaseAdapter(activity, data.data!!.list, storeId)
            re_case_list?.adapter = adapter
            setShowEmptyLayout(false)
        }
    }

    /**
     * The list and the empty layout are always given opposite visibilities, so exactly one of them
     * shows.
     */
    private fun setShowEmptyLayout(showEmpty: Boolean) {
        if (!showEmpty) {
            re_case_list?.visibility = View.VISIBLE
            student_case_empty_layout?.visibility = View.GONE
        } else {
            re_case_list?.visibility = View.GONE
            student_case_empty_layout?.visibility = View.VISIBLE
        }
    }

    /**
     * Adapter for the horizontal case cards; list may be null, which getItemCount treats as zero
     * items.
     */
    class CaseAdapter constructor(
        var activity: Activity, var list: List<StudentCaseListEntity.CaseListItem>?,
        val storeId: String?
    ) :
        RecyclerView.Adapter<CaseViewHolder>() {

        /**
         * Corner radius in pixels shared by the card container and both images. For example, if
         * dip2px(4) returns 8 on a given screen, the radius is 12.
         */
        private val mDpCorners = DensityUtils.dip2px(4) + 4

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaseViewHolder {
            return CaseViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.storedetail_item_case_list_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun onBindViewHolder(holder: CaseViewHolder, position: Int) {
            // item is null only when list is null; the calls below then pass null values, and the
            // string templates render them as the text "null".
            val item = list?.get(position)
            val binding = holder.itemView

            val layout_item_container = binding.findViewById<RoundConstraintLayout>(R.id.layout_item_container)
            layout_item_container.setRadius(mDpCorners)

            ImageLoadFactory.getLoad().loadTopRoundImage(
                binding.findViewById(R.id.iv_case_before), ImageUrlUtils.handleUrl(
                    IImage.OriginSize.NORMAL
                    , item?.beforeImg
                ),
                mDpCorners, R.mipmap.default11
            )
            ImageLoadFactory.getLoad().loadTopRoundImage(
                binding.findViewById(R.id.iv_case_after), ImageUrlUtils.handleUrl(
                    IImage.OriginSize.NORMAL
                    , item?.afterImg
                ), mDpCorners, R.mipmap.default11
            )

            val tv_time_content = binding.findViewById<TextView>(R.id.tv_time_content)
            tv_time_content.text = item?.fitTime

            val dataChangListSize = item?.dataChangList?.size ?: 0
            val dataChangList = item?.dataChangList
            // Visibility is set in every branch because recycled card views keep the state of the
            // item they showed before. With 0 changes both metric rows are hidden, with 1 only the
            // fat-loss row shows, and with 2 or more both rows show.
            if (dataChangListSize<=0){
                binding.findViewById<ImageView>(R.id.iv_lose_fat).visibility=View.GONE
                binding.findViewById<TextView>(R.id.tv_lose_fat_num).visibility=View.GONE

                binding.findViewById<ImageView>(R.id.iv_build_muscle).visibility=View.GONE
                binding.findViewById<TextView>(R.id.tv_build_muscle_num).visibility=View.GONE
            }else if (dataChangListSize==1){
                binding.findViewById<ImageView>(R.id.iv_lose_fat).visibility=View.VISIBLE
                binding.findViewById<TextView>(R.id.tv_lose_fat_num).visibility=View.VISIBLE

                binding.findViewById<ImageView>(R.id.iv_build_muscle).visibility=View.GONE
                binding.findViewById<TextView>(R.id.tv_build_muscle_num).visibility=View.GONE
            }else{
                binding.findViewById<ImageView>(R.id.iv_lose_fat).visibility=View.VISIBLE
                binding.findViewById<TextView>(R.id.tv_lose_fat_num).visibility=View.VISIBLE

                binding.findViewById<ImageView>(R.id.iv_build_muscle).visibility=View.VISIBLE
                binding.findViewById<TextView>(R.id.tv_build_muscle_num).visibility=View.VISIBLE
            }

            // Only the first two entries are shown: index 0 fills the fat-loss row and index 1
            // fills the muscle-building row. Further entries are ignored.
            for(i in 0 until minOf(dataChangListSize,2)){
                if (i==0){
                    //减脂
                    ImageFactory.start()
                        .imageview(binding.findViewById(R.id.iv_lose_fat))
                        .fromUrl(dataChangList?.get(i)?.imageUrl)
                        .load()
                    // key and changeValue are joined with no separator; for example, key "A" and
                    // changeValue "-2" give "A-2".
                    binding.findViewById<TextView>(R.id.tv_lose_fat_num).text = "${dataChangList?.get(i)?.key}${dataChangList?.get(i)?.changeValue.plus("")}"
                }else{
                    //增肌
                    ImageFactory.start()
                        .imageview(binding.findViewById(R.id.iv_build_muscle))
                        .fromUrl(dataChangList?.get(i)?.imageUrl)
                        .load()
                    binding.findViewById<TextView>(R.id.tv_build_muscle_num).text = "${dataChangList?.get(i)?.key}${dataChangList?.get(i)?.changeValue.plus("")}"

                }
            }

            // Routing happens before tracking, so if the URL is null (the !! throws) or routing
            // fails, the click event is not tracked and a long toast is shown instead.
            binding.setOnClickListener {
                try {
                    LeoLog.logElementClick("CampDetailClick","StoreDetail")
                    val url = item?.url!!
                    UrlRouter(activity).router(url)
                    val data = JSONObject()
                    data.put("id_user_story", item?.id)
                    data.put("modular_user_story", "示例健身app-门店详情页")
                    data.put("coach_id", item?.coachId)
                    data.put("store_id", storeId)
                    StoreLogger.logTrack("click_user_story", data)
                } catch (e: Exception) {
                    ToastUtils.showLong("获取案例失败")
                }
            }
            // Exposure tracking is built on each bind with the same fields as the click event, and
            // any failure is silently ignored so that binding still completes.
            try {

                val data = JSONObject()
                data.put("id_user_story", item?.id)
                data.put("modular_user_story", "示例健身app-门店详情页")
                data.put("coach_id", item?.coachId)
                data.put("store_id", storeId)
                StoreLogger.logExposure(holder.itemView, "exposure_user_story", data)
            } catch (e: Exception) {
            }
        }


    }

    companion object {

        /**
         * Inflates the outer section layout without attaching it, so the caller can pass the
         * result to the StoreDetailCaseHolder constructor.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.storedetail_detail_case, parent, false)
        }
    }

    /**
     * Holds only the card's root view; CaseAdapter looks up each child view with findViewById on
     * every bind.
     */
    class CaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}

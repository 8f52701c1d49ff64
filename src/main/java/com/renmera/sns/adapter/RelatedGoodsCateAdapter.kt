/*
 * Shows goods categories in a list that the hosting activity uses as a picker returning a result.
 * Items arrive through addDataList, and each row shows only the category name. Tapping a row puts
 * the category id and name into a result Intent, sets it as RESULT_OK on the activity and finishes
 * that activity. The type constructor argument is passed to each holder but not read by the code
 * here.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sns.bean.GoodsCateData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RelatedGoodsCateAdapter(
        val activity: Activity?,
        val type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDataList = ArrayList<GoodsCateData.GoodsCateItem>()

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun addDataList(list: List<GoodsCateData.GoodsCateItem>?) {
        // Null or empty input returns early, so no refresh is triggered and the current rows stay
        // as they are.
        if (list == null || list.isNullOrEmpty()) return
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored.
        return RelatedGoodsCateHolder(activity, type, RelatedGoodsCateHolder.onCreateView(parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDataList[position]
        (holder as RelatedGoodsCateHolder).onBindView(item)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    class RelatedGoodsCateHolder(
            val activity: Activity?,
            val type: String,
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun onCreateView(parent: ViewGroup): View {
                return LayoutInflater.from(parent.context).inflate(
                        R.layout.circle_item_related_goods_cate,
                        parent, false)
            }
        }

        fun onBindView(item: GoodsCateData.GoodsCateItem) {
            itemView.findViewById<TextView>(R.id.goods_cate_name).text = item.itemCateName

            // With a null activity, no result is set and nothing is finished, but the click is
            // still tracked.
            itemView.setOnClickListener { v ->
                val intent = Intent()
                intent.putExtra("cate_id", item.itemCateId)
                intent.putExtra("cate_name", item.itemCateName)
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        }
    }

}

/*
 * Adapter for the camp category menu. setData copies the categories and appends a placeholder row.
 * Binding styles each row from its own isMenuSelected flag and its neighbours' flags, so the
 * corner pieces around the selected row change with the selection. A click selects only that row,
 * rebinds every row and hands the chosen id to the channel fragment through onSureClick, with
 * tracking calls around it.
 */
package com.renmera.fitness.main.course3.camp.ui.adapter

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels.CampClassifyItem
import com.renmera.fitness.main.course3.camp.track.CampLogger
import com.renmera.fitness.main.course3.camp.ui.CampChannelFragmentV2
import com.renmera.fitness.main.course3.camp.ui.CampFragmentV2
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class CampClassifyAdapter(val fragment: CampChannelFragmentV2?, private val campFragment: CampFragmentV2?) : RecyclerView.Adapter<CampClassifyAdapter.MHolder>() {
    /**
     * setData replaces the contents of this list, and the click handler flips isMenuSelected on
     * its items in place.
     */
    private var list = ArrayList<CampClassifyItem>()
    private val dp10 = DensityUtils.dip2px(10)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        return MHolder(LayoutInflater.from(parent.context).inflate(R.layout.camp_item_classify, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val item = list[position]
        styleContentWithStatus(holder, item)
        if (item.isMenuSelected) {
            holder.layout_select_decoration.visibility = View.GONE
            holder.v_select_tag.visibility = View.VISIBLE
        } else {
            holder.layout_select_decoration.visibility = View.VISIBLE
            holder.v_select_tag.visibility = View.GONE
            holder.v_top_right.visibility = View.VISIBLE
            holder.v_right_bottom.visibility = View.VISIBLE
            // An unselected row first shows all its decorations with an 8dp radius, since a
            // recycled holder may still carry another position's state.
            holder.layout_bg_corner.setRadius(DensityUtils.dip2px(8))
            // Corner pieces next to the selected row are hidden. For example, with rows 0, 1 and 2
            // and row 1 selected, row 0 hides v_right_bottom, row 2 hides v_top_right, and row 1
            // shows v_select_tag.
            val last = position - 1
            if (last >= 0) {
                if (list[last].isMenuSelected) {
                    holder.v_top_right.visibility = View.GONE
                }
            }
            val next = position + 1
            if (next < list.size) {
                if (list[next].isMenuSelected) {
                    holder.v_right_bottom.visibility = View.GONE
                }
            }
        }
        holder.itemView.setOnClickListener(View.OnClickListener {
            Tracker.onClick(it)
            // A row whose id and name are both null is only reported to the trackers. The
            // selection and filter stay unchanged.
            if (list[position].id == null && list[position].name == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
                return@OnClickListener
            }
            // A failure while building or sending the tracking event is ignored, so the click
            // still selects the row.
            try {
                val jsonObject = JSONObject()
                jsonObject.put("tc_list_name", list[position].name)
                CampLogger.logTrack("training_camp_listmark_click", jsonObject)
            } catch (e: Exception) {
            }
            campFragment?.updateLvCourse()

            // Exactly one row ends up selected. Every row is rebound because its neighbours'
            // corner pieces depend on the new selection as well.
            val size = list.size
            if (size > 0) {
                for (i in 0 until size) {
                    if (i == position) {
                        list[i].isMenuSelected = true
                    } else {
                        list[i].isMenuSelected = false
                    }
                }
            }
            notifyDataSetChanged()
            // The chosen id and the index 99 are sent to the channel fragment. With no fragment,
            // only the list and the stored name change.
            val intent = Intent()
            intent.putExtra("CAMP_SMART_FILTER_LEFT_MENU", item.id)
            intent.putExtra("CAMP_SMART_FILTER_INDEX", 99)
            fragment?.onSureClick(intent)
            // The chosen name is kept in preferences, so it outlives this adapter.
            PreferenceHelper.getInstance().setString("CAMP_SMART_FILTER_LEFT_MENU_TEXT", item.name)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        })
    }


    private fun styleContentWithStatus(holder: MHolder, item: CampClassifyItem) {
        if (item.isMenuSelected) {
            holder.tv_content1.paint.isFakeBoldText = true
            holder.tv_content1.setTextColor(Color.parseColor("#000000"))
        } else {
            holder.tv_content1.paint.isFakeBoldText = false
            holder.tv_content1.setTextColor(Color.parseColor("#8A8697"))
        }
        // With a pic, the text is only set when BitmapTarget receives the image; until then a
        // recycled row keeps its previous text. The row's earlier load is cancelled first.
        Glide.with(holder.tv_content1).clear(holder.iconTarget)
        holder.iconTarget = null
        if (!TextUtils.isEmpty(item.pic)) {
            holder.iconTarget = Glide.with(holder.tv_content1).asBitmap().load(item.pic).into(BitmapTarget(item, holder, dp10, dp10))
        } else {
            holder.tv_content1.text = item.name
        }
    }


    fun setData(srcList: MutableList<CampClassifyItem>?) {
        // A null or empty list is ignored and the current rows stay. Otherwise the contents are
        // replaced, not merged.
        if (srcList.isNullOrEmpty()) return
        list.clear()
        list.addAll(srcList)
        // The appended row is unselected and is bound like any other. When the last real item is
        // selected, this row hides its v_top_right just as any row after a selected one does.
        list.add(CampClassifyItem(false, null, null, null))//多加一个隐藏模块，方便处理边框
        notifyDataSetChanged()
    }


    class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val v_right_bottom = itemView.findViewById<View>(R.id.v_right_bottom)
        val v_top_right = itemView.findViewById<View>(R.id.v_top_right)
        val layout_select_decoration = itemView.findViewById<FrameLayout>(R.id.layout_select_decoration)
        val layout_bg_corner = itemView.findViewById<RoundRelativeLayout>(R.id.layout_bg_corner)
        val v_select_tag = itemView.findViewById<View>(R.id.v_select_tag)
        val tv_content1 = itemView.findViewById<TextView>(R.id.tv_content1)
        var iconTarget: BitmapTarget? = null
    }
}

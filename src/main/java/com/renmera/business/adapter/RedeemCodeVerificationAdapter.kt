/*
 * Renders a list of redeemable goods as rows with a single-choice check icon, where the row at
 * selectedPosition shows the selected image and every other row shows the unselected one. A row
 * whose bizStatus equals 1 is drawn as unusable: its check icon is hidden, its title dimmed and a
 * bordered box shows failReasonDescribe. Tapping a usable row moves selectedPosition and rebinds
 * the whole list, while every tap is reported to both click trackers.
 */
package com.renmera.business.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.BusinessResources
import com.renmera.business.bean.AvailableUserRedeemResult
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.ledian.tracking.ClickTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RedeemCodeVerificationAdapter(var dataList: MutableList<AvailableUserRedeemResult.Data>) : RecyclerView.Adapter<RedeemCodeVerificationAdapter.RedeemCodeVerificationViewHolder>() {

    /**
     * Index into dataList of the chosen row, starting at 0 so the first row is drawn selected
     * before any tap; outside code can read it to get the choice, and changing it needs a list
     * refresh to redraw.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedeemCodeVerificationViewHolder {
        val layout = BusinessResources.Layout.leoaobns_list_item_redeem_code_ver
        // attachToRoot is false so the RecyclerView adds the row itself; the !! below throws if
        // inflation yields null.
        val itemView: View? = LayoutInflater.from(parent.context).inflate(
                layout, parent, false
        )
        return RedeemCodeVerificationViewHolder(itemView!!)
    }

    override fun onBindViewHolder(holder: RedeemCodeVerificationViewHolder, position: Int) {
        val data = dataList[position]
        // Holder views come from findViewById and may be null when the layout lacks an id, hence
        // every null check here.
        if (holder.tv_title != null) {
            holder.tv_title!!.text = data.goodsName
        }

        // 更新 CheckBox 的状态
        if (selectedPosition == position) {
            if (holder.iv_check_box != null) {
                holder.iv_check_box!!.setImageResource(BusinessResources.Mipmap.icon_select)
            }
        } else {
            if (holder.iv_check_box != null) {
                holder.iv_check_box!!.setImageResource(BusinessResources.Mipmap.un_select)
            }
        }
        //bizStatus 不为 1 时可以选择
        if (data.bizStatus == null || data.bizStatus != 1) {
            // Each branch sets the check icon, the title colour and the reason box again because
            // recycled holders keep whatever state a previous row left.
            if (holder.iv_check_box != null) {
                holder.iv_check_box!!.visibility = View.VISIBLE
            }
            if (holder.tv_title != null) {
                holder.tv_title!!.setTextColor(Color.parseColor("#534E63"))
            }
            if (holder.border_unusable_reason != null) {
                holder.border_unusable_reason!!.visibility = View.GONE
            }
        } else {
            //bizStatus 为 1 时不可选择，显示不可用原因
            if (holder.iv_check_box != null) {
                // INVISIBLE, unlike GONE, keeps the icon's layout space.
                holder.iv_check_box!!.visibility = View.INVISIBLE
            }
            if (holder.tv_title != null) {
                // Same colour as the usable title with alpha 0x99, about 60% opacity.
                holder.tv_title!!.setTextColor(Color.parseColor("#99534E63"))
            }
            if (holder.border_unusable_reason != null) {
                holder.border_unusable_reason!!.visibility = View.VISIBLE
            }
            if (holder.tv_unusable_reason != null) {
                holder.tv_unusable_reason!!.text = data.failReasonDescribe
            }
        }
        // Example: with selectedPosition 0, tapping row 2 sets it to 2, and the rebind gives row 0
        // un_select and row 2 icon_select; tapping row 2 again changes nothing.
        holder.itemView.setOnClickListener { v ->
            if (data.bizStatus == null || data.bizStatus != 1) {
                if (selectedPosition != position) {  // 点击的不是已选的 item
                    selectedPosition = position
                    notifyDataSetChanged()  // 刷新列表
                }
            }

            // Tracking runs on every tap, including unusable or already selected rows.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            ClickTracker.trackViewOnClick(v)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class RedeemCodeVerificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tv_title: TextView?
        var iv_check_box: ImageView?
        var border_unusable_reason: RoundRelativeLayout?
        var tv_unusable_reason: TextView?

        init {
            tv_title = itemView.findViewById(BusinessResources.Id.tv_title)
            iv_check_box = itemView.findViewById(BusinessResources.Id.iv_check_box)
            border_unusable_reason = itemView.findViewById(BusinessResources.Id.border_unusable_reason)
            tv_unusable_reason = itemView.findViewById(BusinessResources.Id.tv_unusable_reason)
            // Rounds the reason box corners by 3 dp converted to pixels, once per holder.
            border_unusable_reason?.setRadius(DensityUtils.dip2px(3))
        }
    }
}

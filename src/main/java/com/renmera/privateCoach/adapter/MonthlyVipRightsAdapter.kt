/*
 * Builds the body of a bottom dialog that lists monthly VIP rights. When the dialog's view is
 * created, onViewCreate builds a RecyclerView in code, backs it with MAdapter over the given list
 * and adds it to the layout_custom container. MAdapter inflates one row per Content entry.
 * MViewHolder looks up the title and content views once per row, so binding only sets text.
 */
package com.renmera.privateCoach.adapter

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.dialog.CustomBottomDialog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachMonthlyVipBean
import com.renmera.sdk.common.utils.DensityUtils

class MonthlyVipRightsAdapter(var list: ArrayList<CoachMonthlyVipBean.Content>) : CustomBottomDialog.DialogAdapter {

    /**
     * MAdapter gets the list held at the moment this runs, so assigning a new list to the list
     * property afterwards does not change the rows shown.
     */
    override fun onViewCreate(dialog: Dialog?, fragment: Fragment, view: View) {
        val layout = view.findViewById<FrameLayout>(R.id.layout_custom)
        // The list matches the container's width and wraps its height to the rows.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val recyclerView = RecyclerView(view.context)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = MAdapter(list)
        // Adds 25dp below the last row and turns off the overscroll effect.
        recyclerView.setPadding(0, 0, 0, DensityUtils.dip2px(25))
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        layout.addView(recyclerView, layoutParams)

    }

    internal class MAdapter(var list: ArrayList<CoachMonthlyVipBean.Content>) : RecyclerView.Adapter<MViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.coach_monthly_vip_rights, parent, false)
            return MViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: MViewHolder, position: Int) {
            val item = list[position]
            // The title gets a middle dot and a space in front; for example, a title of "A" shows
            // as "· A".
            holder.tv_vip_rights_title.text = "·" + " " + item.title
            holder.tv_vip_rights_content.text = item.content
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Both text views are found once when the holder is created and reused on every later bind.
     */
    internal class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_vip_rights_title = itemView.findViewById<TextView>(R.id.tv_vip_rights_title)
        val tv_vip_rights_content = itemView.findViewById<TextView>(R.id.tv_vip_rights_content)

    }

}

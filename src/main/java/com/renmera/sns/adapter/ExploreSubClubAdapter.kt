/*
 * Shows a list of ClubBean items in a RecyclerView and picks either a club card layout or an
 * empty-state layout from each bean's uiType. bindData replaces the list and refreshes the whole
 * view. getItemViewType, onCreateViewHolder and onBindViewHolder all key off uiType, and data is
 * bound only to club rows.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.view.club.ClubItemView

class ExploreSubClubAdapter(ctx: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    companion object {
        /**
         * These values are matched against ClubBean.uiType; any uiType other than CLUB_EMPTY_TYPE
         * inflates the club layout.
         */
        const val CLUB_TYPE = 0
        const val CLUB_EMPTY_TYPE = 1
    }

    var list = ArrayList<ClubBean>()
    var activity: Activity? = ctx

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View
        if (viewType == CLUB_EMPTY_TYPE) {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_explore_adapter_empty_club, parent, false)
            return ExploreSubEmptyClubViewHolder(view)
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.circle_explore_adapter_club, parent, false)
            return ExploreSubClubViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list.get(position).uiType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // These guards stop a stale position from indexing past the end of the list.
        if (list.isEmpty()) return
        if (position >= list.size) return
        // Empty-state rows have nothing to bind, and returning here also avoids casting their
        // holder to ExploreSubClubViewHolder, which would throw ClassCastException.
        if (getItemViewType(position) == CLUB_EMPTY_TYPE) return
        var holderX = holder as ExploreSubClubViewHolder
        var feedBean = list.get(position)
        holderX.bindData(feedBean)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun bindData(datas: ArrayList<ClubBean>) {
        // An empty datas leaves the previous items in place, but notifyDataSetChanged still runs
        // and rebinds them.
        if (!datas.isEmpty()) {
            list.clear()
            list.addAll(datas)
        }
        notifyDataSetChanged()
    }

    class ExploreSubEmptyClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    class ExploreSubClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(club: ClubBean) {
            // The lookup runs on every bind, and the layout must contain a ClubItemView with id
            // club_itemview.
            itemView.findViewById<ClubItemView>(R.id.club_itemview).bindData(club)
        }
    }
}

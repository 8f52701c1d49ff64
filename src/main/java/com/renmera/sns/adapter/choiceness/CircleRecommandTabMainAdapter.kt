/*
 * A RecyclerView adapter for the recommend tab's staggered grid, mixing banner, club, topic and
 * feed rows. Each item's type picks the holder. Banner, club and topic rows span every column,
 * while a feed row takes one column, so feeds sit side by side. bindData replaces the whole list
 * with a full refresh, and appendData adds items at the end with a range insert. Only feed holders
 * receive the fragment.
 */
package com.renmera.sns.adapter.choiceness

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.renmera.circle.R
import com.renmera.sns.bean.CircleRecommendItemData

class CircleRecommandTabMainAdapter(ctx: Activity, fragment: Fragment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Assigned in init from the constructor argument. It may stay null, and it is passed unchanged
     * to feed holders.
     */
    var fragment: Fragment? = null

    var list = ArrayList<CircleRecommendItemData>()
    var activity: Activity? = ctx


    companion object {
        const val BANNER_TYPE = 0
        const val CLUB_TYPE = 1
        const val TOPIC_TYPE = 2
        const val FEED_TYPE = 3
    }


    init {
        this.fragment = fragment
    }

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        val viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder
        if (viewType == BANNER_TYPE) {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.circle_choicess_adapter_banner, parent, false)
            // This cast works only if the parent RecyclerView uses a StaggeredGridLayoutManager,
            // because inflating with the parent takes its params from that layout manager.
            val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                view.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            viewHolder = ChoicenessBannerViewHolder(view)
        } else if (viewType == CLUB_TYPE) {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.circle_choicess_adapter_club, parent, false)
            val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                view.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            viewHolder = ChoicenessClubViewHolder(view)
        } else if (viewType == TOPIC_TYPE) {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.circle_choicess_adapter_topic, parent, false)
            val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                view.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
            viewHolder = ChoicenessTopicViewHolder(view)
        } else if (viewType == FEED_TYPE) {
            val view =
                LayoutInflater.from(activity).inflate(R.layout.circle_choicess_adapter_feed, parent, false)
            val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                view.getLayoutParams() as StaggeredGridLayoutManager.LayoutParams
            // Setting this to false lets the grid place feed rows side by side in columns.
            layoutParams.isFullSpan = false
            viewHolder = ChoicenessFeedViewHolder(view)
        } else {
            // An unknown type falls back to the banner layout, and its span is left unset.
            val view = LayoutInflater.from(activity).inflate(R.layout.circle_choicess_adapter_banner, parent, false)
            viewHolder = ChoicenessBannerViewHolder(view)
        }
        return viewHolder
    }


    override fun getItemViewType(position: Int): Int {

        return list.get(position).type
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {

        // Guards against an empty list. Because item.type also drove getItemViewType, each cast
        // below matches the holder that was created, and an unknown type binds nothing.
        if (list.size > 0) {
            val item = list.get(position)
            val type = item.type
            if (type == BANNER_TYPE) {
                (holder as ChoicenessBannerViewHolder).bindData(item)

            } else if (type == CLUB_TYPE) {
                (holder as ChoicenessClubViewHolder).bindData(item)
            } else if (type == TOPIC_TYPE) {
                (holder as ChoicenessTopicViewHolder).bindData(item)
            } else if (type == FEED_TYPE) {
                (holder as ChoicenessFeedViewHolder).bindData(fragment, item, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies res into the adapter's own list, so later changes to res are not seen. The full
     * notify then rebinds every row.
     */
    fun bindData(res: ArrayList<CircleRecommendItemData>) {
        list.clear()
        list.addAll(res)
        this.notifyDataSetChanged()
    }

    /**
     * Example: with 10 items and 5 in res, this notifies an insertion at 10 for 5 items. An empty
     * res gives a count of 0.
     */
    fun appendData(res: ArrayList<CircleRecommendItemData>) {
        val startIndex = list.size
        list.addAll(res)
        this.notifyItemRangeInserted(startIndex, res.size)
    }
}

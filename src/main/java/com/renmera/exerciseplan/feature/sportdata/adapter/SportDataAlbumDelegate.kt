/*
 * Serves album rows in a delegate-driven list: it claims positions whose item is an album data
 * item, builds the album view holder through its factory, and passes the item to that holder.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.base.BaseAdapterDelegate
import com.renmera.exerciseplan.feature.sportdata.viewholder.TotalSportDataAlbumViewHolder

class SportDataAlbumDelegate(activity: FragmentActivity) : BaseAdapterDelegate(activity) {
    override fun isForViewType(items: MutableList<ListItem>, position: Int): Boolean {
        // The choice rests only on the item's runtime type.
        return items[position] is TotalSportDataAlbumViewHolder.AlbumDataItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TotalSportDataAlbumViewHolder.getViewHolder(activity, parent)
    }

    override fun onBindViewHolder(items: MutableList<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        // Both casts rely on isForViewType having matched this position; payloads are ignored, so
        // each bind fills the whole row.
        val info = items[position] as TotalSportDataAlbumViewHolder.AlbumDataItem
        (holder as TotalSportDataAlbumViewHolder).bindData(info)
    }
}

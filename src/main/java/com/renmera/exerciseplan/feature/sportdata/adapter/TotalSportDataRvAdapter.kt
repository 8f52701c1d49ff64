/*
 * Shows a list of head and album rows without delegates. getItemViewType, onCreateViewHolder and
 * onBindViewHolder each check the runtime type of the dataList item, so all three must handle the
 * same two classes. View type 0 gives a head holder and 1 an album holder.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.app.Activity
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.feature.sportdata.viewholder.TotalSportDataAlbumViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TotalSportDataHeadViewHolder

class TotalSportDataRvAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These two codes must differ from each other and from the -1 returned for unknown items.
     */
    var TPYE_TODAY_SPORT_HEAD_DATA = 0x00000000
        private set
    val TPYE_TODAY_SPORT_ALBUM_DATA = 0x00000001

    /**
     * The adapter sends no change notifications, so code that edits this list must call a notify
     * method itself.
     */
    var dataList = ArrayList<ListItem>()

    override fun getItemViewType(position: Int): Int {
        val b = dataList[position]
        if(b is TotalSportDataHeadViewHolder.SportDataHeadModel){
            return TPYE_TODAY_SPORT_HEAD_DATA
        }else if(b is TotalSportDataAlbumViewHolder.AlbumDataItem){
            return TPYE_TODAY_SPORT_ALBUM_DATA
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == TPYE_TODAY_SPORT_HEAD_DATA){
            return TotalSportDataHeadViewHolder.getViewHolder(activity, parent)
        }else if(viewType == TPYE_TODAY_SPORT_ALBUM_DATA){
            return TotalSportDataAlbumViewHolder.getViewHolder(activity, parent)
        }
        // Reached for view type -1: an unknown item still gets an album holder, and
        // onBindViewHolder then binds nothing to it.
        return TotalSportDataAlbumViewHolder.getViewHolder(activity, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val b = dataList[position]
        if(b is TotalSportDataHeadViewHolder.SportDataHeadModel){
            (holder as TotalSportDataHeadViewHolder).bindData(b)
        }else if(b is TotalSportDataAlbumViewHolder.AlbumDataItem){
            (holder as TotalSportDataAlbumViewHolder).bindData(b)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}

/*
 * Shows a coach's service places as one list row. onLayout inflates the row layout, and
 * onBindViewHolder fills the holder's view from a CoachPlaceItem: it shows the store count, the
 * first store's name and distance, and wires the two all-places views to click listeners that
 * report back through data.listen. The empty branch clears the texts, and listeners are reset on
 * every bind, so a reused row keeps nothing from an earlier item.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachPlaceItem
import com.renmera.privateCoach.utils.StoreViewUtils

class CoachDetailPlaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  companion object {
    /**
     * Inflates with attachToRoot false, so the returned view is not yet added to parent, which
     * only supplies layout params.
     */
    fun onLayout(context: Context, parent: ViewGroup): View {
      val inflater = LayoutInflater.from(context)
      val view = inflater.inflate(R.layout.coach_detail_item_place, parent, false)
      return view
    }
  }

  fun onBindViewHolder(activity: Activity, data: CoachPlaceItem) {

    //init origin item view
    if (null != itemView) {
      itemView.findViewById<TextView>(R.id.tv_cdp_place_all).visibility = View.VISIBLE
      itemView.findViewById<ImageView>(R.id.iv_cdp_place_all).visibility = View.VISIBLE
    }
    // The count covers the whole store list, and a null coachInfo or list falls back to 0; for
    // example, three stores put 3 into the label.
    itemView.findViewById<TextView>(R.id.tv_cdp_place_all).text = String.format("全部%s个",
                                                                                data.coachInfo?.serviceStoreList?.size ?: 0)
    // Only the first store is shown, and this null and size check is what makes the !! accesses
    // below hold.
    if (data.coachInfo?.serviceStoreList != null &&
            data.coachInfo?.serviceStoreList!!.size > 0) {
      itemView.findViewById<TextView>(R.id.tv_cdp_place_content).text =
              String.format("%s",
                            data.coachInfo?.serviceStoreList!![0].storeName)
      StoreViewUtils.setDistance(itemView.findViewById(R.id.tv_cdp_place_distant),
                                 data.coachInfo?.serviceStoreList!![0].distance)
      itemView.findViewById<TextView>(R.id.tv_cdp_place_content).visibility = View.VISIBLE
    } else {
      // Clearing both texts stops a recycled row from still showing the store of its previous
      // item.
      itemView.findViewById<TextView>(R.id.tv_cdp_place_content).text = ""
      itemView.findViewById<TextView>(R.id.tv_cdp_place_distant).text = ""
    }
    if (data.listen != null) {
      itemView.findViewById<TextView>(R.id.tv_cdp_place_all)
              .setOnClickListener(ShowPlaceClickListener(data.listen!!))
      itemView.findViewById<ImageView>(R.id.iv_cdp_place_all)
              .setOnClickListener(PlaceAllClickListener(data.listen!!))
    } else {
      // Listeners are removed when there is no callback, so a click on a reused row cannot reach
      // an earlier item's callback.
      itemView.findViewById<TextView>(R.id.tv_cdp_place_all).setOnClickListener(null)
      itemView.findViewById<ImageView>(R.id.iv_cdp_place_all).setOnClickListener(null)
    }
  }

}

/*
 * Shows distance filter options as a list in which one item at a time is marked selected, and
 * passes the chosen option's value to callback. setData replaces the backing list, and
 * onBindViewHolder colours each item by its selected flag. The click handler either asks for
 * location access or moves the selection and notifies. Selection lives in the DistanceType items
 * themselves, so new data from setData brings its own selected flags.
 */
package com.renmera.storedetail.storelistv2.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.view.LKTextView
import com.renmera.ledian.tracker.ClickTracker
import com.renmera.map.manager.LKLocationManager
import com.renmera.storedetail.R
import com.renmera.storedetail.storelistv2.data.model.DistanceModels.DistanceType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * activity is passed to the permission request and may be null; callback receives the chosen
 * item's value string.
 */
class DistanceTypeAdapter(private val activity: ComponentActivity?, private val callback: (String) -> Unit) : RecyclerView.Adapter<DistanceTypeAdapter.DistanceViewHolder>() {

    /**
     * Adapter-owned list; setData copies the caller's elements into it and never keeps the
     * caller's list.
     */
    private var mDistanceList: ArrayList<DistanceType> = ArrayList()

    fun setData(distanceList: List<DistanceType>?) {
        mDistanceList.clear()
        // Null or empty input leaves the list empty, so the adapter shows no items.
        if (distanceList != null && distanceList.isNotEmpty()) {
            mDistanceList.addAll(distanceList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDistanceList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DistanceViewHolder {
        val view = LayoutInflater.from(parent.context).
                inflate(R.layout.storedetail_item_distance_type, parent, false)
        return DistanceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DistanceViewHolder, position: Int) {
        val distance = mDistanceList[position]
        holder.distanceNameTV.text = distance.showName
        // Selected items get the accent fill and white text, and unselected ones a light fill and
        // grey text; both states are set on every bind, so recycled views do not keep stale
        // colours.
        holder.distanceNameTV.setSolidColor(Color.parseColor(if (distance.selected) "#FF5A20" else "#F5F6FA"))
        holder.distanceNameTV.setTextColor(Color.parseColor(if (distance.selected) "#ffffff" else "#8A8697"))
        holder.itemView.setOnClickListener {
            // Without a known address, ask for location permission first and fetch the location
            if (LKLocationManager.getInstance().address == null) {
                LKLocationManager.requestLocationPermission(activity) { LKLocationManager.getInstance().getLocation("") }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                ClickTracker.trackViewOnClick(it)
                return@setOnClickListener
            }
            // Clearing every flag first keeps exactly one item selected; for example, tapping the
            // third of three items leaves only the third one true.
            for (item in mDistanceList) {
                item.selected = false
            }
            distance.selected = true
            // A full refresh is needed because the previously selected item, wherever it sits in
            // the list, must be recoloured too.
            notifyDataSetChanged()
            // The callback fires even when the tapped item was already selected.
            callback.invoke(distance.value)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            ClickTracker.trackViewOnClick(it)
        }
    }

    class DistanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Looked up once per holder and reused on every bind.
         */
        val distanceNameTV: LKTextView = itemView.findViewById(R.id.tv_distance_name)

    }

}

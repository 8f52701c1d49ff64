/*
 * Renders a TrainingEntranceBean as a single tappable card in a delegate-based RecyclerView. The
 * card shows the plan name, description and icon. Tapping it routes to the bean's url when one is
 * present, and sends view-click tracking either way.
 */
package com.renmera.personal.feature.self.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.base.delegate.BaseAdapterDelegate
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.AdapterItem
import com.renmera.ledian.track.LeDianTracker
import com.renmera.personal.R
import com.renmera.personal.feature.self.bean.TrainingEntranceBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class MyTabTrainingDelegate(activity: Activity) : BaseAdapterDelegate<AdapterItem>(activity) {

    override fun isForViewType(items: MutableList<AdapterItem>, position: Int): Boolean {
        return items[position] is TrainingEntranceBean
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.mytab_training_delelegate_layout, parent, false)
        return MyTabTrainingViewHolder(itemView)
    }

    override fun onBindViewHolder(items: MutableList<AdapterItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        bindData(items[position] as TrainingEntranceBean, holder as MyTabTrainingViewHolder)
    }

    /**
     * Every field is read through data?.…, so a null inner object leaves the texts empty and
     * passes a null model to Glide instead of throwing.
     */
    private fun bindData(data: TrainingEntranceBean, holder: MyTabTrainingViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.training_plan_name).text = data.data?.name
        holder.itemView.findViewById<TextView>(R.id.training_desc).text = data.data?.desc
        Glide.with(holder.itemView).load(data.data?.icon).into(holder.itemView.findViewById<ImageView>(R.id.training_icon))

        // The listener is replaced on every bind, so a recycled holder always routes with its
        // current bean. An empty url skips UrlRouter, but both trackers still record the click.
        holder.itemView.setOnClickListener {
            if (!data.data?.url.isNullOrEmpty()) UrlRouter(activity).router(data.data?.url)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
    }

    class MyTabTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}

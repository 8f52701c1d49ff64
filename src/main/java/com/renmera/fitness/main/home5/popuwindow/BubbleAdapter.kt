/*
 * Shows each quick action from the owning TopBarActionsDialog as a row with a name and an icon,
 * and routes to the action's URL when the row is tapped. The adapter keeps no list of its own: it
 * reads the dialog's topBarActionsList and storeId each time it counts or binds rows. A tap opens
 * the action URL first, then records the optional track event, and then closes the dialog.
 */
package com.renmera.fitness.main.home5.popuwindow

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.UrlUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class BubbleAdapter(private val dialog: TopBarActionsDialog) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! is reached only when the list is non-null, because getItemCount reports 0 rows
        // for a null list and so no row is bound.
        val listBean = dialog.topBarActionsList!![position]
        val textView = holder.itemView.findViewById<TextView>(R.id.tv_action_name)
        textView.text = listBean.name

        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_action_icon)
        val url = listBean.icon
        // The icon is loaded at the SUPPER_SMALL size through ImageUrlUtils.handleUrl, which suits
        // the small row icon.
        Glide.with(imageView)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, url))
                .into(imageView)

        holder.itemView.setOnClickListener { view ->
            Tracker.onClick(view)

            var actionUrl = listBean.actionUrl
            // The flag is compared as the string "1", so any other value, including null, leaves
            // the URL unchanged.
            if ("1" == listBean.needAppendStoreId) {
                actionUrl = UrlUtils.appendParams(actionUrl, "storeId", dialog.storeId)
            }

            UrlRouter(dialog.context).router(actionUrl)

            // Only actions with a non-empty trackEventName are logged, each with the same fixed
            // spm value.
            if (!TextUtils.isEmpty(listBean.trackEventName)) {
                val jsonObject = JSONObject()
                jsonObject.put("spm","健行\$##\$首页\$##\$加号\$##\$")
                ThirdLog.logTrack(listBean.trackEventName!!, jsonObject);
            }
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_item_home_topbar_action_more, parent, false)
        // The holder adds no fields, so both views are found by id on every bind.
        return object : RecyclerView.ViewHolder(view) {

        }
    }


    override fun getItemCount(): Int = dialog.topBarActionsList?.size ?: 0


}

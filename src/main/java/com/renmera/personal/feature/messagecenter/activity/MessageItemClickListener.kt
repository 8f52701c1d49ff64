/*
 * Handles a tap on one message-box row. If the item has an extUrl, it is routed through UrlRouter
 * using the row's context. A JSON payload of box name, id and title is then sent to both ThirdLog
 * and LeoLog.
 */
package com.renmera.personal.feature.messagecenter.activity

import android.text.TextUtils
import android.view.View
import com.common.business.router.UrlRouter
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.personal.feature.messagecenter.bean.MessageBoxResult.MessageBoxItem
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

internal class MessageItemClickListener(
    private val dataBean: MessageBoxItem,
    private val holder: MYMessageBoxActivity.MessageAdapter.MViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // This call and trackViewOnClick report the raw click to analytics whether or not a URL
        // was routed.
        com.bytedance.applog.tracker.Tracker.onClick(v)
        if (!TextUtils.isEmpty(dataBean.extUrl)) {
            UrlRouter(holder.itemView.context)
                .router(dataBean.extUrl)
        }
        val jsonObject = JSONObject()
        jsonObject.put("messagebox_type", dataBean.boxName)
        jsonObject.put("push_id", dataBean.id)
        jsonObject.put("push_name", dataBean.title)
        ThirdLog.logTrack("messageBoxClick", jsonObject)
        LeoLog.logElementClick("MessageBoxClick", MYMessageBoxActivity.LOG_TAG, jsonObject)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

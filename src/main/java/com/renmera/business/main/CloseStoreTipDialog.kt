/*
 * Shows a dialog telling the user that a store they train at will close on a given day, with the
 * quoted store name highlighted. show() runs onCreate on first display, which inflates the layout
 * into the base dialog's content area, so showSuspend can only find its views after calling
 * show(). The gradient button opens the data's link, logs a tracking event and dismisses. The "no
 * tip again" text saves a per-user preference flag under the companion's key and dismisses.
 */
package com.renmera.business.main

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.common.business.dialog.BaseDialog
import com.common.business.router.UrlRouter
import com.renmera.business.R
import com.renmera.business.main.Bean.CloseStoreTipResult
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class CloseStoreTipDialog(context: Context,var result: CloseStoreTipResult.Data) : BaseDialog(context, 0) {

    /**
     * Null until onCreate inflates the layout; every view lookup in showSuspend goes through it
     * and yields null if it was never set.
     */
    var viewContent: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewContent = LayoutInflater.from(mContext).inflate(R.layout.leoaobns_close_store_tip_dialog, mDialogBaseContentRel)
    }

    companion object {
        const val KV_CLOSE_STORE_TIP_DISABLE = "kv_close_store_tip_disable"

        // Per-user key; when set, the tip is not shown again
        fun getCloseStoreTipKey(): String {
            // For user id 42 this gives "kv_close_store_tip_disable-42", so each account on the
            // device has its own flag.
            return "$KV_CLOSE_STORE_TIP_DISABLE-${UserSessionUtils.getUserId()}"
        }
    }

    override fun showSuspend() {
        show()
        // Posted so the margins are set after show() has attached the content view.
        mDialogBaseContentRel.post { setContentMarginLeftRight(DensityUtils.dip2px(38), DensityUtils.dip2px(38)) }
        val tvNoTipAgain = viewContent?.findViewById<CustomTextView>(R.id.tv_no_tip_again)
        val layoutHandle = viewContent?.findViewById<RoundConstraintLayout>(R.id.layout_handle)
        val tvContent = viewContent?.findViewById<TextView>(R.id.tv_close_store_tip_content)
        val colors = intArrayOf(Color.parseColor("#3E8FFF"), Color.parseColor("#72C2FF"))
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
        layoutHandle?.background = gradientDrawable
        // The two quote marks add two characters, so a name "ABC" gives a length of 5. A null
        // storeName becomes the text "null".
        val storeName = "‘" + result.storeName + "’"
        // The span offsets below assume exactly four characters before storeName, so any change to
        // this prefix must update them. With "ABC" the span covers indices 4 to 9.
        val content = "您锻炼的" + storeName + "即将在" + result.planCloseTime + "日关店，请查看您的相关权益"
        val spannableString = SpannableStringBuilder(content)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#FF5A20"))
        // Highlight the quoted store name that follows the 4-character prefix
        spannableString.setSpan(colorSpan, 4, storeName.length + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvContent?.text = spannableString
        // The click-tracker calls wrap the handler body so that both analytics SDKs record the
        // tap.
        layoutHandle?.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            val router = UrlRouter(context)
            router.router(result.link)
            val data = JSONObject()
            data.put("store_id",result.storeId)
            data.put("store_name",result.storeName)
            data.put("closing_date",result.planCloseTime)
            // The event carries the same store id, name and close day that the dialog text shows.
            ThirdLog.logTrack("store_closing_btn_click",data)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvNoTipAgain?.setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            // Only this button writes the flag; closing the dialog any other way leaves it unset.
            PreferenceHelper.getInstance().setBoolean(getCloseStoreTipKey(), true)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun dismissSuspend() {
        dismiss()
    }
}

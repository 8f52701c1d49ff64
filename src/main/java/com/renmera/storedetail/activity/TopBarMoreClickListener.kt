/*
 * Handles a tap on a more-menu row. The row's text is matched against the activity's three option
 * constants, an element click is logged, and the user is routed to feedback, to NPS or to the
 * certificate URL. Afterwards the float dialog and the option views are hidden. The click is
 * reported to two trackers, once at the start and once at the end.
 */
package com.renmera.storedetail.activity

import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.business.config.UserWebViewUrl
import com.renmera.log.LeoLog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class TopBarMoreClickListener(
    private val adapter: TopBarMoreAdapter,
    private val bean: String
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        val activity = adapter.activity
        // With the constant on the left the check is plain String equality. Text that matches no
        // option only closes the menu.
        if (StoreDetailMainActivity2.OPTION_2 == bean) {
            //意见反馈
            LeoLog.logElementClick("CustomerClick", "StoreDetail");
            UrlRouter(activity).router(UserWebViewUrl.STOREDETAIL_FEEDBACK)
        } else if (StoreDetailMainActivity2.OPTION_3 == bean) {
            //NPS评价
            LeoLog.logElementClick("FeedBackClick", "StoreDetail");
            UrlRouter(activity).router(UserWebViewUrl.STOREDETAIL_NPS)
        } else if (StoreDetailMainActivity2.OPTION_1 == bean) {
            //证书信息
            LeoLog.logElementClick("CertificateInfoClick", "StoreDetail");
            // A null header, bean, data or certUrl at any step skips routing without a message,
            // but the menu still closes.
            val headerHolder = activity.storeDetailHeaderBean
            if (headerHolder != null) {
                val storeDetailBean = headerHolder.storeDetailBean
                if (storeDetailBean != null) {
                    val data = storeDetailBean.data
                    if (data != null) {
                        val certUrl = data.certUrl
                        if (certUrl != null) {
                            UrlRouter(activity).router(certUrl)
                        }
                    }
                }
            }
        }
        // Both views are hidden after every tap, whichever option matched.
        val topbarDialog = activity.layout_float_dialog
        if (topbarDialog != null) {
            topbarDialog.visibility = View.GONE
        }
        val optionView = activity.layout_topbar_more
        if (optionView != null) {
            optionView.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

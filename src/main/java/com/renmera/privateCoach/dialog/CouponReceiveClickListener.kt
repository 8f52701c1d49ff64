/*
 * Handles a tap on a coupon row's action button: for a claimable coupon it sends a logged-out user
 * to login, ignores a too-fast repeat tap, or asks the server to claim the coupon and reloads the
 * list on success. Every path, early returns included, reports the click to the Sensors tracker.
 */
package com.renmera.privateCoach.dialog

import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.commonui.utils.ClickUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.bean.CoachReceiveCouponBean
import com.renmera.privateCoach.dialog.PrivateCoachCouponShowDialog.CoachDetailCouponAdapter
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * posFinal picks the row whose status is checked, and position picks the row whose id is claimed;
 * the adapter passes the same index for both.
 */
internal class CouponReceiveClickListener(private val posFinal: Int, private val itemView: View,private val adapter : CoachDetailCouponAdapter,private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        Tracker.onClick(v)
        if (adapter.list!![posFinal].status == 1.toString()) {//去领取
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(v.context, itemView.javaClass.name)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // A quick repeat tap returns before any request, so no second claim is sent.
            if(ClickUtils.isFastDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            CoachApi.receiveCoachCoupon(adapter.list!![position].id,object :ApiCallback<CoachReceiveCouponBean>(){
                override fun onSuccess(coachReceiveCouponBean: CoachReceiveCouponBean?) {
                    ToastUtils.showShort("领取成功")
                    // Reloads with the adapter's stored coachId and callBack, which refreshes the
                    // row's label and notifies the dialog's outside callback.
                    adapter.getCouponInfo(adapter.coachId,adapter.callBack)
                }

                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                    val data = netModel.data
                    // Any msg in the error data is shown as a toast; a failure reading it is only
                    // printed.
                    if (data.has("msg")) {
                        try {
                            ToastUtils.showShort(data.getString("msg"))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }
            })


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

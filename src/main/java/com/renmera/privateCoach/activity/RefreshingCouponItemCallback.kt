/*
 * Opens the coupon dialog like CouponItemCallback, but its own selection callback stores the
 * chosen coupon and calls the activity's setData instead of only notifying the list adapter.
 */
package com.renmera.privateCoach.activity

import com.renmera.privateCoach.bean.CoachDetailCouponBean
import com.renmera.privateCoach.dialog.PrivateCoachCouponShowDialog

class RefreshingCouponItemCallback(private val activity: CoachDetailActivity2) : CoachDetailActivity2.ItemCallback {
    override fun itemCallback(viewId: Int, any: Any?, type: Int) {
        try {
            activity.privateCoachCouponShowDialog?.show()
            activity.privateCoachCouponShowDialog?.setData(activity.coachCouponInfoBean, activity.coachId)
            activity.privateCoachCouponShowDialog?.setCallBack(object : PrivateCoachCouponShowDialog.CouponCallBack {
                override fun callBack(coachCouponInfo: CoachDetailCouponBean) {
                    activity.coachCouponInfoBean = coachCouponInfo
                    // setData runs after the assignment, so it reads the newly chosen coupon.
                    activity.setData()
                }
            })
        } catch (e: Exception) {
        }
    }
}

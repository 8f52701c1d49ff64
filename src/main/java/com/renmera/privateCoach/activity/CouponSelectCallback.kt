/*
 * Takes the coupon picked in the coupon dialog, stores it on the activity reached through the
 * CouponItemCallback, and redraws the list so rows reading that coupon update.
 */
package com.renmera.privateCoach.activity

import com.renmera.privateCoach.bean.CoachDetailCouponBean
import com.renmera.privateCoach.dialog.PrivateCoachCouponShowDialog

class CouponSelectCallback(private val couponItemCallback: CouponItemCallback) :
    PrivateCoachCouponShowDialog.CouponCallBack {

    override fun callBack(coachCouponInfo: CoachDetailCouponBean) {
        couponItemCallback.activity.coachCouponInfoBean = coachCouponInfo
        couponItemCallback.activity.listAdapter?.notifyDataSetChanged()
    }
}

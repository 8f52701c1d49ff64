/*
 * Opens the activity's coupon dialog, fills it with the current coupon data and coach id, and
 * hands it a CouponSelectCallback that reports the chosen coupon back.
 */
package com.renmera.privateCoach.activity

class CouponItemCallback(val activity: CoachDetailActivity2) : CoachDetailActivity2.ItemCallback {
    override fun itemCallback(viewId: Int, any: Any?, type: Int) {
        try {
            activity.privateCoachCouponShowDialog?.show()
            activity.privateCoachCouponShowDialog?.setData(activity.coachCouponInfoBean, activity.coachId)
            activity.privateCoachCouponShowDialog?.setCallBack(CouponSelectCallback(this))
        } catch (e: Exception) {
        }
    }
}

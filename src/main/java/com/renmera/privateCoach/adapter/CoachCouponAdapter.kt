/*
 * Shows a coach's coupons in a RecyclerView, one row per DataItem in list. onCreateViewHolder
 * inflates a row and gives the holder the adapter's current callBack. onBindViewHolder passes the
 * activity, the item and listen to bindData, which styles the row by the item's status string and
 * sets its click handler. A tap first checks login and debouncing, then reports to listen.
 */
package com.renmera.privateCoach.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.commonui.utils.ClickUtils
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.privateCoach.R
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.renmera.privateCoach.bean.CoachDetailCouponBean.DataItem
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CoachCouponAdapter(
    val mActivity: Activity,
    val listen: CoachDetailActivity2.ItemCallback?
) : RecyclerView.Adapter<CoachCouponAdapter.CoachCouponViewHolder>() {

    var callBack: CouponCallBack? = null
    /**
     * Replacing this list does not refresh the view by itself, so callers must notify the adapter
     * after assigning it.
     */
    var list: List<DataItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachCouponViewHolder {
        // callBack is copied into the holder when the holder is created, so assigning a new
        // callBack later does not reach holders that already exist.
        return CoachCouponViewHolder(
            callBack,
            LayoutInflater.from(parent.context).inflate(R.layout.coach_item_coupon_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CoachCouponViewHolder, position: Int) {
        // list is read at bind time, so position must stay below the current list.size.
        holder.bindData(mActivity, list[position], listen)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    class CoachCouponViewHolder(var callBack: CouponCallBack?, itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Greys the coupon out for a status that cannot be claimed, with label as the button text.
         */
        private fun showUnavailable(label: String) {
            itemView.findViewById<TextView>(R.id.tv_receive).text = label
            // Hides the divider that the claimable state makes visible, so a recycled row does not
            // keep it.
            itemView.findViewById<ImageView>(R.id.iv_discount_divide).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tv_receive).setTextColor(Color.parseColor("#46FF6040"))
            itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#46FF6040"))
            itemView.findViewById<RoundLinearLayout>(R.id.layout_coupon).setBackgroundColor(Color.parseColor("#22FF6040"))
        }

        fun bindData(mActivity: Activity, coachCoupon: DataItem, listen: CoachDetailActivity2.ItemCallback?) {

            // Sets the radius again on every bind, converting 6 dp to pixels for the current
            // screen density.
            itemView.findViewById<RoundLinearLayout>(R.id.layout_coupon).setRadius(DensityUtils.dip2px(6))
            itemView.findViewById<TextView>(R.id.tv_title).text = coachCoupon.typeDesc

            // Status "1" is the only claimable style, and "2" to "5" grey the row out. Any other
            // value matches no branch, so a recycled row keeps the text and colours of the item it
            // showed before.
            when (coachCoupon.status) {
                "1" -> {
                    itemView.findViewById<TextView>(R.id.tv_receive).text = "领取"
                    itemView.findViewById<TextView>(R.id.tv_receive)
                        .setTextColor(itemView.resources.getColor(R.color.color_main))
                    itemView.findViewById<ImageView>(R.id.iv_discount_divide).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_title)
                        .setTextColor(itemView.resources.getColor(R.color.color_main))
                    itemView.findViewById<RoundLinearLayout>(R.id.layout_coupon).setBackgroundColor(Color.parseColor("#FBD2C4"))
                }
                "2" -> showUnavailable("已领完")
                "3" -> showUnavailable("已过期")
                "4" -> showUnavailable("已领")
                "5" -> showUnavailable("已失效")
            }
            // The listener is replaced on every bind. It passes no item or position, so the
            // receiver cannot tell which coupon was tapped.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    Tracker.onClick(v)
                    if (!UserInfoManager.isLogin()) {
                        // Inside the anonymous object, javaClass names that listener class, not
                        // the holder.
                        RouterHelper.goToLogin(itemView.context, javaClass.name)
                        // Each exit path records the click before returning, so every tap is
                        // tracked exactly once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if (ClickUtils.isFastDoubleClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // Reports the recycler's id with ITEM_CLICK_LISTENER and a null payload.
                    listen?.itemCallback(R.id.recycler_coupon_list, null, CoachDetailActivity2.ITEM_CLICK_LISTENER)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        }

        /**
         * Mutates first so that the tint does not spread to other drawables sharing the same
         * state. Callers must use the returned wrapper, because the tint is set on it.
         */
        fun tintDrawable(drawable: Drawable, colors: ColorStateList): Drawable {
            val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
            DrawableCompat.setTintList(wrappedDrawable, colors)
            return wrappedDrawable
        }
    }

    interface CouponCallBack {
        fun callBack()
    }
}

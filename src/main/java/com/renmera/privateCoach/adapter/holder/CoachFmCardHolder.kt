/*
 * Fills one coach card row with the card name, a price line, colours picked by useType, and a tap
 * that routes to the card's buyMemberUrl. The price line shows either the regular price alone, or
 * the activity price with the regular one struck through beside it. formatDouble divides every
 * price string by 100 and trims its decimals before display. The view comes from the companion's
 * onCreateView, and onBindView runs each time RecyclerView reuses it.
 */
package com.renmera.privateCoach.adapter.holder

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.UrlRouter
import com.common.business.utils.ConvertUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.ledian.track.LeDianTracker
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.FmBuyInfoBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.math.BigDecimal

class CoachFmCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreateView(parent: ViewGroup): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.coach_fm_card_item, parent, false)

        }
    }

    /**
     * A null coachCard is tolerated: every read goes through ?., so the name is cleared, the price
     * is empty, the struck price is hidden and the last colour branch applies.
     */
    fun onBindView(coachCard: FmBuyInfoBean.CoachCard?, isLast: Boolean) {

        val name = itemView.findViewById<TextView>(R.id.fm_card_name)
        name.text = coachCard?.skuName
        val price = itemView.findViewById<TextView>(R.id.fm_card_price)
        val sellPrice = itemView.findViewById<TextView>(R.id.fm_card_sell_price)
        // Example: price "2000" with activityPrice "1500" shows 15 as the main price and ￥20
        // struck through, while with no activityPrice 20 is shown alone.
        if (TextUtils.isEmpty(coachCard?.activityPrice)) {
            price.text = formatDouble(coachCard?.price)
            sellPrice.visibility = View.GONE
        } else {
            price.text = formatDouble(coachCard?.activityPrice)
            if (TextUtils.isEmpty(coachCard?.price)) {
                sellPrice.visibility = View.GONE
            } else {
                sellPrice.visibility = View.VISIBLE
                sellPrice.text = "￥${formatDouble(coachCard?.price)}"
                sellPrice.paintFlags = sellPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Equal strings leave no discount to show, so the struck-through price set just
                // above is hidden again.
                if (coachCard?.price == coachCard?.activityPrice) {
                    sellPrice.visibility = View.GONE
                }
            }
        }
        val priceUnit = itemView.findViewById<TextView>(R.id.fm_card_price_unit)
        val btn = itemView.findViewById<CustomTextView>(R.id.fm_card_btn)
        // The branches differ only in the accent colour used for the price, its unit and the
        // button fill; useType values other than 2, 4 and 5 get the same colours as 2.
        if (coachCard?.useType == 2) {
            price.setTextColor(Color.parseColor("#FFB429"))
            priceUnit.setTextColor(Color.parseColor("#FFB429"))
            sellPrice.setTextColor(Color.parseColor("#7FFFFFFF"))
            btn.setTextColor(Color.parseColor("#2A2A2D"))
            btn.text = "立即抢购"
            btn.setSolidColor(Color.parseColor("#FFB429"))
        } else if (coachCard?.useType == 4) {
            price.setTextColor(Color.parseColor("#FFC69C"))
            priceUnit.setTextColor(Color.parseColor("#FFC69C"))
            sellPrice.setTextColor(Color.parseColor("#7FFFFFFF"))
            btn.setTextColor(Color.parseColor("#2A2A2D"))
            btn.text = "立即抢购"
            btn.setSolidColor(Color.parseColor("#FFC69C"))
        } else if (coachCard?.useType == 5) {
            price.setTextColor(Color.parseColor("#CFDCF1"))
            priceUnit.setTextColor(Color.parseColor("#CFDCF1"))
            sellPrice.setTextColor(Color.parseColor("#7FFFFFFF"))
            btn.setTextColor(Color.parseColor("#2A2A2D"))
            btn.text = "立即抢购"
            btn.setSolidColor(Color.parseColor("#CFDCF1"))
        } else {
            price.setTextColor(Color.parseColor("#FFB429"))
            priceUnit.setTextColor(Color.parseColor("#FFB429"))
            sellPrice.setTextColor(Color.parseColor("#7FFFFFFF"))
            btn.setTextColor(Color.parseColor("#2A2A2D"))
            btn.text = "立即抢购"
            btn.setSolidColor(Color.parseColor("#FFB429"))
        }
        val rootView = itemView.findViewById<RoundConstraintLayout>(R.id.fm_card_rootview)
        // The listener captures this bind's coachCard, so rebinding a recycled view replaces it;
        // the click is reported to both trackers even when there is no URL to open.
        rootView.setOnClickListener {
            if (!TextUtils.isEmpty(coachCard?.buyMemberUrl)) {
                //跳转到会员卡地址
                UrlRouter(itemView.context).router(coachCard?.buyMemberUrl)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
    }


    /**
     * 规则
     * 1.价格除以100
     * 2.如果是整数则返回整数
     * 3.如果是小数则返回小数，小数点后面超过两位时向上保留两位，例如 13.25
     */
    private fun formatDouble(dest: String?): String {
        // Empty or null input gives an empty string rather than a zero price.
        if (TextUtils.isEmpty(dest)) {
            return ""
        }
        val convert = ConvertUtils.convert(dest, 0.0)
        // The input is in hundredths, so "1325" becomes 13.25f; the value is narrowed to Float
        // before its text is inspected.
        val throwPrice = (convert / 100).toFloat()
        val split = throwPrice.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // More than two decimals are rounded up to two: "1234.5" gives 12.345f, which BigDecimal
        // scales up to 12.35.
        if (split.size > 1 && split[1].length > 2) {
            var b = BigDecimal(throwPrice.toDouble())
            b = b.setScale(2, BigDecimal.ROUND_UP)
            val round: Double = Math.round(b.toDouble()).toDouble()
            // A rounded-up value that lands on a whole number, such as 2.999 going to 3.00, is
            // printed without decimals as "3".
            if (round - b.toDouble() == 0.0) {
                return b.toLong().toString()
            }
            return b.toDouble().toString()
        }

        // Up to two decimals are kept as Float.toString prints them: "1500" gives 15.0f and
        // returns "15", while "1325" returns "13.25".
        return if (Math.round(throwPrice) - throwPrice == 0.0f) {
            throwPrice.toLong().toString()
        } else {
            throwPrice.toString()
        }
    }
}

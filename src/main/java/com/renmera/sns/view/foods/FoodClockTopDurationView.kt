/*
 * Header for the food clock page in one of two states: a greeting with the user's name, or a
 * streak count, a medal entry with a new-medal red dot and a share button. setData picks the state
 * from its status, shows exactly one of the two ConstraintLayout groups and fills it. The
 * findViewById lookups depend on the layout inflated in the constructor. The click handlers
 * capture the data passed in and are set again on each call.
 */
package com.renmera.sns.view.foods

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.router.UrlRouter
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.UserSessionUtils
import com.renmera.circle.R
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.log.LeoLog
import com.renmera.sns.activity.FoodClockMultiplePicShareActivity
import com.renmera.sns.bean.FoodClockTopResponse

class FoodClockTopDurationView : FrameLayout {

    /**
     * Selects which of the two header groups setData shows.
     */
    enum class ClockStatus {
        NEVER,
        NOT_NEVER
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.circle_foods_punch_card_top, this)
    }

    /**
     * contuniueDayas is shown unchanged and defaults to empty; data is read only in the NOT_NEVER
     * branch, where null data hides the red dot and routes a null medalUrl.
     */
    fun setData(status: ClockStatus, contuniueDayas:String="",data:FoodClockTopResponse?) {
        if (status == ClockStatus.NEVER) {
            val llNeverClockedParent = findViewById<ConstraintLayout>(R.id.ll_never_clocked)
            ViewUtils.setVisible(llNeverClockedParent, true);
            val llHasClockedParent = findViewById<ConstraintLayout>(R.id.ll_has_clocked)
            ViewUtils.setVisible(llHasClockedParent, false)
            val tvUserName = findViewById<TextView>(R.id.tv_user_name)
            tvUserName.text = String.format("Hi~%s", UserSessionUtils.getUserName())
        } else if (status == ClockStatus.NOT_NEVER) {
            val llNeverClockedParent = findViewById<ConstraintLayout>(R.id.ll_never_clocked)
            ViewUtils.setVisible(llNeverClockedParent, false);
            val llHasClockedParent = findViewById<ConstraintLayout>(R.id.ll_has_clocked)
            ViewUtils.setVisible(llHasClockedParent, true)

            val tvDurationDay = findViewById<DinMiddleBoldTextView>(R.id.tv_duration_day)
            tvDurationDay.text=contuniueDayas
            val viewRedDot = findViewById<View>(R.id.view_red_dot)
            // The dot shows only when hasNewMedal equals the string "1"; any other value, or null
            // data, hides it.
            ViewUtils.setVisible(viewRedDot, "1"==data?.data?.hasNewMedal)

            val layoutTrophy= findViewById<FrameLayout>(R.id.fl_trophy)
            ViewUtils.onClick(layoutTrophy){
                // Hiding the dot here changes only the view, not data, so a later setData with the
                // same data shows it again.
                val viewRedDot = findViewById<View>(R.id.view_red_dot)
                ViewUtils.setVisible(viewRedDot, false)
                LeoLog.logElementClick("foodclock_cupwall","FoodClock")
                // The view's context must be an Activity here, since it is cast with a plain as.
                UrlRouter(context as Activity).router(data?.data?.medalUrl)

            }

            val llShareButton=findViewById<View>(R.id.ll_share_button)
            ViewUtils.onClick(llShareButton){
                LeoLog.logElementClick("foodclock_showicon","FoodClock")
                val bundle = Bundle()
                // The whole response, possibly null, goes to the share screen under the key
                // "feed"; putSerializable accepts it because FoodClockTopResponse is Serializable.
                bundle.putSerializable("feed", data)
                FoodClockMultiplePicShareActivity.goToShareMultiplePicActivity(context, bundle)
            }

        }
    }
}

/*
 * Binds one past course purchase into a recycled list row. The row shows the coach avatar and
 * name, the course name with a small icon, the course type, sessions used against the total, an
 * expiry date and an optional action button. The companion only inflates the row layout, so the
 * caller wraps the returned view in a holder and then calls onBindView for each position. Each
 * branch resets the texts, visibility, margins and icon it touches, so a reused row shows nothing
 * from the item it held before. The course icon is loaded through one long-lived Glide target per
 * holder, which places the drawable beside the course name.
 */
package com.renmera.personal.feature.purchase.ui.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.main.userlevel.view.CircleCropTransform
import com.renmera.im.utils.IMChatNavigator as ChatUtils
import com.renmera.ledian.aop.LeDianTracker
import com.renmera.myaccount.R
import com.renmera.personal.feature.purchase.data.bean.HistoryCourseBean.HistoryCourseItem
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HistoryCourseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    companion object {

        /**
         * Returns the bare inflated view, not a holder. attachToRoot is false so that RecyclerView
         * adds the view to the parent itself.
         */
        fun onCreateView(parent: ViewGroup): View {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.myaccount_holder_history_course, parent, false)

            return itemView
        }

    }

    /**
     * Created once per holder and reused on every bind. Locale.CHINA fixes how the yyyy-MM-dd
     * pattern is rendered, whatever the device language.
     */
    private val mSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    /**
     * One icon target per holder, so a new bind replaces the request of the previous item.
     */
    private val mCourseIconTarget = HistoryCourseIconTarget(itemView.findViewById<TextView>(R.id.coachCourseName))

    /**
     * Accepts a null item. Every field then falls back to the no-coach layout, empty texts, zero
     * counts, a hidden date and a hidden action button.
     */
    fun onBindView(item: HistoryCourseItem?) {

        val coachHead = itemView.findViewById<ImageView>(R.id.coachHead)
        val coachName = itemView.findViewById<TextView>(R.id.coachName)
        val coachContact = itemView.findViewById<CustomTextView>(R.id.coachContact)
        val coachVO = item?.coachVO
        // Both branches set the avatar, the name, both top margins and the contact button's
        // visibility, because a recycled row may come from the other branch. With a coach the
        // margins are 13dp and 5dp. Without one they grow to 23dp and 8dp, which moves the default
        // avatar and placeholder name down.
        if (coachVO != null) {
            val options = RequestOptions().transform(CircleCropTransform(coachHead.context, 0, Color.WHITE))
            Glide.with(coachHead).load(ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, coachVO.coachImage)).apply(options).into(coachHead)
            (coachHead.layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtils.dip2px(13)
            coachName.text = coachVO.coachName
            (coachName.layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtils.dip2px(5)
            coachContact.visibility = View.VISIBLE
            // The listener captures this item's coachVO. If coachUserId is missing, the chat is
            // not opened, but the click is still tracked.
            coachContact.setOnClickListener { v ->
                val coachUserId = coachVO.coachUserId
                if (coachUserId != null) {
                    ChatUtils.startPrivateChat(itemView.context, coachUserId.toString())
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        } else {
            val options = RequestOptions().transform(CircleCropTransform(coachHead.context, 0, Color.WHITE))
            Glide.with(coachHead).load(R.mipmap.myaccount_icon_head_default).apply(options).into(coachHead)
            (coachHead.layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtils.dip2px(23)
            coachName.text = "暂无教练"
            (coachName.layoutParams as ConstraintLayout.LayoutParams).topMargin = DensityUtils.dip2px(8)
            coachContact.visibility = View.GONE
        }

        val coachCourseName = itemView.findViewById<TextView>(R.id.coachCourseName)
        coachCourseName.text = item?.classVO?.className

        // Clearing the shared target cancels any load still running for the previous item.
        // Removing the drawables keeps that item's icon from showing while the new one loads, or
        // when this item has no icon.
        Glide.with(coachCourseName).clear(mCourseIconTarget)
        coachCourseName.setCompoundDrawables(null, null, null, null)
        Glide.with(coachCourseName).asDrawable().apply {
            load(item?.classVO?.icon).into(mCourseIconTarget)
        }

        val coachCourseDesc = itemView.findViewById<TextView>(R.id.coachCourseDesc)
        coachCourseDesc.text = item?.classVO?.goodsType

        val coachCourseCount = itemView.findViewById<TextView>(R.id.coachCourseCount)
        // Missing counts read as 0. For usedNum 3 and hasNum 10 the text is 已上3节/共10节.
        coachCourseCount.text = "已上" + (item?.usedNum ?: 0) + "节/共" + (item?.hasNum ?: 0) + "节"

        val coachCourseStatus = itemView.findViewById<CustomTextView>(R.id.coachCourseStatus)
        coachCourseStatus.text = item?.status

        val coachCourseDate = itemView.findViewById<TextView>(R.id.coachCourseDate)
        val endTime: Long = item?.endTime ?: 0L
        // A missing, zero or negative endTime hides the date line instead of formatting an
        // epoch-based date.
        if (endTime > 0) {
            coachCourseDate.visibility = View.VISIBLE
            val calendar = Calendar.getInstance()
            // endTime is in seconds
            calendar.timeInMillis = endTime * 1000
            coachCourseDate.text = "${mSimpleDateFormat.format(calendar.time)}到期"
        } else {
            coachCourseDate.visibility = View.GONE
        }

        val coachCourseAction = itemView.findViewById<CustomTextView>(R.id.coachCourseAction)
        val actionVO = item?.actionVO
        // Without an action the button is hidden. With one, its name is shown and a tap routes to
        // its url through UrlRouter.
        if (actionVO != null) {
            coachCourseAction.visibility = View.VISIBLE
            coachCourseAction.text = actionVO.name
            coachCourseAction.setOnClickListener { v ->
                UrlRouter(itemView.context).router(actionVO.url)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        } else {
            coachCourseAction.visibility = View.GONE
        }

    }

    /**
     * Holds the course-name TextView so that a loaded icon can be attached to it as its left
     * compound drawable.
     */
    private class HistoryCourseIconTarget(private val coachCourseName: TextView) : SimpleTarget<Drawable>() {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set
            // here to a 16dp square. Without them the drawable keeps empty bounds and does not
            // appear.
            val size = DensityUtils.dip2px(16)
            resource.setBounds(0, 0, size, size)
            coachCourseName.setCompoundDrawables(resource, null, null, null)
        }

    }

}

/*
 * Binds one row of a RecyclerView list of purchased coach courses: a coach header, then course
 * details and click handling. onCreateView inflates the row, and onBindView fills it again on each
 * rebind. Because holders are recycled, both coach branches set the avatar, both top margins, the
 * name and the chat button's visibility. Every click opens a chat or routes a URL, then logs
 * "pt_class_type_click" with the coach id, the class id and a button label, and finally makes the
 * two auto-track calls. The course icon loads into one per-holder Glide target, which is cleared
 * before each new load.
 */
package com.renmera.personal.feature.purchase.ui.holder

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
import com.renmera.personal.R
import com.renmera.im.utils.IMChatNavigator as ChatUtil
import com.renmera.ledian.track.LeDianTracker
import com.renmera.personal.feature.purchase.data.bean.CoachBean.CoachRight
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.json.JSONObject

class PurchasedCoachHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun onCreateView(parent: ViewGroup): PurchasedCoachHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.myaccount_holder_purchased_coach, parent, false)
            return PurchasedCoachHolder(view)
        }
    }

    /**
     * One target per holder lets the clear call in onBindView cancel a load still pending from an
     * earlier bind. Without it, a late icon could land on a reused row.
     */
    private val mCourseIconTarget = CourseIconTarget(itemView.findViewById<TextView>(R.id.coachCourseName))

    fun onBindView(item: CoachRight?) {
        val head = itemView.findViewById<ImageView>(R.id.coachHead)
        val name = itemView.findViewById<TextView>(R.id.coachName)
        val contact = itemView.findViewById<CustomTextView>(R.id.coachContact)
        // With coachVO present, the row shows the coach with 12dp and 3dp top margins and the chat
        // button. Without it, the row shows the default avatar, a fixed name, 19dp and 8dp
        // margins, and no chat button.
        if (null != item?.coachVO) {
            val requestOptions = RequestOptions()
            requestOptions.transform(CircleCropTransform(head.context, 0, -1))
            Glide.with(head)
                    .load(ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, item?.coachVO?.coachImage))
                    .apply(requestOptions)
                    .into(head)
            // The margins are changed on the existing params object, not reassigned through
            // setLayoutParams.
            var params = head.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DensityUtils.dip2px(12)
            name.text = item?.coachVO?.coachName
            params = name.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DensityUtils.dip2px(3)
            contact.visibility = View.VISIBLE
            // Chat and its tracking event run only when coachUserId is non-null. The two
            // auto-track calls run on every click.
            contact.setOnClickListener { v ->
                if (item.coachVO?.coachUserId != null) {
                    ChatUtil.startPrivateChat(itemView.context, item.coachVO?.coachUserId.toString())
                    // With org.json, a null id passed to put leaves that key out. The empty catch
                    // keeps a tracking error from breaking the click.
                    try {
                        val json = JSONObject()
                        json.put("coach_id", item?.coachVO?.coachId)
                        json.put("class_id", item?.classVO?.classId)
                        json.put("button", "联系TA")
                        PurchaseTracker.logTrack("pt_class_type_click", json)
                    } catch (e: Exception) {
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        } else {
            val requestOptions = RequestOptions()
            requestOptions.transform(CircleCropTransform(head.context, 0, -1))
            Glide.with(head)
                    .load(R.mipmap.myaccount_icon_head_default)
                    .apply(requestOptions)
                    .into(head)
            var params = head.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DensityUtils.dip2px(19)
            name.text = "暂无教练"
            params = name.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = DensityUtils.dip2px(8)
            contact.visibility = View.GONE
        }
        val courseName = itemView.findViewById<TextView>(R.id.coachCourseName)
        courseName.text = item?.classVO?.className
        // The row is cleared and its drawable stripped first, so a recycled row does not show the
        // previous item's icon during the load. When classVO.icon is null, no icon appears because
        // the target only handles success.
        Glide.with(courseName).clear(mCourseIconTarget)
        courseName.setCompoundDrawables(null, null, null, null)
        Glide.with(courseName)
                .asDrawable()
                .load(item?.classVO?.icon)
                .into(mCourseIconTarget)
        val courseDesc = itemView.findViewById<TextView>(R.id.coachCourseDesc)
        courseDesc.text = item?.classVO?.goodsType
        val courseCount = itemView.findViewById<TextView>(R.id.coachCourseCount)
        // A null remainNumber shows "剩余0节课", and 5 shows "剩余5节课".
        courseCount.text = "剩余${item?.remainNumber ?: 0}节课"
        val courseStatus = itemView.findViewById<CustomTextView>(R.id.coachCourseStatus)
        courseStatus.text = item?.status
        val courseAction = itemView.findViewById<CustomTextView>(R.id.coachCourseAction)
        // The action listener is only set when actionVO exists. Otherwise the button is hidden,
        // which keeps any stale listener unreachable.
        if (item?.actionVO != null) {
            courseAction.visibility = View.VISIBLE
            courseAction.text = item?.actionVO?.name
            // This routes to actionVO.url and logs the action's own name as the button label.
            courseAction.setOnClickListener { v ->
                UrlRouter(itemView.context).router(item?.actionVO?.url)
                try {
                    val json = JSONObject()
                    json.put("coach_id", item?.coachVO?.coachId)
                    json.put("class_id", item?.classVO?.classId)
                    json.put("button", item.actionVO?.name)
                    PurchaseTracker.logTrack("pt_class_type_click", json)
                } catch (e: Exception) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        } else {
            courseAction.visibility = View.GONE
        }
        // A click on the whole row routes to jumpUrl, and the null check is left to UrlRouter. It
        // logs with the fixed label "模块点击".
        itemView.setOnClickListener { v ->
            UrlRouter(itemView.context).router(item?.jumpUrl)
            try {
                val json = JSONObject()
                json.put("coach_id", item?.coachVO?.coachId)
                json.put("class_id", item?.classVO?.classId)
                json.put("button", "模块点击")
                PurchaseTracker.logTrack("pt_class_type_click", json)
            } catch (e: Exception) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }
    }

    // Shows the loaded course icon at 16dp to the left of the course name
    private class CourseIconTarget(private val coachCourseName: TextView) : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val dp16 = DensityUtils.dip2px(16)
            // setCompoundDrawables draws nothing useful unless bounds are set, unlike
            // setCompoundDrawablesWithIntrinsicBounds. Explicit bounds make every icon the same
            // square size whatever its pixel size.
            resource.setBounds(0, 0, dp16, dp16)
            coachCourseName.setCompoundDrawables(resource, null, null, null)
        }
    }
}

/*
 * Builds a course promotion card inside a container supplied by the caller, for either a video
 * detail or an image-text feed detail, and makes the whole container clickable. Both entry points
 * inflate a layout into the container, bind the course name, appointment label, time range, coach,
 * distance and avatar, then attach a listener. On click, that listener builds a tracking JSON and
 * uploads it through LKLinkTrace. Only in the completion callback does it route to the group
 * course detail page, passing whatever link data id the success callback stored. The image-text
 * path also shows a store address and a fixed type label, and it merges trace properties into its
 * tracking data.
 */
package com.renmera.sns.view.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.common.business.router.RouterHelper
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.FeedDetailBean
import com.renmera.sns.utils.SnsTrackingUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * 生成课程的广告视图
 */
class CourseAdViews {

    /**
     * Holds no state; each call builds a fresh card and a fresh listener that captures its own
     * beans and context.
     */
    companion object CourseAdBinder {

        /**
         * 在视频详情的容器中添加课程广告视图
         */
        fun addViewInVideo(context: Context?, detailBean: DocDetailBean.Data, layoutAdContainer: ViewGroup) {
            // A null context returns before anything is inflated, so the container's visibility is
            // left as it was.
            if (context == null) {
                return
            }
            // Given a root and no attach flag, inflate attaches the layout to layoutAdContainer
            // and returns the container itself, so the lookups below search the whole container.
            val layout = LayoutInflater.from(context).inflate(R.layout.circle_ad_group_course, layoutAdContainer)

            // Both goods and its course must be non-null; otherwise the !! operators throw
            // NullPointerException before any view is touched.
            val goodsBean = detailBean.goods!!
            val courseBean = goodsBean.course!!

            val tvTitle1 = layout.findViewById<TextView>(R.id.tv_ad_title1)
            val tvTitle2 = layout.findViewById<CustomTextView>(R.id.tv_ad_title2)
            val tvContent = layout.findViewById<TextView>(R.id.tv_ad_content)
            val tvDistance = layout.findViewById<TextView>(R.id.tv_ad_distance)
            val layoutCoverView = layout.findViewById<RoundConstraintLayout>(R.id.layout_container)
            val ivAvatar = layout.findViewById<ImageView>(R.id.iv_person_avatar)
            // Radii are given in dp and converted to pixels: 12 dp for the card and 8 dp for the
            // avatar frame.
            layoutCoverView.setRadius(DensityUtils.dip2px(12))

            val rlAvatarWrap = layout.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            rlAvatarWrap.setRadius(DensityUtils.dip2px(8))

            tvTitle1.text = courseBean.courseName
            // The raw code set here is always replaced below: "1" gets the first label with
            // matching text and 1-width stroke colour, "2" gets the second, and any other value,
            // null included, clears the text.
            tvTitle2.setText(courseBean.courseAppointment)
            //加载2种状态的课程，先判断是否爆满，再断终是否紧张
            if ("1" == (courseBean.courseAppointment)) {
                tvTitle2.text = "爆满"
                tvTitle2.setTextColor(Color.parseColor("#FF5A20"))
                tvTitle2.setStrokeColorAndWidth(1, Color.parseColor("#FF5A20"))
            } else if ("2" == courseBean.courseAppointment) {
                tvTitle2.text = "紧张"
                tvTitle2.setTextColor(Color.parseColor("#F5A623"))
                tvTitle2.setStrokeColorAndWidth(1, Color.parseColor("#F5A623"))
            } else {
                tvTitle2.text = ""
            }

            // The time line needs both timestamps non-empty and at least 19 characters long; in
            // every other case the content text is cleared.
            if (!TextUtils.isEmpty(courseBean.courseBeginTime) && !TextUtils.isEmpty(courseBean.courseEndTime)) {
                if ((courseBean.courseBeginTime?.length ?: 0) >= 19 && (courseBean.courseEndTime?.length
                        ?: 0) >= 19
                ) {
                    var coachName = ""
                    if (!TextUtils.isEmpty(courseBean.coachNickname)) {
                        coachName = " | ${courseBean.coachNickname}"
                    }
                    // Characters 11 to 15 of each timestamp are used, so start text 09:30 and end
                    // text 10:30 with a coach nickname give "09:30-10:30 | nickname", and with no
                    // nickname just "09:30-10:30".
                    val timeContent = "${courseBean.courseBeginTime!!.substring(11, 16)}-${courseBean.courseEndTime!!.substring(11, 16)}$coachName"
                    tvContent.text = timeContent
                } else {
                    tvContent.text = ""
                }
            } else {
                tvContent.text = ""
            }

            tvDistance.text = courseBean.formatDistance()

            // 教练头像
            Glide.with(ivAvatar)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, courseBean.coachAvatar))
                .into(ivAvatar)

            // The listener goes on the container rather than the inflated card, and the container
            // is made visible only after every field is bound.
            layoutAdContainer.setOnClickListener(VideoClickListener(detailBean,context,courseBean) )
            layoutAdContainer.visibility = View.VISIBLE
        }

        /**
         * Image-text variant of addViewInVideo with the same preconditions: a null context returns
         * early, and goods and course must be non-null. It also fills the store name and a fixed
         * type label, and passes traceName to the listener.
         */
        fun addViewInImgTxt(context: Context?, detailBean: FeedDetailBean.DataBean, layoutAdContainer: ViewGroup,traceName : String?) {
            if (context == null) {
                return
            }
            val layout = LayoutInflater.from(context).inflate(R.layout.circle_ad_group_course_img_txt, layoutAdContainer)

            val goodsBean = detailBean.goods!!
            val courseBean = goodsBean.course!!

            val tvTitle1 = layout.findViewById<TextView>(R.id.tv_ad_title1)
            val tvTitle2 = layout.findViewById<CustomTextView>(R.id.tv_ad_title2)
            val tvContent = layout.findViewById<TextView>(R.id.tv_ad_content)
            val tvDistance = layout.findViewById<TextView>(R.id.tv_ad_distance)
            val layoutCoverView = layout.findViewById<RoundConstraintLayout>(R.id.layout_container)
            val ivAvatar = layout.findViewById<ImageView>(R.id.iv_person_avatar)
            val tvAddress = layout.findViewById<TextView>(R.id.tv_store_address)
            layoutCoverView.setRadius(DensityUtils.dip2px(12))

            val rlAvatarWrap = layout.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            val tvTypeName = layout.findViewById<TextView>(R.id.tv_ad_type)
            rlAvatarWrap.setRadius(DensityUtils.dip2px(8))

            tvTitle1.text = courseBean.courseName
            tvTitle2.setText(courseBean.courseAppointment)
            //加载2种状态的课程，先判断是否爆满，再断终是否紧张
            if ("1" == (courseBean.courseAppointment)) {
                tvTitle2.text = "爆满"
                tvTitle2.setTextColor(Color.parseColor("#FF5A20"))
                tvTitle2.setStrokeColorAndWidth(1, Color.parseColor("#FF5A20"))
            } else if ("2" == courseBean.courseAppointment) {
                tvTitle2.text = "紧张"
                tvTitle2.setTextColor(Color.parseColor("#F5A623"))
                tvTitle2.setStrokeColorAndWidth(1, Color.parseColor("#F5A623"))
            } else {
                tvTitle2.text = ""
            }

            if (!TextUtils.isEmpty(courseBean.courseBeginTime) && !TextUtils.isEmpty(courseBean.courseEndTime)) {
                if ((courseBean.courseBeginTime?.length ?: 0) >= 19 && (courseBean.courseEndTime?.length
                        ?: 0) >= 19
                ) {
                    var coachName = ""
                    if (!TextUtils.isEmpty(courseBean.coachNickname)) {
                        coachName = " | ${courseBean.coachNickname}"
                    }
                    val timeContent = "${courseBean.courseBeginTime!!.substring(11, 16)}-${courseBean.courseEndTime!!.substring(11, 16)}$coachName"
                    tvContent.text = timeContent
                } else {
                    tvContent.text = ""
                }
            } else {
                tvContent.text = ""
            }
            // Only this variant shows storeName; a null storeName leaves the address empty.
            tvAddress.text = courseBean.storeName
            tvDistance.text = courseBean.formatDistance()

            // 教练头像
            Glide.with(ivAvatar)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, courseBean.coachAvatar))
                .into(ivAvatar)

            // The type label is fixed text and does not depend on the course data.
            tvTypeName.setText("同款课程推荐")

            // traceName is captured here so that the merged tracking properties and the later feed
            // log both use the same trace.
            layoutAdContainer.setOnClickListener(ImgTxtClickListener(detailBean ,traceName ,context,courseBean) )
            layoutAdContainer.visibility = View.VISIBLE
        }


        /**
         * Click handler for the image-text card. The course type matches the video path, so both
         * listeners route and fill extras the same way.
         */
        private class ImgTxtClickListener internal constructor(
            private val detailBean: FeedDetailBean.DataBean,
            private val traceName: String?,
            private val context: Context,
            private val courseBean: DocDetailBean.Course
        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                // The click is reported to Tracker first, and SensorsData is called last in
                // onClick.
                com.bytedance.applog.tracker.Tracker.onClick(v)
                // 每次点击重新获取的关联数据id
                var linkDataId: String? = null

                val myCreateJSONObject = JSONObject()
                myCreateJSONObject.put("post_id", detailBean.feedId)
                SnsTrackingUtils.addProductInfo(myCreateJSONObject, detailBean.goods)
                // linkData becomes null when mergeSuperProperties returns null, and it is still
                // passed to cacheLinkDataToRemote.
                val mergeProperties = LKLinkTrace.mergeSuperProperties(traceName ,myCreateJSONObject)
                // 需要使用 mergeProperties
                val linkData = mergeProperties?.toString()
                LKLinkTrace.cacheLinkDataToRemote(linkData, object : ApiCallback<String>() {
                    override fun onSuccess(lk_link_data_id: String) {
                        linkDataId = lk_link_data_id
                    }

                    override fun onComplete() {
                        // Navigation and logging are skipped when the host Activity is finishing;
                        // a context that is not an Activity always goes ahead.
                        if (context is Activity) {
                            val activity = context
                            if (activity.isFinishing) {
                                return
                            }
                        }
                        // Routing needs a start time of at least 10 characters: its first 10
                        // become the date extra and courseId becomes scheduleId. A null or shorter
                        // start time means neither routing nor the click log happens.
                        if (courseBean.courseBeginTime != null && courseBean.courseBeginTime!!.length >= 10) {
                            val bundle = Bundle()
                            bundle.putString("scheduleId", courseBean.courseId)
                            bundle.putString("date", courseBean.courseBeginTime!!.substring(0, 10))
                            bundle.putString("linkDataId", linkDataId)

                            RouterHelper.goRouter(context, "/groupCourse/groupCourseDetail", bundle)
                            // post_cart_click is logged only after routing, and only when the
                            // image feed builder returns a non-null object.
                            val feedImageJsonObj = SnsTrackingUtils.generateImageFeedsJsonObj(traceName, detailBean )
                            if (null != feedImageJsonObj) {
                                ThirdLog.logTrack(3, "post_cart_click", feedImageJsonObj)
                            }
                        }
                    }
                })

                // This runs right after cacheLinkDataToRemote returns, so it does not wait for the
                // upload callbacks.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }


        /**
         * Click handler for the video card. Its tracking JSON is built from the detail bean's
         * fields, with no trace merge.
         */
        private class VideoClickListener internal constructor(
            private val detailBean: DocDetailBean.Data,
            private val context: Context,
            private val courseBean: DocDetailBean.Course
        ) : View.OnClickListener {

            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                // 每次点击重新获取的关联数据id
                var linkDataId: String? = null

                val myCreateJSONObject = JSONObject()
                // org.json's put removes a key whose value is null, so missing spm, scm,
                // request_id or post_id values are left out of the uploaded data.
                myCreateJSONObject.put("spm", detailBean.spm)
                myCreateJSONObject.put("scm", detailBean.scm)
                myCreateJSONObject.put("request_id", detailBean.requestId)
                // trans_data alone falls back to an empty string, so that key is always present.
                myCreateJSONObject.put("trans_data", detailBean.transData ?: "")
                myCreateJSONObject.put("post_id", detailBean.docId)
                SnsTrackingUtils.addProductInfo(myCreateJSONObject, detailBean.goods)

                val linkData = myCreateJSONObject.toString()
                LKLinkTrace.cacheLinkDataToRemote(linkData, object : ApiCallback<String>() {
                    override fun onSuccess(lkLinkDataId: String) {
                        linkDataId = lkLinkDataId
                    }

                    override fun onComplete() {
                        if (context is Activity) {
                            val activity = context
                            if (activity.isFinishing) {
                                return
                            }
                        }
                        if (courseBean.courseBeginTime != null && courseBean.courseBeginTime!!.length >= 10) {
                            val bundle = Bundle()
                            bundle.putString("scheduleId", courseBean.courseId)
                            bundle.putString("date", courseBean.courseBeginTime!!.substring(0, 10))
                            // Only the video path adds key_model to the route extras.
                            bundle.putString("key_model", "model_full_float")
                            bundle.putString("linkDataId", linkDataId)

                            RouterHelper.goRouter(context, "/groupCourse/groupCourseDetail", bundle)
                            val feedVideoJsonObj = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                            if (null != feedVideoJsonObj) {
                                // A non-null video feed object is logged twice, as post_cart_click
                                // and as an element click on the video detail page. A null object
                                // skips both logs, but navigation has already happened.
                                ThirdLog.logTrack(3, "post_cart_click", feedVideoJsonObj)

                                // 视频浮层上商品关联课程点击事件埋点
                                LeoLog.logElementClick(
                                    "VideoFeedRelatedProductClick",
                                    "VideoFeedDetail",
                                    feedVideoJsonObj
                                )
                            }
                        }
                    }
                })
                // As in the image-text listener, this runs without waiting for the upload
                // callbacks.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }


}

/*
 * Builds the training-camp recommendation card shown with a post, in one variant for video feeds
 * and one for image-and-text feeds. Each builder inflates a layout into the given container, fills
 * in the camp name, the time and coach line, the distance and a small cover image, then makes the
 * whole container clickable. A click first uploads a JSON bundle of link-trace data. Once that
 * request completes, it opens the camp URL, with the returned id appended if the upload succeeded,
 * and logs the click.
 */
package com.renmera.sns.view.ad

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.common.business.router.UrlRouter
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.UrlUtils
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.FeedDetailBean
import com.renmera.sns.utils.SnsTrackingUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 * Holds no state, so each call builds its card only from the arguments passed in.
 */
class TrainingCampAdViews {
    companion object {
        /**
         * Precondition: detailBean.goods and its camp must be non-null, or the !! below throws
         * before anything is shown.
         */
        fun addViewInVideo(context: Context?, detailBean: DocDetailBean.Data, layoutAdContainer: ViewGroup) {
            // Passing the container as root attaches the layout to it, so the lookups below find
            // views inside the container.
            val mAdTypeView: View =
                LayoutInflater.from(context).inflate(R.layout.circle_ad_training_camp_type, layoutAdContainer)
            val singleBean: DocDetailBean.Camp = detailBean.goods!!.camp!!
            val layoutContainer = mAdTypeView.findViewById<RoundConstraintLayout>(R.id.layout_container)
            val ivPersonAvatar = mAdTypeView.findViewById<ImageView>(R.id.iv_person_avatar)

            // Rounds the card corners at 12dp and the avatar frame at 8dp, both converted to
            // pixels before they are assigned.
            val rounded = DensityUtils.dip2px(12)
            layoutContainer.radius = rounded

            val personAvatarParent = mAdTypeView.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            val tvAdTitle1 = mAdTypeView.findViewById<TextView>(R.id.tv_ad_title1)
            val tvAdCity: TextView = mAdTypeView.findViewById(R.id.tv_ad_city)
            val tvAdContent = mAdTypeView.findViewById<TextView>(R.id.tv_ad_content)


            val roundedParent = DensityUtils.dip2px(8)
            personAvatarParent.radius = roundedParent

            tvAdTitle1.setText(singleBean.campName)
            // Joins two fields with a separator: campTime "Sat 09:00" and coachName "Coach" give
            // "Sat 09:00 | Coach".
            tvAdContent.setText(singleBean.campTime + " | " + singleBean.coachName)
            // Requests a reduced-size variant of the cover through the URL helper, and Glide ties
            // the load to the avatar view.
            Glide.with(ivPersonAvatar).load(
                ImageUrlUtils.handleUrl(
                    IImage.OriginSize.SUPPER_SMALL,
                    singleBean.campImg
                )
            ).into(ivPersonAvatar)

            tvAdCity.setText(singleBean.formatDistance())

            layoutAdContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    com.bytedance.applog.tracker.Tracker.onClick(v)
                    // Read at click time and kept in a var because the async callback below may
                    // rewrite it before routing.
                    var jumpUrl = singleBean.campUrl
                    // Cache the link-trace data remotely, then jump with its id appended
                    val jsonObject = JSONObject()
                    // Copies the post's spm, scm, request id and trans data into the trace
                    // payload; trans_data falls back to an empty string so the key is always
                    // written.
                    jsonObject.put("spm", detailBean.spm)
                    jsonObject.put("scm", detailBean.scm)
                    jsonObject.put("request_id", detailBean.requestId)
                    jsonObject.put("trans_data", detailBean.transData ?: "")
                    jsonObject.put("post_id", detailBean.docId)
                    SnsTrackingUtils.addProductInfo(jsonObject, detailBean.goods)

                    val jsonData = jsonObject.toString()
                    // Routing waits for this request, so the camp page opens from onComplete
                    // rather than from the click itself.
                    LKLinkTrace.cacheLinkDataToRemote(jsonData, object : ApiCallback<String>() {
                        override fun onSuccess(lkLinkDataId: String) {
                            // Adds the returned id as a linkDataId query parameter; if this
                            // callback never runs, onComplete routes to the plain camp URL.
                            jumpUrl = UrlUtils.appendParams(jumpUrl, "linkDataId", lkLinkDataId)
                        }

                        override fun onComplete() {
                            // Skips routing and click logging when there is no context or the
                            // activity is finishing, since the callback can arrive after the
                            // screen has closed.
                            if (null == context || context is Activity && context.isFinishing) {
                                return
                            }
                            UrlRouter(context).router(jumpUrl)

                            // Click logging runs after routing and only when the helper returns a
                            // payload.
                            val trackJSONObject = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                            if (trackJSONObject != null) {
                                ThirdLog.logTrack(3, "post_cart_click", trackJSONObject);
                                LeoLog.logElementClick("VideoFeedRelatedProductClick", "VideoFeedDetail", trackJSONObject)
                            }

                        }
                    })
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            });
            // The container is shown only after its content and click handler are set.
            layoutAdContainer.setVisibility(View.VISIBLE)
        }

        /**
         * Builds the image-and-text variant of the card. Unlike the video variant, it adds a store
         * address and a type label, builds the trace payload under traceName, and logs the click
         * to one tracker.
         */
        fun addViewInImgTxt(
            context: Context?,
            detailBean: FeedDetailBean.DataBean,
            layoutAdContainer: ViewGroup,
            traceName: String?
        ) {
            val mAdTypeView: View = LayoutInflater.from(context).inflate(
                R.layout.circle_ad_training_camp_type_img_txt,
                layoutAdContainer
            )
            // Same precondition as the video variant: goods and camp must be non-null.
            val singleBean: DocDetailBean.Camp = detailBean.goods!!.camp!!
            val layoutContainer = mAdTypeView.findViewById<RoundConstraintLayout>(R.id.layout_container)
            val ivPersonAvatar = mAdTypeView.findViewById<ImageView>(R.id.iv_person_avatar)

            val rounded = DensityUtils.dip2px(12)
            layoutContainer.setRadius(rounded)

            val personAvatarParent = mAdTypeView.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            val tvAdTitle1 = mAdTypeView.findViewById<TextView>(R.id.tv_ad_title1)
            val tvAdCity: TextView = mAdTypeView.findViewById(R.id.tv_ad_city)
            val tvAdContent = mAdTypeView.findViewById<TextView>(R.id.tv_ad_content)
            val tvTvStoreAddress = mAdTypeView.findViewById<TextView>(R.id.tv_store_address)
            val tvAdType: TextView = mAdTypeView.findViewById(R.id.tv_ad_type)


            val roundedParent = DensityUtils.dip2px(8)
            personAvatarParent.setRadius(roundedParent);

            tvAdTitle1.setText(singleBean.campName);
            tvAdContent.setText(singleBean.campTime + " | " + singleBean.coachName)
            tvTvStoreAddress.setText(singleBean.storeName);
            Glide.with(ivPersonAvatar).load(
                ImageUrlUtils.handleUrl(
                    IImage.OriginSize.SUPPER_SMALL,
                    singleBean.campImg
                )
            ).into(ivPersonAvatar);

            tvAdCity.setText(singleBean.formatDistance())

            // Sets the card's type label to a fixed string.
            tvAdType.text = "同款训练营推荐"

            layoutAdContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    com.bytedance.applog.tracker.Tracker.onClick(v)
                    var jumpUrl = singleBean.campUrl
                    // Cache the link-trace data remotely, then jump with its id appended
                    val jsonObject = JSONObject()
                    // Puts only the post id and product info here; the rest of the trace context
                    // comes from the properties merged in under traceName.
                    jsonObject.put("post_id", detailBean.feedId)
                    SnsTrackingUtils.addProductInfo(jsonObject, detailBean.goods)

                    // The safe call lets jsonData be null when the merge returns null, and that
                    // null is passed on to the cache request.
                    val jsonData = LKLinkTrace.mergeSuperProperties(traceName, jsonObject)?.toString()
                    LKLinkTrace.cacheLinkDataToRemote(jsonData, object : ApiCallback<String>() {
                        override fun onSuccess(lkLinkDataId: String) {
                            jumpUrl = UrlUtils.appendParams(jumpUrl, "linkDataId", lkLinkDataId)
                        }

                        override fun onComplete() {
                            // Same guard as the video variant: no routing or logging without a
                            // live context.
                            if (null == context || context is Activity && context.isFinishing) {
                                return
                            }
                            UrlRouter(context).router(jumpUrl)

                            // Builds the tracking payload from traceName and the post; the click
                            // is logged only when the payload is non-null.
                            val trackJSONObject = SnsTrackingUtils.generateImageFeedsJsonObj(traceName, detailBean)
                            if (trackJSONObject != null) {
                                ThirdLog.logTrack(3, "post_cart_click", trackJSONObject);
                            }
                        }
                    })
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            });
            layoutAdContainer.setVisibility(View.VISIBLE)
        }

    }
}

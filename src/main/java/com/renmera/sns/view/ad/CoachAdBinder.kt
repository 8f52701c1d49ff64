/*
 * Fills a coach ad card inside a given container for two feed types, video posts and image-text
 * posts, from the coach data nested in the post bean. Each entry point inflates its layout into
 * the container, loads the level icon and avatar through Glide with resized URLs, builds a price
 * line and a summary line from the coach fields, then installs a click listener and makes the
 * container visible. A click first uploads tracking data through LKLinkTrace and, once that
 * request completes, opens the coach detail route with the returned link id and logs the click.
 * The two paths differ in where the price is shown and which tracking fields are sent.
 */
package com.renmera.sns.view.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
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
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.bean.FeedDetailBean
import com.renmera.sns.utils.SnsTrackingUtils
import org.json.JSONObject

/**
 * Holds no state; both binders are companion functions that only act on the views and beans passed
 * in.
 */
class CoachAdBinder {
    companion object {
        /**
         * Binds the video-post variant. detailBean.goods and its coach must be non-null, since
         * both are force-unwrapped. Price and summary share one text view, and the price, when
         * present, sits at the start so its digits can be colored.
         */
        fun addViewInVideo(context: Context?, detailBean: DocDetailBean.Data, layout_ad_container: ViewGroup) {
            // With a non-null root, inflate attaches the layout to layout_ad_container and returns
            // that container, so the lookups below search inside it.
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.circle_ad_coach_type, layout_ad_container)
            val coach = detailBean.goods!!.coach!!
            val tvTitle1: TextView = view.findViewById(R.id.tv_ad_title1)
            val tvContent: TextView = view.findViewById(R.id.tv_ad_content)
            val tvDistance: TextView = view.findViewById(R.id.tv_ad_distance)
            val layout_container: RoundConstraintLayout = view.findViewById(R.id.layout_container)
            val iv_person_avatar: ImageView = view.findViewById(R.id.iv_person_avatar)
            val ivTag: ImageView = view.findViewById(R.id.iv_ad_title_tag)
            //设置认证图标
            if (!TextUtils.isEmpty(coach.coachLevelIcon)) {
                // The level icon is loaded only when a URL is present; otherwise ivTag keeps what
                // the layout gives it.
                Glide.with(ivTag)
                        .load(
                                ImageUrlUtils.handleUrl(
                                        IImage.OriginSize.SUPPER_SMALL,
                                        coach.coachLevelIcon
                                )
                        )
                        .into(ivTag)
            }
            //设置外层的圆角
            layout_container.setRadius(DensityUtils.dip2px(12))
            //设置头像的圆角
            val layout_person_avatar: RoundRelativeLayout =
                    view.findViewById(R.id.layout_person_avatar)
            layout_person_avatar.setRadius(DensityUtils.dip2px(8))
            // builder collects price and summary text; priceLen records how many leading
            // characters are the bare number, e.g. lowestPrice 199 with unit 节 gives 199元/节起 and
            // priceLen 3.
            val builder = StringBuilder()
            //整个价格长度
            var priceLen = 0
            tvTitle1.text = coach.coachNickName
            //优先展示体验价格
            if (coach.userCanBuyTrialClass != true && UserInfoManager.isLogin()) {
                // Reached only when the user is logged in and userCanBuyTrialClass is false or
                // null; logged-out users and trial-eligible users get the experience price
                // instead.
                if (!TextUtils.isEmpty(coach.lowestPrice)) {
                    builder.append(coach.lowestPrice + "元/" + coach.unit + "起");
                    priceLen = coach.lowestPrice?.length ?: 0
                }
            } else {
                if (!TextUtils.isEmpty(coach.experiencePrice)) {
                    builder.append(coach.experiencePrice + "元体验课");
                    priceLen = coach.experiencePrice?.length ?: 0
                }
            }
            //优先展示上课次数，否则展示上课类型
            if (coach.teachCourses != null && Integer.parseInt(coach.teachCourses!!) >= 1000) {
                //好评率
                if (!TextUtils.isEmpty(coach.praiseRate) && "0" != coach.praiseRate) {
                    // teachCourses must be a decimal integer string here, as Integer.parseInt
                    // throws otherwise. At 1000 or more, the praise rate (skipped when empty or
                    // "0") and the course count replace the class tags. builder is empty here only
                    // when no price was written, so the separator only follows a price.
                    if (builder.length > 0) {
                        builder.append(" | ")
                    }
                    builder.append("好评率 " + coach.praiseRate + "%")
                }
                //累计上课
                if (builder.length > 0) {
                    builder.append(" | ")
                }
                // Example: experience price 99, praise rate 98, courses 1500 gives 99元体验课 | 好评率
                // 98% | 累计上课1500节.
                builder.append("累计上课" + coach.teachCourses + "节")
            } else if (coach.classTypeTags != null && coach.classTypeTags!!.isNotEmpty()) {
                if (builder.length > 0) {
                    builder.append(" | ")
                }
                // Tags are joined by single spaces after one separator, so tags A and B after a
                // price give price | A B.
                for ((index, item) in coach.classTypeTags!!.withIndex()) {
                    if (index != 0) {
                        builder.append(" ")
                    }
                    builder.append(item)
                }
            }
            //重新设置内容框内的文字
            val contentStr = builder.toString()
            // No span is set when no price was written, which also keeps the span end inside the
            // text.
            if (priceLen > 0) {
                val spannableStringBuilder = SpannableStringBuilder(contentStr)
                // The range 0 to priceLen colors only the number, e.g. 99 in 99元体验课, leaving the 元
                // suffix in the default color.
                spannableStringBuilder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF6731")),
                        0,
                        priceLen,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvContent.text = spannableStringBuilder
            } else {
                tvContent.text = contentStr
            }
            //设置距离
            tvDistance.text = coach.formatDistance()
            //设置头像
            Glide.with(iv_person_avatar)
                    .load(
                            ImageUrlUtils.handleUrl(
                                    IImage.OriginSize.SUPPER_SMALL,
                                    coach.coachAvatar
                            )
                    )
                    .into(iv_person_avatar)
            //添加点击事件
            layout_ad_container.setOnClickListener(
                    object : View.OnClickListener {
                        // The listener captures detailBean, coach and context, so a later click
                        // uses the values bound here.
                        override fun onClick(view: View?) {
                            var linkDataId: String? = null
                            // Tracking payload; a null transData is sent as an empty string, while
                            // a null value for the other keys makes JSONObject.put leave that key
                            // out.
                            val data = JSONObject()
                            data.put("spm", detailBean.spm)
                            data.put("scm", detailBean.scm)
                            data.put("request_id", detailBean.requestId)
                            data.put("trans_data", if (detailBean.transData == null) "" else detailBean.transData)
                            data.put("post_id", detailBean.docId)
                            SnsTrackingUtils.addProductInfo(data, detailBean.goods)
                            // Navigation waits for this upload; the route opens in onComplete, not
                            // onSuccess.
                            LKLinkTrace.cacheLinkDataToRemote(
                                    data.toString(), object : ApiCallback<String>() {
                                override fun onSuccess(lk_link_data_id: String) {
                                    // Stored for onComplete; if onSuccess has not run first,
                                    // linkDataId stays null and the route receives a null id.
                                    linkDataId = lk_link_data_id
                                }

                                override fun onComplete() {
                                    // Skips navigation and logging when there is no context or the
                                    // activity is finishing.
                                    if (context == null || (context is Activity && context.isFinishing)) return
                                    val bundle = Bundle()
                                    bundle.putString("coachId", coach.coachId)
                                    // Only the video card sends key_model; the image-text card
                                    // opens the detail without it.
                                    bundle.putString("key_model", "model_half_float")//半浮窗模式
                                    bundle.putString("linkDataId", linkDataId)
                                    RouterHelper.goRouter(
                                            context,
                                            "/privateCoach/privateCoachDetail",
                                            bundle
                                    )
                                    // Click logs are written only when a tracking object could be
                                    // built from detailBean.
                                    val obj = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                                    if (obj != null) {
                                        ThirdLog.logTrack(3, "post_cart_click", obj)
                                        LeoLog.logElementClick("VideoFeedRelatedProductClick", "VideoFeedDetail", obj)
                                    }
                                }
                            })
                        }
                    }
            )
            // The container is made visible only after its views and listener are set.
            layout_ad_container.visibility = View.VISIBLE
        }

        /**
         * Binds the image-text variant, with the same force-unwrap precondition on goods and
         * coach. Unlike the video card, the price goes to a separate buy label, so the summary
         * line carries no price and no color span.
         */
        fun addViewInImgTxt(
                context: Context?,
                detailBean: FeedDetailBean.DataBean,
                layout_ad_container: ViewGroup,
                traceName: String?
        ) {
            // As in the video variant, the lookups run against the container the layout was
            // attached to.
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.circle_ad_coach_type_img_txt, layout_ad_container)
            val coach = detailBean.goods!!.coach!!
            val tvTitle1: TextView = view.findViewById(R.id.tv_ad_title1)
            val tvContent: TextView = view.findViewById(R.id.tv_ad_content)
            val tvDistance: TextView = view.findViewById(R.id.tv_ad_distance)
            val layout_container: RoundConstraintLayout = view.findViewById(R.id.layout_container)
            val iv_person_avatar: ImageView = view.findViewById(R.id.iv_person_avatar)
            val tv_action_buy: TextView = view.findViewById(R.id.tv_action_buy)
            val ivTag: ImageView = view.findViewById(R.id.iv_ad_title_tag)
            val tvAdTitle = view.findViewById<TextView>(R.id.tv_ad_type)
            val tvStoreAddress = view.findViewById<TextView>(R.id.tv_store_address)

            //设置认证图标
            if (!TextUtils.isEmpty(coach.coachLevelIcon)) {
                Glide.with(ivTag)
                        .load(
                                ImageUrlUtils.handleUrl(
                                        IImage.OriginSize.SUPPER_SMALL,
                                        coach.coachLevelIcon
                                )
                        )
                        .into(ivTag)
            }
            //设置外层的圆角
            layout_container.setRadius(DensityUtils.dip2px(12))
            //设置头像的圆角
            val layout_person_avatar: RoundRelativeLayout =
                    view.findViewById(R.id.layout_person_avatar)
            layout_person_avatar.setRadius(DensityUtils.dip2px(8))
            val builder = StringBuilder()
            tvTitle1.text = coach.coachNickName
            tvStoreAddress.text = coach.storeName
            // Hidden first so the label stays out of sight, while keeping its space, when the
            // chosen price is empty.
            tv_action_buy.visibility = View.INVISIBLE
            //优先展示体验价格
            if (coach.userCanBuyTrialClass != true && UserInfoManager.isLogin()) {
                // Same price choice as the video card, e.g. logged in and not trial-eligible with
                // lowestPrice 199 and unit 节 shows 199元/节起.
                if (!TextUtils.isEmpty(coach.lowestPrice)) {
                    tv_action_buy.text = coach.lowestPrice + "元/" + coach.unit + "起"
                    tv_action_buy.visibility = View.VISIBLE
                }
            } else {
                if (!TextUtils.isEmpty(coach.experiencePrice)) {
                    tv_action_buy.text = coach.experiencePrice + "元体验课"
                    tv_action_buy.visibility = View.VISIBLE
                }
            }
            //优先展示上课次数，否则展示上课类型
            if (coach.teachCourses != null && Integer.parseInt(coach.teachCourses!!) >= 1000) {
                //好评率
                if (!TextUtils.isEmpty(coach.praiseRate) && "0" != coach.praiseRate) {
                    // builder is always empty at this point in this variant, so no separator is
                    // added before the praise rate.
                    if (builder.length > 0) {
                        builder.append(" | ")
                    }
                    builder.append("好评率 " + coach.praiseRate + "%")
                }
                //累计上课
                if (builder.length > 0) {
                    builder.append(" | ")
                }
                builder.append("累计上课" + coach.teachCourses + "节")
            } else if (coach.classTypeTags != null && coach.classTypeTags!!.isNotEmpty()) {
                if (builder.length > 0) {
                    builder.append(" | ")
                }
                for ((index, item) in coach.classTypeTags!!.withIndex()) {
                    if (index != 0) {
                        builder.append(" ")
                    }
                    builder.append(item)
                }
            }
            //重新设置内容框内的文字
            val contentStr = builder.toString()
            // The summary can be empty, e.g. under 1000 courses with no class tags.
            tvContent.text = contentStr
            //设置距离
            tvDistance.text = coach.formatDistance()
            //设置头像
            Glide.with(iv_person_avatar)
                    .load(
                            ImageUrlUtils.handleUrl(
                                    IImage.OriginSize.SUPPER_SMALL,
                                    coach.coachAvatar
                            )
                    )
                    .into(iv_person_avatar)

            // Fixed card type label, set after the coach fields.
            tvAdTitle.text = "推荐教练"

            //添加点击事件
            layout_ad_container.setOnClickListener(MyClickListener(coach, detailBean, traceName, context))
            layout_ad_container.visibility = View.VISIBLE
        }


        /**
         * Click handler for the image-text card. detailBean must be non-null at click time since
         * it is force-unwrapped; traceName is passed both to mergeSuperProperties and to
         * generateImageFeedsJsonObj.
         */
        private class MyClickListener(private val dataBean: DocDetailBean.Coach, private val detailBean: FeedDetailBean.DataBean?, private val traceName: String?, private val context: Context?) : View.OnClickListener {
            override fun onClick(v: View) {
                var linkDataId: String? = null
                val data = JSONObject()
                // Only post_id and the product info are set locally; any further fields come from
                // mergeSuperProperties.
                data.put("post_id", detailBean!!.feedId)
                SnsTrackingUtils.addProductInfo(data, detailBean.goods)
                val jsonObject = LKLinkTrace.mergeSuperProperties(traceName, data)
                // If the merge returns null, a null string is passed to the upload.
                LKLinkTrace.cacheLinkDataToRemote(
                        jsonObject?.toString(),
                        object : ApiCallback<String>() {
                            override fun onSuccess(lk_link_data_id: String) {
                                linkDataId = lk_link_data_id
                            }

                            override fun onComplete() {
                                // Same guard as the video card: no navigation or logging without a
                                // context or with a finishing activity.
                                if (context == null || context is Activity && context.isFinishing) return
                                val bundle = Bundle()
                                // No key_model here, unlike the video card.
                                bundle.putString("coachId", dataBean.coachId)
                                bundle.putString("linkDataId", linkDataId)
                                RouterHelper.goRouter(
                                        context,
                                        "/privateCoach/privateCoachDetail",
                                        bundle
                                )
                                val obj = SnsTrackingUtils.generateImageFeedsJsonObj(
                                        traceName,
                                        detailBean
                                )
                                // Only ThirdLog is written for this card; the video card also
                                // calls LeoLog.
                                if (obj != null) {
                                    ThirdLog.logTrack(3, "post_cart_click", obj)
                                }
                            }
                        })
            }
        }
    }
}

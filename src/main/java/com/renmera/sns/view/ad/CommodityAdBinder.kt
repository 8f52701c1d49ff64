/*
 * Builds a product advertisement card inside a given container, with one builder for video posts
 * and one for image-text posts. Each builder inflates a layout into the container, fills it from
 * the post's goods market data (name, tags or a sales label, price, thumbnail) and sets a click
 * listener. On click, tracking fields are gathered into a JSON object and cached remotely through
 * LKLinkTrace. onSuccess appends the returned id to the jump URL as linkDataId, and onComplete
 * routes to that URL and logs the click, so the URL carries the id only if onSuccess runs before
 * onComplete.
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
import com.bytedance.applog.tracker.Tracker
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

class CommodityAdBinder {

    companion object {

        /**
         * Builds the video-post variant, where the sales label and the tags share one text view.
         */
        fun addViewInVideo(context: Context?, detailBean: DocDetailBean.Data, layout_ad_container: ViewGroup) {
            // Inflating with a root attaches the layout to layout_ad_container and returns that
            // container, so the lookups below search the whole container.
            val view: View = LayoutInflater.from(context).inflate(R.layout.circle_ad_commodity_type, layout_ad_container)
            // Both goods and goods.market must be non-null, or the !! throws before anything is
            // shown.
            var market = detailBean.goods!!.market!!
            val layout_container = view.findViewById<RoundConstraintLayout>(R.id.layout_container)
            val iv_person_avatar = view.findViewById<ImageView>(R.id.iv_person_avatar)
            val tv_ad_title1 = view.findViewById<TextView>(R.id.tv_ad_title1)
            val tv_ad_content = view.findViewById<TextView>(R.id.tv_ad_content)
            val tv_action_buy = view.findViewById<TextView>(R.id.tv_action_buy)
            layout_container.setRadius(DensityUtils.dip2px(12))
            val layout_person_avatar = view.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            layout_person_avatar.setRadius(DensityUtils.dip2px(8))
            tv_ad_title1.text = market.marketName
            // Sales take priority over tags. For example, sellNumber 1500 shows the fixed sales
            // label and no tags. At 999 or below the tags are shown, and if there are no tags
            // tv_ad_content keeps whatever text the layout gives it.
            if (market.sellNumber > 999) {
                tv_ad_content.text = "已售999+件"
            } else {
                if (!market.tagList.isNullOrEmpty()) {
                    val tagBuilder = StringBuilder()
                    for (s in market.tagList!!) {
                        // Adds the separator only before the second and later tags, so
                        // ["A","B","C"] becomes "A | B | C".
                        if (tagBuilder.isNotEmpty()) {
                            tagBuilder.append(" | ")
                        }
                        tagBuilder.append(s)
                    }
                    tv_ad_content.text = tagBuilder.toString()
                }
            }
            // The price is appended after the yen sign exactly as stored, with no formatting.
            tv_action_buy.text = "¥" + market.price
            // Glide.with(view) ties the load to that view's lifecycle; handleUrl requests the
            // SUPPER_SMALL size of the image.
            Glide.with(iv_person_avatar).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, market.marketImg)).into(iv_person_avatar)
            // The listener is set on the outer container, so the whole container area responds to
            // taps.
            layout_ad_container.setOnClickListener {
                Tracker.onClick(it)
                // jumpUrl is a captured var because onSuccess rewrites it before onComplete routes
                // with it.
                var jumpUrl = market.marketUrl
                var jsonObject: JSONObject = JSONObject()
                jsonObject.put("spm", detailBean.spm)
                jsonObject.put("scm", detailBean.scm)
                jsonObject.put("request_id", detailBean.requestId)
                // org.json drops a key whose value is put as null, so a missing transData is sent
                // as an empty string to keep the key.
                jsonObject.put("trans_data", detailBean.transData ?: "")
                jsonObject.put("post_id", detailBean.docId)
                SnsTrackingUtils.addProductInfo(jsonObject, detailBean.goods)
                // Cache the tracking data remotely, then route with its id appended to the jump URL
                LKLinkTrace.cacheLinkDataToRemote(jsonObject?.toString(), object : ApiCallback<String>() {
                    override fun onSuccess(lk_link_data_id: String) {
                        jumpUrl = UrlUtils.appendParams(jumpUrl, "linkDataId", lk_link_data_id)
                    }

                    override fun onComplete() {
                        // Routing is skipped when there is no context or when the context is an
                        // Activity that is finishing.
                        if (context != null && (context !is Activity || !context.isFinishing)) {
                            UrlRouter(context).router(jumpUrl)
                            val logJson: JSONObject? = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                            // Both logs are sent only when the generator returns a JSON object.
                            logJson?.let {
                                ThirdLog.logTrack(3, "post_cart_click", it)
                                LeoLog.logElementClick("VideoFeedRelatedProductClick", "VideoFeedDetail", logJson)
                            }
                        }
                    }
                })
                // Runs right after the request is started, without waiting for the callback.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // The container is made visible only after its content and listener are in place.
            layout_ad_container.visibility = View.VISIBLE
        }


        /**
         * Builds the image-text variant. Tags and the sales label use separate views, and tracking
         * is merged with the super properties for traceName.
         */
        fun addViewInImgTxt(context: Context?, detailBean: FeedDetailBean.DataBean, layout_ad_container: ViewGroup, traceName: String?) {
            val view: View = LayoutInflater.from(context).inflate(R.layout.circle_ad_commodity_type_img_txt, layout_ad_container)
            var market = detailBean.goods!!.market!!
            val layout_container = view.findViewById<RoundConstraintLayout>(R.id.layout_container)
            val iv_person_avatar = view.findViewById<ImageView>(R.id.iv_person_avatar)
            val tv_ad_title1 = view.findViewById<TextView>(R.id.tv_ad_title1)
            val tv_ad_content = view.findViewById<TextView>(R.id.tv_ad_content)
            val tv_right_top_txt = view.findViewById<TextView>(R.id.tv_right_top_txt)
            val tv_ad_price = view.findViewById<TextView>(R.id.tv_ad_price)
            val tv_ad_type = view.findViewById<TextView>(R.id.tv_ad_type)
            layout_container.setRadius(DensityUtils.dip2px(12))
            val layout_person_avatar = view.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            layout_person_avatar.setRadius(DensityUtils.dip2px(8))
            tv_ad_title1.text = market.marketName
            // Unlike the video variant, tags are shown here whatever the sales count.
            if (!market.tagList.isNullOrEmpty()) {
                val tagBuilder = StringBuilder()
                for (s in market.tagList!!) {
                    if (tagBuilder.isNotEmpty()) {
                        tagBuilder.append(" | ")
                    }
                    tagBuilder.append(s)
                }
                tv_ad_content.text = tagBuilder.toString()
            }
            // The sales label is visible only above 999 and is removed from layout otherwise.
            if (market.sellNumber > 999) {
                tv_right_top_txt.text = "已售999+件"
                tv_right_top_txt.visibility = View.VISIBLE
            } else {
                tv_right_top_txt.visibility = View.GONE
            }
            tv_ad_price.text = "¥" + market.price
            Glide.with(iv_person_avatar).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, market.marketImg)).into(iv_person_avatar)
            // A fixed type label is set for every card of this variant.
            tv_ad_type.text = "推荐商品"
            layout_ad_container.setOnClickListener {
                Tracker.onClick(it)
                var jumpUrl = market.marketUrl
                var jsonObject: JSONObject = JSONObject()
                // Only post_id and the product info are set here; further fields come from the
                // merge below.
                jsonObject.put("post_id", detailBean.feedId)
                SnsTrackingUtils.addProductInfo(jsonObject, detailBean.goods)
                // The merge result is nullable, and in that case null is passed on as the cached
                // payload.
                val logJsonObject: JSONObject? = LKLinkTrace.mergeSuperProperties(traceName, jsonObject)
                // Cache the tracking data remotely, then route with its id appended to the jump URL
                LKLinkTrace.cacheLinkDataToRemote(logJsonObject?.toString(), object : ApiCallback<String>() {
                    override fun onSuccess(lk_link_data_id: String) {
                        jumpUrl = UrlUtils.appendParams(jumpUrl, "linkDataId", lk_link_data_id)
                    }

                    override fun onComplete() {
                        if (context != null && (context !is Activity || !context.isFinishing)) {
                            UrlRouter(context).router(jumpUrl)
                            // This variant sends only the third-party track and makes no LeoLog
                            // element-click call.
                            val logJson: JSONObject? = SnsTrackingUtils.generateImageFeedsJsonObj(traceName, detailBean)
                            logJson?.let {
                                ThirdLog.logTrack(3, "post_cart_click", it)
                            }
                        }
                    }
                })
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            layout_ad_container.visibility = View.VISIBLE
        }

    }
}

/*
 * Builds the store card shown under a post, with one entry point for video posts and one for
 * image-text posts. Each entry point inflates its layout into the given container and reads the
 * store from the post's goods. It fills in the name, distance, images, rating stars and review
 * count, then sets a click listener on the container and makes the container visible. When
 * clicked, each listener uploads a tracking payload through LKLinkTrace and opens the store page
 * only from the upload's onComplete callback, passing along any link id that onSuccess returned.
 * addStar is shared by both entry points and turns a score string into five star images.
 */
package com.renmera.sns.view.ad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Holds only a companion object, so callers use its functions through the class name without
 * creating an instance.
 */
class StoreAdView {


    companion object {
        /**
         * 为视频帖子添加门店样式
         */
        fun addViewInVideo(
            context: Context?,
            detailBean: DocDetailBean.Data,
            layout_ad_container: ViewGroup
        ) {
            // Passing the container as root attaches the inflated card to it and returns the
            // container itself, so the lookups below search the whole container; calling this
            // twice on one container adds a second card and the lookups find the first match.
            val view: View = LayoutInflater.from(context).inflate(R.layout.circle_ad_store_type, layout_ad_container)
            // Throws a NullPointerException when the post has no goods or the goods has no store,
            // so callers must check both before calling.
            val store: DocDetailBean.Store = detailBean.goods!!.store!!
            val iv_store_icon = view.findViewById<ImageView>(R.id.iv_store_icon)
            val layout_container = view.findViewById<RoundConstraintLayout>(R.id.layout_container)
            layout_container.setRadius(DensityUtils.dip2px(12))
            val iv_person_avatar = view.findViewById<ImageView>(R.id.iv_person_avatar)
            val layout_person_avatar = view.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            layout_person_avatar.setRadius(DensityUtils.dip2px(8))
            val tv_owner = view.findViewById<TextView>(R.id.tv_owner)
            val tv_ad_title = view.findViewById<TextView>(R.id.tv_ad_title1)
            val tv_city = view.findViewById<TextView>(R.id.tv_store_city)
            //星级
            val ll_store_star = view.findViewById<LinearLayout>(R.id.ll_store_star)
            val tv_store_score = view.findViewById<TextView>(R.id.tv_store_score)
            val tv_store_item_evaluateCount = view.findViewById<TextView>(R.id.tv_store_item_evaluateCount)
            val tv_store_no_star = view.findViewById<TextView>(R.id.tv_store_no_star)
            //标签1
            tv_owner.setVisibility(if (store.isOwner == true) View.VISIBLE else View.INVISIBLE)
            //标签2
            tv_ad_title.setText(store.storeName)
            //标签4（城市）
            tv_city.setText(store.formatDistance())
            Glide.with(iv_person_avatar)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, store.storeImg))
                .into(iv_person_avatar)
            Glide.with(iv_store_icon)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, store.brandIcon))
                .into(iv_store_icon)
            // Stars and score show only with at least 20 reviews; for example, appraiseNum 19
            // hides both and shows the no-star text instead.
            if (store.appraiseNum >= 20) {
                ll_store_star.setVisibility(View.VISIBLE)
                tv_store_score.setVisibility(View.VISIBLE)
                tv_store_no_star.setVisibility(View.GONE)
                // A blank, "0" or "0.0" score leaves the score text empty, yet addStar still runs
                // and draws five empty stars; "4.25" rounds half-up to "4.3", and a non-numeric
                // value makes toBigDecimalOrNull return null, which leaves the text empty.
                if (!TextUtils.isEmpty(store.score) && store.score != "0.0" && store.score != "0") {
                    val decimal = store.score?.toBigDecimalOrNull()?.setScale(1, BigDecimal.ROUND_HALF_UP)
                    tv_store_score.setText(decimal?.toString() ?: "")
                } else {
                    tv_store_score.setText("")
                }
                addStar(context, ll_store_star, store.score)
            } else {
                ll_store_star.setVisibility(View.GONE)
                tv_store_score.setVisibility(View.GONE)
                tv_store_no_star.setVisibility(View.VISIBLE)
            }
            //标签6（评价）
            var appStr = ""
            // The review count has three ranges: 12000 shows "9999+条", 350 shows "350条", and
            // anything below 20 hides the view; the first two branches match the same 20 threshold
            // that controls the stars above.
            if (store.appraiseNum > 9999) {
                tv_store_item_evaluateCount.setVisibility(View.VISIBLE)
                appStr = "9999+条"
            } else if (store.appraiseNum >= 20) {
                appStr = "${store.appraiseNum}条"
                tv_store_item_evaluateCount.setVisibility(View.VISIBLE)
            } else {
                tv_store_item_evaluateCount.setVisibility(View.GONE)
                appStr = "暂无评价"
            }
            tv_store_item_evaluateCount.setText(appStr)
            //点击事件
            layout_ad_container.setOnClickListener(VideoClickListener(detailBean, context, store))
            //外层区域
            layout_ad_container.visibility = View.VISIBLE
        }


        /**
         * 为图文帖子添加门店样式
         */
        fun addViewInImgTxt(
            context: Context?,
            detailBean: FeedDetailBean.DataBean,
            layout_ad_container: ViewGroup,
            traceName: String?
        ) {
            // Uses a separate layout that adds an address line, a tag row and a type label; the
            // attach-to-root behaviour is the same as in the video variant.
            val view: View = LayoutInflater.from(context).inflate(R.layout.circle_ad_store_type_img_txt, layout_ad_container)
            // Fails with a NullPointerException on a post without goods or store, just as in the
            // video variant.
            val store: DocDetailBean.Store = detailBean.goods!!.store!!
            val iv_store_icon = view.findViewById<ImageView>(R.id.iv_store_icon)
            val layout_container = view.findViewById<RoundConstraintLayout>(R.id.layout_container)
            layout_container.setRadius(DensityUtils.dip2px(12))
            val iv_person_avatar = view.findViewById<ImageView>(R.id.iv_person_avatar)
            val layout_person_avatar = view.findViewById<RoundRelativeLayout>(R.id.layout_person_avatar)
            val tv_ad_type = view.findViewById<TextView>(R.id.tv_ad_type)
            layout_person_avatar.setRadius(DensityUtils.dip2px(8))
            val tv_owner = view.findViewById<TextView>(R.id.tv_owner)
            val tv_ad_title = view.findViewById<TextView>(R.id.tv_ad_title1)
            val tv_city = view.findViewById<TextView>(R.id.tv_store_city)
            val tv_store_address = view.findViewById<TextView>(R.id.tv_store_address)
            val ll_shop_label = view.findViewById<LinearLayout>(R.id.ll_shop_label)
            //星级
            val ll_store_star = view.findViewById<LinearLayout>(R.id.ll_store_star)
            val tv_store_score = view.findViewById<TextView>(R.id.tv_store_score)
            val tv_store_item_evaluateCount = view.findViewById<TextView>(R.id.tv_store_item_evaluateCount)
            val tv_store_no_star = view.findViewById<TextView>(R.id.tv_store_no_star)
            //标签1
            tv_owner.setVisibility(if (store.isOwner == true) View.VISIBLE else View.INVISIBLE)
            //标签2
            tv_ad_title.setText(store.storeName)
            //标签4（城市）
            tv_city.setText(store.formatDistance())
            //标签5_地址
            tv_store_address.setText(store.address)
            Glide.with(iv_person_avatar)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, store.storeImg))
                .into(iv_person_avatar)
            Glide.with(iv_store_icon)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, store.brandIcon))
                .into(iv_store_icon)
            // Uses the same 20-review threshold and score formatting as the video variant, so both
            // card types show the rating the same way.
            if (store.appraiseNum >= 20) {
                ll_store_star.setVisibility(View.VISIBLE)
                tv_store_score.setVisibility(View.VISIBLE)
                tv_store_no_star.setVisibility(View.GONE)

                if (!TextUtils.isEmpty(store.score) && store.score != "0.0" && store.score != "0") {
                    val decimal = store.score?.toBigDecimalOrNull()?.setScale(1, BigDecimal.ROUND_HALF_UP)
                    tv_store_score.setText(decimal?.toString() ?: "")
                } else {
                    tv_store_score.setText("")
                }
                addStar(context, ll_store_star, store.score)
            } else {
                ll_store_star.setVisibility(View.GONE)
                tv_store_score.setVisibility(View.GONE)
                tv_store_no_star.setVisibility(View.VISIBLE)
            }
            //标签6（评价）
            var appStr: String? = ""
            // Uses the same three ranges as the video variant, e.g. 12000 gives "9999+条" and 350
            // gives "350条".
            if (store.appraiseNum > 9999) {
                tv_store_item_evaluateCount.setVisibility(View.VISIBLE)
                appStr = "9999+条"
            } else if (store.appraiseNum >= 20) {
                appStr = "${store.appraiseNum}条"
                tv_store_item_evaluateCount.setVisibility(View.VISIBLE)
            } else {
                tv_store_item_evaluateCount.setVisibility(View.GONE)
                appStr = "暂无评价"
            }
            tv_store_item_evaluateCount.setText(appStr)
            //商品标签
            ll_shop_label.removeAllViews()
            // A null or empty tag list leaves the row with no children.
            if (store.operationTagList != null && !store.operationTagList!!.isEmpty()) {
                for (tagBean in store.operationTagList!!) {
                    // Each tag gets one ImageView; addView runs before the cast below because it
                    // supplies the LinearLayout.LayoutParams that the cast depends on.
                    val iv_shop_label = ImageView(context)
                    ll_shop_label.addView(iv_shop_label)
                    try {
                        val lp = iv_shop_label.layoutParams as LinearLayout.LayoutParams
                        // Sizes are taken as dp, so a height of 16 becomes dip2px(16) pixels, and
                        // a missing size gives 0, which collapses that side of the image.
                        lp.height = DensityUtils.dip2px(tagBean.height?.toInt() ?: 0)
                        lp.width = DensityUtils.dip2px(tagBean.width?.toInt() ?: 0)
                        lp.rightMargin = DensityUtils.dip2px(4)
                        iv_shop_label.layoutParams = lp
                        Glide.with(iv_shop_label).load(tagBean.icon).into(iv_shop_label)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            //商家门店-type
            tv_ad_type.setText("推荐门店")
            //点击事件
            layout_ad_container.setOnClickListener(
                FeedClickListener(
                    detailBean,
                    traceName,
                    context,
                    store
                )
            )
            //外层区域
            layout_ad_container.visibility = View.VISIBLE
        }

        /**
         * 点击事件
         * 图文
         */
        internal class FeedClickListener(
            private val detailBean: FeedDetailBean.DataBean,
            private val traceName: String?,
            private val context: Context?,
            private val dataBean: DocDetailBean.Store
        ) : View.OnClickListener {
            /**
             * Builds the upload payload from post_id and product info, then merges it with the
             * super properties for traceName; if the merge returns null, null is passed as the
             * payload string.
             */
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                // Set by onSuccess and read by onComplete, so it stays null unless onSuccess runs
                // first; the router then receives a null linkDataId.
                var linkDataId: String? = null
                //缓存数据
                val jsonObject = JSONObject()
                jsonObject.put("post_id", detailBean.feedId)
                SnsTrackingUtils.addProductInfo(jsonObject, detailBean.goods)
                val superPropertiesJSONObj = LKLinkTrace.mergeSuperProperties(traceName, jsonObject)
                val superPropertiesJSONObjStr =
                    if (superPropertiesJSONObj != null) superPropertiesJSONObj.toString() else null
                LKLinkTrace.cacheLinkDataToRemote(
                    superPropertiesJSONObjStr,
                    object : ApiCallback<String>() {
                        override fun onSuccess(lk_link_data_id: String) {
                            linkDataId = lk_link_data_id
                        }

                        override fun onComplete() {
                            // Skips navigation and logging when there is no context or the
                            // Activity is finishing, because the callback can arrive after the
                            // screen has closed.
                            if (context != null && !(context is Activity && context.isFinishing)) {
                                val bundle = Bundle()
                                // The store page reads storeId and linkDataId from this bundle
                                // under these exact keys.
                                bundle.putString("storeId", dataBean.storeId)
                                bundle.putString("linkDataId", linkDataId)
                                RouterHelper.goRouter(
                                    context,
                                    "/physicalStore/physicalStoreEnter",
                                    bundle
                                )
                                // The click log uses an object built separately from traceName and
                                // the post, not the upload payload, and it is skipped when that
                                // builder returns null.
                                val finalJsonObj = SnsTrackingUtils.generateImageFeedsJsonObj(traceName, detailBean)
                                if (finalJsonObj != null) {
                                    ThirdLog.logTrack(
                                        3,
                                        "post_cart_click",
                                        finalJsonObj
                                    )
                                }
                            }
                        }
                    })
                //埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

        /**
         * 点击事件
         * 视频
         */
        internal class VideoClickListener(
            private val detailBean: DocDetailBean.Data,
            private val context: Context?,
            private val dataBean: DocDetailBean.Store
        ) : View.OnClickListener {
            /**
             * Unlike the image-text listener, this payload does no super-property merge; it
             * carries the post's spm, scm, request id, trans data and post id along with the
             * product info.
             */
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v)
                var linkDataId: String? = null
                //缓存数据
                val jsonObject = JSONObject()
                jsonObject.put("spm", detailBean.spm)
                jsonObject.put("scm", detailBean.scm)
                jsonObject.put("request_id", detailBean.requestId)
                // A null transData is stored as an empty string, so the key is always present in
                // the payload.
                jsonObject.put("trans_data", detailBean.transData ?: "")
                jsonObject.put("post_id", detailBean.docId)
                SnsTrackingUtils.addProductInfo(jsonObject, detailBean.goods)
                val jsonObjectStr = jsonObject.toString()
                LKLinkTrace.cacheLinkDataToRemote(
                    jsonObjectStr,
                    object : ApiCallback<String>() {
                        override fun onSuccess(lk_link_data_id: String) {
                            linkDataId = lk_link_data_id
                        }

                        // Navigation waits for the upload callback, so the store page opens only
                        // after cacheLinkDataToRemote calls onComplete.
                        override fun onComplete() {
                            if (context != null && !(context is Activity && context.isFinishing)) {
                                val bundle = Bundle()
                                bundle.putString("storeId", dataBean.storeId)
                                bundle.putString("linkDataId", linkDataId)
                                RouterHelper.goRouter(
                                    context,
                                    "/physicalStore/physicalStoreEnter",
                                    bundle
                                )
                                // Both logs share one object built from the post; they are skipped
                                // together when the builder returns null.
                                val jsonObj = SnsTrackingUtils.generateVideoFeedsJsonObj(detailBean)
                                if (jsonObj != null) {
                                    ThirdLog.logTrack(
                                        3,
                                        "post_cart_click",
                                        jsonObj
                                    )
                                    // Only the video path also records an element click under the
                                    // video detail page name.
                                    LeoLog.logElementClick(
                                        "VideoFeedRelatedProductClick",
                                        "VideoFeedDetail",
                                        jsonObj
                                    )
                                }
                            }
                        }
                    })
                //埋点
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }


        /**
         * 根据评分添加五个星级图标（满星、半星、空星）
         */
        private fun addStar(mContext: Context?, linearLayout: LinearLayout, totalScore: String?) {
            // Clearing the row first keeps repeated calls from adding more than five stars.
            linearLayout.removeAllViews()
            var numFull = 0
            var numHalf = 0
            var score = 0.0
            try {
                if (totalScore != null) {
                    // A non-numeric string throws here and is caught before any count changes, so
                    // the row shows five empty stars; a null score keeps 0.0 and gives the same
                    // result.
                    score = java.lang.Double.valueOf(totalScore)
                    numFull = java.lang.Double.valueOf(score).toInt()
                } else {
                    numFull = java.lang.Double.valueOf(score).toInt()
                }
                // The score bands work out as follows: below 0.5, including negatives, gives no
                // stars; 0.5 up to 1 gives one half star; 1 up to 4 gives the floor as full stars
                // plus a half for any fraction (3.2 gives three full and one half); 4 up to 4.5
                // gives only four full (4.4); 4.5 through 4.7 gives four full and one half (4.6);
                // above 4.7 gives five full (4.8).
                if (score < 0.5) {
                    numFull = 0
                } else if (score < 1) {
                    numFull = 0
                    numHalf = 1
                } else if (score < 4) {
                    numFull = java.lang.Double.valueOf(score).toInt()
                    if (score > numFull) {
                        numHalf = 1
                    }
                } else if (score < 4.5) {
                    numFull = java.lang.Double.valueOf(score).toInt()
                } else if (score <= 4.7) {
                    numFull = java.lang.Double.valueOf(score).toInt()
                    numHalf = 1
                } else {
                    numFull = 5
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Fills five slots in order: full stars first, then at most one half star, then empty
            // stars; for example, numFull 3 and numHalf 1 give full, full, full, half, empty.
            for (i in 0..4) {
                val iv: ImageView = ImageView(mContext)
                if (numFull > 0) {
                    numFull--
                    iv.setImageResource(R.mipmap.circle_star_full)
                } else if (numHalf != 0) {
                    numHalf = 0
                    iv.setImageResource(R.mipmap.circle_star_half)
                } else {
                    iv.setImageResource(R.mipmap.circle_star_empty)
                }
                linearLayout.addView(iv)
                // Adds a 1dp gap after every star except the last; the layout params exist only
                // once addView has run.
                if (i < 4) {
                    val lp: LinearLayout.LayoutParams = iv.layoutParams as LinearLayout.LayoutParams
                    lp.rightMargin = DensityUtils.dip2px(1)
                    iv.layoutParams = lp
                }
            }
        }
    }


}

/*
 * Renders one advertisement card in the feed from the ad data in Feed.ext. The layout is inflated
 * once into this LinearLayout, and bindData then wires the tap action, sets the corner radius,
 * loads the poster, sizes the image from an aspect ratio, and shows or hides the tag, name and
 * official-account rows. A tap opens the ad URL through UrlRouter and then records the click in
 * two tracking calls. When the feed has no ext or no ad, bindData changes nothing and the inflated
 * layout shows as it is.
 */
package com.renmera.sns.view.home

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.common.business.router.UrlRouter
import com.common.business.utils.ConvertUtils
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.ViewExposureLogUtils
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.Feed
import com.renmera.sns.utils.SnsTrackingUtils

import org.json.JSONObject

class RecommendAdFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Image width in pixels: (screen width − 40dp) / 2; e.g. a 1080px screen at density 3 gives
     * (1080 − 120) / 2 = 480px.
     */
    private val singleCardWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40)) / 2
    /**
     * 8dp in pixels, used both as the card corner radius and as the avatar's top margin.
     */
    private val dp8 = DensityUtils.dip2px(8)

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_item_ad_feed_view,
            this)
    }

    fun bindData(item: Feed, position: Int) {
        if(item.ext != null && item.ext!!.ad != null) {
            // The URL is read again at tap time, and an empty or null URL ends the tap with no
            // routing and no tracking.
            ViewUtils.onClick(findViewById(R.id.ll_root)) {
                val adUrl = item.ext?.ad?.adUrl
                if (TextUtils.isEmpty(adUrl)) {
                    return@onClick
                }
                // Casts context to Activity, so this view must be created with an Activity
                // context.
                UrlRouter(context as Activity).router(adUrl)

                var obj = JSONObject()
                obj.put("id", item.feedId)
                obj.put("name",item.content)
                SnsTrackingUtils.elementClick("FeedAd", "Club", obj)

                // The position is passed 1-based here.
                ViewExposureLogUtils.clickLog("feed流广告位",
                        "定投，普投", "社区feed流广告位", item.feedId, item.content, position + 1, adUrl)
            }
            findViewById<RoundRelativeLayout>(R.id.ll_root).setRadius(dp8)
            item.ext!!.ad.posterImg?.let {
                if (!TextUtils.isEmpty(it)) {
                    // Uses the application context, so the load follows the application's
                    // lifecycle rather than this view's Activity.
                    Glide.with(AppContextHolder.getApplicationContext()).load(it).into(findViewById<ImageView>(R.id.image))
                }
            }

            // Ratio text comes from imgProportion when set, else 3:4 for full-display ads and 1:1
            // for the rest.
            var proportion: String = ""
            if (TextUtils.isEmpty(item.ext!!.ad.imgProportion)) {
                if (item.ext!!.ad.imgFullDisplay) proportion = "3:4"
                else proportion = "1:1"
            } else {
                proportion = item.ext!!.ad.imgProportion
            }

            // The 3:4 defaults stay when the ratio text does not split into exactly two parts;
            // otherwise each part is converted with 3 or 4 passed as its default.
            var width = 3
            var height = 4
            val list = proportion.split(":")
            if (list.size == 2) {
                width = ConvertUtils.convert(list[0], 3)
                height = ConvertUtils.convert(list[1], 4)
            }

            findViewById<ImageView>(R.id.image).layoutParams.apply {
                this.width = singleCardWidth
                // Integer math; e.g. 480px wide at 3:4 gives 480 * 4 / 3 = 640px high, and at 1:1
                // gives 480px.
                this.height = singleCardWidth * height / width
            }

            //文字信息和tag
            if(item.ext!!.ad.showAdTag) findViewById<CustomTextView>(R.id.ad_tag).visibility = VISIBLE
            else findViewById<CustomTextView>(R.id.ad_tag).visibility = GONE
            // Full-display ads show only the image and the optional ad tag, hiding the name and
            // all four official and heat views.
            if(item.ext!!.ad.imgFullDisplay) {
                findViewById<TextView>(R.id.ad_content).visibility = GONE
                findViewById<CustomImageView>(R.id.officialIcon).visibility = GONE
                findViewById<TextView>(R.id.officialName).visibility = GONE
                findViewById<ImageView>(R.id.heatIcon).visibility = GONE
                findViewById<TextView>(R.id.heatCount).visibility = GONE
            } else {
                if(!TextUtils.isEmpty(item.ext!!.ad.adName)) {
                    findViewById<TextView>(R.id.ad_content).visibility = VISIBLE
                    findViewById<TextView>(R.id.ad_content).text = item.ext!!.ad.adName
                } else {
                    findViewById<TextView>(R.id.ad_content).visibility = GONE
                }
                // Avatar, nickname, heat icon and popularity count are shown or hidden together.
                if(item.ext!!.ad.showOfficial) {
                    findViewById<CustomImageView>(R.id.officialIcon).visibility = VISIBLE
                    findViewById<TextView>(R.id.officialName).visibility = VISIBLE
                    findViewById<ImageView>(R.id.heatIcon).visibility = VISIBLE
                    findViewById<TextView>(R.id.heatCount).visibility = VISIBLE
                    // The avatar is requested at SMALL size through handleUrl, with a placeholder
                    // resource.
                    ImageLoadFactory.getLoad().loadCircleImage(findViewById<CustomImageView>(R.id.officialIcon),ImageUrlUtils.handleUrl(
                        IImage.OriginSize.SMALL ,item.ext!!.ad.officialAvatar), R.mipmap.icon_circle_user_portrait)
                    findViewById<TextView>(R.id.officialName).text = item.ext!!.ad.officialNick
                    Glide.with(this.getContext()).load(item.ext!!.ad.heatIcon).into(findViewById<ImageView>(R.id.heatIcon))
                    findViewById<TextView>(R.id.heatCount).text = item.ext!!.ad.popularity

                    // Must run after the ad name visibility is set above: with no name, the avatar
                    // gets an 8dp top gap, otherwise the gap is cleared to 0.
                    if(findViewById<TextView>(R.id.ad_content).visibility == GONE) {
                        (findViewById<CustomImageView>(R.id.officialIcon).layoutParams as RelativeLayout.LayoutParams).apply {
                            topMargin = dp8
                        }
                    } else {
                        (findViewById<CustomImageView>(R.id.officialIcon).layoutParams as RelativeLayout.LayoutParams).apply {
                            topMargin = 0
                        }
                    }
                } else {
                    findViewById<CustomImageView>(R.id.officialIcon).visibility = GONE
                    findViewById<TextView>(R.id.officialName).visibility = GONE
                    findViewById<ImageView>(R.id.heatIcon).visibility = GONE
                    findViewById<TextView>(R.id.heatCount).visibility = GONE
                }
            }
        }
    }
}

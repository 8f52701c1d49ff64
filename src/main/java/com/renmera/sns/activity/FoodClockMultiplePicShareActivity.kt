/*
 * Shows a shareable summary of the current user's food check-ins, built from a
 * FoodClockTopResponse passed under "feed". The card shows the user's avatar, name, day count and
 * a grid of check-in entries. The companion starter copies a bundle into the intent and adds a
 * new-task flag when the context is not an activity. addPicCardContent restyles the base card,
 * then parses the bundle, then fills the inflated layout. The share-code hook supplies the
 * promotional texts and the QR target.
 */
package com.renmera.sns.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.renmera.business.utils.UserSessionUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.sharepic.activity.SharePicBaseActivity
import com.renmera.share.sharepic.bean.ShareCodeBean
import com.renmera.sns.bean.FoodClockTopResponse
import com.renmera.sns.view.foods.ShareMaxNineFeedView

class FoodClockMultiplePicShareActivity : SharePicBaseActivity() {

    companion object {
        fun goToShareMultiplePicActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, FoodClockMultiplePicShareActivity::class.java)
            intent.putExtras(bundle)
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    var feed: FoodClockTopResponse? = null;
    val QRCODE_URL = "https://h5.fitness.example/render/prod/d/h/br0yv3a/BUXbCGFNSR.html?leBuriedKey=lkB_ysdk_hb_ysdkfx_5"

    override fun addPicCardContent(): View {
        hideBottomSwitchPic()
        hideTopSwitchPic()
        // The base card is flattened here: no compat padding, elevation or corner radius, with 24
        // dp side margins and a custom background.
        getCardView().useCompatPadding = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getCardView().elevation = 0f
        }
        getCardView().radius = 0f
        // The margins apply only when the card's params are LinearLayout params; otherwise the
        // safe cast gives null and both blocks are skipped.
        val params = getCardView().layoutParams as? LinearLayout.LayoutParams
        params?.apply {
            this@apply.leftMargin = DensityUtils.dip2px(24)
        }
        params?.apply {
            this@apply.rightMargin = DensityUtils.dip2px(24)
        }
        getCardView().layoutParams = params
        getCardView().setBackgroundResource(R.drawable.circle_foodclock_multiple_share_bg)
        // The scroll view gets the same background as the card.
        findViewById<ScrollView>(R.id.scrollview).setBackgroundResource(R.drawable.circle_foodclock_multiple_share_bg)
        removeBgImageAndMask()
        // This must run before the views are filled, since feed is read below.
        parseBundle()
        val mView = LayoutInflater.from(this).inflate(R.layout.circle_act_foodclock_multiple_pic_share, null)
        val iv_header = mView.findViewById<ImageView>(R.id.iv_header)
        val tv_user_name = mView.findViewById<TextView>(R.id.tv_user_name)
        val tv_day_num = mView.findViewById<TextView>(R.id.tv_day_num)
        val shareview = mView.findViewById<ShareMaxNineFeedView>(R.id.shareview) as ShareMaxNineFeedView

        ImageUrlUtils.loadImgwithHolder(iv_header, UserSessionUtils.getSelfHeadImg(), R.mipmap.common_resources_default_head_portrait)
        tv_user_name.text = UserSessionUtils.getSelfUserName()

        // A missing feed or data sets null, which the TextView shows as empty.
        tv_day_num.text = feed?.data?.nowSignDays
        // The grid is filled only when a feed was passed, though the list handed over is still
        // null if the feed has no data.
        feed?.let {
            shareview.setData(feed?.data?.dietSignDtoList)
        }

        // These title views belong to the base activity's layout, so they are looked up on the
        // activity, not on the card.
        findViewById<TextView>(R.id.tv_share_title).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        findViewById<TextView>(R.id.tv_share_subtitle).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)

        return mView
    }


    private fun parseBundle() {
        intent.extras?.apply {
            // A missing key gives null, but an extra of another type makes this cast throw.
            feed = getSerializable("feed") as FoodClockTopResponse?
        }
    }

    /**
     * These are the texts and the landing-page URL for the share code that the base activity
     * renders.
     */
    override fun getShareCodeBean(): ShareCodeBean? {
        return ShareCodeBean(
                "送你5元美食红包，要好好吃饭哦~",
                "百万精致生活家在活力健身APP打卡！",
                QRCODE_URL)
    }

    override fun setThemeColor(): Int {
        return Color.parseColor("#322D46")
    }

    override fun getShareTitle(): String {
        return ""
    }

}

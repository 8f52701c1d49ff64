/*
 * Builds the image card for sharing one food clock feed, filling in the hooks of
 * SharePicBaseActivity: title, QR caption texts and theme colour. addPicCardContent hides the
 * switch controls and shadow, reads the "feed" extra, inflates the card layout, and fills in the
 * day count, user name, text, avatar and a square picture. The picture falls back to a default
 * drawable when picList is null, empty, or its first entry is empty. When feed is null, the card
 * is returned with only its layout defaults.
 */
package com.renmera.sns.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.business.utils.UserSessionUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.sharepic.activity.SharePicBaseActivity
import com.renmera.share.sharepic.bean.ShareCodeBean
import com.renmera.sns.bean.FoodClockTopResponse
import com.makeramen.roundedimageview.RoundedImageView

class FoodClockShareActivity : SharePicBaseActivity() {

    /**
     * Set by parseBundle inside addPicCardContent. It is null when the extra is missing.
     */
    var feed:FoodClockTopResponse.FoodClockFeed? = null

    override fun getShareTitle(): String {
        return "健康饮食打卡"
    }

    override fun getShareCodeBean(): ShareCodeBean {
        return ShareCodeBean("我在示例APP记录每日饮食", "长按扫码和我一起分享美食吧")
    }



    override fun setThemeColor(): Int {
        return Color.parseColor("#322D46")
    }



    /**
     * The bundle is parsed here rather than earlier, so feed is only available once the base class
     * calls this method.
     */
    override fun addPicCardContent(): View {
        hideBottomSwitchPic()
        hideTopSwitchPic()
        needShadow(false)
        parseBundle()

        // This view is looked up on the activity's own layout, not the inflated card, so it
        // belongs to the base screen.
        findViewById<View>(R.id.ll_qrcode).setBackgroundResource(R.drawable.share_bg_gray)

        val view = LayoutInflater.from(this)
                .inflate(R.layout.circle_act_foodclock_share,
                        null)

        val tvDayCount = view.findViewById<TextView>(R.id.tv_continue_day_count)
        val ivPic = view.findViewById<ImageView>(R.id.iv_pic)
        val ivIvHeader = view.findViewById<RoundedImageView>(R.id.iv_header)
        val tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
        val tvText = view.findViewById<TextView>(R.id.tv_share_text)
        if(feed != null){
            tvDayCount.text = feed?.days
            tvUserName.text = UserSessionUtils.getUserName()
            tvText.text = feed?.content
            // The picture is a square of the screen width minus 88 dp. For example, a 1080 px
            // screen at density 3 gives 1080 − 264 = 816 px.
            val width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(44) * 2
            val llp = ConstraintLayout.LayoutParams(width, width)
            llp.leftToLeft = R.id.cl_root
            llp.topToBottom = R.id.rl_day_count
            llp.leftMargin = DensityUtils.dip2px(20)
            ivPic.layoutParams = llp

            // Only the first picture is used. Each missing or empty case falls back to the same
            // default drawable.
            feed?.picList?.let {
                if (it.size <= 0) {
                    ivPic.setImageResource(R.mipmap.circle_foodclock_share_bg_default)
                } else {
                    feed?.picList?.get(0)?.let {
                        if (!TextUtils.isEmpty(it)) {
                            feed?.picList?.get(0)?.let {
                                ImageUrlUtils.loadImgwithHolder(ivPic, it, R.mipmap.circle_foodclock_share_bg_default)
                            }
                        } else {
                            ivPic.setImageResource(R.mipmap.circle_foodclock_share_bg_default)
                        }
                    }
                }
            } ?: ivPic.setImageResource(R.mipmap.circle_foodclock_share_bg_default)

            // The avatar and user name come from the session, not the feed.
            ImageUrlUtils.loadImgwithHolder(ivIvHeader, UserSessionUtils.getUserHeadImg(),
                    R.mipmap.common_resources_default_head_portrait)

        }
        return view
    }

    private fun parseBundle() {
        val bundle = intent.extras
        bundle?.let {
            feed = it.getSerializable("feed") as FoodClockTopResponse.FoodClockFeed?
        }
    }
}

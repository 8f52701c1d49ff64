/*
 * Builds the card for a club's shared-picture page from a ClubDetailResult passed in the intent
 * extras under "clubDetail". The base activity calls the overridden hooks for theme color, share
 * title, share code and card content. addPicCardContent inflates the layout and fills it when the
 * result carries data. It then hides the top and bottom picture switchers before returning the
 * view.
 */
package com.renmera.sns.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.core.QRCodeUtils
import com.renmera.share.sharepic.activity.SharePicBaseActivity
import com.renmera.share.sharepic.bean.ShareCodeBean
import com.renmera.sns.bean.ClubDetailResult
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 部落生成分享页
 */
class ClubShareActivity : SharePicBaseActivity() {

    var clubDetail: ClubDetailResult? = null

    override fun setThemeColor(): Int {
        return Color.parseColor("#4A445C")
    }

    /**
     * No share code is supplied here; the club's QR code is drawn inside the card instead.
     */
    override fun getShareCodeBean(): ShareCodeBean? {
        return null
    }

    override fun getShareTitle(): String {
        return "分享"
    }

    override fun addPicCardContent(): View {
        needPostFeedShareOption(false)
        // A missing extra yields null, and the inflated layout is returned with its default
        // contents.
        clubDetail = intent?.extras?.get("clubDetail") as ClubDetailResult?
        val mView = LayoutInflater.from(this).inflate(R.layout.circle_activity_club_detail, null)
        if (clubDetail?.data != null) {
            val data = clubDetail!!.data
            val ivBlurBg = mView.findViewById<ImageView>(R.id.iv_blur_bg)
            // The club picture is loaded at the small size and blurred into the background view.
            val url: String = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, data.pic)
            Glide.with(this).asBitmap().load(url).skipMemoryCache(false).transform(BlurTransformation(1, 200))
                    .into(ivBlurBg)
            val iv_header = mView.findViewById<ImageView>(R.id.iv_header)
            val iv_qrcode = mView.findViewById<ImageView>(R.id.iv_qrcode)
            val tv_club_name = mView.findViewById<TextView>(R.id.tv_club_name)
            val tv_name = mView.findViewById<TextView>(R.id.tv_name)
            val tv_member_num = mView.findViewById<TextView>(R.id.tv_member_num)
            ImageUrlUtils.loadImg(iv_header, data.pic)
            // The QR code encodes the club-detail link with this club's id and is rendered as a
            // square 156 dp on each side, converted to pixels.
            iv_qrcode.setImageBitmap(QRCodeUtils.createQRCode("fitnessapp://app.fitness.example/club/clubDetail?groupId=" + data.id, DensityUtils.dip2px(156), DensityUtils.dip2px(156)))
            tv_club_name.text = data.name
            // Only the first member's name is shown; a null or empty list leaves the name view
            // unchanged.
            if (data.memberList != null && data.memberList.isNotEmpty()) {
                tv_name.text = data.memberList[0].showName
            }
            // For example, a memberNum of 12 becomes "12" followed by the joined-count suffix.
            tv_member_num.text = data.memberNum.toString() + "人已加入"
        }
        hideTopSwitchPic()
        hideBottomSwitchPic()
        return mView
    }
}

/*
 * Renders one row in the "my clubs" list, with no join control. bindData builds a small-size image
 * URL and warms the caches with two preloads: a blurred copy at display width by 260dp, and an
 * 88dp square copy. It then shows the rounded thumbnail, the club name and the member count, and
 * opens the club detail screen when the row is tapped.
 */
package com.renmera.sns.view.club

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.utils.SnsRouter
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.circle_item_club_join_list_item.view.*

/**
 *
 * Description : 我的俱乐部Item
 */
class ClubMyJoinItemView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.circle_item_club_join_list_item, this)
    }

    fun bindData(club: ClubBean) {
        // The URL is chosen by IImage.OriginSize.SMALL rather than by pixel dimensions.
        val imgUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, club.pic)
        val options = RequestOptions()
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)

        Glide.with(context).asBitmap().load(imgUrl)
                .transform(BlurTransformation(1, 200))
                .apply(options)
                .preload(DensityUtils.getDisplayWidth(), DensityUtils.dip2px(260))
        ImageLoadFactory.getLoad().preload(imgUrl, DensityUtils.dip2px(88), DensityUtils.dip2px(88))

        ImageUrlUtils.loadImgWithRadius(iv, imgUrl, DensityUtils.dip2px(4))
        // The first member's name is written only when memberList has entries. Otherwise the text
        // is left as it was.
        if (club.memberList != null && !club.memberList.isNullOrEmpty()) {
            tv_club_head_name.text = club.memberList!![0].getShowName()
        }
        tv_club_name.text = club.name
        tv_join_num.text = "${club.memberNum}人已加入"
        // The listener captures this club, so each bind replaces it. The cast requires an Activity
        // context.
        ViewUtils.onClick(root){
            SnsRouter.goToClubDetailActivity(context as Activity, club, iv)
        }
    }


}

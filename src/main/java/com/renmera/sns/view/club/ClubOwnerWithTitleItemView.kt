/*
 * Same club card as ClubOwnerItemView in a LinearLayout with its own layout: bindData derives the
 * small-size URL, warms Glide at display width by 260dp and the shared loader at 88dp and 60dp
 * squares, then fills the thumbnail, name and joined count and routes clicks to club detail.
 */
package com.renmera.sns.view.club

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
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
import kotlinx.android.synthetic.main.circle_item_club_owner_title_list_item.view.*

/**
 * Description: 领队的Club Item
 *
 */
class ClubOwnerWithTitleItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // This must run before bindData, since the synthetic views come from this layout.
        LayoutInflater.from(context).inflate(R.layout.circle_item_club_owner_title_list_item, this)
    }

    fun bindData(club: ClubBean) {

        val url = ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, club.pic)

        val myOptions = RequestOptions()

        myOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
        // Warm the cache for the transformed full-width image
        Glide.with(context)
                .asBitmap()
                .load(url)
                .transform(BlurTransformation(1, 200))
                .apply(myOptions)
                .preload(DensityUtils.getDisplayWidth(), DensityUtils.dip2px(260))

        ImageLoadFactory.getLoad().preload(url, DensityUtils.dip2px(88), DensityUtils.dip2px(88))
        // Each preload call targets its own pixel size, so the two squares are requested
        // separately.
        ImageLoadFactory.getLoad().preload(url, DensityUtils.dip2px(60), DensityUtils.dip2px(60))

        ImageUrlUtils.loadImgWithRadius(iv, url, DensityUtils.dip2px(4))
        tv_club_name.text = club.name
        // When memberNum is 0 this shows 0人已加入.
        tv_join_num.text = "${club.memberNum}人已加入"

        ViewUtils.onClick(root) {
            // The cast fails unless the view sits in an Activity context; the listener is rebound
            // on each bind, so it carries the latest club.
            SnsRouter.goToClubDetailActivity(context as Activity, club, iv)
        }
    }
}

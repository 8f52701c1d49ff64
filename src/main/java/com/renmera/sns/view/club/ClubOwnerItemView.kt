/*
 * Shows one club as a card: bindData turns the club picture into a small-size URL, preloads it
 * through Glide and ImageLoadFactory at fixed pixel sizes, then fills the rounded thumbnail, name
 * and joined count and sets the click route to the club detail screen.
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
import kotlinx.android.synthetic.main.circle_item_club_owner_list_item.view.*

/**
 * Description: 领队的Club Item
 *
 */
class ClubOwnerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflation has to run before bindData, because iv, tv_club_name, tv_join_num and root are
        // read from this layout.
        LayoutInflater.from(context).inflate(R.layout.circle_item_club_owner_list_item, this)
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
        // A second warm-up goes through the shared loader at an 88dp square, converted to pixels
        // by DensityUtils.
        ImageLoadFactory.getLoad().preload(url, DensityUtils.dip2px(88), DensityUtils.dip2px(88))

        ImageUrlUtils.loadImgWithRadius(iv, url, DensityUtils.dip2px(4))
        tv_club_name.text = club.name
        // For memberNum 12 this shows 12人已加入.
        tv_join_num.text = "${club.memberNum}人已加入"
        ViewUtils.onClick(root) {
            // The listener is replaced on every bind, so a reused view opens the club it was last
            // bound to; the cast needs an Activity context.
            SnsRouter.goToClubDetailActivity(context as Activity, club, iv)
        }
    }
}

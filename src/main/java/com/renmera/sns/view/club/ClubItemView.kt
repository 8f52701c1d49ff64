/*
 * Renders one row of a club list and lets the user join the club from the row. The constructors
 * inflate the row layout into this view, and bindData then fills it from a ClubBean and keeps that
 * bean in club. A tap on the join button runs joinGroup. On success, joinGroup marks the bean
 * joined and calls bindData again, which restyles the button. A tap anywhere else on the row opens
 * the club detail screen.
 */
package com.renmera.sns.view.club

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.CDNUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.utils.SnsRouter
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.circle_item_club_list_item.view.*
import okhttp3.Request

/**
 * Description : 俱乐部列表 item
 */
class ClubItemView : ConstraintLayout {

    /**
     * Set on every bind; the join callback rebinds only while it still holds the tapped club.
     */
    var club: ClubBean? = null

    /**
     * Pixel size of 60dp, used as both the width and height passed to CDNUtils when building the
     * thumbnail URL.
     */
    var dp60 = DensityUtils.dip2px(60)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this as parent attaches the layout's children to this view, so the
        // synthetic view references used in bindData resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.circle_item_club_list_item, this)
    }

    fun bindData(data: ClubBean) {
        club = data

        // The same sized URL feeds both preloads and the visible thumbnail, so they share one
        // source image.
        val imgUrl = CDNUtils.getImageUrl(data.pic, dp60, dp60)
        // 预加载大图与列表小图
        val options = RequestOptions()
        // RESOURCE stores the transformed (blurred) result on disk, and memory caching stays on,
        // so a later load of the same blurred request can hit either cache.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)

        Glide.with(context).asBitmap().load(imgUrl)
                .transform(BlurTransformation(1, 200))
                .apply(options)
                .preload(DensityUtils.getDisplayWidth(), DensityUtils.dip2px(260))
        // A second preload through the project's own image loader, sized 88dp square.
        ImageLoadFactory.getLoad().preload(imgUrl, DensityUtils.dip2px(88), DensityUtils.dip2px(88))

        ImageUrlUtils.loadImgWithRadius(iv, imgUrl, DensityUtils.dip2px(4))
        // club was assigned from data at the top of bindData, so the non-null assertions in this
        // method cannot fail here.
        tv_club_name.text = club!!.name

        // Shows the first member's name; with a null or empty list the text is cleared.
        if (club!!.memberList != null && !club!!.memberList.isNullOrEmpty()) {
            tv_club_head_name.text = club!!.memberList!![0].getShowName()
        } else {
            tv_club_head_name.text = ""
        }
        tv_join_num.text = "${club!!.memberNum}人已加入"

        // Cast to ConstraintLayout.LayoutParams so the right constraint and margin can be changed.
        // The changed object is assigned back at the end so the layout picks it up.
        val params = tv_join.layoutParams as LayoutParams

        // Leaders and members who have joined get the same look: grey "已加入", right-aligned, 30dp
        // right margin. Everyone else gets an orange "加入", centered, with a 16dp margin.
        if (club!!.isLeader) {
            ViewUtils.setVisible(tv_join, true)
            tv_join.text = "已加入"
            tv_join.setTextColor(Color.parseColor("#999999"))
            tv_join.setBackgroundResource(R.drawable.circle_bg_club_follow_state_joined)
            tv_join.gravity = Gravity.RIGHT
            params.rightToRight = R.id.root
            params.rightMargin = DensityUtils.dip2px(30)
        } else {
            if (club!!.isJoin == 1) {
                tv_join.text = "已加入"
                tv_join.setTextColor(Color.parseColor("#999999"))
                tv_join.setBackgroundResource(R.drawable.circle_bg_club_follow_state_joined)
                tv_join.gravity = Gravity.RIGHT
                params.rightToRight = R.id.root
                params.rightMargin = DensityUtils.dip2px(30)
            } else {
                tv_join.text = "加入"
                tv_join.setTextColor(Color.parseColor("#FF502E"))
                tv_join.setBackgroundResource(R.drawable.circle_bg_club_follow_state_to_be_join)
                tv_join.gravity = Gravity.CENTER
                params.rightToRight = R.id.root
                params.rightMargin = DensityUtils.dip2px(16)
            }
            ViewUtils.setVisible(tv_join, true)
        }
        // Writing the params back is what applies the margin and constraint changes above.
        tv_join.layoutParams = params

        // Each bind installs a new listener. It reads club when tapped, not when bound, so a
        // reused row acts on whichever club it currently shows.
        ViewUtils.onClick(tv_join){
            if (club!!.isLeader || club!!.isJoin == 1) return@onClick
            // Disabling blocks repeat taps while the request is in flight. Every callback path in
            // joinGroup enables it again.
            tv_join.isEnabled = false
            joinGroup(club!!.id)
        }

        ViewUtils.onClick(root){
            // The context is cast to Activity, so this view must be created with an Activity
            // context. iv is passed along with the club.
            SnsRouter.goToClubDetailActivity(context as Activity, club, iv)
        }
    }

    /**
     * 加入俱乐部
     */
    private fun joinGroup(groupId: String) {
        // Captures the club being joined. If the row is rebound to another club before the
        // response, club no longer matches target: the captured bean is still marked joined, but
        // the row is not redrawn.
        val target = club
        SnsApi.joinGroup(groupId, 1, object : ApiCallback<CommonResponse>() {
            override fun onSuccess(commonBean: CommonResponse) {
                tv_join.isEnabled= true
                target?.isJoin = 1
                if (target != null && club === target) bindData(target)
            }

            // On failure or error the button is only re-enabled. isJoin stays unchanged, so the
            // user can tap join again.
            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                super.onFailure(request, callback, response)

                tv_join.isEnabled= true
            }
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)

                tv_join.isEnabled= true
            }

        })
    }


}

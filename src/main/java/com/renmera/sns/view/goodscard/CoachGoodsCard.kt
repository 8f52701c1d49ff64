package com.renmera.sns.view.goodscard

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.common.business.router.RouterHelper
import com.renmera.sns.bean.DocDetailBean

/**
 * A coach's card: nickname, praise rate or the class tags, distance; a tap opens the coach.
 */
object CoachGoodsCard {

    @JvmStatic
    fun createView(context: Context, parent: ViewGroup): View = GoodsCardViews.inflate(context, parent)

    @JvmStatic
    fun bindView(coach: DocDetailBean.Coach, parent: ViewGroup) {
        val content = if (!TextUtils.isEmpty(coach.praiseRate) && "0" != coach.praiseRate) {
            "好评率 " + coach.praiseRate + "%"
        } else {
            coach.classTypeTags?.joinToString(" ") ?: coach.storeName
        }
        GoodsCardViews.bind(parent, coach.coachAvatar, coach.coachNickName, content, coach.formatDistance())
    }

    @JvmStatic
    fun addCommonCardContent(context: Context, coach: DocDetailBean.Coach, container: ViewGroup) {
        createView(context, container)
        bindView(coach, container)
    }

    @JvmStatic
    fun setContainerClickJumpDetailInVideo(context: Context, detailBean: DocDetailBean.Data, coach: DocDetailBean.Coach,
                                           container: ViewGroup, listener: View.OnClickListener?, position: Int) {
        GoodsCardViews.onClick(container, listener) {
            val bundle = Bundle()
            bundle.putString("coachId", coach.coachId)
            bundle.putString("key_model", "model_half_float")
            RouterHelper.goRouter(context, "/privateCoach/privateCoachDetail", bundle)
        }
    }
}

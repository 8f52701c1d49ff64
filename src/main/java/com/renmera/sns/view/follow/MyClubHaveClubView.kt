/*
 * Card listing the user's joined clubs: bindData hands item.club to club_recycleview with a true
 * flag and shows the count, while the arrow opens the club list.
 */
package com.renmera.sns.view.follow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sns.bean.CircleFollowItemData
import com.renmera.sns.utils.SnsRouter
import kotlinx.android.synthetic.main.circle_item_follow_have_club.view.*

/**
 * Description:（follow）我的team 已经加入的club
 *
 */
class MyClubHaveClubView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {


    init {
        LayoutInflater.from(context).inflate(R.layout.circle_item_follow_have_club, this)
        ViewUtils.onClick(iv_arrow) {
            // Passes 1 as the extra argument, unlike the empty-club card, which calls the
            // one-argument form.
            SnsRouter.goToClubListActivity(context, 1)
        }
    }

    fun bindData(item: CircleFollowItemData, clubSize: Int) {
        club_recycleview.bindData(item.club, true)
        // The template turns the count into text; passing the Int directly would make setText
        // treat it as a string resource id.
        tv_club_num.text = "$clubSize"
    }
}

/*
 * Shows a list of student appraisals in a RecyclerView. The caller sets dataList and dataBean. The
 * adapter inflates one row layout per item and passes each item, along with the shared dataBean,
 * to AppraiseViewHolder.bindData. bindData fills in the nickname, text, first image with a
 * picture-count badge, coach avatar and tag marker. It also sets a click handler that logs a
 * tracking event with store and coach fields and then routes to the item's route.
 * AppraiseItemDecoration adds outer spacing at the first and last positions. FooterViewHolder
 * routes from a DataBean's route, but this adapter's onCreateViewHolder never creates it.
 */
package com.renmera.privateCoach.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.commonui.view.LKRoundImageView
import com.renmera.log.ThirdLog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import com.renmera.sdk.common.utils.DensityUtils
import org.json.JSONObject

/**  @description : 学员评价列表
 * */
class CoachStudentAppraiseAdapter(var activity: Activity) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Read by getItemCount, which returns 0 while this is null, so onBindViewHolder never runs and
     * never reaches its force-unwrap.
     */
    var dataList: List<CoachStudentAppraiseResponse.DataBean.AppraiseListBean>? = null
    /**
     * Page-level data shared by every row: it supplies the store id, store name and page name for
     * the click tracking event. It may be null, because the listener reads it only through safe
     * calls.
     */
    var dataBean: CoachStudentAppraiseResponse.DataBean? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // There is only one view type, so every row uses this layout. It is inflated with
        // attachToRoot false because RecyclerView attaches the row itself.
        var itemView = LayoutInflater.from(parent.context).inflate(R.layout.coach_student_appraise_list_item_layoutv5, parent, false)
        return AppraiseViewHolder(itemView)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns AppraiseViewHolder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        (holder as AppraiseViewHolder).bindData(activity, dataList!![position], dataBean)

    }

    /**
     * Returns 0 for a null or empty list and the list size otherwise; for example, three
     * appraisals give 3.
     */
    override fun getItemCount(): Int {
        dataList?.run {
            if (!this.isEmpty()) {
                return this.size
            }
        }

        return 0
    }

    //学员评价列表
    class AppraiseViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Every view is set on each call, including visibility and images, because a recycled row
         * still shows whatever the previous item put there.
         */
        @SuppressLint("SetTextI18n")
        fun bindData(activity: Activity, dataBean: CoachStudentAppraiseResponse.DataBean.AppraiseListBean, coachData: CoachStudentAppraiseResponse.DataBean?) {

            (itemView.findViewById<RoundConstraintLayout>(R.id.layout_container)).setRadius(DensityUtils.dip2px(8))
            (itemView.findViewById<RoundLinearLayout>(R.id.layout_coach_bg)).setRadius(DensityUtils.dip2px(14))

            //用户昵称
            (itemView.findViewById<TextView>(R.id.tv_user_name)).text = dataBean.userNickname
            //评价内容
            (itemView.findViewById<TextView>(R.id.tv_apprase_txt)).text = dataBean.content

            // With images, shows the count badge and loads only the first image, rounded by 8dp
            // with a placeholder. For example, three URLs show "3" and load imageList[0].
            if (dataBean.imageList != null && dataBean.imageList.size > 0) {
                itemView.findViewById<RoundLinearLayout>(R.id.layout_pic_num).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_pic_num).text = dataBean.imageList.size.toString()
                ImageLoadFactory.getLoad().loadRoundImage(itemView.findViewById<CustomImageView>(R.id.iv_appraise_image), ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL,
                    dataBean.imageList[0]), DensityUtils.dip2px(8), R.mipmap.coach_appraise_empty)
            } else {
                // Without images, hides the badge and puts the placeholder directly on the inner
                // ImageView with center crop, so a recycled row loses the previous item's picture.
                itemView.findViewById<RoundLinearLayout>(R.id.layout_pic_num).visibility = View.GONE
                itemView.findViewById<CustomImageView>(R.id.iv_appraise_image).run {
                    this.imageView.setImageResource(R.mipmap.coach_appraise_empty)
                    this.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }

            //教练名称
            (itemView.findViewById<TextView>(R.id.tv_coach_name)).text = dataBean.coachNickname
            //推荐人数
            (itemView.findViewById<TextView>(R.id.tv_recommend_count)).text = dataBean.recommendInfo
            //教练头像

            if (!TextUtils.isEmpty(dataBean.coachAvatar)) {
                Glide.with(itemView.context).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, dataBean.coachAvatar)).into(itemView.findViewById<LKRoundImageView>(R.id.iv_coach_head))
            } else {
                // Clearing the Glide request first keeps a still-pending avatar load from the
                // row's previous item from replacing the default portrait set on the next line.
                Glide.with(itemView.context).clear(itemView.findViewById<LKRoundImageView>(R.id.iv_coach_head))
                (itemView.findViewById<LKRoundImageView>(R.id.iv_coach_head)).setImageResource(R.mipmap.icon_circle_user_portrait)
            }

            //标签是否显示
            if (dataBean.tagList != null && dataBean.tagList.size > 0) {
                (itemView.findViewById<ImageView>(R.id.tv_tag_buy_many_times)).visibility = View.VISIBLE
            } else {
                (itemView.findViewById<ImageView>(R.id.tv_tag_buy_many_times)).visibility = View.GONE


            }

            // A new listener is set on every bind, replacing the previous item's. It captures this
            // item and coachData.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    // An item without a route ignores clicks entirely: it neither logs tracking
                    // nor navigates.
                    if (!TextUtils.isEmpty(dataBean.route)) {
                        // Any failure while building or logging the tracking event is swallowed,
                        // so navigation below still happens.
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("store_id", coachData?.storeId)
                            jsonObject.put("store_name", coachData?.storeName)
                            jsonObject.put("coach_id", dataBean.coachId)
                            jsonObject.put("coach_name", dataBean.coachNickname)
                            jsonObject.put("page_name", coachData?.pageName)
                            ThirdLog.logTrack("PrivateCoachRecommendationClick", jsonObject)
                        } catch (e: Exception) {
                        }
                        UrlRouter(activity).router(dataBean.route)
                    }

                }
            })

        }

    }


    /**
     * Adds edge spacing. Position 0 gets space on its left. The last position gets space minus 8dp
     * on its right, floored at 0. For example, if 8dp is 16px, a space of 20px gives a right
     * offset of 4px and a space of 10px gives 0. A lone item gets both offsets.
     */
    class AppraiseItemDecoration constructor(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            //第一个时设置左边距
            if (parent.run { getChildPosition(view) } == 0) {
                outRect.left = space
            }

            // The item count is read from the attached adapter on every call, so the last-item
            // check follows data changes.
            val itemCount = parent?.adapter?.itemCount
            //最后一个时设置右边距
            if (parent.run { getChildPosition(view) } == itemCount!! - 1) {
                var dis = space - DensityUtils.dip2px(8)
                outRect.right = if (dis > 0) dis else 0
            }


        }

    }

    /**
     * Footer holder: it rounds its background to 8dp and routes to dataBean.route on click, doing
     * nothing when the route is empty.
     */
    class FooterViewHolder(itemView: View) : ViewHolder(itemView) {
        fun bindData(activity: Activity, dataBean: CoachStudentAppraiseResponse.DataBean) {
            (itemView.findViewById<RoundRelativeLayout>(R.id.layout_bg_corner)).setRadius(DensityUtils.dip2px(8))

            itemView.setOnClickListener {
                if (!TextUtils.isEmpty(dataBean.route)) {
                    UrlRouter(activity).router(dataBean.route)
                }
            }

        }

    }


}

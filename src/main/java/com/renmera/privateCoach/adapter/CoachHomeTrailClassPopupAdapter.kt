/*
 * Shows a horizontal strip of trial-class banner cards, one per item of a shared mutable list, and
 * reacts to close and card clicks. The adapter owns the list and passes the list, the listener and
 * itself to each holder's bindData. Closing a card appends its tabId to a preference string, then
 * either drops the card and rebinds or asks the listener to dismiss the whole strip. Card clicks
 * log an event, require login, and then route by tabId to a URL or a dialog. The tabId also picks
 * which of two inner layouts, if any, each card shows.
 */
package com.renmera.privateCoach.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bytedance.applog.tracker.Tracker
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view4.CommonUiPileLayout
import com.renmera.fitness.main.userlevel.view.CircleCropTransform
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.utils.CoachLoggerUtil
import com.renmera.privateCoach.view.homeheadview.CoachHomeHeaderView
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject
import kotlin.math.min

/**
 * The activity is used as the context for inflating avatars, Glide loads, URL routing and the
 * login redirect.
 */
class CoachHomeTrailClassPopupAdapter(
    var activity: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same list instance reaches every holder, which removes closed items from it directly and
     * then hands it back through setNewData.
     */
    private var dataList: MutableList<CoachListTrailClassPopupBean.DataItem>? = ArrayList()
    /**
     * When this is null, closing even the last card removes it from the list instead of dismissing
     * the strip.
     */
    var clickListener: CoachHomeHeaderView.TrailClassPopListener? = null

    /**
     * This is read only by logClick; it stays null until setStoreId is called.
     */
    private var mStoreId: String? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CoachHomeTrailClassPopupViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.coach_list_head_trail_class_pop_item, parent, false)
        )
    }

    /**
     * The list is stored by reference, not copied, so later removals in bindData change the
     * caller's list too; every binding is refreshed, not just the changed rows.
     */
    fun setNewData(dataList: MutableList<CoachListTrailClassPopupBean.DataItem>) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Passing the adapter and the full list lets the holder change the list and trigger a refresh
     * from inside its click handler.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CoachHomeTrailClassPopupViewHolder).bindData(
            activity, dataList!![position],position,dataList!!,clickListener,this
        )
    }


    fun setStoreId(storeId: String) {
        mStoreId = storeId
    }

    /**
     * This returns 0 for both a null list and an empty one.
     */
    override fun getItemCount(): Int {
        return if (dataList != null && dataList!!.isNotEmpty()) {
            dataList!!.size
        } else {
            0
        }
    }

    class CoachHomeTrailClassPopupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Every view state is set on each bind, in both branches, so a recycled holder keeps
         * nothing from the item it showed before.
         */
        fun bindData(
            activity: Activity, dataBean: CoachListTrailClassPopupBean.DataItem, position: Int,dataList: MutableList<CoachListTrailClassPopupBean.DataItem>,
            clickListener: CoachHomeHeaderView.TrailClassPopListener?,adapter: CoachHomeTrailClassPopupAdapter
        ) {

            // A lone card spans the display width minus 4dp; with two or more cards, each is a
            // fixed 351dp wide so the next card shows beside it.
            if (dataList.size==1){
                val params = itemView.layoutParams
                params.width = DensityUtils.getDisplayWidth()-DensityUtils.dip2px(4)
                itemView.layoutParams = params
                itemView.findViewById<ImageView>(R.id.iv_appraise_image).requestLayout()
            }else{
                val params = itemView.layoutParams
                params.width = DensityUtils.dip2px(351)
                itemView.layoutParams = params
                itemView.findViewById<ImageView>(R.id.iv_appraise_image).requestLayout()
            }


            // Rounds the card's corners to 8dp, converted to pixels for the current density.
            itemView.findViewById<RoundConstraintLayout>(R.id.layout_container).radius = DensityUtils.dip2px(8)

            // v_first is visible only on the first card, so the leading spacer appears once at the
            // start of the strip.
            if (position == 0) {
                itemView.findViewById<View>(R.id.v_first).visibility = View.VISIBLE
            } else {
                itemView.findViewById<View>(R.id.v_first).visibility = View.GONE
            }

            ImageFactory.start().fromUrl(
                ImageUrlUtils.handleUrl(
                    IImage.OriginSize.LARGE,
                    dataBean.backgroundImage
                )
            ).imageview(itemView.findViewById(R.id.iv_appraise_image)).load()

            itemView.findViewById<CustomTextView>(R.id.tv_do_action).text = dataBean.detailButtonText

            // The close icon and its guideline are shown or hidden together, but the click handler
            // below is attached either way.
            if (dataBean.canClose) {
                itemView.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.v_guideline).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                itemView.findViewById<View>(R.id.v_guideline).visibility = View.GONE
            }

            itemView.findViewById<ImageView>(R.id.iv_close).setOnClickListener { view ->
                Tracker.onClick(view)
                // Closed tab ids are remembered as "|id|id|..."
                val hideCode = PreferenceHelper.getInstance().getStringDefault("COACH_TRAIL_CLASS_BANNER_HIDE_CODE", "")
                // The first close turns an empty value into "|7|", and a later close of tabId 3
                // makes it "|7|3|". Each id is enclosed by bars, so whole ids can be matched by
                // searching for "|id|".
                PreferenceHelper.getInstance().setString(
                    "COACH_TRAIL_CLASS_BANNER_HIDE_CODE",
                    hideCode + if (hideCode.isEmpty()) {
                        "|" + dataBean.tabId + "|"
                    } else {
                        "" + dataBean.tabId + "|"
                    }
                )
                // With more than one card, or with no listener, the card is removed and the list
                // is rebound. When it is the only card and a listener exists, the list is left as
                // is and the listener dismisses the strip.
                if (clickListener==null || dataList.size!=1){
                    dataList.remove(dataBean)
                    adapter.setNewData(dataList)
                }else{
                    clickListener.TrailClassPopViewDismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            itemView.findViewById<CustomTextView>(R.id.tv_do_action).text = dataBean.detailButtonText

            // The click is logged before the login check, so the event is recorded even for users
            // who are then sent to log in.
            itemView.setOnClickListener { view ->
                Tracker.onClick(view)
                logClick(dataBean, adapter)
                // Signed-out users are sent to login with a fixed source label, and the click goes
                // no further.
                if (!UserInfoManager.isLogin()) {
                    RouterHelper.goToLogin(activity, "私教列表")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return@setOnClickListener
                }


                // tabIds 2 to 4 open the item's H5 URL through the router, while 0 and 1 ask the
                // listener for the trial-class dialog. Any other tabId does nothing beyond
                // logging.
                if (dataBean.tabId == 2 || dataBean.tabId == 3 || dataBean.tabId == 4) {

                    val router = UrlRouter(activity)
                    router.router(dataBean.jumpUrlH5)

                }else if (dataBean.tabId == 0 || dataBean.tabId == 1){
                    clickListener?.showTrailClassPopDialog(dataBean,dataBean.tabId)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // tabIds 0 and 1 show only the background image and button. 2 and 4 share layout2, but
            // 2 shows its guideline and 4 shows the avatar pile. 3 uses layout1, and any tabId
            // above 4 also falls through to the layout2-with-pile branch.
            if (dataBean.tabId==0 || dataBean.tabId==1){
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout1).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout2).visibility = View.GONE
            }else if (dataBean.tabId==2){
                // On this path the pile is hidden and the guideline shown, the reverse of the
                // final branch.
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout1).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout2).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.v_layout2_guideline).visibility = View.VISIBLE
                itemView.findViewById<CommonUiPileLayout>(R.id.pl_layout2_pile).visibility = View.GONE
                ImageFactory.start().fromUrl(
                    ImageUrlUtils.handleUrl(
                        IImage.OriginSize.NORMAL,
                        dataBean.trialClassTitleImage
                    )
                ).imageview(itemView.findViewById(R.id.iv_layout2_image)).load()
                itemView.findViewById<TextView>(R.id.tv_layout2_tips).text = dataBean.trialClassDescription

            }else if (dataBean.tabId==3){
                // layout1 shows a single coach, using the first image as a round head.
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout1).visibility = View.VISIBLE
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout2).visibility = View.GONE
                // With no images, the drawable is cleared so a recycled view does not keep another
                // coach's head.
                if (dataBean.trialClassImages.size>0){
                    ImageFactory.start().fromUrl(
                        ImageUrlUtils.handleUrl(
                            IImage.OriginSize.NORMAL,
                            dataBean.trialClassImages[0]
                        )
                    ).customImageview(itemView.findViewById(R.id.iv_layout1_coach_head)).shape(IImage.Shape.CIRCLE).load()
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_layout1_coach_head).setImageDrawable(null)
                }

                itemView.findViewById<TextView>(R.id.tv_layout1_coach_name).text = dataBean.coachName
                itemView.findViewById<TextView>(R.id.tv_layout1_tips).text = dataBean.trialClassDescription
            }else{
                // This is the path for tabId 4 and any tabId above 4.
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout1).visibility = View.GONE
                itemView.findViewById<ConstraintLayout>(R.id.cl_layout2).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.v_layout2_guideline).visibility = View.GONE
                itemView.findViewById<CommonUiPileLayout>(R.id.pl_layout2_pile).visibility = View.VISIBLE
                ImageFactory.start().fromUrl(
                    ImageUrlUtils.handleUrl(
                        IImage.OriginSize.NORMAL,
                        dataBean.trialClassTitleImage
                    )
                ).imageview(itemView.findViewById(R.id.iv_layout2_image)).load()
                itemView.findViewById<TextView>(R.id.tv_layout2_tips).text = dataBean.trialClassDescription

                // Stack at most three avatars, added from the last one shown to the first
                itemView.findViewById<CommonUiPileLayout>(R.id.pl_layout2_pile).removeAllViews()
                // With 5 images the value is 2, so indices 2, 1 and 0 are added. With 1 image it
                // is 0, so one avatar is added. With 0 images it is -1, so the range -1 downTo 0
                // is empty and the pile stays blank.
                val minSize: Int = min(2, dataBean.trialClassImages.size - 1)
                for (i in minSize downTo 0) {
                    val view: View = LayoutInflater.from(activity).inflate(R.layout.commomui_item_pile, itemView.findViewById<CommonUiPileLayout>(R.id.pl_layout2_pile), false)
                    val imageView: ImageView = view.findViewById(R.id.image)
                    val layoutParams: ViewGroup.LayoutParams = imageView.getLayoutParams()
                    // A single avatar is drawn at 47dp; when there are several, each is 40dp.
                    if (dataBean.trialClassImages.size == 1) {
                        layoutParams.width = DensityUtils.dip2px(47)
                        layoutParams.height = DensityUtils.dip2px(47)
                    } else {
                        layoutParams.width = DensityUtils.dip2px(40)
                        layoutParams.height = DensityUtils.dip2px(40)
                    }
                    imageView.layoutParams = layoutParams
                    imageView.requestLayout()
                    // Each avatar is cropped round by CircleCropTransform with the given arguments
                    // before Glide puts it into its own ImageView.
                    val options: RequestOptions = RequestOptions().transform(CircleCropTransform(activity, 2, -0x1))
                    // On failure the default portrait is set and the failure is marked handled so
                    // the target keeps it. On success false leaves Glide's normal handling in place.
                    Glide.with(activity).load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, dataBean.trialClassImages[i])).listener(object : RequestListener<Drawable?> {
                        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                            imageView.setImageResource(R.mipmap.icon_circle_user_portrait)
                            return true
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            return false
                        }
                    }).apply(options).into(imageView)
                    itemView.findViewById<CommonUiPileLayout>(R.id.pl_layout2_pile).addView(view)
                }
            }
        }

        /**
         * Tracks the click with the store id for tabIds 0, 1 and 2 only; other tabIds send
         * nothing.
         */
        private fun logClick(dataBean: CoachListTrailClassPopupBean.DataItem,adapter:CoachHomeTrailClassPopupAdapter) {
            // An exception from building the JSON or from the tracker is caught here, so it does
            // not reach the click handler that called this.
            try {

                val json = JSONObject()
                // If setStoreId was never called, org.json's put with a null value removes the
                // key, so store_id is left out of the payload.
                json.put("store_id", adapter.mStoreId)
                when(dataBean.tabId){
                    0->{
                        CoachLoggerUtil.logTrack("CoursePtExpPayClick", json)
                    }
                    1->{
                        CoachLoggerUtil.logTrack("CoursePtExpFreeClick", json)
                    }
                    2->{
                        CoachLoggerUtil.logTrack("CourseMyPtExpClick", json)
                    }
                }

            } catch (e: Exception) {
            }
        }

    }

}

/*
 * Displays trainee success stories in a RecyclerView list. Each card shows either one cover image
 * or a before/after photo pair, a fitness duration, and up to two measurement changes. The caller
 * hands a whole data object to setTraineeCase, which redraws every row, while storeId is set
 * separately and read at bind and tap time. Binding shows or hides each view on every call, so a
 * recycled row never keeps the layout of its previous story. Tapping a row routes to the story's
 * URL and sends a click event, and each bind sends an exposure event.
 */
package com.renmera.fitness.main.course3.finder.ui.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.finder.track.FinderLogger
import com.renmera.fitness.main.course3.finder.model.bean.TraineeCaseResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.json.JSONObject

/**
 * Rows are inflated from the activity passed in, which is also the context used for URL routing on
 * tap.
 */
class TraineeCaseAdapter(var activity: Activity) : RecyclerView.Adapter<TraineeCaseAdapter.TraineeCaseViewHolder>() {

    /**
     * Holds the latest data object; its list supplies one row per element.
     */
    private var mTraineeCaseBean: TraineeCaseResponse.TraineeCaseData? = null

    /**
     * Corner radius in pixels shared by the card and the top-rounded photos: 4dp converted to
     * pixels plus another 4 pixels, so a conversion of 8 gives a radius of 12.
     */
    private val mDpCorners = DensityUtils.dip2px(4) + 4

    /**
     * Replaces the data wholesale and refreshes every row; passing null empties the list.
     */
    fun setTraineeCase(bean: TraineeCaseResponse.TraineeCaseData?) {
        mTraineeCaseBean = bean
        notifyDataSetChanged()
    }

    /**
     * Zero when either the data object or its list is null.
     */
    override fun getItemCount() = mTraineeCaseBean?.list?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TraineeCaseViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_trainee_case, parent, false)
        return TraineeCaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: TraineeCaseViewHolder, position: Int) {
        // The position indexes the list directly, so the count and the list must stay in step.
        val element = mTraineeCaseBean?.list?.get(position)
        holder.itemView.apply {
            findViewById<RoundConstraintLayout>(R.id.layout_item_container).setRadius(mDpCorners)
            // Without a cover image the before/after photos are shown instead
            if (element?.frontImg.isNullOrEmpty()) {
                ImageLoadFactory.getLoad().loadTopRoundImage(findViewById(R.id.iv_case_before), ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, element?.beforeImg), mDpCorners, R.mipmap.default11)
                ImageLoadFactory.getLoad().loadTopRoundImage(findViewById(R.id.iv_case_after), ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, element?.afterImg), mDpCorners, R.mipmap.default11)
                findViewById<ImageView>(R.id.iv_case_before).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_case_after).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_case_before_tag).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_case_after_tag).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_case_cover).visibility = View.GONE
            } else {
                ImageFactory.start().imageview(findViewById<ImageView>(R.id.iv_case_cover)).fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, element?.frontImg)).load()
                // In cover mode the before photo is only made invisible, keeping its space in the
                // layout, while the other photo views and both tags collapse.
                findViewById<ImageView>(R.id.iv_case_before).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.iv_case_after).visibility = View.GONE
                findViewById<TextView>(R.id.tv_case_before_tag).visibility = View.GONE
                findViewById<TextView>(R.id.tv_case_after_tag).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_case_cover).visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.tv_time_content).text = element?.fitTime

            val dataChangList = element?.dataChangList
            val dataSize = dataChangList?.size ?: 0
            // Zero entries hide both change slots, one entry shows only the first slot, and two or
            // more show both.
            if (dataSize <= 0) {
                findViewById<ImageView>(R.id.iv_lose_fat).visibility = View.GONE
                findViewById<TextView>(R.id.tv_lose_fat_num).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_build_muscle).visibility = View.GONE
                findViewById<TextView>(R.id.tv_build_muscle_num).visibility = View.GONE
            } else if (dataSize == 1) {
                findViewById<ImageView>(R.id.iv_lose_fat).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_lose_fat_num).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_build_muscle).visibility = View.GONE
                findViewById<TextView>(R.id.tv_build_muscle_num).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_lose_fat).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_lose_fat_num).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_build_muscle).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_build_muscle_num).visibility = View.VISIBLE
            }
            // At most the first two entries are drawn; for a list of three, indexes 0 and 1 fill
            // the two slots and the third is ignored.
            for (i in 0 until dataSize.coerceAtMost(2)) {
                if (i == 0) {
                    ImageFactory.start().imageview(findViewById<ImageView>(R.id.iv_lose_fat)).fromUrl(dataChangList?.get(i)?.imageUrl).load()
                    // The label is the entry's key followed directly by its change value, with no
                    // separator.
                    findViewById<TextView>(R.id.tv_lose_fat_num).text = "${dataChangList?.get(i)?.key}${dataChangList?.get(i)?.changeValue}"
                } else {
                    ImageFactory.start().imageview(findViewById<ImageView>(R.id.iv_build_muscle)).fromUrl(dataChangList?.get(i)?.imageUrl).load()
                    findViewById<TextView>(R.id.tv_build_muscle_num).text = "${dataChangList?.get(i)?.key}${dataChangList?.get(i)?.changeValue}"
                }
            }
            // The listener reads storeId at the moment of the tap, so a value set after binding
            // still reaches the click event, while the exposure event below uses the value present
            // at bind time.
            setOnClickListener { view ->
                Tracker.onClick(view)
                UrlRouter(activity).router(element?.url)
                // Routing has already run before this block, and any failure while building or
                // sending the event is swallowed, so the auto-track call after it is still
                // reached.
                try {
                    val json = JSONObject()
                    json.put("id_user_story", element?.id)
                    json.put("modular_user_story", "星跃健身app-找课程")
                    json.put("coach_id", element?.coachId ?: null)
                    json.put("store_id", storeId)
                    FinderLogger.logTrack("click_user_story", json)
                } catch (e: java.lang.Exception) {
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // Runs on each bind, giving the exposure logger the row's view along with the same
            // story id, module label, coach and store as the click event.
            try {
                val json = JSONObject()
                json.put("id_user_story", element?.id)
                json.put("modular_user_story", "星跃健身app-找课程")
                json.put("coach_id", element?.coachId)
                json.put("store_id", storeId)
                FinderLogger.logExposure(holder.itemView, "exposure_user_story", json)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Keeps no view references; binding looks each view up through itemView every time.
     */
    class TraineeCaseViewHolder(itemView:View) :RecyclerView.ViewHolder(itemView) {

    }

    /**
     * Store identifier attached to both click and exposure events; it stays null until the caller
     * sets it.
     */
    var storeId: String? = null
}

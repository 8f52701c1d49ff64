/*
 * Dialog that lists a coach's certification tags. After the dialog is shown, onCreate inflates the
 * layout, wires the close button and builds the RecyclerView with an empty adapter. Then initData
 * reads the tag list from the bean's coach info, picks the list's bottom margin from the tag count
 * and passes the list to the adapter. Each row shows the tag's description and loads its icon
 * through CoachTagImageTarget, which fixes the icon's height.
 */
package com.renmera.privateCoach.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.privateCoach.R
import com.renmera.privateCoach.base.BaseDialog
import com.renmera.privateCoach.bean.CoachDetailBean2
import com.renmera.privateCoach.bean.CoachDetailInfoBean
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 教练标签展示
 */
class PrivateCoachTagDialog(context: Context) : BaseDialog(context, R.style.Coach_corner_dialog_style) {
    //定义activity用来关联dialog
    private val activity: Activity?
    private var coachTagRV: RecyclerView? = null
    private var adapter: CoachTagAdapter? = null

    init {
        // This cast throws unless the context is an Activity. The activity is later used for the
        // window setup and the layout manager.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coach_dialog_tag)
        DialogWindowUtils.setWindow(window, this, activity)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        val ivClose = findViewById<ImageView>(R.id.iv_tag_close)
        // Closing the dialog reports the click to both trackers, before and after the dismiss
        // call.
        ivClose.setOnClickListener { view ->
            Tracker.onClick(view)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Uses a vertical linear list. The adapter starts with no items.
        coachTagRV = findViewById(R.id.rv_tag_coach)
        coachTagRV?.layoutManager = LinearLayoutManager(activity)
        adapter = CoachTagAdapter()
        coachTagRV?.adapter = adapter
    }

    /**
     * 初始化数据
     */
    fun initData(dataBean: CoachDetailBean2.DataBean?) {
        //获取教练的标签
        val certificationTagsList: MutableList<CoachDetailInfoBean.CertificationTag>? =
            dataBean?.coachInfo?.certificationTagsList
        //标签多于一个时底部间距为24dp，否则为48dp
        val listSize = certificationTagsList?.size ?: 0
        // A null list counts as size 0, so it takes the 48dp branch just as a single tag does.
        if (listSize > 1) {
            val layoutParams = coachTagRV?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(24)
        } else {
            val layoutParams = coachTagRV?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(48)
        }
        // There is no early return here. A null or empty list is still handed over, which clears
        // any rows shown before.
        adapter?.setData(certificationTagsList)
    }

    /**
     * Each bind looks up the row's views and starts a new Glide load, which is scoped to the row's
     * context.
     */
    class CoachTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 初始化数据
         */
        fun bindData(tag: CoachDetailInfoBean.CertificationTag?) {
            // A null tag is skipped, so a recycled row keeps the text and icon it had before.
            if (tag == null) {
                return
            }
            val ivPromise = itemView.findViewById<ImageView>(R.id.iv_coach_tag)
            val tvPromise = itemView.findViewById<TextView>(R.id.tv_coach_tag)
            // The description goes straight into the text view. The icon URL is turned into its
            // SMALL variant by ImageUrlUtils before loading.
            tvPromise.text = tag.desc
            //获取图片的宽高，加载图片
            Glide.with(itemView.context)
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, tag.descUrl))
                .into(CoachTagImageTarget(ivPromise))
        }
    }

    class CoachTagAdapter : RecyclerView.Adapter<CoachTagViewHolder>() {
        //教练标签列表
        private var tagList: List<CoachDetailInfoBean.CertificationTag>? = null

        /**
         * 初始化数据
         */
        fun setData(tagList: List<CoachDetailInfoBean.CertificationTag>?) {
            // The given list is stored by reference, and every row is refreshed at once.
            this.tagList = tagList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachTagViewHolder {
            return CoachTagViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.coach_item_tag,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: CoachTagViewHolder, position: Int) {
            // Positions come from getItemCount, so they stay within the stored list.
            val tag = tagList?.get(position)
            holder.bindData(tag)
        }

        override fun getItemCount(): Int {
            // A null list reports zero rows.
            val size = tagList?.size ?: 0
            return size
        }
    }
}

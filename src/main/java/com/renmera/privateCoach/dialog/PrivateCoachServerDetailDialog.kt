/*
 * Dialog that lists a coach's promises. After the dialog is shown, onCreate inflates the layout,
 * wires the close button and builds the RecyclerView with an empty adapter. Then initData takes a
 * detail bean and finds the promise group whose key is "2". It sets the list's bottom margin from
 * the item count and hands that group's details to the adapter. Each row's holder fills in the
 * description text and loads its icon through CoachPromiseImageTarget, which resizes the icon
 * view.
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
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 教练承诺展示
 */
class PrivateCoachServerDetailDialog(context: Context) : BaseDialog(context, R.style.Coach_corner_dialog_style) {
    //定义activity用来关联dialog
    private val activity: Activity?
    private var coachPromiseRV: RecyclerView? = null
    private var adapter: CoachPromiseAdapter? = null

    init {
        // The context must be an Activity, or this cast throws. The activity is passed to the
        // window setup and the layout manager.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.coach_detail_view_rules)
        DialogWindowUtils.setWindow(window, this, activity)
        setCanceledOnTouchOutside(true)
        initView()
    }

    private fun initView() {
        val ivClose = findViewById<ImageView>(R.id.iv_promise_close)
        // The close button reports the click to both analytics trackers around the dismiss call.
        ivClose.setOnClickListener { view ->
            Tracker.onClick(view)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Rows stack vertically. The adapter holds no list until initData supplies one.
        coachPromiseRV = findViewById(R.id.rv_promise_detail)
        coachPromiseRV?.layoutManager = LinearLayoutManager(activity)
        adapter = CoachPromiseAdapter()
        coachPromiseRV?.adapter = adapter
    }

    /**
     * 初始化数据
     */
    fun initData(dataBean: CoachDetailBean2.DataBean?) {
        val promiseList = dataBean?.newPromiseList
        val promiseListSize = promiseList?.size ?: 0
        // A null bean, a null promise list or an empty promise list returns here, and the rows are
        // left as they were.
        if (promiseListSize == 0) {
            return
        }
        var list: MutableList<CoachDetailBean2.PromiseDetail>? = null
        // The !! holds because the size check above has already ruled out null. Every group is
        // scanned, so if several groups have key "2", the details of the last one win.
        for (newPromiseListItem in promiseList!!) {
            if ("2" == newPromiseListItem.key) {
                list = newPromiseListItem.details
            }
        }
        // The method also stops when no group has key "2" or when that group has no details.
        if ((list?.size ?: 0) == 0) {
            return
        }
        val listSize = list?.size ?: 0
        // For example, three details give a 24dp bottom margin and one detail gives 48dp. The
        // params object is changed in place.
        if (listSize > 1) {
            val layoutParams = coachPromiseRV?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(24)
        } else {
            val layoutParams = coachPromiseRV?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = DensityUtils.dip2px(48)
        }
        adapter?.setData(list)
    }

    /**
     * The holder looks up its views on each bind and starts a fresh Glide load for every row.
     */
    class CoachPromiseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 初始化数据
         */
        fun bindData(promiseDetail: CoachDetailBean2.PromiseDetail?) {
            // A null entry is skipped, so a recycled row keeps whatever it last displayed.
            if (promiseDetail == null) {
                return
            }
            val ivPromise = itemView.findViewById<ImageView>(R.id.iv_coach_promise)
            val tvPromise = itemView.findViewById<TextView>(R.id.tv_coach_promise)
            tvPromise.text = promiseDetail.desc
            //获取图片的宽高，加载图片
            Glide.with(itemView.context)
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, promiseDetail.descUrl))
                .into(CoachPromiseImageTarget(ivPromise))
        }
    }

    class CoachPromiseAdapter : RecyclerView.Adapter<CoachPromiseViewHolder>() {
        //教练承诺列表
        private var promiseDetailList: List<CoachDetailBean2.PromiseDetail>? = null

        /**
         * 初始化数据
         */
        fun setData(detailList: List<CoachDetailBean2.PromiseDetail>?) {
            // The list reference is stored as given, and every row is redrawn.
            promiseDetailList = detailList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachPromiseViewHolder {
            return CoachPromiseViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.coach_item_promise,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: CoachPromiseViewHolder, position: Int) {
            // The position is always below getItemCount, so get stays in range whenever the list
            // is non-null.
            val promiseDetail = promiseDetailList?.get(position)
            holder.bindData(promiseDetail)
        }

        override fun getItemCount(): Int {
            val size = promiseDetailList?.size ?: 0
            return size
        }
    }
}

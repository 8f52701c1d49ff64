/*
 * Feeds a store detail page into a RecyclerView, where each entry of dataList is one section.
 * getItemViewType picks a view type from the entry's runtime class, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the entry to the type that holder expects. The
 * training camp section has two holder kinds, a Litho one and a plain one, chosen by
 * StoreDetailConfig.isHitRule() at creation time. The Litho holder reads content while binding,
 * has its drawOnce flag toggled on attach and detach, and has its hosting view cleared on recycle.
 * Header clicks are passed to the listener given to setOnInnerClickListener.
 */
package com.renmera.storedetail.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.renmera.commonui.utils.ListItem
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.storedetail.adapter.viewholder.StoreDetailAppraiseHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailCaseHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailCoachHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailCoursePackageHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailDynamicHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailGroupCourseHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailHeaderHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailSpecialHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailTrainingHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailTrainingLithoHolder
import com.renmera.storedetail.adapter.viewholder.StoreDetailVipHolder
import com.renmera.storedetail.bean.StoreAppraiseModelResponse
import com.renmera.storedetail.bean.StoreDetailCardBean
import com.renmera.storedetail.bean.StoreDetailGroupCourseListResponse
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse
import com.renmera.storedetail.bean.StoreDetailTrainingBean
import com.renmera.storedetail.bean.StoreSpecialBean
import com.renmera.storedetail.bean.StudentCaseListEntity
import com.renmera.storedetail.config.StoreDetailConfig
import com.renmera.template.TemplatePage

/**
 * Title: 门店详情页适配器
 */
class StoreDetailMainAdapter2(
    var activity: Activity,
    val storeId: String?
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Stays null until setList is called, and getItemCount reports 0 while it is null. Entries may
     * themselves be null.
     */
    var dataList: ArrayList<ListItem?>? = null
    /**
     * Null until setOnInnerClickListener is called, so a header click before then does nothing
     * because of the safe call.
     */
    private var mListener: StoreDetailMainAdapter2.OnEquipmentClickListener? = null
    /**
     * Only assigned when a training camp holder is created while isHitRule() is true, so it stays
     * null on the plain path.
     */
    var storeDetailTrainingLithoHolder: StoreDetailTrainingLithoHolder? = null
    /**
     * Has to be assigned before any StoreDetailTrainingLithoHolder is bound, because that bind
     * reads it and an unset lateinit throws. The plain training holder never reads it.
     */
    lateinit var content: TemplatePage

    /**
     * Stores the caller's list object itself rather than a copy, so later changes to that list
     * show through this adapter.
     */
    fun setList(list: ArrayList<ListItem?>) {
        dataList = list
    }

    /**
     * View type ids, all distinct. TYPE_HEADER is 0 and can only be changed from inside this
     * class, which never changes it. Unknown entries get -1.
     */
    val TYPE_COURSE_PACKAGE = 11
    val TYPE_VIP = 2
    val TYPE_GROUP_COURSE = 3
    val TYPE_PRIVATE_COACH = 4
    val TYPE_TRAINING_CAMP = 8
    val TYPE_STUDENT_CASE = 5
    val TYPE_APPRAISE = 9
    val TYPE_DYNAMIC = 10
    val TYPE_SPECIAL = 12
    var TYPE_HEADER = 0
        private set


    /**
     * Checks the entry's class in a fixed order and returns the first match. For example, a
     * StoreSpecialBean gives TYPE_SPECIAL, which is 12. A null entry matches no `is` check and
     * falls through.
     */
    override fun getItemViewType(position: Int): Int {
        val d = dataList?.get(position)
        if (d is StoreDetailHeaderHolder.HeaderData) {
            return TYPE_HEADER
        } else if (d is StoreDetailCardBean) {
            return TYPE_COURSE_PACKAGE
        } else if (d is StoreDetailVipHolder.InnerDataBean) {
            return TYPE_VIP
        } else if (d is StoreDetailGroupCourseListResponse) {
            return TYPE_GROUP_COURSE
        } else if (d is StoreDetailPrivateCoachListResponse) {
            return TYPE_PRIVATE_COACH
        } else if (d is StoreDetailTrainingBean) {
            return TYPE_TRAINING_CAMP
        } else if (d is StudentCaseListEntity) {
            return TYPE_STUDENT_CASE
        } else if (d is StoreAppraiseModelResponse) {
            return TYPE_APPRAISE
        } else if (d is StoreDetailDynamicHolder.InnerDataBean) {
            return TYPE_DYNAMIC
        } else if (d is StoreSpecialBean) {
            return TYPE_SPECIAL
        }
        // A -1 reaches the else branch of onCreateViewHolder, which builds a header holder, so
        // binding then takes the header cast path.
        return -1
    }

    /**
     * While the holder is attached its drawOnce is 0, and after detach it is 1. The attach hook
     * also calls onAtachView before the default handling.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // litho 的特殊处理
        if (holder is StoreDetailTrainingLithoHolder) {
            LogUtils.d("TEmplate", "StoreDetailTrainingLithoHolder onViewAttachedToWindow")
            (holder as StoreDetailTrainingLithoHolder).drawOnce = 0
            (holder as StoreDetailTrainingLithoHolder).onAtachView()
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        // litho 的特殊处理
        if (holder is StoreDetailTrainingLithoHolder) {
            LogUtils.d("TEmplate", "StoreDetailTrainingLithoHolder onViewDetachedFromWindow")
            (holder as StoreDetailTrainingLithoHolder).drawOnce = 1
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Each holder inflates its own layout through its onLayout, using the activity and the parent
     * the RecyclerView supplies.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        if (viewType == TYPE_HEADER) {
            return StoreDetailHeaderHolder(StoreDetailHeaderHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_COURSE_PACKAGE) {
            return StoreDetailCoursePackageHolder(StoreDetailCoursePackageHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_VIP) {
            return StoreDetailVipHolder(StoreDetailVipHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_GROUP_COURSE) {
            return StoreDetailGroupCourseHolder(StoreDetailGroupCourseHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_PRIVATE_COACH) {
            return StoreDetailCoachHolder(StoreDetailCoachHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_TRAINING_CAMP) {
            // The rule is checked once per holder creation, so holders already made keep their
            // kind. Both kinds share view type 8, which is why binding dispatches on the holder's
            // class rather than on the view type.
            if (StoreDetailConfig.isHitRule()) {
                LogUtils.d("template", "isHitRule 命中了")
                // Each request gets its own Litho holder; the field keeps the latest one.
                storeDetailTrainingLithoHolder = StoreDetailTrainingLithoHolder(StoreDetailTrainingLithoHolder.onLayout(activity, parent))
                return storeDetailTrainingLithoHolder!!
            } else {
                LogUtils.d("template", "isHitRule 未命中")
                return StoreDetailTrainingHolder(StoreDetailTrainingHolder.onLayout(activity, parent))
            }

        } else if (viewType == TYPE_STUDENT_CASE) {
            return StoreDetailCaseHolder(StoreDetailCaseHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_APPRAISE) {
            return StoreDetailAppraiseHolder(StoreDetailAppraiseHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_DYNAMIC) {
            return StoreDetailDynamicHolder(StoreDetailDynamicHolder.onLayout(activity, parent))
        } else if (viewType == TYPE_SPECIAL) {
            return StoreDetailSpecialHolder(StoreDetailSpecialHolder.onLayout(activity, parent))
        } else {
            return StoreDetailHeaderHolder(StoreDetailHeaderHolder.onLayout(activity, parent))
        }
    }

    /**
     * Dispatches on the holder's class. Each cast relies on the entry being the class that
     * getItemViewType matched for this position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val d = dataList?.get(position)
        when (holder) {
            is StoreDetailHeaderHolder -> {
                holder.onBindViewHolder(activity, d as StoreDetailHeaderHolder.HeaderData)
                // A new anonymous listener replaces the header's previous one on every bind. It
                // reads mListener at click time, so a listener set after binding still receives
                // the click.
                holder.setOnClickListener(object : StoreDetailHeaderHolder.OnHeaderClickListener {
                    override fun onClick() {
                        mListener?.onEquipmentClick()
                    }
                })
            }
            is StoreDetailCoursePackageHolder -> {
                holder.onBindViewHolder(activity, d as StoreDetailCardBean)
            }
            is StoreDetailVipHolder -> {
                holder.onBindViewHolder(activity, d as StoreDetailVipHolder.InnerDataBean)
            }
            is StoreDetailGroupCourseHolder -> {
                holder.onBindViewHolder(activity, d as StoreDetailGroupCourseListResponse)
            }
            is StoreDetailCoachHolder -> {
                holder.onBindViewHolder(activity, d as StoreDetailPrivateCoachListResponse)
            }
            is StoreDetailTrainingLithoHolder -> {
                // The only bind that also passes content.
                holder.onBindViewHolder(activity, content, d as StoreDetailTrainingBean)
            }
            is StoreDetailTrainingHolder -> {
                holder.onBindViewHolder(activity, d as StoreDetailTrainingBean)
            }
            is StoreDetailCaseHolder -> {
                // The case holder is the only one that also receives storeId, which may be null.
                holder.onBindViewHolder(activity, d as StudentCaseListEntity, storeId)
            }
            is StoreDetailAppraiseHolder -> {
                holder.onBindViewHolder(activity, d as StoreAppraiseModelResponse)
            }
            is StoreDetailDynamicHolder -> {
                holder.onBindViewHolder(activity, d as StoreDetailDynamicHolder.InnerDataBean)
            }
            is StoreDetailSpecialHolder -> {
                holder.onBindViewHolder(activity, d as StoreSpecialBean)
            }
        }
    }

    /**
     * For a Litho holder this unmounts every item and detaches the template page before the holder
     * goes back to the pool. Every other holder gets the default handling only.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        when (holder) {
            is StoreDetailTrainingLithoHolder -> {
                holder.hostingView.unmountAllItems()
                holder.hostingView.setTemplatePage(null)
            }
            else -> {
                super.onViewRecycled(holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Holds a single listener, so each call replaces the previous one.
     */
    fun setOnInnerClickListener(mListener: OnEquipmentClickListener) {
        this.mListener = mListener
    }

    /**
     * Only fired from the header holder's click callback set up in onBindViewHolder.
     */
    interface OnEquipmentClickListener {
        fun onEquipmentClick()
    }

}

/*
 * Lists selectable goods of one kind plus an optional trailing footer with a search button. Both
 * are kept in a single list of Serializable values, where a Footer instance marks the footer row.
 * Row views are built from the adapter's type string, while binding picks its branch from each
 * item's runtime class. Picking a row posts a RelatedGoodsEvent carrying the type and the chosen
 * item through the event bus and finishes the picker screens; the footer hands the search back to
 * the hosting RelatedGoodsActivityV2. addDataBeforeFooter relies on addFooter having put the
 * Footer last.
 */
package com.renmera.sns.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.circle.R
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.app.AppContext
import com.renmera.sns.activity.RelatedGoodsActivityV2
import com.renmera.sns.activity.RelatedGoodsSearchActivityV2
import com.renmera.sns.event.RelatedGoodsEvent
import com.renmera.sns.bean.DocDetailBean
import com.renmera.sns.view.goodscard.CampGoodsCard
import com.renmera.sns.view.goodscard.CoachGoodsCard
import com.renmera.sns.view.goodscard.CourseGoodsCard
import com.renmera.sns.view.goodscard.MarketGoodsCard
import com.renmera.sns.view.goodscard.StoreGoodsCard
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.Serializable

class RelatedGoodsAdapter(
        val activity: Activity?,
        val type: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds both goods beans and the Footer marker; getItemViewType tells them apart by class.
     */
    private val mDataList = ArrayList<Serializable>()

    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    fun addDataBeforeFooter(list: List<Serializable>) {
        // Inserts just ahead of the last element, which is expected to be the Footer: with [a, b,
        // Footer], index is 2, and adding [c, d] gives [a, b, c, d, Footer] plus a range notice
        // for positions 2 and 3.
        val index: Int = mDataList.size - 1
        mDataList.addAll(index, list)
        notifyItemRangeInserted(index, list.size)
    }

    fun addDataList(list: List<Serializable>) {
        // Appends after whatever is already present, including a Footer, and then refreshes every
        // row.
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    fun addFooter() {
        mDataList.add(Footer())
        notifyItemInserted(mDataList.size - 1)
    }

    override fun getItemViewType(position: Int): Int {
        return if (mDataList[position] is Footer) TYPE_FOOTER else TYPE_NORMAL
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Footer rows and goods rows use different layouts, chosen by the view type derived from
        // the item's class.
        return if (viewType == TYPE_FOOTER) {
            FooterHolder(type, FooterHolder.onCreateView(parent))
        } else {
            RelatedGoodsHolder(activity, type, RelatedGoodsHolder.onCreateView(type, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterHolder) {
            holder.onBindView()
        } else {
            val item = mDataList[position]
            (holder as RelatedGoodsHolder).onBindView(item)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    class RelatedGoodsHolder(
            val activity: Activity?,
            val type: String,
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * The card skeleton is chosen from the adapter's type, not from the item, so a holder
             * created for one type is expected to receive items of the matching bean class; an
             * unknown type returns the bare inflated layout.
             */
            fun onCreateView(type: String, parent: ViewGroup): View {
                val view = LayoutInflater.from(parent.context).inflate(
                        R.layout.circle_item_related_goods,
                        parent, false)
                when (type) {
                    "course" -> {
                        CourseGoodsCard.createView(parent.context, view as ViewGroup)
                    }
                    "market" -> {
                        MarketGoodsCard.createView(parent.context, view as ViewGroup)
                    }
                    "camp" -> {
                        CampGoodsCard.createView(parent.context, view as ViewGroup)
                    }
                    "coach" -> {
                        CoachGoodsCard.createView(parent.context, view as ViewGroup)
                    }
                    "store" -> {
                        StoreGoodsCard.createView(parent.context, view as ViewGroup)
                    }
                }
                return view
            }
        }

        fun onBindView(item: Serializable) {
            // Each branch fills the card from the bean and returns the button to relabel. Course
            // and camp rows also set the ad content text to the coach name. Items of any other
            // class yield null, leaving the card untouched with only the click handler set.
            val btn: CustomTextView? =
                    if (item is DocDetailBean.Coach) {
                        CoachGoodsCard.bindView(item, itemView as ViewGroup)
                        itemView.findViewById(R.id.tv_action_buy)
                    } else if (item is DocDetailBean.Course) {
                        CourseGoodsCard.bindView(item, itemView as ViewGroup)
                        itemView.findViewById<TextView>(R.id.tv_ad_content).text = item.coachNickname
                        itemView.findViewById(R.id.tv_go_detail)
                    } else if (item is DocDetailBean.Camp) {
                        CampGoodsCard.bindView(item, itemView as ViewGroup)
                        itemView.findViewById<TextView>(R.id.tv_ad_content).text = item.coachName
                        itemView.findViewById(R.id.tv_go_detail)
                    } else if (item is DocDetailBean.Market) {
                        MarketGoodsCard.bindView(item, itemView as ViewGroup)
                        itemView.findViewById(R.id.tv_action_buy)
                    } else if (item is DocDetailBean.Store) {
                        StoreGoodsCard.bindView(itemView.context, item, itemView as ViewGroup)
                        itemView.findViewById(R.id.tv_go_detail)
                    } else null
            // The chosen button is made visible and given a fixed label.
            btn?.visibility = View.VISIBLE
            btn?.text = "推荐"
            // The listener is replaced on every bind, so it always refers to the item currently
            // shown.
            itemView.setOnClickListener { v ->
                performClick(type, item)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        }

        /**
         * Packs the adapter type and the chosen item into the Intent under search_type and
         * search_goods. The event is posted before any screen is finished.
         */
        private fun performClick(type: String, item: Serializable) {
            val intent = Intent()
            intent.putExtra("search_type", type)
            intent.putExtra("search_goods", item)
            EventBusManager.getInstance().post(RelatedGoodsEvent(intent))
            if (activity is RelatedGoodsActivityV2) {
                activity.finish()
            } else if (activity is RelatedGoodsSearchActivityV2) {
                activity.finish()
                AppContext.getAppManager().finishActivity(RelatedGoodsActivityV2::class.java)
            }
        }
    }

    /**
     * Empty marker stored in the list to stand for the footer row; it carries no data.
     */
    class Footer : Serializable

    class FooterHolder(
            val type: String,
            itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun onCreateView(parent: ViewGroup): View {
                return LayoutInflater.from(parent.context).inflate(
                        R.layout.circle_item_related_goods_footer,
                        parent, false)
            }
        }

        fun onBindView() {
            // The search is passed to the hosting activity with this footer's type, so the footer
            // relies on its context being a RelatedGoodsActivityV2.
            itemView.findViewById<CustomTextView>(R.id.search_btn).setOnClickListener { v ->
                val context = itemView.context
                // When the context is null, the click is still reported to both trackers before a
                // NullPointerException is thrown.
                if (context == null) {
                    val e = NullPointerException("null cannot be cast to non-null type com.renmera.sns.activity.RelatedGoodsActivityV2")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    LeDianTracker.trackViewOnClick(v)
                    throw e
                }
                (context as RelatedGoodsActivityV2).searchGoods(type)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                LeDianTracker.trackViewOnClick(v)
            }
        }
    }

    companion object {
        /**
         * View type codes returned by getItemViewType.
         */
        const val TYPE_NORMAL = 0
        const val TYPE_FOOTER = 1
    }
}

/*
 * Shows recommended topics as a two-column grid of at most six cells, where the sixth cell, if
 * present, opens the full topic list instead of showing a topic. The view creates its adapter and
 * grid layout once at construction, and bindData hands each new item's topics to the adapter,
 * which replaces its list and redraws. Topic cells start an icon load and fill in their title only
 * when that load finishes or fails. Taps on either kind of cell send a tracking event and then
 * navigate through SnsRouter.
 */
package com.renmera.sns.view.home

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.activity.topiclist.bean.TopicDetailBean
import com.renmera.sns.bean.CircleRecommendItemData
import com.renmera.sns.utils.SnsTrackingUtils
import com.renmera.sns.utils.SnsRouter

import org.json.JSONObject

class TopicDoubleRowRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    var mAdapter: DoubleRowTopicAdapter?

    init {
        mAdapter = DoubleRowTopicAdapter(context)
        layoutManager = GridLayoutManager(context, 2)

        // Every cell gets a 12dp left offset, including cells in the first column; no other side
        // is offset.
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = DensityUtils.dip2px(12)
            }
        })
        adapter = mAdapter
    }

    /**
     * Each call replaces all topics shown; nothing from an earlier item is kept.
     */
    fun bindData(item: CircleRecommendItemData) {
        mAdapter?.setData(item.topicList)
    }

    class DoubleRowTopicAdapter(ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val NORMAL_TYPE = 0
        val MORE_TYPE = 1
        /**
         * Holds every topic passed in, but getItemCount shows at most the first six.
         */
        var list = ArrayList<TopicDetailBean>()
        var context: Context? = ctx

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (NORMAL_TYPE == viewType) {
                return NormalViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_item_recommend_topic, parent, false))
            } else if (MORE_TYPE == viewType) {
                return MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_item_recommend_topic_more, parent, false))
            }
            // getItemViewType only returns the two types above, so this fallback is reached only
            // for other values.
            return MoreViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_item_recommend_topic_more, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)

            // Also read for the "more" cell at position 5; that topic's data is simply not used
            // there.
            val topic = list.get(position)

            if (viewType == NORMAL_TYPE) {
                val holder1 = holder as NormalViewHolder
                val iconUrl = topic.iconUrl
                val title = topic.title
                holder1.itemView.findViewById<TextView>(R.id.tv_title).ellipsize = TextUtils.TruncateAt.END
                // The tag lets the async callbacks check that this holder still shows this topic;
                // a recycled holder rebound to another topic makes the callbacks return early.
                holder1.itemView.findViewById<TextView>(R.id.tv_title).tag = topic
                holder1.itemView.findViewById<TextView>(R.id.tv_title).text = ""
                // Apart from being cleared above, the title text is set only from these callbacks, so both must write it.
                ImageUrlUtils.loadBitmap(iconUrl, object : ImageUrlUtils.BitmapCallback {
                    override fun onComplete(bitmap: Bitmap) {
                        if (holder1.itemView.findViewById<TextView>(R.id.tv_title).tag !== topic) return
                        val drawable = BitmapDrawable(context?.resources, bitmap)
                        // setCompoundDrawables draws with the bounds set here, so without them the
                        // icon would have no size.
                        drawable.setBounds(0, 0, DensityUtils.dip2px(15), DensityUtils.dip2px(15))
                        holder1.itemView.findViewById<TextView>(R.id.tv_title).setCompoundDrawables(null, null, drawable, null)
                        // Titles already wrapped in # are kept, others are wrapped: "abc" becomes
                        // "#abc#", while "#abc" becomes "##abc#".
                        if (title != null && title.startsWith("#")&&  title.endsWith("#")) {
                            holder1.itemView.findViewById<TextView>(R.id.tv_title).text =  title
                        } else if (title != null) {
                            holder1.itemView.findViewById<TextView>(R.id.tv_title).text = "#" + title + "#"
                        } else {
                            holder1.itemView.findViewById<TextView>(R.id.tv_title).text = ""
                        }
                    }

                    override fun onError() {
                        if (holder1.itemView.findViewById<TextView>(R.id.tv_title).tag !== topic) return
                        // Clears any icon left from a previous bind of this recycled holder.
                        holder1.itemView.findViewById<TextView>(R.id.tv_title).setCompoundDrawables(null, null, null, null)
                        if (title != null && title.startsWith("#")&&  title.endsWith("#")) {
                            holder1.itemView.findViewById<TextView>(R.id.tv_title).text =  title
                        } else if (title != null) {
                            holder1.itemView.findViewById<TextView>(R.id.tv_title).text = "#" + title + "#"
                        } else {
                            holder1.itemView.findViewById<TextView>(R.id.tv_title).text = ""
                        }
                    }
                })

                // Re-registered on every bind so the click uses the topic currently bound to this
                // holder.
                ViewUtils.onClick(holder1.itemView) {
                    val objectMap = JSONObject()
                    objectMap.put("topic_id",topic.id)
                    objectMap.put("name",topic.title)
                    SnsTrackingUtils.elementClick("Topics","Club",objectMap)
                    SnsRouter.goToTopicDetailActivity(context, topic.id, "")
                }
            } else if (viewType == MORE_TYPE) {
                val holder2 = holder as MoreViewHolder
                holder2.itemView.findViewById<TextView>(R.id.tv2).text = "更多话题"
                ViewUtils.onClick(holder2.itemView) {
                    SnsTrackingUtils.elementClick("MoreTopics","Club")
                    SnsRouter.goToHotTopicListActivity(context as Activity,2,3,"")
                }
            }


        }

        // The sixth cell is the "more topics" entry
        override fun getItemViewType(position: Int): Int {
            // Index 5 is the sixth cell; with fewer than six topics no "more" cell appears, e.g.
            // four topics give four topic cells.
            if (position == 5) {
                return MORE_TYPE
            } else {
                return NORMAL_TYPE
            }
        }

        // At most six cells are shown
        override fun getItemCount(): Int {
            // For example ten topics give six cells: five topics plus the "more" cell.
            if (list.size > 6) {
                return 6
            }
            return list.size
        }


        fun setData(topicList: ArrayList<TopicDetailBean>) {
            list.clear()
            // The entries are copied into the adapter's own list, so later adds or removes on the
            // caller's list do not change what is shown until setData is called again.
            list.addAll(topicList)
            notifyDataSetChanged()
        }

    }

    /**
     * Holds no view references; bind code looks up child views by id each time.
     */
    class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}

/*
 * A horizontal strip of club and topic chips. setData forwards the beans to MixAdapter, which
 * replaces its own list and refreshes every row. Each row shows an icon and text chosen by the
 * bean's type: 0 is a club and 1 is a topic. Tapping a row routes through SnsRouter to the
 * matching detail screen. An item decoration gives the first chip a 16dp left gap and every later
 * chip an 8dp gap.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.ClubAndTopicMixBean
import com.renmera.sns.utils.SnsRouter

class FeedClubAndTopicMixView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    var mAdapter: MixAdapter? = null
    var list = ArrayList<ClubAndTopicMixBean>()


    /**
     * Both pixel sizes are computed once, when the view is constructed.
     */
    var dp8 = DensityUtils.dip2px(8)

    var dp16 = DensityUtils.dip2px(16)
    init {
        // The adapter needs an Activity for routing, so the view must be inflated with an Activity
        // context or this cast throws.
        mAdapter = MixAdapter(context as Activity)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                super.getItemOffsets(outRect, view, parent, state)
                // If the view has no adapter position, RecyclerView returns NO_POSITION (-1), so
                // such a view gets the 8dp gap.
                val itemPosition = parent.getChildAdapterPosition(view)
                if (itemPosition == 0) {
                    outRect.left = dp16
                } else {
                    outRect.left = dp8
                }
            }
        })
        adapter = mAdapter
    }

    fun setData(data:ArrayList<ClubAndTopicMixBean>){
         mAdapter?.setData(data)
    }

    class MixAdapter(act: Activity) : RecyclerView.Adapter<ViewHolder>() {
        var list = ArrayList<ClubAndTopicMixBean>()
        var activity: Activity? = act
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.circle_item_videofeed_detail_club, parent, false)
            return MixHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val model : ClubAndTopicMixBean = list[position]
            if (model != null) {
                val mixHolder = holder as MixHolder
                if (model.type===0) {
                    mixHolder.itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.circle_icon_small_club)
                }else if(model.type===1){
                    mixHolder.itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.circle_icon_small_topic)
                }
                mixHolder.itemView.findViewById<TextView>(R.id.tv).text=model.text
                // The click handler is reattached on every bind, so a recycled row always routes
                // with the bean it currently shows.
                ViewUtils.onClick(mixHolder.itemView){
                    if (model.type===0) {
                        //俱乐部
                        SnsRouter.goToClubDetailActivity(activity,model.clubId)
                    }else if(model.type===1){
                        //话题
                        SnsRouter.goToTopicDetailActivity(activity,model.topicId,"")
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * The bean type becomes the view type, so RecyclerView recycles club rows and topic rows
         * in separate pools.
         */
        override fun getItemViewType(position: Int): Int {
            return list[position].type
        }

        /**
         * The beans are copied into the adapter's own list, so later changes to the caller's list
         * appear only after another setData.
         */
        fun setData(data:ArrayList<ClubAndTopicMixBean>) {
            list.clear()
            list.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * The holder keeps no view references, so onBindViewHolder looks up the image and text through
     * itemView on each bind.
     */
    class MixHolder(itemView: View) : ViewHolder(itemView) {

    }
}

/*
 * Shows a horizontally scrolling strip of coaches inside an outer RecyclerView row. The companion
 * onCreateView inflates the row, init attaches one GroupCoachAdapter that lives as long as the
 * holder, and onBindView either hides the row or passes the coach list to that adapter. The
 * adapter styles each item by its position: the first three get medal icons and colors, and later
 * ones get a numbered badge. The chosen color also goes into the circle transform used for the
 * avatar.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.fitness.main.userlevel.view.CircleCropTransform
import com.renmera.commonui.utils.image.IImage
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.bean.CoachListBean
import com.renmera.exerciseplan.util.UnitUtils

class GroupDetailCoachHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private var mCoachRecyclerView: RecyclerView
    private var mCoachAdapter: GroupCoachAdapter? = null

    companion object {
        fun onCreateView(parent: ViewGroup): GroupDetailCoachHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_holder_group_detail_coach, parent, false)
            return GroupDetailCoachHolder(view)
        }
    }

    init {
        mCoachRecyclerView = itemView.findViewById(R.id.recycler_group_coach)
        // Created once per holder and kept across binds, so each onBindView only swaps the
        // adapter's data through setData.
        mCoachAdapter = GroupCoachAdapter(itemView.context)

        mCoachRecyclerView.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        mCoachRecyclerView.adapter = mCoachAdapter
    }

    /**
     * 绑定数据
     */
    fun onBindView(bean: CoachListBean?) {
        // Elvis binds tighter than ==, so each side reads (value ?: 0) == 0. A null bean, a null
        // or empty coachList, or a coachCount of 0 hides the row. For example, a list of 3 coaches
        // with coachCount 0 is still hidden.
        if (bean?.data?.coachList?.size ?: 0 == 0 || bean?.data?.coachCount ?: 0 == 0) {
            itemView.visibility = View.GONE
            return
        }
        // Visibility is set back to VISIBLE here because a recycled holder may have been hidden by
        // an earlier bind.
        itemView.visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.iv_group_coach_title_2).text =
            "你已打call ${bean?.data?.coachCount ?: 0}名教练"
        // The check above already returned for a null or empty coachList, so the !! cannot throw
        // on this path.
        mCoachAdapter?.setData(bean?.data?.coachList!!)
    }

    /**
     * 教练适配器
     */
    class GroupCoachAdapter(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var dataList = arrayListOf<CoachListBean.CoachItem>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.exercise_item_group_coach, parent, false)
            return GroupCoachViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            //教练排名
            val rankIv = holder.itemView.findViewById<ImageView>(R.id.iv_coach_rank)
            val rankTv = holder.itemView.findViewById<TextView>(R.id.tv_coach_rank)
            // Declared without a value and assigned in every when branch. The else branch makes
            // that assignment definite for the compiler.
            val color: Int
            // Positions 0 to 2 show a medal image. Any later position shows the generic badge plus
            // its 1-based rank, so position 3 shows "4". Every branch sets rankTv's visibility,
            // since a recycled holder may still carry another position's state.
            when (position) {
                0 -> {
                    rankIv.setImageResource(R.mipmap.exercise_icon_coach_rank_1)
                    rankTv.visibility = View.GONE
                    color = context.resources.getColor(R.color.exercise_FFD271)
                }
                1 -> {
                    rankIv.setImageResource(R.mipmap.exercise_icon_coach_rank_2)
                    rankTv.visibility = View.GONE
                    color = context.resources.getColor(R.color.exercise_D3D3D3)
                }
                2 -> {
                    rankIv.setImageResource(R.mipmap.exercise_icon_coach_rank_3)
                    rankTv.visibility = View.GONE
                    color = context.resources.getColor(R.color.exercise_E59C87)
                }
                else -> {
                    rankIv.setImageResource(R.mipmap.exercise_icon_coach_rank_other)
                    rankTv.visibility = View.VISIBLE
                    rankTv.text = "${position + 1}"
                    color = context.resources.getColor(R.color.exercise_FFAE4B)
                }
            }

            val data = dataList[position]

            val coachHeaderIv = holder.itemView.findViewById<ImageView>(R.id.iv_coach_header)
            // The rank color chosen above is passed to the circle transform applied to the avatar,
            // so the avatar's look follows the coach's place in the list.
            val options =
                RequestOptions().transform(CircleCropTransform(context, 2, color))
            //教练头像
            Glide.with(coachHeaderIv)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, data.coachImg))
                .apply(options)
                .into(coachHeaderIv)
            //教练昵称
            holder.itemView.findViewById<TextView>(R.id.tv_coach_name).text = data.stageName
            //教练上的课数
            val courseTv = holder.itemView.findViewById<TextView>(R.id.tv_coach_course)
            UnitUtils.convertUnit(data.gcCount.toString(), "节", courseTv)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Replaces the whole list and redraws every row. The elements are copied into dataList, so
         * the caller's list object is not kept.
         */
        fun setData(data: List<CoachListBean.CoachItem>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

        class GroupCoachViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

}

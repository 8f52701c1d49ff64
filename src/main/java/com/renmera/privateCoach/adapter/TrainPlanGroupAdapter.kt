/*
 * Lists the items of a training case, one row per CaseItemListBean, and nests a
 * TrainPlanExercisesAdapter inside each row to show that item's groupList. Rows with groupType 2
 * are round groups: only the first one keeps its name visible, and every one gets a number counted
 * from the first round row. status decides whether the nested list gets an adapter, and
 * hasPlanName together with groupType 1 controls the expand icon.
 */
package com.renmera.privateCoach.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.TrainingCaseDetailBean

/**
 * @description 训练计划详情 Group Adapter
 */
class TrainPlanGroupAdapter constructor(
        val context: Context,
        val dataList: ArrayList<TrainingCaseDetailBean.TrainingCaseBean.CaseItemListBean>,
        val status: Int = 0,
        val hasPlanName: Boolean = false// 是否需要展示训练计划名称
) : RecyclerView.Adapter<TrainPlanGroupAdapter.TrainPlanGroupVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainPlanGroupVH {
        val itemView = LayoutInflater.from(context).inflate(R.layout.coach_item_class_detail_group, parent, false)
        return TrainPlanGroupVH(itemView)
    }

    override fun onBindViewHolder(holder: TrainPlanGroupVH, position: Int) {
        val bean = dataList.get(position)
        val tvRound = holder.itemView.findViewById<TextView>(R.id.tv_group_round)
        val tvGroupName = holder.itemView.findViewById<TextView>(R.id.tv_group_name)
        tvGroupName.text = bean.itemName
        val ivExpand = holder.itemView.findViewById<ImageView>(R.id.iv_expand)
        // The expand icon shows only when hasPlanName is true and the row's groupType is 1; any
        // other case hides it, including round groups.
        ivExpand.visibility = if (hasPlanName && bean.groupType == 1) View.VISIBLE else View.GONE
        val isRoundStart = bean.groupType == 2
        // The position of the first round group in the data list, or -1 when there is none. It is
        // recomputed on every bind.
        val firstRoundIndex = dataList.indexOfFirst { it.groupType == 2 }
        // 保留第一个round组名称，其它的都隐藏
        if (isRoundStart && firstRoundIndex != position) {
            tvGroupName.visibility = View.GONE
        } else {
            tvGroupName.visibility = View.VISIBLE
        }

        if (isRoundStart) {
            tvRound.visibility = View.VISIBLE
            // The number counts from the first round row. For example, if the first round group is
            // at index 2, positions 2, 3 and 4 show 1, 2 and 3. A row that is not groupType 2 in
            // between still uses up a number.
            tvRound.text = "·第" + (position + 1 - firstRoundIndex) + "组"
        } else {
            tvRound.visibility = View.GONE
        }

        val rlPlanGroup = holder.itemView.findViewById<RecyclerView>(R.id.rc_plan_group)
        // A new nested adapter is built on every bind when status is 0; for any other status, no
        // adapter is set here.
        if(status == 0){
            rlPlanGroup.adapter = TrainPlanExercisesAdapter(context, R.layout.coach_item_class_detail_exercises_center, bean.groupList)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class TrainPlanGroupVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}

/*
 * Binds each training group row to an image taken from the first entry of its exercisesTargetList.
 * Rows are inflated from the layoutId the caller passes in, so the same adapter can serve
 * different row layouts, and the item count is the size of dataList.
 */
package com.renmera.privateCoach.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renmera.commonui.view.CustomImageView
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.TrainingCaseDetailBean

/**
 * @description 训练计划详情Groups 动作列表展示 Adapter
 */
class TrainPlanExercisesAdapter(val context: Context, val layoutId: Int, val dataList: List<TrainingCaseDetailBean.TrainingCaseBean.CaseItemListBean.GroupListBean>) : RecyclerView.Adapter<TrainPlanExercisesAdapter.TrainPlanExercisesVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainPlanExercisesVH {
        val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        return TrainPlanExercisesVH(itemView)
    }

    override fun onBindViewHolder(holder: TrainPlanExercisesVH, position: Int) {
        val bean = dataList.get(position)
        // Each group row shows only the first entry of exercisesTargetList. If the list is empty or
        // that entry is null, the row is left as it was.
        if (bean.exercisesTargetList.isEmpty() || null == bean.exercisesTargetList[0]) {
            return
        }
        // The cast fixes the entry type; an element of any other type at index 0 would throw here.
        val itemChild = bean.exercisesTargetList[0] as TrainingCaseDetailBean.TrainingCaseBean.CaseItemListBean.GroupListBean.ExercisesTargetListBean
        val ivImage = holder.itemView.findViewById<CustomImageView>(R.id.iv_exercises_image)
        val tvName = holder.itemView.findViewById<TextView>(R.id.tv_exercises_name)
        val llContent = holder.itemView.findViewById<LinearLayout>(R.id.ll_exercises_content)
        // Only the picture is bound. The name and content views are looked up, but nothing is
        // written to them.
        Glide.with(context).load(itemChild.pictureUrl).into(ivImage.imageView)

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The holder keeps no view references, so each bind searches itemView with findViewById again.
     */
    class TrainPlanExercisesVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

}

/*
 * Lists the training styles as icon-and-title cells and marks which ones are selected. The base
 * adapter supplies the data list and uses the layout from getLayoutId, while bindData styles one
 * cell from the hasSelected flag of its item.
 */
package com.renmera.exerciseplan.feature.recordsport.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.TrainingStyle

class TrainingAdapter(datas: MutableList<TrainingStyle>) : BaseRecycleAdapter<TrainingStyle>(datas) {


    override fun getLayoutId(): Int {
        return R.layout.exercise_sporttab_item_trainingstyle
    }

    override fun bindData(holder: BaseViewHolder, position: Int) {

        val trainingStyle = datas[position]
        // A null entry leaves the cell untouched.
        trainingStyle?.run {

            holder.itemView.findViewById<TextView>(R.id.tv_title).setText(trainingStyle.title)
            holder.itemView.findViewById<ImageView>(R.id.iv).setBackgroundResource(trainingStyle.res)

            // Both branches set alpha, background and text colour, so a recycled cell never keeps
            // the look of the item it showed before.
            if (trainingStyle.hasSelected){
                holder.itemView.findViewById<ImageView>(R.id.iv).setAlpha(1f)
                holder.itemView.findViewById<TextView>(R.id.tv_title).setBackgroundResource(R.drawable.exercise_trainingstyle_selected)
                holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#FF6040"))
            }else{
                // Unselected icons are dimmed to 30% opacity.
                holder.itemView.findViewById<ImageView>(R.id.iv).setAlpha(0.3f)
                holder.itemView.findViewById<TextView>(R.id.tv_title).setBackgroundResource(R.drawable.exercise_trainingstyle_unselected)
                holder.itemView.findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#B2B2B2"))
            }


        }
    }
}

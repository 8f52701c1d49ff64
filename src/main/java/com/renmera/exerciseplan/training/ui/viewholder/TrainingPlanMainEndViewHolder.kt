/*
 * Shows the add button row at the end of a training plan list and opens the training library when
 * the button is tapped. getViewHolder inflates the row, and init rounds the button once. bind is
 * called for each position: it sets the click handler, picks a colour scheme and applies the
 * MarginItem's bottom margin.
 */
package com.renmera.exerciseplan.training.ui.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.common.business.utils.onClick
import com.renmera.business.utils.KeyboardUtils
import com.renmera.commonui.utils.TintUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.ui.activity.TrainingLibraryActivity
import com.renmera.exerciseplan.training.ui.activity.TrainingPlanMainActivity
import com.renmera.sdk.common.utils.DensityUtils

import kotlinx.android.synthetic.main.exercise_item_train_plan_main_end.view.*

class TrainingPlanMainEndViewHolder(var activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun getViewHolder(activity: Activity, parent: ViewGroup): TrainingPlanMainEndViewHolder {
            // attachToRoot is false, so the parent supplies LayoutParams for the row and
            // RecyclerView adds the view itself.
            val itemView: View = LayoutInflater.from(activity).inflate(R.layout.exercise_item_train_plan_main_end, parent, false)
            return TrainingPlanMainEndViewHolder(activity, itemView)

        }
    }

    init {
        // This runs once per holder, so the 26dp corner radius survives recycling, while bind
        // changes only the colours and the margin.
        itemView.rl_add_button.radius = DensityUtils.dip2px(26);
    }

    // The margin step at the end casts the button's layout params to LinearLayout.LayoutParams, so
    // rl_add_button must sit in a LinearLayout or bind throws ClassCastException.
    fun bind(holder: TrainingPlanMainEndViewHolder, item: MarginItem, position: Int) {
        itemView.let {
            // Each bind replaces the previous listener, and the soft keyboard is hidden before the
            // library screen opens.
            itemView.rl_add_button.onClick {
                val fromMain = activity is TrainingPlanMainActivity
                KeyboardUtils.hideSoftInput(activity)
                // request code returned to the calling activity
                TrainingLibraryActivity.start(activity, 100001)
            }
            // Both branches set all three colours, so a recycled row never keeps the old scheme.
            // Position 0 gets a solid orange button with a white icon and text. Any other position
            // gets the same orange at 0x1A alpha behind an orange icon and text.
            if (position == 0) {
                itemView.rl_add_button.setBackgroundColor(Color.parseColor("#FF5A20"))
                TintUtils.setTint(itemView.iv_trme_add_button, Color.parseColor("#FFFFFF"))
                itemView.tv_add_button.setTextColor(0xFFFFFFFF.toInt())
            } else {
                itemView.rl_add_button.setBackgroundColor(Color.parseColor("#1AFF5A20"))
                TintUtils.setTint(itemView.iv_trme_add_button, Color.parseColor("#FF5A20"))
                itemView.tv_add_button.setTextColor(Color.parseColor("#ffff5a20"))
            }
            (itemView.rl_add_button.layoutParams as LinearLayout.LayoutParams).setMargins(0,0,0,item.marginBottom)
        }

    }
}

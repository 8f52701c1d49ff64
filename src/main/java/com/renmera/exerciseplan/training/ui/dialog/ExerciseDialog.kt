/*
 * A dialog that shows one exercise's GIF, name and muscle group, with a choose button that reports
 * the pick to the library adapter. setData fills it from a library exercise. On tap it checks the
 * adapter's selection limit, sends a tracking event, marks the button as chosen, hands the
 * exercise id and list position to the adapter, and dismisses. setDataDetail shows only the GIF
 * and name of a case item and hides the count, muscle and choose views, so the dialog is
 * view-only. Both methods look views up with findViewById and need the layout from getView to be
 * in place.
 */
package com.renmera.exerciseplan.training.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.common.business.dialog2.BaseDialog
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.LKRoundImageView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.bean.CaseItem
import com.renmera.exerciseplan.training.model.bean.TrainingLibraryBean
import com.renmera.exerciseplan.training.ui.adapter.TrainingLibraryAdapter
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import org.json.JSONObject

/**
 * When adapter is null, tapping choose skips the limit check and the selection update, and only
 * restyles the button and dismisses.
 */
class ExerciseDialog(val adapter: TrainingLibraryAdapter?, context: Context) : BaseDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rounds the content corners to 12 dp, converted to pixels.
        findViewById<RoundConstraintLayout>(R.id.iv_dlg_exercise_content).setRadius(DensityUtils.dip2px(12))
    }

    override fun getView(): Int {
        return R.layout.exercise_dialog_training_exercise
    }

    fun setData(exercise: TrainingLibraryBean.Exercises, position: Int) {
        ImageLoadFactory.getLoad().loadGifImage(findViewById<LKRoundImageView>(R.id.iv_dlg_exercise_gif), exercise.gifUrl)
        var tvDlgExerciseName = findViewById<TextView>(R.id.tv_dlg_exercise_name)
        tvDlgExerciseName.text = exercise.name

        // A null history count counts as 0, which hides the counter.
        if ((exercise.userHistoryExercisesNum ?: 0) > 0) {
            var tvDlgExerciseCount = findViewById<TextView>(R.id.tv_dlg_exercise_count)
            tvDlgExerciseCount.visibility = View.VISIBLE
            var times = exercise.userHistoryExercisesNum.toString()

            // For example, 150 is shown as "99+" and 42 as "42", inserted into the
            // exercise_training_count string.
            if ((exercise.userHistoryExercisesNum ?: 0) > 99) {
                times = "99+"
            }

            findViewById<TextView>(R.id.tv_dlg_exercise_count).text = context.resources.getString(R.string.exercise_training_count, times)
        } else {
            var tvDlgExerciseCount = findViewById<TextView>(R.id.tv_dlg_exercise_count)
            tvDlgExerciseCount.visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_dlg_exercise_body).text = exercise.muscle

        // The button reflects isSelected and is disabled when the exercise is already chosen, so
        // the dialog cannot add it twice.
        if (exercise.isSelected) {
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).isEnabled = false
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).text = "已选中"
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).setTextColor(context.resources.getColor(R.color.exercise_FF5A20))
        } else {
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).isEnabled = true
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).text = "选择"
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).setTextColor(context.resources.getColor(R.color.exercise_text_color_white))
        }

        findViewById<TextView>(R.id.tv_dlg_exercise_choose).setOnClickListener { view ->
            if (adapter?.selectOverLimit() == true) {
                ToastUtils.showShort("最多只能添加20个动作哦")
                return@setOnClickListener
            }

            var jsonObject = JSONObject()
            // A failed put is swallowed, and the event is still logged with whatever fields were
            // added.
            try {
                jsonObject.put("training_site", exercise.muscle.toString())
                jsonObject.put("action_name", exercise.name.toString())
            } catch (e: Exception) {

            }
            ThirdLog.logTrack("add_free_training_action", jsonObject)

            // The button is restyled here before the adapter is told and the dialog is closed.
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).isEnabled = false
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).text = "已选中"
            findViewById<TextView>(R.id.tv_dlg_exercise_choose).setTextColor(context.resources.getColor(R.color.exercise_FF5A20))
            adapter?.setSelectedAndNotify(exercise.id, position)
            dismiss()
        }
    }

    fun setDataDetail(caseItem: CaseItem) {
        ImageLoadFactory.getLoad().loadGifImage(findViewById<LKRoundImageView>(R.id.iv_dlg_exercise_gif), caseItem.gifUrl)
        var tvDlgExerciseName = findViewById<TextView>(R.id.tv_dlg_exercise_name)
        tvDlgExerciseName.text = caseItem.itemName

        findViewById<TextView>(R.id.tv_dlg_exercise_count).visibility = View.GONE

        findViewById<TextView>(R.id.tv_dlg_exercise_body).visibility = View.GONE

        findViewById<TextView>(R.id.tv_dlg_exercise_choose).visibility = View.GONE
    }
}

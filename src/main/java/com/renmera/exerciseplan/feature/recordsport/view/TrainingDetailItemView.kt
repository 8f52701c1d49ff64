/*
 * Renders one editable training item: the title and summary are built the same way as in the
 * read-only row, and edit and delete buttons are added. Both buttons set
 * RecordSportState.modifyed. Edit opens the add-sport screen with the item and its list position.
 * Delete opens a popup, and its first entry posts a SportItemAddEvent carrying the item on the
 * event bus. The host context must be an Activity, because both actions cast it.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.utils.ViewUtils
import com.renmera.business.view.UserIconFontTextView
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.RecordSportState
import com.renmera.exerciseplan.feature.recordsport.event.SportItemAddEvent
import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto
import com.renmera.exerciseplan.util.ExercisePlanNavigator
import com.renmera.sdk.common.event.bus.EventBusManager

class TrainingDetailItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):ConstraintLayout(context,attrs,defStyleAttr) {

    /**
     * Holds the most recently opened popup so that the popup's own click listener can dismiss it.
     */
    var customPopupWindow: CustomPopupWindow? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_item_free_training,this)
    }

    /**
     * Click handlers are set again on each call, so after a rebind with another item or position,
     * later taps use the new values.
     */
    fun bindData(position:Int,trainingItemBean:SportItemDto){
        findViewById<TextView>(R.id.tv_title).text = trainingItemBean?.name?:""
        var descBuilder = StringBuilder()
        descBuilder.append(trainingItemBean.eachGroupNum)
        descBuilder.append(trainingItemBean.eachGroupUnit)
        descBuilder.append("/组")
        descBuilder.append("x")
        descBuilder.append(trainingItemBean.groupNum)
        descBuilder.append("组")
        descBuilder.append(" | ")
        descBuilder.append("负重:")
        try {
            // A positive weightNumF takes priority over weightNum. Otherwise, or if reading them
            // throws, the fallback label is used.
            if (trainingItemBean.weightNumF > 0){
                descBuilder.append(trainingItemBean?.weightNumF)
                descBuilder.append(trainingItemBean?.weightUnit)

            }else if (trainingItemBean.weightNum > 0){
                descBuilder.append(trainingItemBean?.weightNum)
                descBuilder.append(trainingItemBean?.weightUnit)
            }else{
                descBuilder.append("徒手")
            }
        }catch (e:Exception){
            descBuilder.append("徒手")
        }

        findViewById<TextView>(R.id.tv_desc).text = descBuilder.toString()

        findViewById<UserIconFontTextView>(R.id.tv_edit).let {
            ViewUtils.onClick(it) {
                // The flag is set before navigating, so it is already true when the add-sport
                // screen opens.
                RecordSportState.modifyed = true
                ExercisePlanNavigator.gotoAddSportActivity(context as Activity,trainingItemBean,position)
            }
        }

        findViewById<UserIconFontTextView>(R.id.tv_delete).let {
            ViewUtils.onClick(it) {
                // The flag is set as soon as the popup opens, whether or not the delete entry is
                // then chosen.
                RecordSportState.modifyed = true
                var listener = View.OnClickListener {
                        val id = it.getId()
                        // the first popup entry is the delete action
                        if (id == com.common.business.R.id.tv_popup1) {
                            EventBusManager.getInstance().post(SportItemAddEvent(trainingItemBean))
                        }
                        // Any tap on the popup dismisses it. When the tap was on the first entry,
                        // the event is posted before the dismiss.
                        customPopupWindow?.dismiss()
                }

                customPopupWindow = CustomPopupWindow(context as Activity,listener,2)
                customPopupWindow?.setPopup1Text("删除")

                // If the Activity is finishing, the popup is not shown, but it is still created
                // and stored.
                if (!(context as Activity).isFinishing) {
                    customPopupWindow?.showPopupWindow(findViewById<TextView>(R.id.tv_title))
                }
            }
        }
    }



}

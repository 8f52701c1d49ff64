/*
 * Lets the user pick a training duration, either by tapping a preset option or by typing into the
 * number field. Typed values are kept within 1 to 240 minutes, and the field's text is broadcast
 * as a DurationEvent over the event bus after every edit. Both paths go through the text watcher:
 * choosing an option writes the minutes into the field, which fires the watcher, which clamps the
 * value, posts the event and moves the cursor to the end. RecordSportState.modifyed is set on an
 * option tap or on any watcher call after the first, so a single initial value from
 * setDefaultValue does not count as a user change.
 */
package com.renmera.exerciseplan.feature.recordsport.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.RecordSportState
import com.renmera.exerciseplan.feature.recordsport.event.DurationEvent
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import java.math.BigDecimal

/**
 * description : 选择 训练时长
 */
class TrainingDurationSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Number of watcher calls so far; the first one is treated as setup rather than a user edit.
     */
    var count  = 0

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.exercise_record_activity_duration_selected, this)

        findViewById<DurationOptionRecycleView>(R.id.rv_option).addOptionSelectedListener(object : DurationOptionRecycleView.OptionSelectedListener {
            override fun selected(min: String) {
                // Option labels carry a minutes suffix, and stripping it leaves only the number
                // the watcher parses, so "30分钟" becomes "30".
                val s = min.replace("分钟", "")
                findViewById<DinBoldEditText>(R.id.et).text =
                    Editable.Factory.getInstance().newEditable(s)
                RecordSportState.modifyed = true
            }
        })

        val minValue = 1
        val maxValue = 240 // 最大 value
        val moreThanToastText: String? = "训练时长不能超过240分钟哦~"
        val lessThanToastText: String? = "训练时长要大于0分钟哦~"
        findViewById<DinBoldEditText>(R.id.et).apply {
            this.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        count ++
                        val str = s.toString()
                        // Parsing accepts decimals. Text that is not a number, including an empty
                        // field, throws and goes to the catch, which posts an empty duration.
                        val result = BigDecimal(str)
                        // Writing the clamped text re-enters this watcher. Typing 300 puts 240 in
                        // the field, the nested calls find it in range and post 240, and this call
                        // then posts 240 as well.
                        if (result.toFloat() > maxValue) {
                            findViewById<DinBoldEditText>(R.id.et).text = getStr("$maxValue")!!
                            if (!TextUtils.isEmpty(moreThanToastText)) {
                                ToastUtils.showShort(moreThanToastText)
                            }
                            findViewById<DinBoldEditText>(R.id.et).text = getStr(maxValue.toString())
                        } else if (result.toFloat() < minValue) {
                            if (!TextUtils.isEmpty(lessThanToastText)) {
                                ToastUtils.showShort(lessThanToastText)
                            }
                            findViewById<DinBoldEditText>(R.id.et).text = getStr(minValue.toString())
                        }

                        LogUtils.d("TrainingDurationSelectView", "result:" + findViewById<DinBoldEditText>(R.id.et).getText())
                        EventBusManager.getInstance().post(DurationEvent(findViewById<DinBoldEditText>(R.id.et).text.toString()))

                    } catch (e: Exception) {
                        EventBusManager.getInstance().post(DurationEvent(""))
                    }
                    // Keeps the cursor at the end after the text may have been replaced.
                    setSelection(findViewById<DinBoldEditText>(R.id.et).getText().toString().length)

                    if(count > 1){
                        RecordSportState.modifyed = true
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    fun setDefaultValue(defaultValue: String) {
        // Blank text and the literal string "null" are ignored and leave the field as it is. A
        // value that is set fires the watcher like any other edit.
        if (!TextUtils.isEmpty(defaultValue) && defaultValue != "null") {
            findViewById<DinBoldEditText>(R.id.et).text = Editable.Factory.getInstance()
                .newEditable(defaultValue) // 设置输入框初始值
        }
    }

    fun getStr(str: String): Editable = Editable.Factory.getInstance().newEditable(str)

}

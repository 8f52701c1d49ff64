/*
 * Shows a single wheel of duration values and passes each selection to an optional listener. The
 * wheel is filled once during construction. The listener is read at the moment of each selection,
 * so it can be attached at any time afterwards.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.view.wheelview.ScrollChoice
import kotlinx.android.synthetic.main.exercise_weight_duration.view.*

/**
 * 选择时长的布局 只有选择器
 */
class DurationSelectWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var listener: DurationSelectListener? = null// 时长选择器

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_duration, this)
        initData()
    }

    private fun initData() {
        var data = ArrayList<String>()
        //增加数据
        for (i in 7..180) {
            data.add("$i")
        }
        // The items run from "7" to "180", which is 174 entries, and index i holds 7 + i, so index
        // 23 is the item "30".
        wheelview.addItems(data, 23)
        wheelview.setOnItemSelectedListener(object : ScrollChoice.OnItemSelectedListener {
            override fun onItemSelected(scrollChoice: ScrollChoice?, position: Int, name: String?) {
                //时长返回
                listener?.let { it.onWeightSelect(name)}
            }

        })
    }

    // Replaces any previous listener, and passing null stops selections from being reported.
    fun addDurationSelectListener(listener: DurationSelectListener?) {
        this.listener = listener
    }

    interface DurationSelectListener {
        fun onWeightSelect(value: String?)
    }
}

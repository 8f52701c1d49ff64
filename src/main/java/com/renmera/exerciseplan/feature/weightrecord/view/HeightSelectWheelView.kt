/*
 * Shows a height wheel from 120 to 230 and reports the chosen value as a string to an optional
 * listener. The layout is inflated at construction, but the wheel gets no items until
 * setCurrentHeight is called. That call builds the items, picks the starting index from the given
 * height or from a gender default, and installs the selection callback.
 */
package com.renmera.exerciseplan.feature.weightrecord.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.weightrecord.util.WeightRecordHelper
import com.renmera.exerciseplan.view.wheelview.ScrollChoice
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.android.synthetic.main.exercise_weight_height.view.*

/**
 * 选择个人身高的选择器控件
 */
class HeightSelectWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var listener: HeightSelectListener? = null// 身高选择器

    val TAG = "HeightSelectWheelView"
    var heightValueByUserInfo: String? = "" // 个人信息返回的身高
    val minHeight = 120
    val maxHeight = 230

    val womanDefaultHeight = 160 // 女性默认身高
    val manDefaultHeight = 170   // 男性默认身高
    // Index into the item list, where index i is the height minHeight + i; for example, 170 - 120
    // = 50 selects "170".
    var wheelDefaultIndex = manDefaultHeight - minHeight

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_height, this)
    }

    fun setCurrentHeight(height: String?) {
        heightValueByUserInfo = height
        var data = ArrayList<String>()
        //增加数据
        for (i in minHeight..maxHeight) {
            data.add("$i")
        }
        // 检查数据有效性
        if (!TextUtils.isEmpty(heightValueByUserInfo)) {
            try {
                wheelDefaultIndex = heightValueByUserInfo!!.toInt() - minHeight
            } catch (e: Exception) {
            }
        } else {
            if (WeightRecordHelper.isWoman()) {
                wheelDefaultIndex = womanDefaultHeight - minHeight
            } else {
                wheelDefaultIndex = manDefaultHeight - minHeight
            }
        }
        LogUtils.d(TAG, "wheelDefaultIndex:" + wheelDefaultIndex)
        wheelview.addItems(data, wheelDefaultIndex)
        wheelview.setOnItemSelectedListener(object : ScrollChoice.OnItemSelectedListener {
            override fun onItemSelected(scrollChoice: ScrollChoice?, position: Int, name: String?) {
                //身高返回
                listener?.let { it.onHeightSelect(name) }
            }
        })
    }

    fun addHeightSelectListener(listener: HeightSelectListener?) {
        this.listener = listener
    }

    interface HeightSelectListener {
        fun onHeightSelect(height: String?)
    }

}

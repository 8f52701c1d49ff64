/*
 * Lets the user pick a body weight with one decimal place from two ScrollChoice wheels. The left
 * wheel holds whole values from 30 to 200, and the right wheel holds the tenths .0 to .9.
 * setCurrentWeight must be called first: it parses the starting weight into wheel indexes, fills
 * both wheels and attaches their selection listeners. Each selection updates leftSelectWeightValue
 * or rightSelectWeightValue, joins the two through dealSelectValue into weightValue, and passes
 * that text to weightSelectListener. Until a wheel fires, weightValue stays empty.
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

class WeightSelectWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    val TAG = "WeightSelectWheelView"
    val leftMinWeight = 30
    val leftMaxWeight = 200
    val rightMinWeight = 0
    val rightMaxWeight = 9
    val womanDefaultWeight = 55
    val manDefaultWeight = 70
    /**
     * The index in the left list is the weight minus leftMinWeight, so the starting weight of 70
     * maps to index 40 and a woman's default of 55 maps to index 25.
     */
    var leftWheelDefaultIndex = manDefaultWeight - leftMinWeight
    var rightWheelDefaultIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.exercise_weight_select_view, this)
    }

    private fun initWheelData(weightValueByUserInfo: String?) {
        // 初始化左侧30到200的滚动选择器
        val leftDataList: MutableList<String> = ArrayList()
        for (i in leftMinWeight..leftMaxWeight) {
            leftDataList.add(i.toString())
        }

        // A null, empty or "0" weight counts as unknown and falls back to the gender default.
        if (TextUtils.isEmpty(weightValueByUserInfo) || "0" == weightValueByUserInfo) {
            setDefaultWeight()
        } else {
            // Only text with exactly one dot is used: "62.5" gives left "62" and right "5", which
            // are indexes 32 and 5, while "62" or "62.5.1" take the default.
            val weightArray = weightValueByUserInfo!!.split(".")
            if (weightArray.size == 2) {
                leftSelectWeightValue = weightArray[0]
                rightSelectWeightValue = weightArray[1]
                // If either part is not an integer, the indexes keep their earlier values, but the
                // select values still hold the unparsed parts.
                try {
                    leftWheelDefaultIndex = leftSelectWeightValue.toInt() - leftMinWeight
                    rightWheelDefaultIndex = rightSelectWeightValue.toInt() - rightMinWeight
                } catch (_: Exception) {
                }
            } else {
                setDefaultWeight()
            }
        }
        val leftWheelView: ScrollChoice = findViewById(R.id.weight_select_left_wheelview)
        leftWheelView.addItems(leftDataList, leftWheelDefaultIndex)

        //初始化右侧0到9的滚动选择器
        val rightDataList: MutableList<String> = ArrayList()
        for (i in rightMinWeight..rightMaxWeight) {
            // Each label carries its own dot, so a selected name arrives as ".5", unlike the
            // parsed "5".
            rightDataList.add(".$i")
        }

        val rightWheelView: ScrollChoice = findViewById(R.id.weight_select_right_wheelview)
        rightWheelView.addItems(rightDataList, rightWheelDefaultIndex)

        LogUtils.d(TAG, "leftSelectWeightValue:$leftSelectWeightValue")
        LogUtils.d(TAG, "rightSelectWeightValue:$rightSelectWeightValue")
    }

    private fun setDefaultWeight() {
        // 获取当前用户性别 根据性别设置左侧滚动控件的默认值
        if (WeightRecordHelper.isWoman()) {
            leftWheelDefaultIndex = womanDefaultWeight - leftMinWeight
            leftSelectWeightValue = womanDefaultWeight.toString()
        } else {
            leftWheelDefaultIndex = manDefaultWeight - leftMinWeight
            leftSelectWeightValue = manDefaultWeight.toString()
        }
        rightWheelDefaultIndex = rightMinWeight
        // rightMinWeight is 0, so the right wheel starts on ".0", but the stored value is "0"
        // without a dot.
        rightSelectWeightValue = rightWheelDefaultIndex.toString()
    }


    var weightSelectListener: WeightSelectListener? = null
    var weightValueByUserInfo: String? = ""
    var weightValue = ""
    var leftSelectWeightValue = ""
    var rightSelectWeightValue = ""

    fun setCurrentWeight(weightValueByUserInfo: String?) {
        this.weightValueByUserInfo = weightValueByUserInfo
        initWheelData(this.weightValueByUserInfo)
        // 左侧滚动选择控件的监听
        val leftWheelView: ScrollChoice = findViewById(R.id.weight_select_left_wheelview)
        leftWheelView.setOnItemSelectedListener(object :
            ScrollChoice.OnItemSelectedListener {
            override fun onItemSelected(wheel: ScrollChoice?, position: Int, name: String) {
                // Stores the label of the chosen item, such as "62", and rebuilds the full weight
                // from it and the current right part.
                leftSelectWeightValue = name
                weightValue = dealSelectValue(leftSelectWeightValue, rightSelectWeightValue)
                weightSelectListener?.onWeightSelect(weightValue)
            }
        })
        val rightWheelView: ScrollChoice = findViewById(R.id.weight_select_right_wheelview)
        rightWheelView.setOnItemSelectedListener(object :
            ScrollChoice.OnItemSelectedListener {

            override fun onItemSelected(wheel: ScrollChoice?, position: Int, name: String) {
                rightSelectWeightValue = name
                weightValue = dealSelectValue(leftSelectWeightValue, rightSelectWeightValue)
                weightSelectListener?.onWeightSelect(weightValue)
            }
        })
    }

    /**
     * Joins both parts whether the right part came from parsing or from a wheel: ("62", "5") and
     * ("62", ".5") both give "62.5".
     */
    private fun dealSelectValue(leftSelectWeightValue: String, rightSelectWeightValue: String): String {
        return if (rightSelectWeightValue.contains(".")) {
            "$leftSelectWeightValue$rightSelectWeightValue"
        } else {
            "$leftSelectWeightValue.$rightSelectWeightValue"
        }
    }

    /**
     * Does the same as assigning weightSelectListener; a later call replaces the earlier listener,
     * and null stops the callbacks.
     */
    fun addWeightSelectListener(weightSelectListener: WeightSelectListener?) {
        this.weightSelectListener = weightSelectListener
    }

    interface WeightSelectListener {
        fun onWeightSelect(weight: String)
    }
}

/*
 * Shows lesson activity names as wrapped tag chips, with one chip per activity type. initData
 * groups the names by type into activityBeanMap and inflates one coach_item_group_tags TextView
 * per activity; the view changes it makes let the framework re-measure. onMeasure clears
 * groupTextList and calls measureText. measureText joins each type's names with " | " in ascending
 * type order, since SparseArray keeps its keys sorted. It records each chip's bounds and starts a
 * new row when the width would be exceeded. onLayout then gives the i-th child the i-th chip's
 * text and bounds, so a measure pass must fill groupTextList before layout.
 */
package com.renmera.privateCoach.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.LessonSimpleBean

class GroupTagsViewGroup : ViewGroup {

    /**
     * Set from EXACTLY specs in onMeasure and 0 otherwise; a zero height is then replaced by the
     * last chip's bottom.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private var paddingTop = dp2px(2f) //内容顶部间距
    private var paddingBottom = dp2px(2f) //内容底部间距
    private var paddingLeft = dp2px(7f) //内容左侧间距
    private var paddingRight = dp2px(7f) //内容右侧间距

    /**
     * Rows are offset by marginTop times the row index, while marginLeft and marginRight separate
     * chips on a row.
     */
    private var marginTop = dp2px(2f) //顶部间距
    private var marginBottom = dp2px(2f) //底部间距
    private var marginLeft = dp2px(5f) //左侧间距
    private var marginRight = dp2px(5f) //右侧间距

    private var itemBetween = dp2px(2f)

    private var isDraw = true

    private var mPaint: Paint = Paint()//画笔
    private var mTextPaint: Paint = Paint()
    private lateinit var viewContext: Context

    /**
     * Activity names keyed by type, rebuilt on every initData call; each list keeps input order.
     */
    private var activityBeanMap: SparseArray<List<String>> = SparseArray()
    private var textViewList: ArrayList<TextView> = ArrayList()
    private var lineHeights = arrayListOf<Float>()
    /**
     * Chip bounds in px relative to this view, in the order children are laid out.
     */
    var groupTextList = arrayListOf<GroupText>()

    constructor(mContext: Context) : this(mContext, null)
    constructor(mContext: Context, mAttributeSet: AttributeSet?) : this(mContext, mAttributeSet, 0)
    constructor(mContext: Context, mAttributeSet: AttributeSet?, mDefStyleAttr: Int) : super(mContext, mAttributeSet, mDefStyleAttr) {
        viewContext = mContext
        //设置画笔字号
        mTextPaint.textSize = dp2px(10F)
    }

    /**
     * 初始化/刷新 数据
     */
    fun initData(lessonSimpleBean: LessonSimpleBean) {
        // A null or empty list clears the previous tags and child views.
        if (lessonSimpleBean.activityList == null || lessonSimpleBean.activityList.size == 0) {
            activityBeanMap.clear()
            removeAllViews()
            return
        }
        activityBeanMap.clear()
        for (bean in lessonSimpleBean.activityList) {
            if (activityBeanMap[bean.type] != null) {
                if (activityBeanMap[bean.type] == null) {
                    val list = ArrayList<String>()
                    list.add(bean.activityName)
                    activityBeanMap.put(bean.type, list)
                } else {
                    (activityBeanMap[bean.type] as ArrayList<String>).add(bean.activityName)
                }
            } else {
                val list = ArrayList<String>()
                list.add(bean.activityName)
                activityBeanMap.put(bean.type, list)
            }
        }

        //移除之前的数据
        removeAllViews()
        if (lessonSimpleBean.activityList?.size != 0) {
            for (i in 0 until lessonSimpleBean.activityList.size) {
                // Inflated with a null root, so the child gets addView's default layout params;
                // onLayout sets its bounds directly.
                val tagTextView = LayoutInflater.from(viewContext).inflate(R.layout.coach_item_group_tags, null) as TextView
                // One child is added per activity, not per chip; children past the chip count get
                // no text or bounds in onLayout.
                addView(tagTextView)
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode: Int = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize: Int = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightMode: Int = View.MeasureSpec.getMode(heightMeasureSpec)
        val heightSize: Int = View.MeasureSpec.getSize(heightMeasureSpec)
        if (isDraw) {
            // Only an exact width is kept; with AT_MOST or UNSPECIFIED, viewWidth is 0, and that
            // is also the reported width.
            viewWidth = if (widthMode == View.MeasureSpec.EXACTLY)
                widthSize
            else
                0
            viewHeight = if (heightMode == View.MeasureSpec.EXACTLY)
                heightSize
            else
                0
            // Cleared before each pass so chips do not pile up across repeated measures.
            groupTextList.clear()
            measureText()
        }
        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * 按类型拼接标签文字，超出宽度时换行，计算每个标签的位置
     */
    private fun measureText() {
        if (activityBeanMap.size() == 0) {
            return
        }
        val sb = StringBuilder()
        val size = activityBeanMap.size()
        var heightOnlyOne = 0
        var lineCount = 0
        var left = 0f
        var lastWidth = 0
        for (i in 0 until size) {
            val list = activityBeanMap[activityBeanMap.keyAt(i)]
            val listSize = list.size
            for (j in 0 until listSize) {
                val lastStr = sb.toString()
                if (lastStr.isNotEmpty()) {
                    sb.append(" | ").append(activityBeanMap[activityBeanMap.keyAt(i)][j])
                } else {
                    sb.append(activityBeanMap[activityBeanMap.keyAt(i)][j])
                }
                val tWidth: Int = getTextWidth(sb.toString(), mTextPaint)
                // Row height is 16dp truncated to int, for example 48 at density 3.
                heightOnlyOne = dp2px(16f).toInt()

                // The joined text plus both paddings and margins must fit from the current left.
                // Example at density 1 with viewWidth 100: left 64 and text width 40 gives
                // 64+5+40+7+7+5 = 128 > 100, so the line wraps.
                if (left + marginLeft + tWidth + paddingLeft + paddingRight + marginRight > viewWidth) {
                    // The flushed chip stays on the current row. For row index 1 at density 1, top
                    // is 16+2 = 18 and, after the increment, bottom is 2+32 = 34.
                    val parentTop = lineCount * marginTop
                    val top = lineCount * heightOnlyOne + parentTop
                    lineCount++
                    // 上一段内容为空时不添加
                    if (lastStr.isNotEmpty()) {
                        groupTextList.add(GroupText(left, top, left + lastWidth + paddingLeft + paddingRight, parentTop + lineCount * heightOnlyOne, lastStr))
                    }
                    sb.clear()
                    // The name that overflowed starts the new row alone, at left 0.
                    sb.append(activityBeanMap[activityBeanMap.keyAt(i)][j])
                    left = 0f
                    lastWidth = getTextWidth(sb.toString(), mTextPaint)
                } else {
                    lastWidth = tWidth
                }
                // At each type's last name the buffer is flushed as its own chip, so two types
                // never share a chip. Example at density 1: a text width of 40 from left 0 gives
                // right 54, and left moves to 0+5+40+7+7+5 = 64 for the next type.
                if (j == activityBeanMap[activityBeanMap.keyAt(i)].size - 1) {
                    val width = getTextWidth(sb.toString(), mTextPaint)
                    val parentTop = lineCount * marginTop
                    val right = left + width + paddingLeft + paddingRight
                    val nextLine = lineCount + 1
                    val groupText = GroupText(left, lineCount * heightOnlyOne + parentTop, right, nextLine * heightOnlyOne + parentTop, sb.toString())
                    left = left + marginLeft + width + paddingLeft + paddingRight + marginRight
                    sb.clear()
                    groupTextList.add(groupText)
                    if (i == activityBeanMap.size()) {
                        lineCount = nextLine
                    }
                }
            }
        }
        // Without an exact height, the view is made as tall as the last chip's bottom.
        if (viewHeight == 0) {
            viewHeight = ((heightOnlyOne + marginTop + marginBottom + paddingTop + paddingBottom + dp2px(2f)) * lineCount).toInt()
            viewHeight = groupTextList[groupTextList.size - 1].bottom.toInt()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Until a measure pass has produced chips, no child is positioned.
        if (groupTextList.size == 0) {
            return
        }
        for (i in 0 until groupTextList.size) {
            val tagTextView = getChildAt(i) as TextView
            val groupText = groupTextList[i]
            // An empty chip is skipped, and that child keeps whatever bounds it had.
            if (groupText.content.isNotEmpty()) {
                tagTextView.text = groupText.content
                tagTextView.layout(groupText.left.toInt(), groupText.top.toInt(), groupText.right.toInt(), groupText.bottom.toInt())
            }
        }
    }

    /**
     * Uses the glyph bounds from getTextBounds, which can differ slightly from the paint's advance
     * width.
     */
    private fun getTextWidth(str: String, mPaint: Paint): Int {
        val rect = Rect()
        mPaint.getTextBounds(str, 0, str.length, rect)
        return rect.width()
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.displayMetrics)
    }

    private fun getTextHeight(str: String, mPaint: Paint): Int {
        val rect = Rect()
        mPaint.getTextBounds(str, 0, str.length, rect)
        return rect.height()
    }

    /**
     * Chip rectangle in px, plus its joined text.
     */
    data class GroupText(val left: Float, val top: Float, val right: Float, val bottom: Float, val content: String)

}

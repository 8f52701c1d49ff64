/*
 * Shows lesson activity names as wrapped tag chips, merging runs of adjacent activities that share
 * a type. initData stores the activity list and inflates one coach_item_group_tags TextView per
 * activity. onMeasure clears groupTextList and runs measureText, which walks the list once and
 * joins names with "丨". measureText closes a chip when the next item's type differs or the list
 * ends, and starts a new row when the text would exceed the width. onLayout assigns chip text and
 * bounds to children in order, capped by the child count.
 */
package com.renmera.privateCoach.view

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.LessonSimpleBean

class GroupTagsViewGroup2 : ViewGroup {

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    private var paddingTop = dp2px(2f) //内容顶部间距
    private var paddingBottom = dp2px(2f) //内容底部间距
    private var paddingLeft = dp2px(7f) //内容左侧间距
    private var paddingRight = dp2px(7f) //内容右侧间距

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
     * Kept in input order, so two runs of the same type separated by another type become separate
     * chips.
     */
    var activityBeanList: List<LessonSimpleBean.AcitvityBean> = mutableListOf()
    private var textViewList: ArrayList<TextView> = ArrayList()
    private var lineHeights = arrayListOf<Float>()
    /**
     * Chip bounds in px, refilled on each measure pass; index i maps to child i.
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
        if (lessonSimpleBean.activityList == null || lessonSimpleBean.activityList.size == 0) {
            activityBeanList = mutableListOf()
            removeAllViews()
            return
        }
        activityBeanList = lessonSimpleBean.activityList

        //移除之前的数据
        removeAllViews()
        if (lessonSimpleBean.activityList?.size != 0) {
            for (i in 0 until activityBeanList.size) {
                // One child is added per activity; when several activities merge into one chip,
                // the extra children get no bounds.
                val tagTextView = LayoutInflater.from(viewContext).inflate(R.layout.coach_item_group_tags, null) as TextView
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
            // Only EXACTLY specs are kept; other modes leave the width or height at 0 until
            // measureText sets the height.
            viewWidth = if (widthMode == View.MeasureSpec.EXACTLY)
                widthSize
            else
                0
            viewHeight = if (heightMode == View.MeasureSpec.EXACTLY)
                heightSize
            else
                0
            groupTextList.clear()
            // Any exception from measureText is discarded. The size set afterwards is whatever
            // viewWidth and viewHeight hold at that point, and groupTextList keeps the chips added
            // before the exception.
            try {
                measureText()
            } catch (e: Exception) {
            }
        }
        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * 拼接相邻同类型标签文字，超出宽度时换行，计算每个标签的位置
     */
    private fun measureText() {
        if (activityBeanList.size == 0) {
            return
        }
        val sb = StringBuilder()
        val size = activityBeanList.size
        var left = 0f
        var lastWidth = 0
        var lineCount = 0
        var heightOnlyOne = 0

        var isTypeChange = false
        for (i in 0 until size) {
            val lastStr = sb.toString()
            if (lastStr.isNotEmpty()) {
                sb.append("丨").append(activityBeanList[i].activityName)
            } else {
                sb.append(activityBeanList[i].activityName)
            }
            val tWidth: Int = getTextWidth(sb.toString(), mTextPaint)
            heightOnlyOne = dp2px(16f).toInt()
            // The text plus both paddings and margins must fit from left within viewWidth, or the
            // previous text is flushed and a new row begins.
            if (marginLeft + left + tWidth + paddingLeft + paddingRight + marginRight > viewWidth) {
                // 换行时上一段内容为空白则不添加
                if (!lastStr.isBlank()) {
                    val parentTop = lineCount * marginTop
                    val right = paddingRight + (left + lastWidth + paddingLeft)
                    // The flushed chip uses the current row before lineCount is incremented below;
                    // at density 1, row 0 spans 0 to 16.
                    groupTextList.add(GroupText(left, lineCount * heightOnlyOne + parentTop, right, parentTop + (lineCount + 1) * heightOnlyOne, lastStr))
                }
                // The overflowing name begins the new row at left 0, with its own width as
                // lastWidth.
                sb.clear()
                sb.append(activityBeanList[i].activityName)
                lastWidth = getTextWidth(sb.toString(), mTextPaint)
                lineCount++
                left = 0f
            } else {
                lastWidth = tWidth
            }
            // isTypeChange is recomputed only when a next item exists; for the last item, the
            // end-of-list test below closes the chip.
            if (i <= activityBeanList.size - 2) {
                isTypeChange = activityBeanList[i].type != activityBeanList[i + 1].type
            }
            // Example with types 1, 1, 2 and names Run, Swim, Yoga: index 0 flushes nothing, index
            // 1 closes the chip Run丨Swim because type 2 follows, and index 2 closes Yoga at the
            // list end. That gives two chips for three children.
            if (i >= activityBeanList.size - 1 || isTypeChange) {
                val width = getTextWidth(sb.toString(), mTextPaint)
                val content = sb.toString()
                // A blank chip is not stored and does not move left forward.
                if (!content.isBlank()) {
                    val parentTop = lineCount * marginTop
                    val right = paddingRight + (left + width + paddingLeft)

                    val groupText = GroupText(left, lineCount * heightOnlyOne + parentTop, right, (lineCount + 1) * heightOnlyOne + parentTop, sb.toString())
                    // The next chip starts after this one plus marginRight and marginLeft; for
                    // example, width 40 at left 0 gives right 54 and a next left of 64 at density
                    // 1.
                    left = left + marginLeft + width + paddingLeft + paddingRight + marginRight
                    groupTextList.add(groupText)
                }
                sb.clear()
                if (i == activityBeanList.size) {
                    lineCount++
                }
            }
        }

        // Without an exact height, the view takes the last chip's bottom; the size check keeps the
        // row-count height when no chip was stored.
        if (viewHeight == 0) {
            viewHeight = ((heightOnlyOne + marginTop + marginBottom + paddingTop + paddingBottom + dp2px(2f)) * lineCount).toInt()
            if (groupTextList.size != 0)
                viewHeight = groupTextList[groupTextList.size - 1].bottom.toInt()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (groupTextList.size == 0) {
            return
        }
        // Capped by childCount because chips and children are counted differently.
        val tagTextViewSize = Math.min(groupTextList.size, childCount)
        for (i in 0 until tagTextViewSize) {
            val tagTextView = getChildAt(i) as TextView
            val groupText = groupTextList[i]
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
     * Chip rectangle in px, plus its text.
     */
    data class GroupText(val left: Float, val top: Float, val right: Float, val bottom: Float, val content: String)

}

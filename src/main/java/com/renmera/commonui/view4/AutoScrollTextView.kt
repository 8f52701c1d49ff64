/*
 * Rotates a list of strings through a one-line box by sliding two stacked TextViews up together.
 * onMeasure accepts only exact sizes, and onLayout puts the second view one height plus itemMargin
 * below the first. onStart builds a repeating TranslateAnimation that lifts both views by that
 * distance. Each repeat advances index and shifts both texts by one item. A call to onStart made
 * before layout is deferred through autoPlay, and onLayout rebuilds the animation when the height
 * changes.
 */
package com.renmera.commonui.view4

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.renmera.sdk.common.utils.DensityUtils

class AutoScrollTextView : ViewGroup {
    private var viewWidth = 0
    private var viewHeight = 0
    private lateinit var textView1: TextView
    private lateinit var textView2: TextView
    private var isDraw = true
    private var mList: ArrayList<String> = ArrayList<String>() // 展示的list内容
    /**
     * Number of completed repeats; taken modulo the list size, it picks the upper text, and the
     * lower text wraps to the start of the list.
     */
    private var index = 0

    private var itemMargin = dp2px(5.0f) // 竖向item的 间隔距离

    /**
     * Set by onStart when it runs before the view has a height; onLayout clears it and calls
     * onStart again.
     */
    var autoPlay = false

    private var leftMargin = DensityUtils.dip2px(6)// 字体的左边距离



    constructor(mContext: Context) : this(mContext, null)
    constructor(mContext: Context, mAttributeSet: AttributeSet?) : this(
        mContext,
        mAttributeSet,
        0
    )

    constructor(mContext: Context, mAttributeSet: AttributeSet?, mDefStyleAttr: Int) : super(
        mContext, mAttributeSet, mDefStyleAttr
    ) {
        viewContext = mContext
        initView(mContext)
    }


    private fun initView(mContext: Context) {
        // Leaves textView1 at child 0 and textView2 at child 1, the order that onLayout reads with
        // getChildAt.
        removeAllViews()
        textView1 = TextView(viewContext)
        textView2 = TextView(viewContext)
        textView1.gravity = Gravity.CENTER_VERTICAL
        textView2.gravity = Gravity.CENTER_VERTICAL
        addView(textView1)
        addView(textView2)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var resultWidth = 0
        var resultHeight = 0
        // Non-exact specs such as wrap_content give 0, and a zero height keeps onStart from
        // starting the animation.
        resultWidth = if (widthMode == MeasureSpec.EXACTLY) {
            widthSize
        } else {
            0
        }
        viewWidth = resultWidth
        resultHeight = if (heightMode == MeasureSpec.EXACTLY) {
            heightSize
        } else {
            0
        }
        viewHeight = resultHeight
        setMeasuredDimension(resultWidth, resultHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //为两个TXt设定大小
        val mView1 = getChildAt(0)
        val mView2 = getChildAt(1)
        var mLayoutParams = mView1.layoutParams
        mLayoutParams.width = viewWidth
        mLayoutParams.height = viewHeight
        mView1.layoutParams = mLayoutParams
        val textView1Inner = mView1 as TextView

        textView1Inner.setTextSize(14f)
        mView1.setBackgroundColor(Color.parseColor("#F7F8FC"))
        textView1Inner.setTextColor(Color.parseColor("#CCCCCC"))

        textView1Inner.setMaxLines(1)

        textView1Inner.setEllipsize(TextUtils.TruncateAt.valueOf("END"))


        mLayoutParams = mView2.layoutParams

        mLayoutParams.width = viewWidth
        mLayoutParams.height = viewHeight
        mView2.layoutParams = mLayoutParams
        val textView2Inner = mView2 as TextView
        textView2Inner.setTextSize(14f)
        mView2.setBackgroundColor(Color.parseColor("#F7F8FC"))
        textView2Inner.setTextColor(Color.parseColor("#CCCCCC"))

        textView2Inner.setMaxLines(1)
        textView2Inner.setEllipsize(TextUtils.TruncateAt.valueOf("END"))

        // Example: with a height of 100 px and an itemMargin of 15 px, the first view spans 0–100
        // and the second 115–215, so sliding both up 115 px brings the second exactly to where the
        // first was.
        mView1.layout(leftMargin, 0, r - l, viewHeight)
        // 这里的 itemMargin 是用来处理 两个 主体之间的距离
        mView2.layout(leftMargin, (viewHeight + itemMargin).toInt(), r - l, (viewHeight * 2 + itemMargin).toInt())

        if (autoPlay) {
            autoPlay = false
            onStart()
        } else if (taAni != null && aniHeight != viewHeight && textView1.animation != null) {
            onStart()
        }
    }

    var taAni: TranslateAnimation? = null

    private var aniHeight = 0

    private var viewContext: Context? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }


    fun onStart() {

        if (mList.size == 0) {
            return
        }
        // 这里onStart 有时候执行，但是 此时viewHeight 是0，包含布局还没做完。
        if (viewHeight == 0) {
            autoPlay = true
            return
        }


        // A new animation also resets the texts to index and index+1; reusing the old one keeps
        // the texts already showing.
        if (taAni == null || aniHeight != viewHeight) {
            aniHeight = viewHeight
            textView1.setText(mList.get(index % mList.size))
            textView2.setText(mList.get((index + 1) % mList.size))

            // Moves the views up by one height plus the gap, which is the distance between them,
            // over 1500 ms after a 2000 ms start offset, and repeats forever.
            taAni = TranslateAnimation(0f, 0f, 0f, -(viewHeight + itemMargin))
            taAni!!.setDuration(1500)
            taAni!!.setStartOffset(2000)
            taAni!!.setRepeatCount(Animation.INFINITE)
            taAni!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(mAnimation: Animation) {

                }

                // Example: with list A, B, C and index 1, B shows over C; the repeat sets index 2
                // and shows C over A, so the text now at the top is the one that just slid up.
                override fun onAnimationRepeat(mAnimation: Animation) {
                    if (mList.isEmpty()) {
                        return
                    }
                    index += 1
                    textView1.setText(mList.get(index % mList.size))
                    textView2.setText(mList.get((index + 1) % mList.size))
                }

                override fun onAnimationEnd(mAnimation: Animation) {}
            })
        }
        textView1.clearAnimation()
        textView2.clearAnimation()
        textView1.startAnimation(taAni)
        textView2.startAnimation(taAni)
    }

    fun onStop() {
        // Clearing autoPlay also cancels a start that was waiting for layout.
        autoPlay = false
        // taAni is kept, so the next onStart at the same height resumes with the current texts
        // instead of resetting them.
        if (taAni == null) {
            return
        }
        textView1.clearAnimation()
        textView2.clearAnimation()
    }

    fun setMList(list: ArrayList<String>) {
        // Stores the caller's list itself and does not restart or reset index; a running animation
        // shows the new contents on its next repeat.
        mList = list
    }

    /**
     * Converts dp to pixels with this view's display metrics; for example, 5 dp at density 3 gives
     * 15 px.
     */
    private fun dp2px(dp: Float): Float {
        val r = resources
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            r.displayMetrics
        )
    }
}

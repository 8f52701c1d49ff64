package com.renmera.sns.view.foods

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A tile as high as it is wide: the food clock's grid cells (SmallPostFeedHolder) take the width
 * their column gives them and the same height.
 */
open class SquareViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

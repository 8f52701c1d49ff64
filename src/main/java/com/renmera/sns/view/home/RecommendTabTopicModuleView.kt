/*
 * Inflates a recommend-topic layout into this constraint layout when it is built; bindData then
 * hands the item to the double-row list found inside that layout.
 */
package com.renmera.sns.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.circle.R
import com.renmera.sns.bean.CircleRecommendItemData

class RecommendTabTopicModuleView : ConstraintLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_recommend_topic, this)
    }

    /**
     * Looks up the list on every call, so bindData works only after init has inflated the layout.
     */
    fun bindData(item: CircleRecommendItemData) {
        val rv = findViewById<TopicDoubleRowRecycleView>(R.id.rv)
        rv.bindData(item)

    }
}

/*
 * Row for one running record. bindData writes the duration, distance and calories into the
 * inflated layout and makes the content area open the record's targetUrl. The distance switches
 * unit at 1000: from 1000 up it shows kilometres with one decimal, and below that the raw value in
 * metres.
 */
package com.renmera.exerciseplan.feature.sporttab.view.sporttab

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.router.UrlRouter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.bean.MotionDetailDto

/*
* 跑步项目
* */
class SporttabRunningItemView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.exercise_sporttab_running, this)
    }

    fun bindData(item: MotionDetailDto) {
        var sb = StringBuilder()
        // Each text uses a fresh StringBuilder so that earlier appends do not carry into the next
        // field.
        findViewById<TextView>(R.id.tv_duration).text = sb.append(item.itemTime).append("分钟")
        sb = StringBuilder()
        // Any exception while converting itemNum is swallowed, and the distance text is
        // cleared.
        try {
            val itemNum = item.itemNum
            // For example 1500 gives 1.5, so the text reads "里程1.5km", while 800 reads "里程800m".
            if (itemNum.toFloat() >= 1000) {
                val d: Double
                d = item.itemNum.toDouble() / 1000.0
                findViewById<TextView>(R.id.tv_distance).text = sb.append("里程").append(String.format("%.1f", d)).append("km")
            } else {
                findViewById<TextView>(R.id.tv_distance).text = sb.append("里程").append(item.itemNum).append("m")
            }
        } catch (e: Exception) {
            findViewById<TextView>(R.id.tv_distance).text = ""
        }
        sb = StringBuilder()
        // For example an itemKcal of 120 shows as "消耗120Kcal".
        findViewById<TextView>(R.id.tv_kcal).text = sb.append("消耗").append(item.itemKcal).append("Kcal")
        findViewById<ConstraintLayout>(R.id.layout_content).setOnClickListener {
            // A record without a targetUrl makes the tap do nothing; otherwise UrlRouter routes
            // the URL from the host Activity.
            if (TextUtils.isEmpty(item.targetUrl)) {
                return@setOnClickListener
            }
            UrlRouter(context as Activity?).router(item.targetUrl)
        }
    }
}

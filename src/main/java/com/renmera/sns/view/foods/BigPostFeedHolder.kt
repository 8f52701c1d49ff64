/*
 * A placeholder card whose tap opens the post-composing screen for one topic, through
 * SnsRouter.goToPostMessageActivity with the fixed argument "6". setTopicData only stores the
 * topic id and name, and the click handler reads them at tap time, so the latest values are the
 * ones sent. The context must be an Activity.
 */
package com.renmera.sns.view.foods

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.sns.configs.SnsConfig
import com.renmera.sns.utils.SnsRouter

class BigPostFeedHolder @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var topicId: String? = ""
    var topicName: String? = ""
    var bundle: Bundle? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_foods_big_post_feed_holder, this)
        val ll_click = findViewById<LinearLayout>(R.id.ll_click)
        ViewUtils.onClick(ll_click) {
            // A bundle assigned from outside keeps its other extras, and the two topic keys are
            // rewritten on every tap.
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle?.putString(SnsConfig.TopicExtra.topicId, topicId)
            bundle?.putString(SnsConfig.TopicExtra.topicName, topicName)
            SnsRouter.goToPostMessageActivity(context as Activity?, "6", bundle)
        }
    }

    fun setTopicData(topicId: String?, topicName: String?) {
        this.topicId = topicId
        this.topicName = topicName
    }


}

/*
 * A product card that shows a GoodsInfo's image, name, tags and SKU text. On a tap it first logs
 * analytics according to sceneType, then opens the goods' marketURL. In FEED_DETIAL the tap posts
 * an event-bus event, and in TOPIC_DETIAL it logs an element click with goods_id and topic_id.
 * Callers should set the scene with setSceneType before the user can tap, because the default -1
 * matches neither case.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.common.business.model.EventData
import com.common.business.router.UrlRouter
import com.renmera.business.utils.UserSessionUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CustomImageView
import com.renmera.log.LeoLog
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sns.bean.GoodsInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.json.JSONException
import org.json.JSONObject

class GoodsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * The default -1 matches neither FEED_DETIAL (0) nor TOPIC_DETIAL (1), so the tap only
     * navigates.
     */
    private var sceneType = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_goodsview, this)
    }

    fun setData(data: GoodsInfo) {
        ImageLoadFactory.getLoad().loadRoundImage(findViewById<CustomImageView>(R.id.iv), data.goodsImg, R.mipmap.circle_bg_eeeeee)
        findViewById<TextView>(R.id.tv_goods_name).text = data.goodsName
        findViewById<TextView>(R.id.tv_desc).text = data.goodsTags
        findViewById<TextView>(R.id.tv_price).text = data.goodsSku
        // Each setData replaces the listener, so a tap always uses the most recently bound goods.
        findViewById<FrameLayout>(R.id.root).setOnClickListener {
            com.bytedance.applog.tracker.Tracker.onClick(it)
            if (FEED_DETIAL == sceneType) {
                analyzePoint(data)
            }
            if (TOPIC_DETIAL == sceneType) {
                var obj = JSONObject()
                try {
                    obj.put("goods_id", data?.marketGoodsId)
                    obj.put("topic_id", data?.topicId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                LeoLog.logElementClick("ClubTopicDetailGoodsCRT", "ClubTopicDetail", obj)
            }
            // Navigation runs after logging in every scene, and the cast requires the view to live
            // in an Activity.
            UrlRouter(context as Activity).router(data?.marketURL)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun analyzePoint(data: GoodsInfo?) {
        // goodsName is added only when non-null, while feedId, topicId and userId are put even if
        // they are null.
        val map = HashMap<String,String?>()
        map.apply {
            if (data != null) {
                data.goodsName?.let { put("goodsName", it) }
            }
            put("feedId", data?.feedId)
            put("topicId", data?.topicId)
            put("userId", UserSessionUtils.getUserId())
        }
        EventBusManager.getInstance().post(EventData("circle_feedDetail_buyersShow_goods_click", map))
    }

    fun setSceneType(sceneType: Int) {
        this.sceneType = sceneType
    }

    companion object {
        val FEED_DETIAL = 0
        var TOPIC_DETIAL = 1
            private set
    }
}

/*
 * Builds the running-result card for the share-picture base screen. addPicCardContent reads the
 * intent extras, inflates the card and binds a RunResultViewHolder. It then fills the card from
 * the first source that has data: the passed detail bean, the passed RunningInfo, a cached JSON
 * string keyed by runningId, or a network request whose callback fills the card later. setData is
 * the only place that writes into the holder's views, so the holder must exist before any data
 * arrives. The before/after share hooks swap the card background around a share, and onDestroy
 * calls the result cache's clean.
 */
package com.renmera.exerciseplan.feature.sporttab.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult
import com.renmera.exerciseplan.feature.sporttab.bean.RunningInfo
import com.renmera.exerciseplan.feature.sporttab.util.RunResultCache
import com.renmera.exerciseplan.feature.sporttab.util.TimeDescUtils
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.sharepic.activity.SharePicBaseActivity
import com.renmera.share.sharepic.bean.ShareCodeBean
import com.renmera.share.sharepic.view.LKShareView
import okhttp3.Request

class RunResultShareActivity : SharePicBaseActivity() {

    /**
     * Detail result taken from the intent extra, the cache or the network response; only its
     * running_info is displayed.
     */
    var dataBean: RunningHistoryDetailResult.DataBean? = null
    /**
     * RunningInfo extra, used only when dataBean has no running_info.
     */
    var runningInfo: RunningInfo? = null
    /**
     * Key for both the cache lookup and the network request, set from the intent in parseBundle.
     */
    var runningId:String = ""

    /**
     * Created in addPicCardContent; setData reaches every view through safe calls on it, so its
     * writes do nothing while it is null.
     */
    var viewHolder: RunResultViewHolder? = null

    /**
     * Fixed dark theme colour handed to the share base screen.
     */
    override fun setThemeColor(): Int {
        return Color.parseColor("#322D46");
    }

    /**
     * parseBundle must run first because every branch below reads the fields it sets. The cache
     * branch parses with fastjson. It falls back to the network when the entry is empty or has no
     * running_info. An exception while parsing is caught and nothing is bound.
     */
    override fun addPicCardContent(): View {
        parseBundle()
        val inflate = LayoutInflater.from(this).inflate(R.layout.exercise_sporttab_runresult_share, null)
        viewHolder = RunResultViewHolder(inflate)
        if ( dataBean != null && dataBean?.running_info != null ) {
            val runningInfo = dataBean?.running_info
            if ( runningInfo == null ) {
                throw NullPointerException()
            }
            setData(runningInfo)
        } else if(this.runningInfo != null){
            val runningInfo = this.runningInfo
            if ( runningInfo == null ) {
                throw NullPointerException()
            }
            setData(runningInfo)
        } else {
            val runResultCache = RunResultCache.getRunResultCache(runningId)
            if( TextUtils.isEmpty(runResultCache) ) {
                getShareData(runningId)
            } else {
                try{
                    dataBean = JSON.parseObject(RunResultCache.getRunResultCache(runningId), RunningHistoryDetailResult.DataBean::class.java)
                    if ( dataBean == null || dataBean?.running_info == null ) {
                        getShareData(runningId)
                    } else {
                        val runningInfo = dataBean?.running_info
                        if ( runningInfo == null ) {
                            throw NullPointerException()
                        }
                        setData(runningInfo)
                        // Reached only after a successful bind; if parsing fails, the entry stays
                        // until onDestroy calls clean.
                        RunResultCache.clearRunResultCache(runningId)
                    }
                } catch ( ex: Exception) {
                }
            }
        }
        // These base-screen calls run for every source, even while the network request is still
        // pending.
        removeBgImageAndMask()
        hideBottomSwitchPic()
        hideTopSwitchPic()
        LeoLog.logPageEnter("Share_RunResults")
        return inflate
    }

    /**
     * Any channel except POST_FEED switches the card to the alternate background before sharing,
     * and afterShareItemClick restores the normal one for the same channels, so the two checks
     * must stay matched.
     */
    override fun beforeShareItemClick(channelName: String) {
        if ( LKShareView.POST_FEED != channelName ) {
            viewHolder?.root?.setBackgroundResource(R.mipmap.exercise_run_grade_share_bg2)
        }
    }

    override fun afterShareItemClick(channelName: String) {
        if ( LKShareView.POST_FEED != channelName ) {
            viewHolder?.root?.setBackgroundResource(R.mipmap.exercise_run_grade_share_bg)
        }
    }

    /**
     * Text pair and link that the base screen uses for the share code on the picture.
     */
    override fun getShareCodeBean(): ShareCodeBean {
        val shareCodeBean = ShareCodeBean(
            "快来和我一起运动吧~",
            "长按识别二维码开启你的运动之旅",
            "https://h5.fitclub.example/promotion/experience-card.html#/card-receive?UTM=0-1.2-2.3-480.0-0.0&activityId=480"
        )
        return shareCodeBean
    }

    /**
     * Scans the data array of the dialog response. Each object whose popType is runningPopup is
     * parsed with Gson into a DataBean and, if it carries running_info, bound with setData. If
     * several entries match, each overwrites dataBean and the views, so the last one stays shown.
     * Non-array data, non-object entries and entries without popType or data are skipped.
     */
    private fun getShareData(runningId: String?) {
        SportTabApi.getSportTabDialog(runningId,object : ApiCallback<JsonObject>() {
            override fun onSuccess(response: JsonObject?) {
                if ( response != null && response.has("data") && response.get("data") != null && response.get("data").isJsonArray ) {
                    val data = response.get("data")
                    val jsonElements = data as JsonArray

                    for (json in jsonElements) {
                        if (json.isJsonObject) {
                            val jsonObject = json.asJsonObject
                            if (jsonObject != null && jsonObject.has("popType") && jsonObject.has("data")) {
                                val jsonPopType = jsonObject.get("popType")
                                val popType = jsonPopType.asString
                                val jsonData = jsonObject.get("data")
                                if ( popType == "runningPopup" ) {
                                    val gson = Gson()
                                    var runningHistoryDetailResult: RunningHistoryDetailResult.DataBean? = null
                                    try {
                                        runningHistoryDetailResult = gson.fromJson(jsonData.asJsonObject, RunningHistoryDetailResult.DataBean::class.java)
                                        dataBean = runningHistoryDetailResult
                                        if ( dataBean != null && dataBean?.running_info != null ) {
                                            val runningInfo = dataBean?.running_info
                                            if ( runningInfo == null ) {
                                                throw NullPointerException()
                                            }
                                            setData(runningInfo)
                                        }
                                    } catch ( ex: JsonSyntaxException) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                        }}
                }
            }

            // Both failure overrides only defer to the base callback, so a failed request leaves
            // the card as it was inflated.
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
            }
        })
    }

    /**
     * Fills the card fields from one RunningInfo, plus the signed-in user's avatar and name;
     * repeated calls overwrite earlier values.
     */
    private fun setData(runningInfo: RunningInfo) {
        viewHolder?.tv_time_desc?.let {
            it.text = String.format("%s 完成跑步", runningInfo.getRunning_year())
        }
        viewHolder?.tv_duration?.let {
            it.text = TimeDescUtils.getTimeDesc(runningInfo.minutes)
        }
        viewHolder?.tv_mileage?.let {
            it.text = runningInfo.distance
        }
        // A non-empty calorie text is divided by 1000 and shown with one decimal, e.g. "12345"
        // gives 12.345 and displays "12.3"; an empty value shows "0".
        if (!TextUtils.isEmpty(runningInfo.cal)) {
            try {
                viewHolder?.tv_hot?.let {
                    it.text = String.format("%.1f", runningInfo.getCal().toDouble() / 1000.0)
                }
            } catch (e: Exception) {
                // an unparsable calorie value leaves the field untouched
            }

        } else {
            viewHolder?.tv_hot?.let {
                it.text = "0"
            }
        }
        viewHolder?.tv_store_rank?.let {
            it.text = String.format("门店排名  第%s名", runningInfo.rank)
        }

        // The default portrait resource is passed as the image holder for the avatar load.
        ImageUrlUtils.loadImgwithHolder(
            viewHolder?.iv_head, UserSessionUtils.getSelfHeadImg(),
            R.mipmap.common_resources_default_head_portrait
        )
        viewHolder?.tv_user_name?.let {
            it.text = UserSessionUtils.getSelfUserName()
        }
    }

    override fun getShareTitle(): String {
        return "跑步成绩"
    }

    /**
     * The Serializable extras are cast to nullable types, so a missing extra yields null instead
     * of a cast failure.
     */
    private fun parseBundle() {
        dataBean = intent?.extras?.getSerializable("dataBean") as RunningHistoryDetailResult.DataBean?
        runningInfo = intent?.extras?.getSerializable("runningInfo") as RunningInfo?
        runningId =  intent?.extras?.getString("runningId").toString()
    }

    /**
     * RunResultCache.clean runs after the base teardown when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        RunResultCache.clean()
    }

    /**
     * Looks up the card views and sizes the root and background from the display width minus 28dp
     * on each side.
     */
    inner class RunResultViewHolder(view: View) {
        var iv_head: ImageView
        var tv_user_name: TextView
        var tv_time_desc: TextView
        var tv_duration: TextView
        var tv_mileage: TextView
        var tv_hot: TextView
        var tv_store_rank: TextView
        var root: View
        var iv_bg: View;

        init {
            iv_head = view.findViewById(R.id.iv_head)
            tv_user_name = view.findViewById(R.id.tv_user_name)
            tv_time_desc = view.findViewById(R.id.tv_time_desc)
            tv_duration = view.findViewById(R.id.tv_duration)
            tv_mileage = view.findViewById(R.id.tv_mileage)
            tv_hot = view.findViewById(R.id.tv_hot)
            tv_store_rank = view.findViewById(R.id.tv_store_rank)
            root = view.findViewById(R.id.root)
            // New ConstraintLayout params replace the root's existing ones, so only match-parent
            // width and the computed height are set on it.
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            val displayWidth = DensityUtils.getDisplayWidth()
            val padding = DensityUtils.dip2px(28 * 2).toInt()
            // The card height is 380/320 of the inner width; e.g. a 1080-pixel display with a
            // 168-pixel padding gives (1080 - 168) * 380 / 320 = 1083 after integer division.
            val backHeight = (displayWidth - padding) * 380 / 320
            params.height = backHeight
            root.layoutParams = params

            iv_bg = view.findViewById(R.id.iv_bg)
            // The background height is 204/300 of the same inner width, e.g. 912 * 204 / 300 =
            // 620.
            val bgHeight = (displayWidth - padding) * 204 / 300
            // Unlike the root, the existing params are reused and only their height changes, so
            // the layout file's other settings stay.
            val layoutParams = iv_bg.layoutParams
            layoutParams.height = bgHeight
            iv_bg.layoutParams = layoutParams
        }
    }
}

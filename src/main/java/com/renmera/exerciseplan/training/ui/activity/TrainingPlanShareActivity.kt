/*
 * Shows a shareable summary of one training session, identified by caseIdString. afterCreate shows
 * a loading dialog, runs router injection so the case id is filled from the intent, and builds the
 * grid list before requesting the summary. On success, the callback fills the header texts and
 * flattens groups and their exercise records into mDataList for the adapter. It also stacks muscle
 * highlight images over the front and back body views. Failures swap in an error page or a
 * network-error view, and reloadData repeats the request. The two buttons either open record
 * editing with the case id or hand the loaded bean to the share-picture activity.
 */
package com.renmera.exerciseplan.training.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.AbsActivity
import com.common.business.router.RouterHelper
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.CircleImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.training.model.api.TrainingPosterApi
import com.renmera.exerciseplan.training.model.bean.TrainingPlanShareBean
import com.renmera.exerciseplan.training.muscle.TrainingMuscleMaps
import com.renmera.exerciseplan.training.ui.adapter.TrainingShareContentAdapter
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.share.bean.ShareTemp
import com.renmera.share.core.ShareManager
import com.renmera.share.sharepic.activity.ShareSingleActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import okhttp3.Request

/**
 * The "caseId" extra received through this route is the only input loadData sends to the API.
 */
@Route(path = "/training/planShare")
class TrainingPlanShareActivity : AbsActivity() {
    /**
     * Holds the last successful response and stays null until one arrives. The share button
     * serializes it into its bundle.
     */
    var mPlanShareBean: TrainingPlanShareBean? = null
    var trainingShareContentAdapter: TrainingShareContentAdapter? = null
    /**
     * A mixed list for the adapter: each group object, followed by the exercise records of all its
     * sub-groups, in response order.
     */
    var mDataList: MutableList<Any>? = ArrayList()

    // Filled by ARouter injection from the "caseId" extra
    @JvmField
    var caseIdString: String = ""
    /**
     * shareInfo proceeds only when this path is non-empty.
     */
    var path: String = ""

    override fun getContentViewId(): Int {
        return R.layout.exercise_activity_training_plan_share
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        showLoadingDialog()
        StatusBarUtils.setWindowLightBar(this, false)
        // Injection must run before loadData, which sends caseIdString to the API. Without it, the
        // request would carry the empty default.
        ARouter.getInstance().inject(this)

        // initView creates the adapter first, so the success callback's setData call has a target
        // rather than being skipped by the safe call.
        initView()
        loadData()
    }

    private fun loadData() {

        // Exactly one of three callbacks handles the outcome. Success fills the page, onError
        // shows the page error view and onFailure shows the network error view. All three hide the
        // loading dialog.
        pend(TrainingPosterApi.shareUserSportsData(caseIdString, object : ApiCallback<TrainingPlanShareBean>() {
            override fun onSuccess(planShareBean: TrainingPlanShareBean) {
                hideLoadingDialog()
                showContentView()
                // Clearing first keeps a reload from appending a second copy of the previous
                // response's entries.
                mDataList?.clear()
                mPlanShareBean = planShareBean

                findViewById<TextView>(R.id.exercise_training_plan_share_title_trainweight_value_txt).text = "" + planShareBean?.data?.totalWeight
                findViewById<TextView>(R.id.exercise_training_plan_share_title_trainweight_unit_txt).text = "" + planShareBean?.data?.weightUnit


                // Hours show only when present and not "0". For example, hour "0" with minute "45"
                // hides both the hour value and its "h" label and leaves only the minutes.
                // INVISIBLE keeps their layout space.
                if (!TextUtils.isEmpty(planShareBean?.data?.hour) && "0" != planShareBean?.data?.hour) {
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_value_txt).text = planShareBean?.data?.hour

                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_unit_hour_txt).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_unit_hour_txt).text = "h"
                } else {
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_unit_hour_txt).text = ""
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_unit_hour_txt).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_value_txt).visibility = View.INVISIBLE
                }

                // An empty minute value hides both the number and its unit label.
                if (!TextUtils.isEmpty(planShareBean?.data?.minute)) {
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_min_value_txt).text = planShareBean?.data?.minute
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_min_value_txt).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_min_value_txt).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_unit_min_txt).visibility = View.INVISIBLE
                }
                findViewById<TextView>(R.id.exercise_training_plan_share_title_traintime_txt).text = planShareBean?.data?.currentTrainIndex

                //设置adapter数据
                if (planShareBean?.data?.trainingPosterCaseVO?.caseItemList != null) {

                    // For example, two groups holding 3 and 2 records yield 7 list entries. A
                    // group with a null groupList contributes only itself, and null sub-groups or
                    // record lists are skipped.
                    for (groupBean in planShareBean?.data?.trainingPosterCaseVO?.caseItemList!!) {
                        mDataList?.add(groupBean)
                        for (bean in groupBean.groupList.orEmpty()) {
                            bean?.exercisesRecordList?.let { mDataList?.addAll(it) }
                        }
                    }
                }
                trainingShareContentAdapter?.setData(mDataList)

                val mFrontBodymusceDrawable = ArrayList<Drawable>()
                val mBackBodymusceDrawable = ArrayList<Drawable>()
                // Each latitude key is checked against both the front and back maps, so one key
                // can add a layer to each view. The map values are mipmap names that getResourceId
                // resolves.
                for (latitude in planShareBean.data?.exercisesLatitudeList.orEmpty()) {
                    if (TrainingMuscleMaps.trainingBodyMuscleFrontMaps.containsKey(latitude)) {
                        val drawable =resources.getDrawable(getResourceId(TrainingMuscleMaps.trainingBodyMuscleFrontMaps.get(latitude)))
                        mFrontBodymusceDrawable.add(drawable)
                    }
                    if (TrainingMuscleMaps.trainingBodyMuscleBackMaps.containsKey(latitude)) {
                        val drawable =resources.getDrawable(getResourceId(TrainingMuscleMaps.trainingBodyMuscleBackMaps.get(latitude)))
                        mBackBodymusceDrawable.add(drawable)
                    }
                }

                if (!mFrontBodymusceDrawable.isEmpty()) {
                    // LayerDrawable draws its layers in list order, so every highlighted muscle
                    // overlays the others in one image. The image is replaced only when at least
                    // one key matched, so the layout's default stays otherwise.
                    val layerDrawable = LayerDrawable(mFrontBodymusceDrawable.toTypedArray())
                    findViewById<ImageView>(R.id.exercise_training_plan_share_content_trainpart_frontimg).setImageDrawable(layerDrawable)
                }

                if (!mBackBodymusceDrawable.isEmpty()) {
                    val layerDrawable = LayerDrawable(mBackBodymusceDrawable.toTypedArray())
                    findViewById<ImageView>(R.id.exercise_training_plan_share_content_trainpart_backimg).setImageDrawable(layerDrawable)
                }

                //时间
                findViewById<TextView>(R.id.exercise_training_plan_share_head_time_txt).text = planShareBean?.data?.date
                findViewById<TextView>(R.id.exercise_training_plan_share_head_time_week_txt).text = planShareBean?.data?.weekDays

                //头像
                if ("1" == planShareBean?.data?.sex) {
                    findViewById<ImageView>(R.id.exercise_training_plan_share_title_sex_img).setBackgroundResource(R.mipmap.training_plan_share_male)
                } else {
                    findViewById<ImageView>(R.id.exercise_training_plan_share_title_sex_img).setBackgroundResource(R.mipmap.training_plan_female)
                }

                ImageLoadFactory.getLoad().loadGifImage(findViewById<CircleImageView>(R.id.exercise_training_plan_share_headimg), planShareBean?.data?.userAppImage)

                findViewById<TextView>(R.id.exercise_training_plan_share_headtxt).text = planShareBean?.data?.userName

            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                showPageErrorView()
                hideLoadingDialog()
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {

                super.onFailure(request, callback, response)
                showNetErrorView()
                hideLoadingDialog()
            }

        }))
    }

    private fun initView() {
        trainingShareContentAdapter = TrainingShareContentAdapter()
        // Four items per row.
        val linearLayoutManager = GridLayoutManager(this, 4)

        findViewById<RecyclerView>(R.id.exercise_training_plan_share_content_traindetial_recycler).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.exercise_training_plan_share_content_traindetial_recycler).adapter = trainingShareContentAdapter

        // Opens the record-editing route and passes the case id under the key "CASE_ID".
        findViewById<CustomTextView>(R.id.exercise_training_plan_share_btn_savetxt).setOnClickListener { view ->
            Tracker.onClick(view)
            ThirdLog.logTrack("picture_free_training", null)
            var bundle = Bundle()
            bundle.putString("CASE_ID", caseIdString)
            RouterHelper.goRouter(this@TrainingPlanShareActivity, "/healthRecord/recordSportEditEnter", bundle)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Sends the loaded bean, the share service route and a ShareTemp serialized to a JSON
        // string to the share-picture activity in one bundle.
        findViewById<CustomTextView>(R.id.exercise_training_plan_share_btn_sharetxt).setOnClickListener { view ->
            Tracker.onClick(view)
            var intent = Intent(this@TrainingPlanShareActivity, ShareSingleActivity::class.java)
            var bundle = Bundle()
            bundle.putSerializable(GET_TRAINING_PLAN_SHARE_BEAN, mPlanShareBean)
            bundle.putString("shareRouterUrl", "/sportshare/trainHistoryShareService")
            var shareTemp = ShareTemp()
            shareTemp.shareStyle = 1
            shareTemp.source = ""
            shareTemp.shareAPIVersionCode = 1
            shareTemp.source = ""
            bundle.putString("shareData", JSON.toJSONString(shareTemp))
            intent.putExtras(bundle)
            startActivity(intent)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Builds a ShareTemp around the local image in path, with no image URL and the current page's
     * class name and title, then opens the share screen through ShareManager.
     */
    fun shareInfo() {
        if ("" != path) {
            val shareTemp = ShareTemp()
            shareTemp.imageUrl = null
            shareTemp.inBottom = false
            shareTemp.pageName = javaClass.name
            shareTemp.pageTitle = title.toString()
            shareTemp.setImagePth(path)
            ShareManager.goToShareActivity(this, shareTemp, false, false)
        }
    }

    /**
     * Returns 0 for a null or empty name. Otherwise the name is looked up as a mipmap in this
     * app's package, and getIdentifier also yields 0 when no such resource exists.
     */
    fun getResourceId(resourceName: String?): Int {
        return if (TextUtils.isEmpty(resourceName)) {
            0
        } else this.resources.getIdentifier(resourceName, "mipmap", this.packageName)
    }

    override fun reloadData() {
        super.reloadData()
        loadData()
    }

    /**
     * Ignores the requested color and always applies transparent, so the page content shows behind
     * the status bar.
     */
    override fun setStatusColor(colorId: Int) {
        super.setStatusColor(R.color.color_transparent)
    }

    override fun needWhiteStatusBar(): Boolean {
        return true
    }

    companion object {

        /**
         * The bundle key under which the share button stores the loaded bean.
         */
        const val GET_TRAINING_PLAN_SHARE_BEAN = "getTrainingPlanShareBean"
    }
}

package com.renmera.fitness.main.self

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.common.business.base.BaseActivity
import com.common.business.bean.common.SmallPicEntrance
import com.common.business.config.ProtocolUrls
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.fitness.BuildConfig
import com.renmera.fitness.R
import com.renmera.log.LeoLog
import com.renmera.log.annotation.Logable
import com.renmera.login.adapter.LoginItemAdapter
import com.renmera.login.manager.RoutePaths
import com.renmera.login.ui.view.LoginItemRowView
import com.renmera.login.viewmodel.SettingViewModel
import com.renmera.sdk.common.utils.CollectionUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/app/settings")
@Logable(id = "Settings")
class SettingActivity : BaseActivity() {

    var positionListBeen: List<SmallPicEntrance.DataBean.PositionListBean> = ArrayList()

    private lateinit var viewModel: SettingViewModel
    private lateinit var settingsAdapter: LoginItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        initView()
        settingsAdapter = LoginItemAdapter(this, R.layout.login_item_settings)
        (findViewById<View>(R.id.lv_settings) as ListView).adapter = settingsAdapter
        (findViewById<View>(R.id.lv_settings) as ListView).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, clickedView, position, id ->
                    com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, clickedView, position, id)
                    if (CollectionUtils.sizeBiggerThan(positionListBeen, position)) {
                        UrlRouter(this).router(positionListBeen.get(position).getLinkUrl())
                        val extMap = JSONObject()
                        try {
                            extMap.put("name", positionListBeen.get(position).getName())
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        LeoLog.logElementClick(
                                "SettingItemClick",
                                SettingActivity.LOG_TAG,
                                positionListBeen.get(position).getName(),
                                extMap
                        )
                    }
                    SensorsDataAutoTrackHelper.trackListView(adapterView, clickedView, position)
                }
        viewModel = ViewModelProviders.of(this).get(SettingViewModel::class.java)
        viewModel.requestExhibition().observe(this, Observer { o ->
            if (o.status == 1) {
                val dataList: MutableList<SmallPicEntrance.DataBean>? = o.response?.getData()
                if (dataList != null && dataList.size != 0) {
                    (findViewById<View>(R.id.ll_default) as LinearLayout).setVisibility(View.GONE)
                    (findViewById<View>(R.id.lv_settings) as ListView).setVisibility(View.VISIBLE)
                    positionListBeen = dataList.get(0).getPositionList()
                    setAdapter()
                } else {
                    (findViewById<View>(R.id.lv_settings) as ListView).setVisibility(View.GONE)
                    (findViewById<View>(R.id.ll_default) as LinearLayout).setVisibility(View.VISIBLE)
                }
            } else {
                (findViewById<View>(R.id.lv_settings) as ListView).setVisibility(View.GONE)
                (findViewById<View>(R.id.ll_default) as LinearLayout).setVisibility(View.VISIBLE)
            }
        })

        LeoLog.logPageEnter(SettingActivity.LOG_TAG)
    }

    override fun onDestroy() {
        super.onDestroy()
        LeoLog.logPageExit(SettingActivity.LOG_TAG)
    }

    override fun onResume() {
        super.onResume()
        getSettingInfo()
        initListener()
    }

    private fun initView() {
        (findViewById<View>(R.id.rl_account) as LoginItemRowView).setRightText("")

        findViewById<View>(R.id.rl_user).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            RouterHelper.goRouter(
                    this@SettingActivity,
                    RoutePaths.newInstance().getAccountSettingPath()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<View>(R.id.rl_system).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            RouterHelper.goRouter(
                    this@SettingActivity,
                    RoutePaths.newInstance().getSystemSettingPath()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<View>(R.id.rl_suggest).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            UrlRouter(this@SettingActivity).router(RoutePaths.newInstance().getFeedbackPath())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<View>(R.id.xy).setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            UrlRouter(this@SettingActivity).router(ProtocolUrls.protocol)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        findViewById<View>(R.id.rl_grap_info).setOnClickListener(
            View.OnClickListener { view ->
                com.bytedance.applog.tracker.Tracker.onClick(view)
                RouterHelper.goRouter(
                    this@SettingActivity,
                    RoutePaths.newInstance().getGrapInfo()
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
    }

    private fun initListener() {
        // timestamps of the last eight taps, kept across clicks
        val ARRAY = LongArray(8)
        `$`<View>(R.id.change_release).setOnClickListener(View.OnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            if ("debug" == BuildConfig.BUILD_TYPE || "uat" == BuildConfig.BUILD_TYPE || "sit" == BuildConfig.BUILD_TYPE) {
                SystemClock.uptimeMillis().let {
                    System.arraycopy(ARRAY, 1, ARRAY, 0, ARRAY.size - 1)
                    ARRAY[ARRAY.size - 1] = it
                    if (ARRAY[0] >= SystemClock.uptimeMillis() - 6000) {
                        ARRAY.fill(0L)
                        RouterHelper.goRouter(
                                this@SettingActivity,
                                RoutePaths.newInstance().getChangeHostPath()
                        )
                    }
                }

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
        `$`<View>(R.id.change_fps_page).setOnClickListener(View.OnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            if ("debug" == BuildConfig.BUILD_TYPE || "uat" == BuildConfig.BUILD_TYPE || "sit" == BuildConfig.BUILD_TYPE) {
                RouterHelper.goRouter(
                    this@SettingActivity,
                    RoutePaths.newInstance().getTraceMainPath()
                )
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    fun getSettingInfo() {
        viewModel.getExhibitionBoothByScene()
    }

    fun setAdapter() {
        settingsAdapter.setData(positionListBeen)
    }

    companion object {

        const val LOG_TAG = "Settings"
    }

}

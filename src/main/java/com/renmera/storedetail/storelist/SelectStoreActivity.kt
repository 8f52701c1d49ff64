package com.renmera.storedetail.storelist

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.business.base.AbsActivity
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.storelist.selection.SelectedStoreHolder
import com.renmera.storedetail.storelist.viewmodel.SelectStoreFragmentVM
import com.renmera.storedetail.view.NoScrollViewPager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

@Route(path = "/platform/storeListAndMap")
class SelectStoreActivity : AbsActivity(), DialogInterface.OnDismissListener {
    private val TAG = "SelectStoreActivity"
    /**
     * 是否以完整页面形式展示
     */
    var isPage: Boolean = true
    var isMulti: Boolean = false

    var toolBarTitle: String = ""
    var toolBarRight: String = ""
    @JvmField
    var scene: String? = null
    @JvmField
    var storeCityId: String = ""
    @JvmField
    var storeType: String? = null
    @JvmField
    var storeCityName: String? = null
    var mBundle: Bundle? = null
    var mTitles: MutableList<String> = mutableListOf()
    private var selectedPosion: Int = 0

    private fun parseBundle() {
        mBundle = intent.extras
        intent.extras?.let {
            isPage = it.getBoolean("isPage", true)
            isMulti = it.getBoolean("isMulti", false)
            if (it.containsKey("shopMapPosion")) {
                selectedPosion = it.getInt("shopMapPosion")
            }
            scene = it.getString("sceneType", "")
            storeCityId = it.getString("storeCityId", "")
            storeCityName = it.getString("storeCityName", "")
            toolBarTitle = it.getString("toolbar_title", "")
            toolBarRight = it.getString("toolbar_right", "")
            SelectedStoreHolder.storeId = it.getString("storeId", "")
        }
    }

    private fun handleConfig() {
        if (!isPage) {
            val decor = `$`<ViewGroup>(R.id.content_view)
            decor.setBackgroundColor(0x00000000)
            decor.removeAllViews()
        }
    }

    override fun finish() {
        super.finish()
        if (!isPage) {
            overridePendingTransition(0, 0)
        }
    }

    override fun beforeSetContentView() {
        if (!isPage) {
            overridePendingTransition(0, 0)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.storedetail_activity_all_shop_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        parseBundle()
        super.onCreate(savedInstanceState)
        ViewModelProvider(this).get(SelectStoreFragmentVM::class.java).run {
            cityId.postValue(CityUtils.getCityId().toString())
            getFrontStoreLocation()
        }
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        handleConfig()
        if (!isPage) {
            return
        }
        mTitles.add("列表")
        if (StringUtils.isEmpty(toolBarTitle)) {
            mTitles.add("地图")
        }
        initView()
        showContentView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        initTab()
        findViewById<ImageView>(R.id.iv_search).run {
            visibility = View.GONE
        }

        if (selectedPosion != 0) {
            // 地图模式默认切换
            findViewById<NoScrollViewPager>(R.id.vp_viewpager).currentItem = selectedPosion
        }
        if (StringUtils.isEmpty(toolBarTitle)) {
            findViewById<TextView>(R.id.tv_toolbar_title).visibility = View.GONE
            findViewById<XTabLayout>(R.id.toolbar_tab).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_toolbar_title).visibility = View.VISIBLE
            findViewById<XTabLayout>(R.id.toolbar_tab).visibility = View.GONE
            findViewById<TextView>(R.id.tv_toolbar_title).text = toolBarTitle
        }
        if (StringUtils.isEmpty(toolBarRight)) {
        } else {
            // 格式为 "文案@@@@路由地址"
            val result = toolBarRight.split("@@@@")
            if (result.size == 2) {
                findViewById<TextView>(R.id.tv_toolbar_right).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_toolbar_right).text = result[0]
                findViewById<TextView>(R.id.tv_toolbar_right).setOnClickListener {
                    com.bytedance.applog.tracker.Tracker.onClick(it)
                    UrlRouter(this@SelectStoreActivity).router(result[1])
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    private fun initTab() {
        val pager = ShopPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        findViewById<NoScrollViewPager>(R.id.vp_viewpager).adapter = pager
        findViewById<NoScrollViewPager>(R.id.vp_viewpager).currentItem = 0
        findViewById<XTabLayout>(R.id.toolbar_tab).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.vp_viewpager))
        findViewById<XTabLayout>(R.id.toolbar_tab).tabGravity = XTabLayout.GRAVITY_CENTER
    }

    inner class ShopPagerAdapter(fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm, behavior) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    StoreListFragment().apply {
                        arguments = mBundle
                    }
                }
                else -> {
                    AllStoreMapFragment().apply {
                        arguments = mBundle
                    }
                }
            }
        }

        override fun getCount(): Int = mTitles.size

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitles[position]
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDismiss(dialog: DialogInterface?) {
        finish()
    }
}

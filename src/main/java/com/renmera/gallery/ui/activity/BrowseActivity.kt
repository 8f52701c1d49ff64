/*
 * Shows a gallery browsing screen whose pages come from data held in GalleryDataManager, filtered
 * by the tabId in the ReqParamsGroupCourse passed in the launch Intent. afterCreate runs initView,
 * then initViewModel, then initData; initView attaches the adapter to the pager before initData's
 * setData fills it. The tab strip appears only when more than one tab exists, and picking a tab
 * moves the pager and asks that fragment to play. For type 2 galleries, a like button collects or
 * uncollects the first coach through CoachApi. On success it updates the shared
 * GalleryDataManager.mCoachCollected flag and posts a CollectState event.
 */
package com.renmera.gallery.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.AbsActivity
import com.common.business.manager.UserInfoManager
import com.common.business.model.CollectState
import com.common.business.router.RouterHelper
import com.common.business.utils.CityUtils
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.gallery.R
import com.renmera.gallery.data.GalleryDataManager
import com.renmera.gallery.model.api.CoachApi
import com.renmera.gallery.model.api.ReqParamsGroupCourse
import com.renmera.gallery.model.bean.CollectBean
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.adapter.GalleryFragmentAdapter
import com.renmera.gallery.ui.fragment.BrowseGSYFragment
import com.renmera.storedetail.view.NoScrollViewPager as GalleryNoScrollViewPager
import com.renmera.gallery.viewmodel.GalleryViewModel
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_browse.*

/**
 * 相册浏览页
 *
 * 启动参数为上个页面传入的 [ReqParamsGroupCourse]，见 [EXTRA_KEY_PARAMS]
 *
 * tab数量大于1时显示顶部tabs
 */
class BrowseActivity : AbsActivity() {

    companion object {

        const val EXTRA_KEY_PARAMS = "extra_key_params"

        /**
         * When params is null the extra is left out, and initData then falls back to a default
         * ReqParamsGroupCourse.
         */
        fun start(context: Context, params: ReqParamsGroupCourse?) {
            val i = Intent(context, BrowseActivity::class.java).apply {
                params?.let { putExtra(EXTRA_KEY_PARAMS, it) }
            }
            context.startActivity(i)
        }
    }

    /**
     * 当前画廊的类型
     */
    private var mGalleryType = GalleryDataManager.mGalleryType

    /**
     * 初始画廊数据，为空时不设置adapter
     */
    private var mGalleyBean: GalleryBean? = null

    /**
     * 初始请求信息，来自启动参数
     */
    private var mReqParams = ReqParamsGroupCourse()
    // This field and the two views below are assigned in initView, so nothing may touch them
    // before afterCreate runs.
    private lateinit var mFragmentAdapter: GalleryFragmentAdapter<BrowseGSYFragment>

    private lateinit var mViewPager: GalleryNoScrollViewPager
    private lateinit var mXTabLayout: XTabLayout
    // Without a login it opens the login route and sends no request. The coach id is the first
    // entry of coachIdList, or 0 when the list is null. operateType "1" means collect; any other
    // value takes the cancel branch.
    private fun collectCoach(operateType: String) {
        if (!UserInfoManager.isLogin()) {
            RouterHelper.goToLogin(this, "相册浏览")
            return
        }
        val cityID: Int = CityUtils.getCityId()
        CoachApi.collectCoach(mReqParams.coachIdList?.get(0) ?: 0, operateType, GalleryDataManager.mStoreId, cityID, object : ApiCallback<CollectBean>() {
            override fun onSuccess(bean: CollectBean) {
                // A true result updates the icon, the shared flag and the posted CollectState
                // together, so all three agree.
                if (bean.data) {
                    if ("1".equals(operateType)) {
                        ToastUtils.showShort("已收藏")
                        iv_like.isSelected = true
                        GalleryDataManager.mCoachCollected = true
                        CollectState(true).also {
                            EventBusManager.getInstance().post(it)
                        }
                    } else {
                        ToastUtils.showShort("取消收藏")
                        iv_like.isSelected = false
                        GalleryDataManager.mCoachCollected = false
                        CollectState(false).also { EventBusManager.getInstance().post(it) }
                    }
                } else {
                    if ("1".equals(operateType)) {
                        ToastUtils.showShort("收藏失败")


                    } else {
                        ToastUtils.showShort("取消收藏失败")
                    }
                }
            }
        })
    }

    private lateinit var mViewModel: GalleryViewModel
    override fun getContentViewId(): Int {
        return R.layout.activity_browse
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        initData()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_close -> finish()
            // The current shared flag picks the operation: when already collected it sends "0" to
            // cancel, otherwise "1".
            R.id.iv_like -> collectCoach(if (GalleryDataManager.mCoachCollected) "0" else "1")
        }
    }

    private fun initView() {
        iv_close.setOnClickListener(this)
        iv_like.setOnClickListener(this)
        mViewPager = fragment_viewpager as GalleryNoScrollViewPager
        mXTabLayout = fragment_tab_lay as XTabLayout
        mFragmentAdapter = GalleryFragmentAdapter(supportFragmentManager)
        mViewPager.adapter = mFragmentAdapter
    }

    private fun initViewModel() {
        // The screen's content is read from GalleryDataManager.data, not from this ViewModel's
        // LiveData.
        mViewModel = ViewModelProvider(this)[GalleryViewModel::class.java]
        // 暂不处理数据变化
        mViewModel.galleryBeanLiveData.observe(this, Observer<GalleryBean> { })
    }

    private fun initData() {
        initTitle()
        // A missing extra, or one of another type, yields a default ReqParamsGroupCourse, so
        // mReqParams is never null.
        mReqParams = intent.getSerializableExtra(EXTRA_KEY_PARAMS) as? ReqParamsGroupCourse ?: ReqParamsGroupCourse()
        mGalleyBean = GalleryDataManager.data
        setData()
    }

    private fun setData() {
        showContentView()
        // The content view is already shown, so with no data the pager simply stays empty.
        if (mGalleyBean == null) return
        val tabList = GalleryDataManager.data?.data?.getTabListByTabId(mReqParams.tabId) ?: return

        // The pages are filled before setupWithViewPager so the tab strip can build its tabs from
        // the adapter.
        mFragmentAdapter.setData(mReqParams, tabList, BrowseGSYFragment::class.java)

        // With zero or one tab the strip is hidden and the method returns, so the pager stays at
        // position 0 and no tab listener is added.
        if (tabList.size > 1) {
            mXTabLayout.visibility = View.VISIBLE
        } else {
            mXTabLayout.visibility = View.GONE
            return
        }
        mXTabLayout.setupWithViewPager(mViewPager)
        mXTabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                mViewPager.currentItem = mXTabLayout.selectedTabPosition
                val item = mFragmentAdapter.getItem(mXTabLayout.selectedTabPosition)
                (item as BrowseGSYFragment).playIfNeed()

            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }

        })

        // For example, tabs with ids [5, 8, 9] and a requested tabId of 8 give tabPos 1; when no
        // id matches, the pager opens at 0.
        var tabPos = 0 // 默认第一个
        tabList.forEach {
            if (mReqParams.tabId == it.tabId) {
                tabPos = tabList.indexOf(it)
            }
        }
        mViewPager.currentItem = tabPos
    }

    fun getCurrentTabId() : Int {
        // Asks the adapter which tab id belongs to the pager's current position.
        return mFragmentAdapter.getCurrentTab(mViewPager.currentItem)
    }

    /**
     * 根据类型更新标题，比如教练名 或者 课程名
     */
    private fun initTitle() {
        // Any type other than 1 or 2 leaves the title and the like button as the layout defines
        // them.
        when (mGalleryType) {
            1 ->  {
                tv_title.text = GalleryDataManager.mClassName
                iv_like.visibility = View.GONE

            }
            2 -> {
                tv_title.text = GalleryDataManager.mCoachName
                // 点赞
                iv_like.visibility = View.VISIBLE
                iv_like.isSelected = GalleryDataManager.mCoachCollected
            }
        }
    }

}

/*
 * Shows one gallery tab as a horizontally paged ViewPager2 of images and videos, with a page
 * counter, a mute toggle, a description line and either a star rating (gallery type 1) or label
 * chips plus action buttons (gallery type 2). The caller must set mReqParams before the view is
 * built. afterCreate then wires the views, the GalleryViewModel and the first batch of items from
 * GalleryDataManager. As pages are selected, more items are requested through preFetchIfNeed, the
 * view model's results are passed back to GalleryDataManager, and mDataChangeObserver appends
 * items for this tab to the adapter. Video playback goes through the shared GSYVideoManager and
 * starts on page selection, when scrolling settles, or from playIfNeed.
 */
package com.renmera.gallery.ui.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.common.business.base.AbsFragment
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.gallery.R
import com.renmera.gallery.data.GalleryDataManager
import com.renmera.gallery.data.GalleryDataObserver
import com.renmera.gallery.model.api.ReqParamsGroupCourse
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.activity.BrowseActivity
import com.renmera.gallery.ui.adapter.BrowseGSYAdapter
import com.renmera.gallery.ui.holder.VideoViewHolder
import com.renmera.gallery.utils.CoachNavigator
import com.renmera.sns.view.video.gsyplayer.SampleCoverVideo2 as SampleCoverVideo
import com.renmera.gallery.viewmodel.GalleryViewModel
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * Must be hosted by BrowseActivity, because playPosition casts its activity to that type without
 * checking.
 */
class BrowseGSYFragment : AbsFragment() {

    /**
     * Snapshot of GalleryDataManager.data taken in initData; setData looks up this fragment's tab
     * in it.
     */
    private var mGalleyBean : GalleryBean? = null
    /**
     * Tab whose id equals mReqParams.tabId. It stays null if no such tab exists, and then
     * counting, prefetching and playback all do nothing.
     */
    private var mTab : GalleryBean.Tab? = null

    /**
     * Read once, when the fragment object is constructed. Values 1 and 2 choose the layouts in
     * initActionLay, initBottomLay and updateBottomLay; any other value leaves the views as the
     * layout file sets them.
     */
    private var mGalleryType : Int = GalleryDataManager.mGalleryType

    private var mViewPager : ViewPager2? = null

    private lateinit var mCountTV: TextView // 计数器
    private lateinit var mActionLay: View // 底部活动推广View
    //是否静音
    private var mIsNeedMute = true
    /**
     * Visible only while the selected item is a video; see updateVolumeIV.
     */
    private lateinit var mVolumeIV: ImageView

    private lateinit var mBottomLay: View
    private lateinit var mDivider: View
    private lateinit var mDescTV: TextView // 描述
    private lateinit var mUserNameTV: TextView // 用户名
    private lateinit var mScoreLay: View // 课程评价容器
    private lateinit var mStarNumberTV: TextView // 星星数
    private lateinit var mStar1IV: ImageView
    private lateinit var mStar2IV: ImageView
    private lateinit var mStar3IV: ImageView
    private lateinit var mStar4IV: ImageView
    private lateinit var mStar5IV: ImageView
    private lateinit var mTagLay : LinearLayout
    private lateinit var mTagPrentLay : View

    private lateinit var mAdapter : BrowseGSYAdapter

    /**
     * Holds the tab id, start position and coach ids for this page. It must be assigned before
     * afterCreate runs, otherwise initData returns before anything is loaded.
     */
    var mReqParams: ReqParamsGroupCourse? = null

    private lateinit var mViewModel : GalleryViewModel

    /**
     * Last selected page, read by onPageScrollStateChanged once scrolling has stopped.
     */
    internal var mPosition: Int = 0

    /**
     * Previous scroll state; comparing against it makes the play check run only on the change into
     * idle, not on every repeated idle report.
     */
    internal var mState: Int = 0

    /**
     * True while a prefetch started from onPageSelected is pending. updateData clears it when a
     * response containing this tab arrives, so pages selected in the meantime do not start another
     * request.
     */
    internal var mFetching = false

    /**
     * Pixel sizes are converted once, at construction. They are used for chip padding, chip corner
     * radius and margins.
     */
    private val mDp3 = DensityUtils.dip2px(3)
    private val mDp8 = DensityUtils.dip2px(8)
    private val mDp10 = DensityUtils.dip2px(10)
    private val mDp9 = DensityUtils.dip2px(9)

    /**
     * Registered in onCreate and unregistered in onDestroy, so it outlives the view. It appends
     * new items to the existing adapter data rather than replacing them.
     */
    private val mDataChangeObserver = object : GalleryDataObserver{
        override fun onDataChanged(tabId: Int?,
                albumElementList: ArrayList<GalleryBean.AlbumElement>) {
            LogUtils.e("demouser-gsy", "onDataChanged, " + " tabId=" + tabId + ", mReqParams.tabId=" + mReqParams?.tabId + " | size = " + albumElementList.size)
            // A null tabId matches only when mReqParams, or its tabId, is null as well.
            if (mReqParams?.tabId == tabId) {
                mAdapter.addData(albumElementList)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        fun newInstance(): BrowseGSYFragment {
            val fragment = BrowseGSYFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GalleryDataManager.registerObserver(mDataChangeObserver)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_browse_gsy
    }

    /**
     * The order is required. initView assigns the lateinit views and mAdapter, initViewModel
     * assigns mViewModel, and initData together with setData uses both.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        initData()
    }

    private fun initViewModel() {
        mViewModel = ViewModelProvider(this)[GalleryViewModel::class.java]
        // Observed with the fragment as lifecycle owner, so results are delivered only while it is
        // at least started.
        mViewModel.galleryBeanLiveData.observe(this, Observer { this.updateData(it) })
    }

    private fun initData() {
        // Both layout setups run before the early returns below, so they happen even when no tab
        // is found.
        initActionLay()
        initBottomLay()
        mGalleyBean = GalleryDataManager.data
        val reqParams = mReqParams?:return
        val tab = GalleryDataManager.data?.data?.getCurrentTab(reqParams.tabId)
        mTab = tab ?: return
        // The counter starts from the requested position, not from the pager's current item.
        updateCount(reqParams.position, tab.num)
        setData()
    }

    private fun setData() {
        showContentView()
        LogUtils.e("demouser-gsy", "BrowseGSYFragment.setData()")
        val gallery = mGalleyBean
        val reqParams = mReqParams
        if (gallery == null || reqParams == null) {
            return
        }
        for (tab in gallery.data.dataList) {
            if (reqParams.tabId != tab.tabId) {
                continue
            }
            LogUtils.e("demouser-gsy", "tabId=" + reqParams.tabId + " | size=" + tab.albumElementList.size)
            if (tab.albumElementList.size == 0) {
                // For an empty tab, the first batch is requested from index 0 and the adapter is
                // left empty here. The request result goes through updateData.
                GalleryDataManager.preFetchIfNeed(0, mTab!!, reqParams) { mViewModel.fetchGallery(it) }
            } else {
                // A non-empty tab replaces the adapter data with the tab's list.
                mAdapter.setData(tab.albumElementList)
            }
            break
        }
        // Moves without animation to the requested start page, for example the item tapped in the
        // grid.
        mViewPager?.setCurrentItem(reqParams.position, false)
    }

    /**
     * Only the first tab in the response matching mReqParams.tabId is handled. Responses for other
     * tabs leave mFetching set.
     */
    private fun updateData(galleryBean: GalleryBean) {
        for (tab in galleryBean.data.dataList) {
            val reqParams = mReqParams
            if (reqParams == null || reqParams.tabId != tab.tabId) {
                continue
            }
            LogUtils.e("demouser-gsy", "updateData, tabId=" + reqParams.tabId + " | size=" + tab.albumElementList.size)
            // The whole response is handed to GalleryDataManager under this tab id; this method
            // does not touch the adapter.
            GalleryDataManager.updateData(reqParams.tabId, galleryBean)
            mFetching = false
            break
        }
    }


    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume(false)
    }

    override fun onPause() {
        // Pauses before the fragment's own pause handling runs.
        GSYVideoManager.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // All players are released before the observer is removed, and this happens only when the
        // fragment is destroyed, not when its view is.
        GSYVideoManager.releaseAllVideos()
        GalleryDataManager.unregisterObserver(mDataChangeObserver)
        super.onDestroy()
    }

    //是否静音
    fun isNeedMute(): Boolean {
        // Starts as true, so videos begin muted until the user taps the volume icon.
        return mIsNeedMute
    }

    /**
     * 静音切换
     */
    private fun initVolumeIV() {
        // Each tap flips between muted and audible. Because the flag is set on the GSYVideoManager
        // instance, it applies to whichever player that manager drives, not only the current page.
        mVolumeIV.setOnClickListener {
            if (!mIsNeedMute) {
                mIsNeedMute = true
                val instance = GSYVideoManager.instance()
                instance.setNeedMute(true)
                mVolumeIV.setImageResource(R.mipmap.icon_volume_mute)
            } else {
                mIsNeedMute = false
                val instance = GSYVideoManager.instance()
                instance.setNeedMute(false)
                mVolumeIV.setImageResource(R.mipmap.icon_volume_normal)
            }
        }
    }

    //静音图标测试展示
    internal fun updateVolumeIV(albumElement: GalleryBean.AlbumElement) {
        // Type 2 marks a video, matching the checks in the page callbacks and in playIfNeed.
        if (albumElement.type != 2) {//只有目前是视频的时候才出现，图片不显示
            mVolumeIV.visibility = View.GONE
        } else {
            mVolumeIV.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        mCountTV = findViewById(R.id.count_tv)
        mVolumeIV = findViewById(R.id.iv_volume)
        initVolumeIV()

        mBottomLay = findViewById(R.id.bottom_lay)
        mActionLay = findViewById(R.id.action_lay)
        mDivider = findViewById(R.id.divider)
        mScoreLay = findViewById(R.id.score_layout)
        mTagPrentLay = findViewById(R.id.tag_parent_layout)
        mTagLay = findViewById(R.id.tag_layout)
        mDescTV = findViewById(R.id.description_tv)
        mUserNameTV = findViewById(R.id.user_name_tv)
        mStarNumberTV = findViewById(R.id.tv_star_number)
        mStar1IV = findViewById(R.id.iv_star_1)
        mStar2IV = findViewById(R.id.iv_star_2)
        mStar3IV = findViewById(R.id.iv_star_3)
        mStar4IV = findViewById(R.id.iv_star_4)
        mStar5IV = findViewById(R.id.iv_star_5)

        mViewPager = findViewById(R.id.browse_viewpager)
        // Pages swipe left and right.
        mViewPager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps one page on each side of the current page built.
        mViewPager?.offscreenPageLimit = 1
        mViewPager?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {

            // This method is triggered when there is any scrolling activity for the current page
            override fun onPageScrolled(position: Int, positionOffset: Float,
                    positionOffsetPixels: Int) {
            }

            // Triggered when you select a new page
            override fun onPageSelected(position: Int) {
                // Stored for onPageScrollStateChanged, which has no position argument.
                mPosition = position
                // Assumes position is within the adapter data, since ViewPager2 only selects
                // existing pages.
                val element = mAdapter.getData()[position]
                if (element.type == 2) {// 视频类型
                    val instance = GSYVideoManager.instance()
                    val playPosition = instance.playPosition
                    LogUtils.e("demouser-gsy-play", "onPageSelected, position=" + position + " | playPosition=" + playPosition)
                    // A negative play position is treated as nothing playing yet. Playback is then
                    // posted so the new page's view holder can be found after layout; otherwise
                    // switching between videos is left to onPageScrollStateChanged.
                    if (playPosition < 0) {
                        mViewPager?.post {
                            playPosition(position)
                        }
                    }
                }
                // Example: position 4 with tab.num 20 shows page 5 of 20.
                updateCount(position, mTab?.num)
                updateVolumeIV(element)
                updateBottomLay(element)
                val reqParams = mReqParams
                val tab = mTab
                // At most one prefetch runs at a time. mFetching is set only when preFetchIfNeed
                // reports that it started a request.
                if (!mFetching && reqParams != null && tab != null) {
                    if (GalleryDataManager.preFetchIfNeed(position, tab, reqParams){ mViewModel.fetchGallery(it) }) {
                        mFetching = true
                    }
                }
            }

            // Triggered when there is a change in the scroll state
            override fun onPageScrollStateChanged(state: Int) {
                LogUtils.e("demouser-gsy-scroll", "onPageScrollStateChanged, mState= " + mState + " | state = " + state)
                // State 0 is ViewPager2.SCROLL_STATE_IDLE. The size check guards against a
                // position that points past the current data.
                if (mState != state && state == 0
                        && mPosition < mAdapter.getData().size// 必须满足下标不越界
                        && mAdapter.getData()[mPosition].type == 2 // 必须是视频
                ) {
                    val instance = GSYVideoManager.instance()
                    val playPosition = instance.playPosition
                    LogUtils.e("demouser-gsy-scroll", "onPageScrollStateChanged, mPosition = " + mPosition + " | playPosition=" + playPosition)
                    // Playback is switched only when the manager's current tag is the one used by
                    // this pager's players and that player sits on a different page than the
                    // settled one.
                    val play = GSYVideoManager.instance().playTag == "VideoViewHolderPlayer"
                    if (play && mPosition != playPosition) {
                        playPosition(mPosition)
                    }
                }
                mState = state
            }
        })

        // The adapter receives the fragment itself, which exposes playPosition, updateCount and
        // the other internal members.
        mAdapter = BrowseGSYAdapter(this)
        mViewPager?.adapter = mAdapter
    }

    internal fun playPosition(position: Int) {
        // Several fragments can exist for different tabs. Only the one whose tab id equals
        // BrowseActivity's current tab starts playback; the others return here.
        val activity = activity as BrowseActivity
        val currentTabId = activity.getCurrentTabId()
        LogUtils.e("demouser-gsy-play", "currentTabId=" + currentTabId + " | tabId=" + mTab?.tabId)
        if (mTab == null || currentTabId != mTab?.tabId) {
            return
        }
        // The first child of ViewPager2 is its internal RecyclerView. If the holder is not laid
        // out yet, or is not a VideoViewHolder, nothing starts.
        val container = mViewPager?.getChildAt(0) as RecyclerView
        val viewHolder = container.findViewHolderForAdapterPosition(position)
        if (viewHolder is VideoViewHolder) {
            val player: SampleCoverVideo? = viewHolder.getPlayer()
            player?.startPlayLogic()
        }
    }

    /**
     * Applies the same rules as onPageSelected to the pager's current item. It returns with no
     * data, with a position past the data, or with a non-video item.
     */
    fun playIfNeed() {
        mViewPager?.also {
            if (mAdapter.getData().isNullOrEmpty()) {
                return
            }
            val data = mAdapter.getData()
            val position = it.currentItem
            if (position >= data.size) {
                return
            }
            if (data[position].type != 2) { // 只针对视频
                return
            }
            val instance = GSYVideoManager.instance()
            val playPosition = instance.playPosition
            LogUtils.e("demouser-gsy-playIfNeed", "position=" + position + " | playPosition=" + playPosition)
            // If nothing is playing, playback is deferred until after layout. If this pager's
            // player already owns playback, the current page is started right away.
            if (playPosition < 0) {
                mViewPager?.post {
                    playPosition(position)
                }
            } else if(GSYVideoManager.instance().playTag == "VideoViewHolderPlayer") {
                playPosition(position)
            }
        }
    }

    /**
     * A null count leaves the previous text unchanged. Example: position 0 with count 12 passes
     * "1" and "12" into R.string.gallery_count.
     */
    internal fun updateCount(position: Int, count: Int?) {
        if (count == null) {
            return
        }
        mCountTV.text = resources.getString(R.string.gallery_count, (position + 1).toString(), count.toString())
    }

    /**
     * 初始化下方的活动View
     */
    private fun initActionLay() {
        // mActionLay keeps its layout-file visibility for gallery types other than 1 and 2.
        when (mGalleryType) {
            1 -> {//场馆课程
                mActionLay.visibility = View.GONE
            }
            2 -> {//私教页面
                // Type 2 shows the bar only when GalleryDataManager holds a popup bean.
                val bean = GalleryDataManager.mCoachPopBean
                if (bean != null) {
                    mActionLay.visibility = View.VISIBLE
                    val action1TV = findViewById<TextView>(R.id.tv_action1)
                    val action2TV = findViewById<TextView>(R.id.tv_action2)
                    // When isShowPop is set, both buttons use the bean's texts. Otherwise only the
                    // first button is shown, as a fixed-text chat entry, and the second is hidden.
                    if (bean.isShowPop) {
                        action1TV.visibility = View.VISIBLE
                        action1TV.text = bean.detailButtonText
                        action2TV.visibility = View.VISIBLE
                        action2TV.text = bean.purchaseButtonText

                        action1TV.setOnClickListener {
                            if (activity != null) {
                                requireActivity().let { it1 -> CoachNavigator.gotoIMChat(it1) }
                            }
                        }
                        action2TV.setOnClickListener {//跳转到体验课订单详情页
                            // Uses the first coach id, or 0 when the list is null.
                            CoachNavigator.goToOrderDetail(
                                mReqParams?.coachIdList?.get(0)?:0,
                                bean.trialClassGoodsNo
                            )
                        }
                    } else {
                        action1TV.visibility = View.VISIBLE
                        action1TV.text = "在线咨询"
                        action1TV.setOnClickListener {
                            if (activity != null) {
                                requireActivity().let { it1 -> CoachNavigator.gotoIMChat(it1) }
                            }
                        }
                        action2TV.visibility = View.GONE
                    }
                } else {
                    mActionLay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 初始化评分相关
     */
    private fun initBottomLay() {
        // Type 1 shows the score area and hides the labels; type 2 does the reverse and also shows
        // mBottomLay.
        when (mGalleryType) {
            1 -> { // 场馆课程
                mBottomLay.visibility = View.GONE
                mScoreLay.visibility = View.VISIBLE
                mTagLay.visibility = View.GONE
            }
            2 -> { // 私教页面
                mBottomLay.visibility = View.VISIBLE
                mScoreLay.visibility = View.GONE
                mTagLay.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 刷新评价相关
     */
    internal fun updateBottomLay(albumElement: GalleryBean.AlbumElement) {
        // The click listener is reattached on every page change, so it always captures the element
        // currently shown.
        if (!TextUtils.isEmpty(albumElement.desc)) {//描述内容
            mDescTV.text = albumElement.desc
            mDescTV.setOnClickListener { //被认证的，可以点击查看详情
                // Certified items in type 2 open the certificate page for the first coach id, or
                // 0. Every other case routes to the element's jumpUrl.
                if (mGalleryType == 2 && albumElement.isCertificate) {
                    CoachNavigator.gotoCertificate(mReqParams?.coachIdList?.get(0)?:0)
                } else {
                    UrlRouter(activity).router(albumElement.jumpUrl)
                }
            }
            mDescTV.visibility = View.VISIBLE
        } else {
            mDescTV.visibility = View.GONE
        }

        when (mGalleryType) {
            1 -> {//场馆课程
                if (TextUtils.isEmpty(albumElement.userName)) {
                    mUserNameTV.visibility = View.GONE
                } else {
                    mUserNameTV.visibility = View.VISIBLE
                    mUserNameTV.text = (albumElement.userName)
                }
                // A score of 0 hides the rating. The divider appears only when both a user name
                // and a score are present.
                if (albumElement.score != 0) {//评分
                    mDivider.visibility = if (TextUtils.isEmpty(albumElement.userName)) View.GONE else View.VISIBLE
                    mScoreLay.visibility = View.VISIBLE
                    setStarNumber(albumElement.score)
                } else {
                    mDivider.visibility = View.GONE
                    mScoreLay.visibility = View.GONE
                }
            }
            2 -> {//私教页面
                // Certified items show their name; all other items show userName.
                val name = if (albumElement.isCertificate) albumElement.name else albumElement.userName
                if (TextUtils.isEmpty(name)) {
                    // With no name but with labels, the name view becomes INVISIBLE rather than
                    // GONE and the label container's left margin is set to 0, so the labels sit
                    // flush at the start.
                    if (albumElement.appraiseLabel != null && albumElement.appraiseLabel.isNotEmpty()) {
                        mUserNameTV.visibility = View.INVISIBLE
                        mUserNameTV.text = ""
                        val layoutParams: ConstraintLayout.LayoutParams = mTagPrentLay.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.leftMargin = 0
                    } else {
                        mUserNameTV.visibility = View.GONE
                    }
                } else {
                    mUserNameTV.visibility = View.VISIBLE
                    mUserNameTV.text = (name)
                    val layoutParams: ConstraintLayout.LayoutParams = mTagPrentLay.layoutParams as ConstraintLayout.LayoutParams
                    // Leaves a 9dp gap between the name and the labels.
                    layoutParams.leftMargin = mDp9
                }
                if (albumElement.appraiseLabel == null || albumElement.appraiseLabel.isEmpty()) {//标签
                    mDivider.visibility = View.GONE
                    mTagLay.visibility = View.GONE
                } else {
                    // The divider appears only when both a name and at least one label are shown.
                    mDivider.visibility = if (TextUtils.isEmpty(name)) View.GONE else View.VISIBLE
                    mTagLay.visibility = View.VISIBLE
                    // Old chips from the previously shown page are cleared before the new ones are
                    // added.
                    mTagLay.removeAllViews()
                    for ((index, s) in albumElement.appraiseLabel.withIndex()) {
                        val tv = CustomTextView(activity)
                        tv.gravity = Gravity.CENTER
                        tv.setPadding(mDp8, mDp3, mDp8, mDp3)
                        tv.setTextSize(10F)
                        tv.setTextColor(resources.getColor(R.color.color_A7AAB6))
                        tv.text = s
                        val drawable = GradientDrawable()
                        drawable.setColor(Color.parseColor("#1affffff"))
                        tv.setSolidColor(drawable)
                        tv.setRadius(drawable, mDp10, mDp10, mDp10, mDp10)
                        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        // Every chip after the first gets an 8dp left margin, so the first one
                        // stays flush left.
                        if (index != 0) {//靠左
                            layoutParams.leftMargin = mDp8
                        }
                        mTagLay.addView(tv, layoutParams)
                    }
                }
            }
        }
    }

    /**
     * Only called with a non-zero score. Example: score 3 shows "3.0" with stars 1 to 3 selected
     * and stars 4 and 5 unselected; any score of 5 or more fills all five stars.
     */
    private fun setStarNumber(score: Int) {
        mStarNumberTV.text = (score*1F).toString()
        mStar1IV.setImageResource(if (score >= 1) R.drawable.leoaobns_ic_star_selected else R.drawable.leoaobns_ic_star_unselected)
        mStar2IV.setImageResource(if (score >= 2) R.drawable.leoaobns_ic_star_selected else R.drawable.leoaobns_ic_star_unselected)
        mStar3IV.setImageResource(if (score >= 3) R.drawable.leoaobns_ic_star_selected else R.drawable.leoaobns_ic_star_unselected)
        mStar4IV.setImageResource(if (score >= 4) R.drawable.leoaobns_ic_star_selected else R.drawable.leoaobns_ic_star_unselected)
        mStar5IV.setImageResource(if (score >= 5) R.drawable.leoaobns_ic_star_selected else R.drawable.leoaobns_ic_star_unselected)
    }


}

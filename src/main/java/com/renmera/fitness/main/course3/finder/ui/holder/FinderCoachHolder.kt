/*
 * Binds the coach section of the course finder list. It shows a horizontal row of store coaches,
 * and may also show a trial class row, a user-case banner carousel, trainee cases and student
 * appraisals. onBindView drives every step: it hides the whole item when the coach list bean is
 * missing or its code is "8", and shows the empty layout when the coach list has no entries.
 * Otherwise it fills the coach row and calls the three update helpers, each of which hides its own
 * block when its data is null or empty. Adapters are created on the first bind and reused on later
 * binds, so the holder keeps state across rebinds. setShowEmptyLayout(false) runs before the
 * helpers because it makes every block visible, and the helpers then hide the ones without data.
 */
package com.renmera.fitness.main.course3.finder.ui.holder

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.common.business.router.UrlRouter
import com.common.business.utils.ClickUtils
import com.common.business.utm.UtmTracker
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view3.FreshViewPager
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.finder.model.bean.CoachDetailData
import com.renmera.fitness.main.course3.finder.model.bean.TraineeCaseResponse
import com.renmera.fitness.main.course3.finder.model.bean.UserCaseResponse
import com.renmera.fitness.main.course3.finder.track.FinderLogger
import com.renmera.fitness.main.course3.finder.ui.CourseFinderFragment
import com.renmera.fitness.main.course3.finder.ui.adapter.TraineeCaseAdapter
import com.renmera.privateCoach.adapter.CoachHomeTrailClassPopupAdapter
import com.renmera.privateCoach.adapter.CoachStudentAppraiseAdapter
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse
import com.renmera.privateCoach.dialog.PrivateCoachOrderDialog
import com.renmera.privateCoach.view.homeheadview.CoachHomeHeaderView
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.storedetail.adapter.StoreDetailCoachItemAdapter
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 教练模块
 */
class FinderCoachHolder(val fragment: CourseFinderFragment, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Adapters start null, are built on the first bind that has data for them, and are then reused
     * so later binds only push new data.
     */
    private var mCoachAdapter: StoreDetailCoachItemAdapter? = null
    private var mExperienceAdapter: CoachHomeTrailClassPopupAdapter? = null
    private var mTraineeCaseAdapter: TraineeCaseAdapter? = null
    private var mRecommendAdapter: CoachStudentAppraiseAdapter? = null
    /**
     * Replaced with a new dialog on each trial class click, so only the most recent dialog is
     * referenced here.
     */
    private var mDialog: PrivateCoachOrderDialog? = null

    /**
     * Looked up once from the layout inflated by onCreateView; each id must exist there, since a
     * missing view cannot be stored in these non-null properties and construction fails.
     */
    private var mDivider: View = itemView.findViewById(R.id.coach_divider)
    private var mBtnAllTV: TextView = itemView.findViewById(R.id.coach_btn_all)
    private var mCoachRecyclerView: RecyclerView = itemView.findViewById(R.id.coach_recyclerView)
    private var mExperienceRecyclerView: RecyclerView = itemView.findViewById(R.id.experience_recyclerView)
    private var mUserCaseLay: View = itemView.findViewById(R.id.banner_user_case_lay)
    private var mUserCaseViewPager: FreshViewPager = itemView.findViewById(R.id.banner_user_case)
    private var mUserCaseMoreTV: CustomTextView = itemView.findViewById(R.id.user_case_more)
    private var mTraineeCaseLay: View = itemView.findViewById(R.id.trainee_case_lay)
    private var mTraineeCaseRecyclerView: RecyclerView = itemView.findViewById(R.id.trainee_case_recyclerView)
    private var mRecommendLay: View = itemView.findViewById(R.id.recommend_lay)
    private var mRecommendRecyclerView: RecyclerView = itemView.findViewById(R.id.recommend_recyclerView)
    private var mEmptyLayout: RelativeLayout = itemView.findViewById(R.id.coach_empty_layout)

    /**
     * Runs after the view properties above are assigned. All four lists scroll sideways and have
     * nested scrolling turned off.
     */
    init {
        mCoachRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        mExperienceRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        mTraineeCaseRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        mRecommendRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        mCoachRecyclerView.isNestedScrollingEnabled = false
        mExperienceRecyclerView.isNestedScrollingEnabled = false
        mTraineeCaseRecyclerView.isNestedScrollingEnabled = false
        mRecommendRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * Pixel sizes computed once per holder; they are declared after init but only read in
     * updateUserCase, so the order is safe.
     */
    private val mDp150 = DensityUtils.dip2px(150)
    private val mDp12 = DensityUtils.dip2px(12)
    private val mDp10 = DensityUtils.dip2px(10)
    private val mDp3 = DensityUtils.dip2px(3)

    fun onBindView(activity: Activity, fragment: CourseFinderFragment, bean: CoachDetailData) {
        // First type 4 hides the divider; any other value shows it, so a reused holder never keeps
        // a stale state.
        if (fragment.getFirstType() == 4) {
            mDivider.visibility = View.GONE
        } else {
            mDivider.visibility = View.VISIBLE
        }
        val coachListBean = bean.mCoachListBean
        // A response code of "8" is handled the same as a missing bean: the whole item is hidden
        // and nothing else is bound.
        if (coachListBean == null || "8" == coachListBean.code) {
            itemView?.visibility = View.GONE
            LogUtils.e("liming-coach-list", "FinderCoachHolder onBindView 返回111" + if (coachListBean?.code != null) coachListBean.code else "值为空")
            return
        }
        itemView?.visibility = View.VISIBLE

        // With no coaches, the method returns before the trial class row, helpers and "all" button
        // are bound, so those blocks stay hidden by setShowEmptyLayout(true).
        if (coachListBean.data?.coachList == null || coachListBean.data!!.coachList.size == 0) {
            setShowEmptyLayout(true)
            LogUtils.e("liming-coach-list", "FinderCoachHolder onBindView 返回222")

            return
        }
        setShowEmptyLayout(false)
        // The first bind builds the adapter in scene 1 and attaches it; later binds pass the new
        // bean and list to the same adapter.
        if (mCoachAdapter == null) {
            mCoachAdapter = StoreDetailCoachItemAdapter(activity, coachListBean, coachListBean.data.coachList)
            mCoachAdapter?.setScene(1)
            mCoachRecyclerView.adapter = mCoachAdapter
        } else {
            mCoachAdapter!!.updateDatas(coachListBean, coachListBean.data.coachList)
        }

        if (mExperienceAdapter == null) {
            mExperienceAdapter = CoachHomeTrailClassPopupAdapter(activity)
        }
        // Reattached on every bind, even when the row is about to be hidden for lack of data.
        mExperienceRecyclerView.adapter = mExperienceAdapter
        val mCoachExperienceBean = bean.mCoachExperienceBean
        // The row shows only when the experience bean has a non-empty data list; otherwise it is
        // hidden and keeps its earlier listener and data.
        if (mCoachExperienceBean != null && mCoachExperienceBean.data != null && mCoachExperienceBean.data.size != 0) {
            mExperienceRecyclerView.visibility = View.VISIBLE
            mExperienceAdapter?.setNewData(mCoachExperienceBean?.data!!)
            mExperienceAdapter?.setStoreId(coachListBean.storeId)
            // The listener is replaced on every bind so it captures this bind's coachListBean for
            // the store name, distance and id.
            mExperienceAdapter?.clickListener = object : CoachHomeHeaderView.TrailClassPopListener {
                override fun showTrailClassPopDialog(dataBean: CoachListTrailClassPopupBean.DataItem, tabId: Int) {
                    // The dialog is created in mode 1, filled with the clicked item and tab, and
                    // shown before the store info is set. Store info is set only when both the
                    // store name and the store id are non-empty.
                    mDialog = PrivateCoachOrderDialog(activity, 1)
                    if (mDialog != null) {
                        mDialog!!.initData(dataBean, tabId)
                    }
                    if (mDialog != null) {
                        mDialog!!.show()
                    }

                    // 设置当前健身房店名
                    if (!TextUtils.isEmpty(coachListBean.storeName) && !TextUtils.isEmpty(coachListBean.storeId)) {
                        if (mDialog != null) {
                            mDialog!!.setStoreInfo(coachListBean.storeName, coachListBean.distance, coachListBean.storeId)
                        }
                    }

                }

                // When the popup view is dismissed, the whole trial class row is hidden until the
                // next bind with data shows it again.
                override fun TrailClassPopViewDismiss() {
                    mExperienceRecyclerView.visibility = View.GONE
                }
            }
        } else {
            mExperienceRecyclerView.visibility = View.GONE
        }
        // Each helper shows or hides only its own block, so their order does not matter.
        updateUserCase(bean?.mUserCase, activity)
        updateTraineeCase(bean?.mTraineeCase, activity, coachListBean.storeId)
        updateUserRecommend(bean?.mUserRecommend, activity)

        // Set again on each bind so the click uses the current store. A fast double click is still
        // reported to Sensors, but it does not navigate.
        mBtnAllTV.setOnClickListener {
            Tracker.onClick(it)
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            //所有教练
            UtmTracker.getInstance().platformRelease(6)
            val bundle = Bundle()
            // Store id, name, image URL and distance go to the PrivateCoach page under these keys.
            bundle.putString("storeId", coachListBean.storeId)
            bundle.putString("storeName", coachListBean.storeName)
            bundle.putString("storeImageUrl", coachListBean.storeImageUrl)
            bundle.putString("storeDistance", coachListBean.distance)
            fragment.navigationFragment?.selectFollowFragment("PrivateCoach", bundle)

            // JSONObject.put can throw JSONException; the catch drops it so the click is still
            // tracked below.
            try {
                val ext = org.json.JSONObject()
                ext.put("store_id", coachListBean.storeId)
                FinderLogger.logTrack("CoursePtMoreClick", ext, true)
            } catch (e: Exception) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /*刷新用户案例数据*/
    private fun updateUserCase(userCaseResponse: UserCaseResponse?, activity: Activity) {

        // A null response, null data or an empty banner list hides the whole user-case block.
        val bannerlist = userCaseResponse?.data?.banners
        if (bannerlist == null || bannerlist.isEmpty()) {
            mUserCaseLay.visibility = View.GONE
            return
        } else {

            //viewpager样式设置
            mUserCaseViewPager.setHeight(mDp150) //图片高度
            mUserCaseViewPager.setHorizonMargin(mDp12) //设置左右间距
            mUserCaseViewPager.setIndicatorGravity(Gravity.LEFT) //设置指示器对齐方式 3为左对齐，5位右对齐
            // The left indicator margin is twice 12dp, i.e. 24dp, while the top, right and bottom
            // margins are 10dp each.
            mUserCaseViewPager.setIndicatorMargin(mDp12 * 2, mDp10, mDp10, mDp10) //int left, int top, int right, int bottom 设置指示器的上下左右间距
            mUserCaseViewPager.setIndicatorSelectedWidth(mDp10) //设置指示器长度
            mUserCaseViewPager.setIndicatorUnselectedWidth(mDp3)

            mUserCaseLay.visibility = View.VISIBLE
            val bannerList: List<UserCaseResponse.BannerItem> = bannerlist

            // Banners with an empty image URL are skipped, so these lists can be shorter than
            // bannerList; each link is kept at the same index as its image. Lookups by pageIndex
            // below are bounds-checked against each list on its own.
            val imgList = ArrayList<String>()
            val linkList = ArrayList<String>()
            for (bean in bannerList) {
                if (!TextUtils.isEmpty(bean.insertPhotographUrl)) {
                    linkList.add(bean.bannerPhotoUrl ?: "")
                    imgList.add(bean.insertPhotographUrl!!)
                }
            }
            mUserCaseViewPager.setArrayList(imgList, 0)
            mUserCaseViewPager.setOnPageItemClickListener(object : FreshViewPager.PageItemClickListener {
                override fun onPageChanged(listPosition: Int, pageIndex: Int) {}

                // Routing reads the filtered linkList. Click tracking reads bannerList at the same
                // pageIndex and reports a 1-based position, so page 0 is logged as 1.
                override fun onPageItemClick(listPosition: Int, pageIndex: Int) {
                    val router = UrlRouter(activity)
                    if (pageIndex < linkList.size && !TextUtils.isEmpty(linkList.get(pageIndex))) {
                        router.router(linkList.get(pageIndex))
                    }
                    //banner点击埋点
                    if (pageIndex < bannerList.size) {
                        FinderLogger.clickLog("banner", "定投，普投", "用户案例点击", bannerList.get(pageIndex).id, bannerList.get(pageIndex).bannerActivity, pageIndex + 1, bannerList.get(pageIndex).bannerPhotoUrl)
                    }
                }
            })

            mUserCaseViewPager.setmPageAddListener(object : FreshViewPager.PageAddListener {
                // Logs an exposure each time the pager adds a page view, using the same index and
                // 1-based position as the click log.
                override fun onPageAdded(pageIndex: Int, view: View) {
                    //banner曝光埋点
                    if (pageIndex < bannerList.size) {
                        FinderLogger.exposureLog(view, "banner", "定投，普投", "用户案例曝光", bannerList.get(pageIndex).id, bannerList.get(pageIndex).bannerActivity, pageIndex + 1, bannerList.get(pageIndex).bannerPhotoUrl)
                    }
                }
            })

            // 更多按钮
            if (bannerList.size <= 1) {
                mUserCaseMoreTV.setVisibility(View.GONE)
            } else {
                mUserCaseMoreTV.setVisibility(View.VISIBLE)
                mUserCaseMoreTV.setOnClickListener {
                    Tracker.onClick(it)
                    if (userCaseResponse?.data?.moreUrl != null && userCaseResponse?.data?.moreUrl?.length != 0) {
                        UrlRouter(activity).router(userCaseResponse.data?.moreUrl)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }

        }

    }


    /*刷新学员案例数据*/
    private fun updateTraineeCase(traineeCaseResponse: TraineeCaseResponse?, activity: Activity, storeId: String) {
        // A null response, null data or an empty list hides the trainee case block.
        val traineeCaseList = traineeCaseResponse?.data?.list
        if (traineeCaseList == null || traineeCaseList.isEmpty()) {
            mTraineeCaseLay.visibility = View.GONE
            return
        } else {
            mTraineeCaseLay.visibility = View.VISIBLE
            if (mTraineeCaseAdapter == null) {
                mTraineeCaseAdapter = TraineeCaseAdapter(activity)
            }
            // The store id is given to the adapter before the case data is set, on every bind,
            // because the adapter is reused.
            mTraineeCaseAdapter!!.storeId = storeId
            mTraineeCaseRecyclerView.adapter = mTraineeCaseAdapter
            mTraineeCaseAdapter!!.setTraineeCase(traineeCaseResponse?.data)
            // This listener is replaced on each bind and routes to the URL from this bind's data.
            mTraineeCaseLay.findViewById<View>(R.id.trainee_case_all).setOnClickListener { v ->
                Tracker.onClick(v)
                UrlRouter(activity).router(traineeCaseResponse?.data?.url)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }


    /*刷新用户推荐数据*/
    private fun updateUserRecommend(recommendBean: CoachStudentAppraiseResponse?, activity: Activity) {
        // A null response, null data, or a null or empty appraise list hides the recommend block.
        if (recommendBean?.data?.appraiseList == null || recommendBean?.data?.appraiseList!!.size == 0) {
            mRecommendLay.visibility = View.GONE
            return
        } else {
            mRecommendLay.visibility = View.VISIBLE
            if (mRecommendAdapter == null) {
                mRecommendAdapter = CoachStudentAppraiseAdapter(activity)
            }
            mRecommendRecyclerView.adapter = mRecommendAdapter
            // Both the data bean and its list are assigned as properties, so notifyDataSetChanged
            // is called afterwards to redraw the rows.
            mRecommendAdapter!!.dataBean = recommendBean?.data
            mRecommendAdapter!!.dataList = recommendBean?.data?.appraiseList
            mRecommendAdapter!!.notifyDataSetChanged()

            // This listener is replaced on each bind and routes to the route from this bind's
            // data.
            mRecommendLay.findViewById<View>(R.id.recommend_all).setOnClickListener { v ->
                Tracker.onClick(v)
                UrlRouter(activity).router(recommendBean?.data?.route)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }


    //设置空布局
    private fun setShowEmptyLayout(isShowEmpty: Boolean) {
        // The two branches are opposites. Content mode makes every block visible and hides the
        // empty layout, and empty mode does the reverse.
        if (!isShowEmpty) {
            mBtnAllTV.visibility = View.VISIBLE
            mCoachRecyclerView.visibility = View.VISIBLE
            mExperienceRecyclerView.visibility = View.VISIBLE
            mUserCaseLay.visibility = View.VISIBLE
            mTraineeCaseLay.visibility = View.VISIBLE
            mRecommendLay.visibility = View.VISIBLE
            mEmptyLayout.visibility = View.GONE
        } else {
            mBtnAllTV.visibility = View.GONE
            mCoachRecyclerView.visibility = View.GONE
            mExperienceRecyclerView.visibility = View.GONE
            mUserCaseLay.visibility = View.GONE
            mTraineeCaseLay.visibility = View.GONE
            mRecommendLay.visibility = View.GONE
            mEmptyLayout.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false so the RecyclerView can attach the view itself. The
         * layout must contain every id the constructor looks up.
         */
        fun onCreateView(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.item_finder_coach_view, parent, false)
        }

    }

}

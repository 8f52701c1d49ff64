/*
 * Binds one store-detail list item that shows a horizontal coach list, an experience-class entry,
 * a user-case banner pager and a trainee-case strip. onBindViewHolder reads a
 * StoreDetailPrivateCoachListResponse. A code of "8" collapses the whole item. Otherwise
 * setShowEmptyLayout toggles the sections by whether coachList has entries, and then the
 * experience flags, updateUserCase and updateTraineeCase fill them in that order. Click listeners
 * keep the activity and the response and route through UrlRouter or RouterHelper, while the banner
 * listeners log clicks and exposures by page index.
 */
package com.renmera.storedetail.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.ClickUtils
import com.common.business.utm.UtmTracker
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.commonui.view3.FreshViewPager
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.storedetail.R
import com.renmera.storedetail.adapter.StoreDetailCoachItemAdapter
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse
import com.renmera.storedetail.bean.StoreUserCaseBean
import com.renmera.storedetail.bean.StudentCaseListEntity
import com.renmera.storedetail.util2.StoreLogger
import org.json.JSONObject

/**
 * Every view below is looked up once, at construction, so the view passed in must be inflated from
 * the layout that onLayout uses. A missing id makes these non-null assignments throw.
 */
class StoreDetailCoachHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var mHomefragmentActivityPrivatecoachName: TextView =
        itemView.findViewById<View>(R.id.homefragment_activity_privatecoach_name) as TextView
    var mHomefragmentActivityPrivatecoachActivityImageView: ImageView =
        itemView.findViewById<View>(R.id.homefragment_activity_privatecoach_activity_image) as ImageView
    var mHomefragmentActivityPrivatecoachActivityAll: TextView =
        itemView.findViewById<View>(R.id.homefragment_activity_privatecoach_activity_all) as TextView
    var mHomefragmentActivityPrivatecoachExpirenceImg: ImageView =
        itemView.findViewById<View>(R.id.homefragment_activity_privatecoach_expirence_img) as ImageView
    var mHomefragmentActivityPrivatecoachExpirenceLayout: ConstraintLayout =
        itemView.findViewById<View>(R.id.homefragment_activity_privatecoach_expirence_layout) as ConstraintLayout
    var mHomefragmentActivityPrivatecoachViewpager: RecyclerView =
        itemView.findViewById(R.id.homefragment_activity_privatecoach_rv)
    var mHomefragmentActivityPrivatecoachToplayout: RoundConstraintLayout =
        itemView.findViewById<View>(R.id.homefragment_activity_privatecoach_toplayout) as RoundConstraintLayout
    var emptyLayout: RelativeLayout =
        itemView.findViewById(R.id.homefragment_activity_privatecoach_empty_layout)


    private var mUserCaseLay = itemView.findViewById<View>(R.id.store_user_case_lay)
    private var mUserCaseViewPager: FreshViewPager = itemView.findViewById(R.id.store_user_case)
    private var mUserCaseMoreTV: CustomTextView = itemView.findViewById(R.id.user_case_more)

    private var mTraineeCaseLay: RoundLinearLayout = itemView.findViewById(R.id.store_trainee_case_lay)
    private var mTraineeCaseRecyclerView: RecyclerView = itemView.findViewById(R.id.store_trainee_case_recyclerView)

    /**
     * Replaced with a new adapter on every updateTraineeCase call that has cases; the field only
     * keeps the latest one.
     */
    private var mTraineeCaseAdapter: StoreDetailCaseHolder.CaseAdapter? = null

    /**
     * The radius and the horizontal layout manager of the trainee strip are set once per holder.
     * The coach list instead gets a new layout manager on every bind.
     */
    init {
        mTraineeCaseLay.setRadius(DensityUtils.dip2px(8))
        mTraineeCaseRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Written only by setDatas. onBindViewHolder works from its parameter of the same name, which
     * shadows this field.
     */
    private var privateCoachListResponse: StoreDetailPrivateCoachListResponse? = null
    fun onBindViewHolder(
        activity: Activity, privateCoachListResponse: StoreDetailPrivateCoachListResponse
    ) {
        // code 为 8 时隐藏整个条目
        if ("8" != privateCoachListResponse.code) {
            // The item is made visible only if it was GONE, so a bind that follows a code of "8"
            // shows it again, with the size the hiding branch below took away.
            if (itemView.visibility == View.GONE) {
                itemView.visibility = View.VISIBLE
                // Fresh params give the item full width and wrap-content height again, undoing the
                // 0×0 params that the hiding branch set.
                itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            mHomefragmentActivityPrivatecoachToplayout.setRadius(DensityUtils.dip2px(8))
            // A new LinearLayoutManager is assigned on each bind, so every bind resets the layout
            // state of the coach list.
            mHomefragmentActivityPrivatecoachViewpager.layoutManager = LinearLayoutManager(
                activity, LinearLayoutManager.HORIZONTAL, false
            )
            // The empty case covers null data, a null coachList and a list of size 0. In that case
            // no adapter is assigned, so any adapter from an earlier bind stays attached while the
            // list is hidden.
            if (privateCoachListResponse.data == null || privateCoachListResponse.data!!.coachList == null || privateCoachListResponse.data!!.coachList?.size == 0) {
                setShowEmptyLayout(true)
            } else {
                setShowEmptyLayout(false)
                mHomefragmentActivityPrivatecoachViewpager.adapter = StoreDetailCoachItemAdapter(
                    activity, privateCoachListResponse, privateCoachListResponse.data!!.coachList
                )
            }

            // This is the negation of the check above, so this branch runs exactly when
            // setShowEmptyLayout(false) has just run.
            if (privateCoachListResponse.data != null && !privateCoachListResponse.data?.coachList.isNullOrEmpty()) {
                //体验课的活动布局
                if ("0" == privateCoachListResponse.data?.isUserHasToAppointExp && "0" == privateCoachListResponse.data?.isUserExpClass) {
                    mHomefragmentActivityPrivatecoachExpirenceLayout.visibility = View.GONE
                    mHomefragmentActivityPrivatecoachActivityImageView.visibility = View.VISIBLE
                } else if ("0" == privateCoachListResponse.data?.isUserHasToAppointExp) {
                    mHomefragmentActivityPrivatecoachExpirenceLayout.visibility = View.VISIBLE
                    mHomefragmentActivityPrivatecoachActivityImageView.visibility = View.GONE
                } else if ("0" == privateCoachListResponse.data?.isUserExpClass) {
                    mHomefragmentActivityPrivatecoachActivityImageView.visibility = View.VISIBLE
                    mHomefragmentActivityPrivatecoachExpirenceLayout.visibility = View.GONE
                }
                // data!! is read at click time from the captured response. The image click adds a
                // UTM query parameter, while the experience layout click routes the plain
                // expDetailUrl.
                mHomefragmentActivityPrivatecoachActivityImageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val router = UrlRouter(activity)
                        router.router(
                            joinUTMUrl(
                                privateCoachListResponse.data!!.expDetailUrl, "1-3.1-6.0-0.0-0.0"
                            )
                        )
                    }
                })
                mHomefragmentActivityPrivatecoachExpirenceLayout.setOnClickListener(
                    ExpDetailClickListener(activity, privateCoachListResponse)
                )
                // This must follow setShowEmptyLayout(false), which has just made both case
                // layouts visible. Each update hides its own layout again when it has nothing to
                // show.
                updateUserCase(privateCoachListResponse.userCaseBean, activity)
                updateTraineeCase(privateCoachListResponse.traineeCaseBean, activity, privateCoachListResponse.storeId)
                mHomefragmentActivityPrivatecoachActivityAll.setOnClickListener(
                    MoreCoachClickListener(privateCoachListResponse, activity)
                )

            } else {
                // Reached only when the list is empty, and the empty layout has already been
                // shown.
                LogUtils.e(
                    "HomefragmentMainActivityPrivateCoachAdapter", "私教： 适配器  onBindViewHolder   数量为零了"
                )
            }
        } else {
            // The item collapses only from VISIBLE, so an INVISIBLE item stays as it is. The 0×0
            // params keep the RecyclerView from reserving space for it.
            if (itemView.visibility == View.VISIBLE) {
                itemView.visibility = View.GONE
                itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
            }
        }
    }

    /**
     * linkUrl is the filtered list built in updateUserCase, one entry per page. bannersBean is the
     * full banner list and is used only for logging.
     */
    protected class BannerItemClickListener(
        var activity: Activity, var linkUrl: List<String>,
        // 埋点用
        var bannersBean: List<StoreUserCaseBean.Banner>
    ) : FreshViewPager.PageItemClickListener {
        override fun onPageItemClick(listPosition: Int, pageIndex: Int) {
            val router = UrlRouter(activity)
            // linkUrls holds one entry per shown page, "" where the banner has no bannerPhotoUrl,
            // so a page routes to its own banner's link and an empty link does not route.
            if (pageIndex < linkUrl.size && linkUrl[pageIndex].isNotEmpty()) {
                router.router(linkUrl[pageIndex])
            }

            // The bounds check skips logging for an index beyond the list. pageIndex + 1 logs a
            // 1-based position, so page 0 is logged as 1.
            if (pageIndex < bannersBean.size) {
                StoreLogger.clickLog("banner", "定投，普投", "门店详情页", bannersBean[pageIndex].id,
                    bannersBean[pageIndex].bannerActivity, pageIndex + 1, bannersBean[pageIndex].bannerPhotoUrl
                )
            }
        }

        /**
         * Page changes are ignored; only clicks are handled.
         */
        override fun onPageChanged(listPosition: Int, pageIndex: Int) {
        }
    }

    protected class BannerExposureListener(
        var bannersBean: List<StoreUserCaseBean.Banner>
    ) : FreshViewPager.PageAddListener {
        /**
         * Logs one exposure for each added page that has a matching banner, again with a 1-based
         * position.
         */
        override fun onPageAdded(position: Int, view: View?) {
            if (position < bannersBean.size) {
                StoreLogger.exposureLog(
                    view, "banner", "定投，普投", "门店详情页", bannersBean[position].id,
                    bannersBean[position].bannerActivity, position + 1, bannersBean[position].bannerPhotoUrl
                )
            }
        }
    }

    protected class UserCaseMoreClickListener(var userCaseBean: StoreUserCaseBean?, var activity: Activity) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val moreUrl = userCaseBean?.data?.moreUrl
            // A null or empty moreUrl makes the click do nothing.
            if (!moreUrl.isNullOrEmpty()) {
                val router = UrlRouter(activity)
                router.router(moreUrl)
            }
        }
    }

    protected class TraineeCaseClickListener(
        var traineeCaseBean: StudentCaseListEntity?,
        var activity: Activity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A null url returns before logging. Any exception from logging or routing is caught
            // and shown as a long toast.
            try {
                if (traineeCaseBean?.data?.url == null) return
                LeoLog.logElementClick("AllCampClick", "StoreDetail")
                UrlRouter(activity).router(traineeCaseBean?.data?.url)
            } catch (e: Exception) {
                ToastUtils.showLong("获取案例失败")
            }
        }
    }

    /**
     * Only stores the response in the field; it does not touch any view. The logged flag is the
     * local false.
     */
    fun setDatas(privateCoachListResponse: StoreDetailPrivateCoachListResponse) {
        val loadMoreFinish = false
        LogUtils.e(
            "HomefragmentMainActivityPrivateCoachAdapter", "私教： 适配器  onBindViewHolder   设置进来 $loadMoreFinish"
        )
        this.privateCoachListResponse = privateCoachListResponse
    }

    /**
     * 体验课详情
     */
    class ExpDetailClickListener(
        private val activity: Activity,
        private val privateCoachListResponse: StoreDetailPrivateCoachListResponse
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val router = UrlRouter(activity)
            // data!! is evaluated when the user clicks, so the response must still carry data at
            // that time.
            router.router(privateCoachListResponse.data!!.expDetailUrl)
        }
    }

    /**
     * 点击更多私教
     */
    class MoreCoachClickListener(
        private val privateCoachListResponse: StoreDetailPrivateCoachListResponse, private val activity: Activity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // A click that isFastDoubleClick reports as too quick exits before any navigation or
            // logging.
            if (ClickUtils.isFastDoubleClick()) {
                return
            }
            UtmTracker.getInstance().platformRelease(6)
            // The private-coach page receives the store id, name and image url under these keys.
            val bundle = Bundle()
            bundle.putString("storeId", privateCoachListResponse.storeId)
            bundle.putString("storeName", privateCoachListResponse.storeName)
            bundle.putString("storeImageUrl", privateCoachListResponse.storeImageUrl)
            RouterHelper.goRouter(activity, "/privateCoach/privateCoachEnter", bundle)
            LeoLog.logElementClick("PrivateTrainerDetail"/*进入私教详情*/, "StoreDetail"/*门店详情页*/, "", null)
            // Navigation has already happened, so any exception while building or sending the
            // track event is swallowed without affecting the click.
            try {
                val jsonObject = JSONObject()
                // 门店id
                jsonObject.put("store_id", privateCoachListResponse.storeId)
                // 门店名称
                jsonObject.put("store_name", privateCoachListResponse.storeName)
                ThirdLog.logTrack("StoreDetailMoreClick", jsonObject)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 拼装utm参数，拼装完成后才拍跳转用
     *
     * @param destUrl 要拼装参数的字符串
     * @return 拼装后的字符串
     */
    fun joinUTMUrl(destUrl: String?, utmParamStr: String?): String? {
        // The parameter is copied to a var so it can be returned unchanged on failure. Uri.parse
        // throws on null, and that is caught, so null goes back as null.
        var destUrl = destUrl
        try {
            val uri = Uri.parse(destUrl)

            val builder = uri.buildUpon()
            // The pair is appended after any existing query. For example, "page?b=1" with
            // "1-3.1-6.0-0.0-0.0" becomes "page?b=1&UTM=1-3.1-6.0-0.0-0.0", because "-" and "."
            // need no encoding.
            builder.appendQueryParameter("UTM", utmParamStr)

            destUrl = builder.toString()
        } catch (e: Exception) {

        }

        return destUrl
    }

    /**
     * Both branches end with both experience views hidden. A caller that wants either one shown
     * must set it after this call, as onBindViewHolder does.
     */
    private fun setShowEmptyLayout(isShowEmpty: Boolean) {
        if (isShowEmpty) {
            //空状态
            mHomefragmentActivityPrivatecoachExpirenceLayout.visibility = View.GONE
            mHomefragmentActivityPrivatecoachActivityImageView.visibility = View.GONE
            if (mHomefragmentActivityPrivatecoachViewpager.visibility == View.VISIBLE) {
                mHomefragmentActivityPrivatecoachViewpager.visibility = View.GONE
            }
            if (mHomefragmentActivityPrivatecoachActivityAll.visibility == View.VISIBLE) {
                mHomefragmentActivityPrivatecoachActivityAll.visibility = View.GONE
            }

            // The case sections are hidden as well, because the caller skips their updates when
            // the coach list is empty.
            mUserCaseLay.visibility = View.GONE
            mTraineeCaseLay.visibility = View.GONE

            if (emptyLayout.visibility == View.GONE) {
                emptyLayout.visibility = View.VISIBLE
            }
        } else {
            if (mHomefragmentActivityPrivatecoachViewpager.visibility == View.GONE) {
                mHomefragmentActivityPrivatecoachViewpager.visibility = View.VISIBLE
            }
            if (mHomefragmentActivityPrivatecoachActivityAll.visibility == View.GONE) {
                mHomefragmentActivityPrivatecoachActivityAll.visibility = View.VISIBLE
            }
            // Both case layouts are made visible here; updateUserCase and updateTraineeCase hide
            // them again when they have no data.
            mUserCaseLay.visibility = View.VISIBLE
            mTraineeCaseLay.visibility = View.VISIBLE
            if (emptyLayout.visibility == View.VISIBLE) {
                emptyLayout.visibility = View.GONE
            }
        }
        mHomefragmentActivityPrivatecoachExpirenceLayout.visibility = View.GONE
        mHomefragmentActivityPrivatecoachActivityImageView.visibility = View.GONE
    }

    /**
     * Pixel sizes are computed once per holder from dp values and reused on every bind.
     */
    private val mDp150 = DensityUtils.dip2px(150)
    private val mDp12 = DensityUtils.dip2px(12)
    private val mDp10 = DensityUtils.dip2px(10)
    private val mDp3 = DensityUtils.dip2px(3)

    private fun updateUserCase(userCaseBean: StoreUserCaseBean?, activity: Activity) {
        val banners = userCaseBean?.data?.banners
        // A null bean, null data, null banners or an empty list all hide the section and leave the
        // pager untouched.
        if (banners.isNullOrEmpty()) {
            mUserCaseLay.visibility = View.GONE
            return
        }
        var linkUrls = arrayListOf<String>()
        // 高度
        mUserCaseViewPager.setHeight(mDp150)
        mUserCaseViewPager.setHorizonMargin(mDp12)
        // 设置Indicator的位置
        mUserCaseViewPager.setIndicatorGravity(Gravity.LEFT)
        // 设置Indicator的大小以及Margin
        mUserCaseViewPager.setIndicatorMargin(
            mDp12 * 2, mDp10, mDp10, mDp10
        )
        mUserCaseViewPager.setIndicatorSelectedWidth(mDp10)
        mUserCaseViewPager.setIndicatorUnselectedWidth(mDp3)

        mUserCaseLay.visibility = View.VISIBLE

        // 广告设置
        var adPictures: MutableList<String> = arrayListOf<String>()
        // Only banners with a non-empty insertPhotographUrl become pages. Both lists grow
        // together, so index i in each refers to the same banner. For example, banners A (with
        // picture), B (without) and C (with) give two pages with links [A's, C's], or "" where
        // bannerPhotoUrl is null.
        banners.forEach {
            if (!TextUtils.isEmpty(it.insertPhotographUrl)) {
                linkUrls.add(it.bannerPhotoUrl ?: "")
                adPictures.add(it.insertPhotographUrl!!)
            }
        }

        mUserCaseViewPager.setArrayList(adPictures, 0)
        mUserCaseViewPager.setOnPageItemClickListener(
            BannerItemClickListener(
                activity, linkUrls, banners
            )
        )
        mUserCaseViewPager.setmPageAddListener(BannerExposureListener(banners))
        // The count uses the full banners list, not the filtered pages, so two banners with only
        // one picture still show "more".
        if (banners.size <= 1) {
            mUserCaseMoreTV.visibility = View.GONE
        } else {
            mUserCaseMoreTV.visibility = View.VISIBLE
            mUserCaseMoreTV.setOnClickListener(UserCaseMoreClickListener(userCaseBean, activity))
        }

    }


    private fun updateTraineeCase(traineeCaseBean: StudentCaseListEntity?, activity: Activity, storeId: String) {
        val caseList = traineeCaseBean?.data?.list
        // A null bean, null data, null list or an empty list hide the strip and leave the previous
        // adapter in place.
        if (caseList.isNullOrEmpty()) {
            mTraineeCaseLay.visibility = View.GONE
            return
        }

        mTraineeCaseLay.visibility = View.VISIBLE

        // A new adapter is built for each bind with cases, and it receives the store id passed
        // through from the response.
        mTraineeCaseAdapter = StoreDetailCaseHolder.CaseAdapter(activity, caseList, storeId)
        mTraineeCaseRecyclerView.adapter = mTraineeCaseAdapter

        // The !! calls cannot fail here, because a non-empty caseList was read through the same
        // bean and data. count is shown inside the "全部…条" label.
        itemView.findViewById<TextView>(R.id.tv_total_case).text = "全部${traineeCaseBean!!.data!!.count}条"
        itemView.findViewById<TextView>(R.id.tv_total_case).setOnClickListener(
            TraineeCaseClickListener(traineeCaseBean, activity)
        )

    }

    class CoachHolderMarker : ListItem

    companion object {
        /**
         * attachToRoot is false, so the parent supplies the layout params and the RecyclerView
         * attaches the view itself.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.storedetail_detail_coach, parent, false)
        }
    }
}

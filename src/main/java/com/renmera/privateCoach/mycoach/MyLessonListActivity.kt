/*
 * Shows a paged list of the lessons a user has bought from one coach. The coach id arrives as the
 * "coachId" intent extra. afterCreate builds a RecyclerView adapter over the shared lessonList,
 * wraps it in LoadMoreWrapper and requests page one. Pull-to-refresh resets pageIndex to 1 and
 * load-more increments it, and both call the same API request. The success callback clears the
 * list only for page one, appends the results, sets isLastPage from the page length and switches
 * between the list and an empty view. Two buttons open the coach detail and appointment pages with
 * the coach id parsed as an Int.
 */
package com.renmera.privateCoach.mycoach

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.common.business.base.AbsTitleActivity
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.net.ApiCallback
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.LessonData
import com.renmera.privateCoach.bean.MyLessonListResponse
import com.renmera.privateCoach.model.api.CoachApi
import com.renmera.privateCoach.utils.CoachNavigationUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils

class MyLessonListActivity : AbsTitleActivity() {
    val TAG = "MyLessonListFragment"
    var mAdapter: RecyclerView.Adapter<LessonViewHolder>? = null
    var mContext: Activity? = null
    private var mLoadMoreWrapper: LoadMoreWrapper? = null
    /**
     * One-based page counter. onSuccess treats the value 1 as the signal to clear lessonList
     * before appending the response.
     */
    var pageIndex: Int = 1
    val pageSize: Int = 10
    /**
     * Set in onSuccess when a page returns fewer than pageSize items or no data. onLoadMore checks
     * it to avoid another request, and refresh clears it.
     */
    var isLastPage = false
    var coachId: String? = null


    /**
     * The single list that the adapter reads and onSuccess writes. Pages are appended in request
     * order, so row positions follow pageIndex order.
     */
    val lessonList: ArrayList<LessonData> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.coach_fragment_my_lesson_list
    }


    override fun afterCreate(savedInstanceState: Bundle?) {
        mContext = this
        // coachId stays null when the intent carries no extras. The two button handlers then do
        // nothing because of their ?.let.
        coachId = if (intent?.extras != null) intent?.extras?.getString("coachId") else null
        // initView must run before initListener, because the load-more listener is attached to
        // mLoadMoreWrapper. If the wrapper were still null, the null check in initListener would
        // silently skip attaching it.
        initView()
        initData()
        initListener()
    }

    private fun initData() {
        loadData()
    }

    fun loadData() {
        getUserHasBuyCoachClassWithPage()
    }

    private fun initView() {
        mTopLayout.setTitle("已购课程")


        mAdapter = object : RecyclerView.Adapter<LessonViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LessonViewHolder {
                val view = LayoutInflater.from(mContext)
                    .inflate(
                        R.layout.coach_item_lesson_list,
                        parent,
                        false
                    )
                return LessonViewHolder(view)
            }

            override fun onBindViewHolder(holder: LessonViewHolder, position: Int) {
                val data = lessonList.get(position)

                holder.itemView.findViewById<RoundConstraintLayout>(R.id.layout_item_content)
                    .setRadius(DensityUtils.dip2px(8))
                holder.itemView.findViewById<RoundConstraintLayout>(R.id.layout_goods_img)
                    .setRadius(
                        DensityUtils.dip2px(3)
                    )
                Glide.with(mContext!!).load(
                    ImageUrlUtils.handleUrl(
                        IImage.OriginSize.SMALL,
                        data.goodsImg
                    )
                )
                    .placeholder(
                        R.mipmap.default11
                    )
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_goods_img))


                holder.itemView.findViewById<TextView>(R.id.tv_goods_name).text = data.goodsName

                holder.itemView.findViewById<CustomTextView>(R.id.tv_status).text = data.statusMsg
                holder.itemView.findViewById<TextView>(R.id.tv_content2).text = data.lessonWay
                // Both branches assign text, so a recycled row never keeps the previous row's end
                // time.
                if (StringUtils.isEmpty(data.endTimeMsg)) {
                    holder.itemView.findViewById<TextView>(R.id.tv_content3).text = ""
                } else {
                    holder.itemView.findViewById<TextView>(R.id.tv_content3).text = data.endTimeMsg
                }

                holder.itemView.findViewById<TextView>(R.id.tv_content4).text =
                    data.usedAndBuyNumCountMsg


                // Colours are set on every bind because a recycled view keeps the colours of the
                // row it last showed.
                uiWithStatusView(holder.itemView.findViewById<CustomTextView>(R.id.tv_status), data)

            }

            override fun getItemCount(): Int {
                return lessonList.size
            }

        }

        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(
            mContext
        )
        mLoadMoreWrapper = LoadMoreWrapper(mContext, mAdapter)
        findViewById<RecyclerView>(R.id.rv).adapter = mLoadMoreWrapper
    }

    //根据type区分内容显示
    private fun uiWithStatusView(
        tv_content: CustomTextView,
        itemBean: LessonData) {
        // Type 1 gets a light fill with accent text, and type 2 gets an accent fill with white
        // text. Any other value, including unknown ones, falls to grey fill and grey text.
        when (itemBean.type) {
            1 -> {
                tv_content.setSolidColor(Color.parseColor("#FFFFEFEC"))
                tv_content.setTextColor(resources.getColor(R.color.FFFF6040))
            }

            2 -> {
                tv_content.setSolidColor(resources.getColor(R.color.FFFF6040))
                tv_content.setTextColor(resources.getColor(R.color.white))
            }

            else -> {
                tv_content.setSolidColor(Color.parseColor("#FFF2F2F2"))
                tv_content.setTextColor(Color.parseColor("#FF666666"))
            }
        }
    }

    private fun initListener() {
        findViewById<SwipeRefreshLayout>(R.id.swl).setOnRefreshListener {
            // Resetting both values before loading makes the next response replace the list
            // instead of appending to it. It also re-enables load-more.
            pageIndex = 1
            isLastPage = false
            loadData()
        }
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper!!.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
                override fun onRetry() {}

                override fun onLoadMore() {
                    // After the last page, the footer is set to complete again and pageIndex is
                    // left unchanged, so no request is sent.
                    if (isLastPage) {
                        if (mLoadMoreWrapper != null) {
                            mLoadMoreWrapper!!.showLoadComplete()
                        }
                        return
                    }
                    // pageIndex is incremented before the request. With pageSize 10, the third
                    // load asks the server for page 3, meaning items 21 to 30.
                    pageIndex++
                    loadData()
                }
            })
        }

        ViewUtils.onClick(findViewById<CustomTextView>(R.id.tv_buy)) {
            coachId?.toInt()?.let {
                CoachNavigationUtils.goToPrivateCoachDetail(
                    mContext,
                    it,
                    "1"
                )
            }
        }

        ViewUtils.onClick(findViewById<CustomTextView>(R.id.tv_appoint)) {
           coachId?.toInt()?.let {
               CoachNavigationUtils.goToAppointCoursePage(
                   mContext,
                   it
               )
           }
        }

    }

    private fun getUserHasBuyCoachClassWithPage() {
        // Each call sends the current pageIndex and the fixed pageSize, so callers set pageIndex
        // before calling loadData.
        pend(
            CoachApi.getUserHasBuyCoachClassWithPage(
                pageIndex,
                pageSize,
                coachId,

                object : ApiCallback<MyLessonListResponse>() {
                    override fun onSuccess(response: MyLessonListResponse) {
                        // The refresh spinner is stopped on every successful response, whether
                        // refresh or load-more started it.
                        findViewById<SwipeRefreshLayout>(R.id.swl).isRefreshing = false
                        if (pageIndex == 1) {
                            lessonList.clear()
                        }
                        if (response.data != null) {
                            // A short page marks the end. For example, 7 items with pageSize 10
                            // ends at once. A full page of 10 keeps load-more open, so the next
                            // request may return 0 items and only then end.
                            isLastPage = response.data.size < pageSize
                            lessonList.addAll(response.data)
                         } else {
                            isLastPage = true
                        }
                        if (mLoadMoreWrapper != null) {
                            // The wrapper is notified instead of mAdapter because the wrapper is
                            // the adapter the RecyclerView holds.
                            mLoadMoreWrapper!!.notifyDataSetChanged()
                        }
                        if (isLastPage) {
                            if (mLoadMoreWrapper != null) {
                                mLoadMoreWrapper!!.showLoadComplete()
                            }
                        } else {
                            if (mLoadMoreWrapper != null) {
                                mLoadMoreWrapper!!.showLoadMore()
                            }
                        }
                        // The empty view depends on the accumulated list, not on this page alone.
                        // An empty later page therefore leaves the earlier rows visible.
                        if (lessonList.size > 0) {
                            showContentView()
                        } else {
                            showEmptyView(
                                    R.mipmap.common_resources_no_content,
                                "暂无已购课程",
                                null,
                                null
                            )
                         }
                    }

                })
        )

    }


   /**
    * A plain holder with no cached views, so onBindViewHolder looks up each child through
    * itemView.findViewById on every bind.
    */
   class LessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

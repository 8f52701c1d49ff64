package com.renmera.fitness.main.course3.detail.act

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsFragment
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.commonui.utils.ListItem
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.event.StoreCollectionEvent
import com.renmera.fitness.main.course3.detail.adapter.delegate.AppointRecommendCourseDelegateTitle
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean
import com.renmera.fitness.model.api.CollectionApi

class CourseRecommendFragment : AbsFragment() {


    private var mCourseRV: androidx.recyclerview.widget.RecyclerView? = null
    private var mAdapter: com.renmera.fitness.main.course3.detail.adapter.CourseRecommendAdapter? = null
    private var mRecyclerViewUtil: com.renmera.commonui.utils.RecyclerViewUtils? = null
    private var mCallback: RecommendCallback? = null
    private var mCurrentPosition: Int = 0
    private var mEnabled = true
    private var mAppBar: com.google.android.material.appbar.AppBarLayout? = null
    private var items: MutableList<com.renmera.commonui.utils.ListItem> = mutableListOf()
    private var mEmptySimilarLay: View? = null


    companion object {
        fun getInstance(currentPosition: Int, items: List<ListItem>?): CourseRecommendFragment {
            val commentFragment = CourseRecommendFragment()
            commentFragment.mCurrentPosition = currentPosition
            if (items != null) {
                commentFragment.items.addAll(items)
            }
            return commentFragment
        }
    }

    override fun netReloadEnable(): Boolean = false

    fun setOnActivityCallback(callback: RecommendCallback) {
        mCallback = callback
    }

    override fun getContentViewId(): Int = R.layout.fragment_course_recommend

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        mAdapter?.update(items)
    }

    fun isEnabled(): Boolean {
        return mEnabled
    }

    fun showEmpty(show: Boolean) {
        showContentView()
        mEmptySimilarLay?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun updateData(data: List<ListItem>?, isLoadMore: Boolean) {
        items.clear()
        showContentView()
        mCourseRV?.visibility = View.VISIBLE
        if (data != null) {
            items.addAll(data)
        }
        mAdapter?.update(items)
        mRecyclerViewUtil?.setLoadMoreEnable(true)
    }

    fun onEmpty() {
        mEmptySimilarLay?.visibility = View.GONE
        showEmptyView(R.mipmap.commonui_page_default_empty_red, "今日没有可推荐课程哦～")
    }

    fun onError() {
        showPageErrorView()
    }

    fun onFailure() {
        showNetErrorView()
    }

    private fun initView() {
        mEmptySimilarLay = `$`(mRootView, R.id.empty_similar_course)
        mAppBar = `$`(mRootView, R.id.mAppBar) as com.google.android.material.appbar.AppBarLayout?
        mAppBar?.addOnOffsetChangedListener(object : com.renmera.commonui.utils.appbar.AppBarStateChangeListener(){
            override fun onStateChanged(appBarLayout: com.google.android.material.appbar.AppBarLayout, state: com.renmera.commonui.utils.appbar.AppBarStateChangeListener.State, i: Int) {
            }

            override fun offsetChanged(appBarLayout: com.google.android.material.appbar.AppBarLayout, verticalOffset: Int) {
                handleRefreshEvent(verticalOffset)
            }
        })
        mCourseRV = `$`(mRootView, R.id.lv_course) as RecyclerView?
        val linearLayoutManager = LinearLayoutManager(activity)
        mCourseRV?.layoutManager = linearLayoutManager
        mAdapter = com.renmera.fitness.main.course3.detail.adapter.CourseRecommendAdapter(requireActivity())
        mAdapter?.getTitleDelegate()?.setListener(object : AppointRecommendCourseDelegateTitle.FavClickListener {

            override fun onFavClick(item: RecommendCourseBean.CourseItem, pos: Int) {
                if (item.isUserStar == true) {
                    collectionStore(item = item, operateType = "0", position = pos)
                } else {
                    collectionStore(item = item, operateType = "1", position = pos)
                }
            }
        })

        mCourseRV?.adapter = mAdapter
        mRecyclerViewUtil = com.renmera.commonui.utils.RecyclerViewUtils(mCourseRV)
        mRecyclerViewUtil?.setRecyclerViewLoadMoreListener(object : com.renmera.commonui.utils.RecyclerViewUtils.LoadMoreListener {
            override fun onLoadMore() {
                mRecyclerViewUtil?.setLoadMoreEnable(false)
                mCallback?.onLoadMore()
            }
        })

    }

    private fun handleRefreshEvent(dyValue: Int) {
        if (dyValue == 0) {
            mCallback?.setEnabled(true, mCurrentPosition)
            mEnabled = true
        } else {
            mCallback?.setEnabled(false, mCurrentPosition)
            mEnabled = false
        }
    }

    private fun collectionStore(item: RecommendCourseBean.CourseItem, operateType: String, position: Int) {
        if (UserInfoManager.isLogin()) {
            CollectionApi.setHomeCollectionStore("" + item.storeId.toString(), operateType, object : com.renmera.net.ApiCallback<com.renmera.net.model.CommonResponse>() {
                override fun onSuccess(response: com.renmera.net.model.CommonResponse) {
                    if (0 == response.code) {
                        item.isUserStar = "1" == operateType
                        if ("0" != operateType) {
                            com.renmera.sdk.common.utils.ToastUtils.showShort("已收藏，将置顶显示")
                        } else {
                            activity?.let { com.renmera.sdk.common.utils.ToastUtils.showShort(it.resources.getString(R.string.storedetail_store_collection_cancell)) }
                        }
                        mAdapter?.notifyItemChanged(position)
                        com.renmera.sdk.common.event.bus.EventBusManager.getInstance().post(StoreCollectionEvent(item.isUserStar, item.storeId.toLong()))
                    }
                }

                override fun onError(netModel: com.renmera.net.api.ApiResponse) {
                    super.onError(netModel)
                }

                override fun onFailure(originalCall: com.renmera.net.api.ApiRequest, cb: com.renmera.net.ApiCallback<*>?, error: okhttp3.Request) {
                    super.onFailure(originalCall, cb, error)
                }
            })
        } else {
            RouterHelper.goToLogin(activity, "全部门店页面")
        }
    }

    interface RecommendCallback {

        fun onLoadMore()

        fun setEnabled(enable: Boolean, position: Int)
    }

}

/*
 * Shows one tab of a paged gallery as a two-column grid, where the tab is chosen by
 * mReqParams.tabId. On start, initData fills the adapter from the cached GalleryDataManager.data
 * when that tab already has elements, and otherwise asks GalleryViewModel to fetch. Each fetched
 * bean arrives through the LiveData in initViewModel, and setData stamps the page index on it and
 * hands it to GalleryDataManager. The observer registered from onCreate to onDestroy appends
 * element lists for this tab to the adapter. Scrolling to the end posts a LoadMoreTask, which
 * either requests the next page or switches load-more off.
 */
package com.renmera.gallery.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.AbsFragment
import com.renmera.gallery.R
import com.renmera.gallery.data.GalleryDataManager
import com.renmera.gallery.data.GalleryDataObserver
import com.renmera.gallery.model.api.ReqParamsGroupCourse
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.adapter.GalleryLoadMoreAdapter
import com.renmera.business.utils.loadmore.CommonLoadMoreAdapter
import com.renmera.gallery.viewmodel.GalleryViewModel
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils

class GalleryFragment : AbsFragment() {

    private val mDp4 = DensityUtils.dip2px(4)
    private val mDp12 = DensityUtils.dip2px(12)
    private lateinit var mAdapter: GalleryLoadMoreAdapter
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Only tabId, pageIndex and pageSize are read here; LoadMoreTask also writes pageIndex, and
     * setData copies it into the tab's currentPage.
     */
    var mReqParams: ReqParamsGroupCourse? = null
    var mGalleyBean: GalleryBean? = null
    private lateinit var mViewModel: GalleryViewModel
    /**
     * Appends rather than replaces, so each notification for this tab adds one page of rows; lists
     * for other tabs are ignored.
     */
    private var mDataChangeObserver = object : GalleryDataObserver {
        override fun onDataChanged(
            tabId: Int?,
            albumElementList: java.util.ArrayList<GalleryBean.AlbumElement>
        ) {

            LogUtils.e("devtester", "onDataChanged,  tabId=$tabId, mReqParams.tabId=${mReqParams?.tabId}" +
                    " | size = ${albumElementList.size}")
            if (mReqParams?.tabId == tabId) {
                mAdapter.addData(albumElementList)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        fun newInstance(): GalleryFragment {
            return GalleryFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GalleryDataManager.registerObserver(mDataChangeObserver)
    }

    override fun onDestroy() {
        GalleryDataManager.unregisterObserver(mDataChangeObserver)
        super.onDestroy()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_gallery
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initViewModel()
        initData()
    }

    private fun initView() {
        mRecyclerView = findViewById(R.id.recyclerview) as RecyclerView
        mRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        mRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.left = mDp4
                outRect.right = mDp4
                outRect.bottom = mDp4
                // Adapter positions 0 and 1 form the first row of the two-column grid, so only
                // they get mDp12 above them; position 2 onward gets mDp4.
                if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                    outRect.top = mDp12
                } else {
                    outRect.top = mDp4
                }
            }
        })
        mAdapter = GalleryLoadMoreAdapter(
            this,
            LoadMoreListener(this)
        )
        mRecyclerView.adapter = mAdapter
    }

    private fun initViewModel() {
        // The ViewModel is scoped to this fragment, so each fragment instance has its own fetch
        // state.
        mViewModel = ViewModelProvider(this).get(GalleryViewModel::class.java)
        mViewModel.galleryBeanLiveData.observe(this, { galleryBean ->
            mGalleyBean = galleryBean
            setData()
        })
    }


    private fun initData() {

        // The cache is used only when an entry with this tabId has at least one element; an empty
        // or missing entry falls through to the fetch below, as does a null mReqParams, which also
        // skips the fetch.
        mGalleyBean = GalleryDataManager.data
        mGalleyBean?.data?.dataList?.let {
            if (it.isNotEmpty()) {
                var hasData = false
                for (item in mGalleyBean!!.data.dataList) {
                    if (mReqParams != null && mReqParams!!.tabId == item.tabId
                        && item.albumElementList.size>0) {
                        hasData = true
                        showContentView()
                        mAdapter.setData(item.albumElementList)
                        break
                    }
                }
                if (hasData) {
                    return
                }
            }
        }
        mReqParams?.let {
            mViewModel.fetchGallery(it)
        }
    }

    /**
     * Adds no rows itself; the adapter only changes through the cached path in initData or through
     * mDataChangeObserver.
     */
    private fun setData() {
        showContentView()
        mGalleyBean?.let {
            it.data?.dataList?.let {
                if (it.isNotEmpty() && mReqParams != null) {
                    for (item in mGalleyBean!!.data.dataList) {
                        if (item != null && item.tabId == mReqParams!!.tabId) {
                            mGalleyBean?.let { bean ->
                                item.currentPage = mReqParams!!.pageIndex
                                GalleryDataManager.updateData(item.tabId, bean)
                            }
                            return
                        }
                    }
                }
            }
        }
    }

    fun getReqParams(): ReqParamsGroupCourse? {
        return mReqParams
    }

    class LoadMoreListener(val fragment: GalleryFragment) : CommonLoadMoreAdapter.LoadMoreCallback {

        override fun onLoadMore(event: CommonLoadMoreAdapter.LoadMoreHolder?) {
            // Defers the page check by 100 ms on the RecyclerView's handler instead of running it
            // inside the callback.
            fragment.mRecyclerView.postDelayed(LoadMoreTask(this), 100)
        }
    }

    class LoadMoreTask(val listener: LoadMoreListener) : Runnable{
        override fun run() {
            val fragment = listener.fragment
            // No request parameters or no bean yet means there is nothing to page through, so the
            // load is dropped.
            if (fragment.mReqParams == null || fragment.mGalleyBean == null) {
                return
            }
            var nextPage = 0
            fragment.mReqParams?.let {

                // count is the tab's total item count and currentPage the last page stored for the
                // tab, and both fall back to 0 when missing.
                val count = GalleryDataManager.data?.data?.getCurrentTab(it.tabId)?.num ?: 0
                val currentPage = GalleryDataManager.getGalleryData(it.tabId)?.currentPage ?: 0
                LogUtils.e("devtester", "onLoadMore,  tabId=${it.tabId}" +
                        " | count=${count} | pageIndex=${currentPage}")
                // Request the next page while the loaded pages do not cover the total count
                if (it.pageSize * currentPage <count) {
                    // For example, with pageSize 20, currentPage 2 and count 45, 40 < 45 gives
                    // nextPage 3, but with count 40 the test fails and load-more is disabled.
                    nextPage = currentPage + 1
                    it.pageIndex = nextPage
                    fragment.mViewModel.fetchGallery(it)

                } else {

                    // Turns off the load-more footer for good, and the full notify redraws the
                    // list without it.
                    fragment.mAdapter.loadMoreWrapper?.setLoadMoreEnabled(false)
                    fragment.mAdapter.notifyDataSetChanged()
                }
            }

        }
    }
}

package com.renmera.sns.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.base.AbsFragment
import com.renmera.commonui.utils.RecyclerViewUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.res.R
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sns.api.GoodsApi
import com.renmera.sns.adapter.RelatedGoodsAdapter
import com.renmera.sns.bean.GoodsResponse

import okhttp3.Request

class RelatedGoodsFragment : AbsFragment() {
    private var mRecyclerView: RecyclerView? = null
    private var mRecyclerViewUtil: RecyclerViewUtils? = null
    private var mHasFetched = false
    private var mPageIndex = 1
    private val mPageSize = 8
    private var mType = "coach"
    private var mAdapter: RelatedGoodsAdapter? = null
    private var mGoodsTipTV: TextView? = null

    companion object {
        private const val KEY_GOODS_TYPE = "key_goods_type"

        fun getInstance(type: String): RelatedGoodsFragment {
            return RelatedGoodsFragment().apply {
                val bundle = Bundle()
                bundle.putString(KEY_GOODS_TYPE, type)
                arguments = bundle
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_fragment_related_goods
    }

    override fun netReloadEnable(): Boolean {
        return false
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!mHasFetched) {
            mHasFetched = true
            getRelatedGoods()
        }
    }

    private fun initView() {
        mType = arguments?.getString(KEY_GOODS_TYPE, "coach") ?: "coach"
        mGoodsTipTV = `$`(mRootView, R.id.goods_tip) as TextView?
        when (mType) {
            "course" -> {
                mGoodsTipTV?.text = "关联你最近上的团课"
            } "market" -> {
            mGoodsTipTV?.text = "推荐买过的健身用品"
        } "camp" -> {
            mGoodsTipTV?.text = "推荐你的训练营"
        } "coach" -> {
            mGoodsTipTV?.text = "关联你的私教"
        } "store" -> {
            mGoodsTipTV?.text = "推荐你去过的门店"
        }
        }
        mRecyclerView = `$`(mRootView, R.id.mRecyclerView) as RecyclerView?
        val layoutManager = LinearLayoutManager(context)
        mRecyclerView?.layoutManager = layoutManager
        mAdapter = RelatedGoodsAdapter(activity, mType)
        mRecyclerView?.adapter = mAdapter
        mRecyclerViewUtil = RecyclerViewUtils(mRecyclerView)
        mRecyclerViewUtil?.setRecyclerViewLoadMoreListener {
            mRecyclerViewUtil?.setLoadMoreEnable(false)
            getRelatedGoods()
        }
    }

    /**
     * 获取关联商品列表
     */
    private fun getRelatedGoods() {
        LogUtils.e("devuser-get-goods", "getRelatedGoods start. mPageIndex = " + mPageIndex)
        pend(GoodsApi.getRelatedGoods(mType, mPageIndex, mPageSize, object : ApiCallback<GoodsResponse>() {
            override fun onSuccess(response: GoodsResponse?) {
                updateData(response)
            }

            override fun onError(netModel: ApiResponse?) {
                mRecyclerViewUtil?.setLoadMoreEnable(true)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, call: Request?) {
                mRecyclerViewUtil?.setLoadMoreEnable(true)
            }

        }))
    }

    private fun updateData(response: GoodsResponse?) {
        showContentView()
        if (mPageIndex == 1) {
            if (response?.data?.itemList?.size ?: 0 == 0) {
                mAdapter?.addFooter()
                mRecyclerViewUtil?.setLoadMoreEnable(false)
                return
            }
        }
        val dataList: ArrayList<java.io.Serializable> = ArrayList()
        response?.data?.itemList?.forEach {
            when (mType) {
                "course" -> {
                    it.course?.apply {
                        dataList.add(this)
                    }
                }
                "market" -> {
                    it.market?.apply {
                        dataList.add(this)
                    }
                } "camp" -> {
                    it.camp?.apply {
                        dataList.add(this)
                    }
                } "coach" -> {
                    it.coach?.apply {
                        dataList.add(this)
                    }
                } "store" -> {
                    it.store?.apply {
                        dataList.add(this)
                    }
                }
            }
        }

        if (mPageIndex == 1) {
            LogUtils.e("devuser-get-goods", "getRelatedGoods end. first!!! mPageIndex = " + mPageIndex)
            mAdapter?.addDataList(dataList)
            mAdapter?.addFooter()
        } else {
            LogUtils.e("devuser-get-goods", "getRelatedGoods end. mPageIndex = " + mPageIndex)
            mAdapter?.addDataBeforeFooter(dataList)
        }
        mPageIndex++
        if (dataList.size == 0) {
            mRecyclerViewUtil?.setLoadMoreEnable(false)
        } else {
            mRecyclerViewUtil?.setLoadMoreEnable(true)
        }
    }
}

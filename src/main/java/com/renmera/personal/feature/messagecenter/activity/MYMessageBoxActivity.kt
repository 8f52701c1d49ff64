/*
 * Shows a paged list of message-box items. Pages of pageSize items are fetched through
 * MessageCenterApi, loaded into MessageAdapter, and drive the footer state of LoadMoreWrapper;
 * messages are also marked read when the screen opens and on pull-to-refresh. The refresh
 * listener, the load-more listener, onNetReload and the result callback all share currentPage and
 * isLastPage. Resetting them to 1 and false before a first-page query makes the adapter drop its
 * old rows. Each row binds its icon, name, time, title and content, and a tap is handled by
 * MessageItemClickListener.
 */
package com.renmera.personal.feature.messagecenter.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import android.text.TextUtils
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
import com.renmera.sdk.common.utils.DateUtils2
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.log.LeoLog
import com.renmera.myaccount.R
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.personal.feature.messagecenter.a.MessageCenterApi
import com.renmera.personal.feature.messagecenter.bean.MessageBoxResult
import com.renmera.personal.feature.messagecenter.bean.MessageBoxResult.MessageBoxItem
import com.renmera.sdk.common.utils.DensityUtils
import okhttp3.Request
import java.text.SimpleDateFormat

@Route(path = "/myAccount/messagebox")
class MYMessageBoxActivity : AbsTitleActivity() {
    var currentPage = 1
    var pageSize = 10
    /**
     * Becomes true once a response returns fewer than pageSize items or none. After that,
     * load-more only shows the complete footer and sends no further request.
     */
    var isLastPage = false
    lateinit var messageAdapter: MessageAdapter
    lateinit var loadMoreWrapper: LoadMoreWrapper

    companion object {
        const val LOG_TAG = "MessageBoxList"
    }

    override fun getContentViewId(): Int {
        return R.layout.myaccount_activity_my_message_box
    }

    override fun afterCreate(bundle: Bundle?) {
        initView()
        LeoLog.logPageEnter(LOG_TAG)
    }

    override fun onDestroy() {
        super.onDestroy()
        LeoLog.logPageExit(LOG_TAG)
    }

    private fun initView() {
        mTopLayout.setTitle("消息盒子")

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                currentPage = 1
                isLastPage = false
                queryPushBoxMessagesWithPage(currentPage)
                // Marks messages read again on each refresh; a successful call posts an all-read
                // flag through UpdateReadStatusCallback.
                updateReadStatus()
            }

        })
        val listView = findViewById<RecyclerView>(R.id.recy_list)
        listView.layoutManager = LinearLayoutManager(this)
        messageAdapter = MessageAdapter()
        // The list is given the wrapper, not messageAdapter, so the wrapper adds the footer row,
        // and change notifications must go through loadMoreWrapper.
        loadMoreWrapper = LoadMoreWrapper(this, messageAdapter)
        listView!!.adapter = loadMoreWrapper
        loadMoreWrapper!!.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
            override fun onLoadMore() {
                if (isLastPage) {
                    loadMoreWrapper.showLoadComplete()
                } else {
                    // Advances the page before the request; the callback then receives a page
                    // other than 1, so addList appends rather than replaces.
                    currentPage++
                    queryPushBoxMessagesWithPage(currentPage)
                }
            }

            override fun onRetry() {}
        })
        queryPushBoxMessagesWithPage(currentPage)
        updateReadStatus()
    }

    /**
     * Reloads page 1 the same way refresh does, but does not call updateReadStatus.
     */
    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        currentPage = 1
        isLastPage = false
        queryPushBoxMessagesWithPage(1)
    }

    /**
     * Requests one page. onSuccess stops the refresh spinner, stores the rows and picks the footer
     * state. Server errors show the page error view and network failures show the net error view.
     */
    private fun queryPushBoxMessagesWithPage(page: Int) {
        pend(MessageCenterApi.queryPushBoxMessagesWithPage(page, pageSize,
            object : ApiCallback<MessageBoxResult>() {
                override fun onSuccess(result: MessageBoxResult) {
                    val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false)
                    }

                    // Example with pageSize 10: if 7 items come back, they are added, isLastPage
                    // becomes true and the footer shows complete. If 10 come back, the footer
                    // offers load-more for the next page.
                    if (result.data != null && result.data!!.size > 0) {
                        val dataList = result.data!!
                        messageAdapter.addList(page,dataList)
                        if (dataList.size < pageSize) {
                            isLastPage = true
                            loadMoreWrapper.showLoadComplete()
                        } else {
                            loadMoreWrapper.showLoadMore()
                        }
                        loadMoreWrapper.notifyDataSetChanged()
                    } else {
                        isLastPage = true
                        loadMoreWrapper.showLoadComplete()
                    }
                    // The empty view is chosen from all accumulated rows, not just this page, so
                    // an empty later page still leaves earlier content shown.
                    if (messageAdapter.datas.size > 0) {
                        showContentView()
                    } else {
                        showEmptyView(-1, "暂无消息~")
                    }

                }

                override fun onError(result: ApiResponse) {
                    super.onError(result)
                    showPageErrorView()
                }

                override fun onFailure(
                    apiRequest: ApiRequest,
                    callback: ApiCallback<*>?,
                    request: Request
                ) {
                    super.onFailure(apiRequest, callback, request)
                    showNetErrorView()

                }
            }))
    }

    private fun updateReadStatus() {
        pend(MessageCenterApi.updateReadStatus(UpdateReadStatusCallback()))
    }

    class MessageAdapter : RecyclerView.Adapter<MessageAdapter.MViewHolder>() {
        /**
         * Holds the rows of every loaded page in request order; the activity reads it to choose
         * between the content and empty views.
         */
        val datas = mutableListOf<MessageBoxItem>()

        /**
         * Page 1 replaces all rows and any other page appends. It does not notify the list; the
         * caller calls notifyDataSetChanged on the wrapper afterwards.
         */
        fun addList(pageIndex:Int,list: List<MessageBoxItem>) {
            if (pageIndex == 1) {
                datas.clear()
            }
            datas.addAll(list)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.myaccount_item_layout_message_box,
                parent, false
            )
            return MViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: MViewHolder,
            position: Int
        ) {
            val dataBean = datas[position]
            // The corner radius of 12 dp is converted to pixels on every bind.
            holder.layout_container.setRadius(DensityUtils.dip2px(12))

            // The icon URL is passed through ImageUrlUtils with the SUPPER_SMALL size before Glide
            // loads it into the row.
            Glide.with(holder.itemView).load(
                ImageUrlUtils.handleUrl(
                    IImage.OriginSize.SUPPER_SMALL,
                    dataBean.picon
                )
            ).into(holder.iv_message_icon)
            holder.tv_message_type_name.text = dataBean.boxName
            // ctime is multiplied by 1000 before formatting, so it is treated as seconds; for
            // example, 60 becomes 60000 milliseconds.
            if (dataBean.ctime != null) {
                val sdf = SimpleDateFormat("MM/dd HH:mm")
                val formatTime = DateUtils2.getTime(dataBean.ctime!! * 1000, sdf)
                holder.tv_message_create_time.text = formatTime
            } else {
                // The time is cleared explicitly because holders are reused, and the text would
                // otherwise keep the previous row's time.
                holder.tv_message_create_time.text = ""
            }
            if (!TextUtils.isEmpty(dataBean.title)) {
                holder.tv_message_title.text = dataBean.title
            } else {
                holder.tv_message_title.text = ""
            }
            if (!TextUtils.isEmpty(dataBean.content)) {
                holder.tv_message_content.text = dataBean.content
                holder.tv_message_content.visibility = View.VISIBLE
            } else {
                // Both branches set visibility, so a reused holder that was hidden is shown again
                // when the next item has content.
                holder.tv_message_content.visibility = View.GONE
            }
            // A new listener is attached on every bind so that it captures this position's item
            // and holder.
            holder.itemView.setOnClickListener(MessageItemClickListener(dataBean, holder))
        }

        override fun getItemCount(): Int {
            return datas.size
        }

        /**
         * Looks up each child view once when a row is inflated, so binding does no further view
         * searches.
         */
        class MViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val layout_container = itemView.findViewById<RoundLinearLayout>(R.id.layout_container)
            val iv_message_icon = itemView.findViewById<ImageView>(R.id.iv_message_icon)
            val tv_message_type_name = itemView.findViewById<TextView>(R.id.tv_message_type_name)
            val tv_message_create_time = itemView.findViewById<TextView>(R.id.tv_message_create_time)
            val tv_message_title = itemView.findViewById<TextView>(R.id.tv_message_title)
            val tv_message_content = itemView.findViewById<TextView>(R.id.tv_message_content)
            val layout_to_detail = itemView.findViewById<View>(R.id.layout_to_detail)
        }
    }
}

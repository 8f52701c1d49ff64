/*
 * Lets the user search for a coach or a course category and hands the picked row back to the
 * calling screen as an activity result. parseIntent reads the search type and an optional class
 * category id and stores one of two loaders, getCoachList or getClassCateList, in loadMethod;
 * initView then pairs the matching adapter with the shared dataList. Each edit clears the list,
 * resets pageIndex to 1 and pushes the text into editStateFlow, which is sampled and forwarded to
 * loadMethod; scrolling to the end calls loadMethod again with the last keyword. Each loader
 * appends one page, increments pageIndex and drops responses whose keyword or page no longer match
 * the current state.
 */
package com.renmera.sns.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.base.AbsActivity
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.TopLayout
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sns.api.SnsApi
import com.renmera.sns.bean.RelatedGoodsSearchCoachBean
import com.renmera.sns.bean.RelatedGoodsSearchCourseBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.sample
import okhttp3.Request
import kotlin.reflect.KFunction1

class RelatedGoodsSearchActivity : AbsActivity() {

    /**
     * Defaults to TYPE_COACH unless the SEARCH_TYPE extra overrides it, and is echoed back in the
     * result intent.
     */
    var type: String = TYPE_COACH
    /**
     * Only matters for non-coach types: a non-empty value switches the screen from course search
     * to coach search.
     */
    var classCateId: String = ""
    /**
     * The same list object is passed to the adapter, so loaders mutate it in place and only
     * notify; it must hold one bean kind, matching the adapter's cast.
     */
    var dataList: MutableList<Any> = mutableListOf()
    /**
     * This default is replaced in parseIntent before its first call in afterCreate.
     */
    var loadMethod: KFunction1<String, Unit> = this::getClassCateList
    var loadMoreAdapter: LoadMoreWrapper? = null
    /**
     * Last sampled non-blank keyword, reused by load-more so later pages query the same text.
     */
    var keyword: String = ""
    /**
     * One-based page for the next request; reset on every edit and incremented only after an
     * accepted response.
     */
    var pageIndex = 1
    var pageSize = 20

    /**
     * Holds the current text; loaders compare against it to discard responses for older keywords.
     */
    val editStateFlow = MutableStateFlow("")

    /**
     * The coroutine scope is created ad hoc, so this job is the only handle that stops the
     * collector.
     */
    private var searchJob: Job? = null

    override fun getAbsContainerId(): Int {
        return R.id.recyclerview_result
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_activity_related_goods_search
    }

    /**
     * parseIntent must run first because initView picks the hint and adapter from type and
     * classCateId; the direct call with an empty keyword fetches the first page, skipping the
     * blank filter.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        parseIntent()
        initView()
        showContentView()
        loadMethod.invoke("")
    }

    override fun onDestroy() {
        searchJob?.cancel()
        super.onDestroy()
    }

    /**
     * Three-way choice: TYPE_COACH gives coach search; any other type with a classCateId gives
     * coach search within it; any other type without one gives course search.
     */
    private fun parseIntent() {
        intent?.extras?.getString(SEARCH_TYPE)?.let { type = it }
        intent?.extras?.getString("classCateId")?.let { classCateId = it }
        if (type == TYPE_COACH) {
            loadMethod = this::getCoachList
        } else {
            if (classCateId.isNotEmpty()) {
                loadMethod = this::getCoachList
            } else {
                loadMethod = this::getClassCateList
            }
        }
    }

    private fun initView() {
        findViewById<TopLayout>(R.id.top_layout).run {
            setTitle("搜索")
        }
        // The hint follows the same three-way choice as the loader.
        findViewById<EditText>(R.id.edit_search_word).run {
            hint = if (type == TYPE_COACH) {
                "搜索教练名称"
            } else {
                if (classCateId.isEmpty()) "搜索课程名称" else "搜索教练名称"
            }
        }
        findViewById<EditText>(R.id.edit_search_word).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clearing and resetting before updating the flow makes the next accepted response
            // count as page 1 for the new text.
            override fun afterTextChanged(s: Editable?) {
                dataList.clear()
                pageIndex = 1
                findViewById<RecyclerView>(R.id.recyclerview_result)?.adapter?.notifyDataSetChanged()
                showContentView()
                editStateFlow.value = s?.toString() ?: ""
            }
        })
        // Throttle typed input and search only for non-blank keywords
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            // With sample(500), fast typing of "a", "ab", "abc" inside one window emits only
            // "abc"; clearing the field never sends a request and leaves the list empty.
            editStateFlow
                .sample(500)
                .filter {
                    it.isNotBlank()
                }
                .collect {
                    keyword = it
                    // Shown here and hidden by the loader's success, failure and error callbacks.
                    findViewById<ProgressBar>(R.id.progress_search)?.run {
                        visibility = View.VISIBLE
                    }
                    loadMethod.invoke(it)
                }
        }
        findViewById<RecyclerView>(R.id.recyclerview_result).run {
            layoutManager = LinearLayoutManager(this@RelatedGoodsSearchActivity)
            // Mirrors parseIntent, so the bean type each loader adds matches the cast in the
            // adapter's onBindViewHolder.
            var adapter: RecyclerView.Adapter<*> =
                if (type == TYPE_COACH) {
                    CoachAdapter(this@RelatedGoodsSearchActivity, dataList)
                } else {
                    if (classCateId.isNotEmpty()) {
                        CoachAdapter(this@RelatedGoodsSearchActivity, dataList)
                    } else {
                        CourseAdapter(this@RelatedGoodsSearchActivity, dataList)
                    }
                }
            // The wrapper becomes the recycler view's adapter, so notifyDataSetChanged in the
            // loaders goes through it.
            loadMoreAdapter = LoadMoreWrapper(this@RelatedGoodsSearchActivity, adapter)
            findViewById<RecyclerView>(R.id.recyclerview_result).adapter = loadMoreAdapter
            loadMoreAdapter?.setOnLoadListener(object : LoadMoreWrapper.LoadMoreListener {
                override fun onLoadMore() {
                    // Uses the stored keyword and the current pageIndex, so it requests the page
                    // after the last accepted one.
                    loadMethod.invoke(keyword)
                }

                override fun onRetry() {
                }
            })
        }
        loadMoreAdapter?.showLoadComplete()
    }

    /**
     * Shows coach rows and, on tap, returns the coach's name, id and avatar with RESULT_OK.
     */
    class CoachAdapter(
        var activity: RelatedGoodsSearchActivity,
        var list: MutableList<Any>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.circle_item_relead_goods_search_coach,
                parent,
                false
            )
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe only while dataList holds coach beans, which holds because initView pairs this
            // adapter with getCoachList.
            val itemBean = list[position] as RelatedGoodsSearchCoachBean.ListBean
            val imgView = holder.itemView.findViewById<ImageView>(R.id.iv_coach_avatar)
            val lineBottom = holder.itemView.findViewById<View>(R.id.line_bottom)
            val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_coach_name)
            // The divider hides on the last row: with 3 items, rows 0 and 1 show it and row 2 does
            // not.
            if (position != list.size - 1) {
                lineBottom.visibility = View.VISIBLE
            } else {
                lineBottom.visibility = View.GONE
            }
            // An empty avatar URL falls back to the default portrait; otherwise the URL is
            // rewritten for the smallest size before loading.
            if (!TextUtils.isEmpty(itemBean.coachHeadImg)) {
                Glide.with(holder.itemView.context)
                    .load(
                        ImageUrlUtils.handleUrl(
                            IImage.OriginSize.SUPPER_SMALL,
                            itemBean.coachHeadImg
                        )
                    )
                    .into(imgView)
            } else {
                imgView.setImageResource(R.mipmap.common_resources_default_head_portrait)
            }
            tvContent.text = itemBean.coachNickName
            holder.itemView.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                // The type is returned too, so the caller can tell which search produced the
                // result.
                Intent().run {
                    putExtra(SEARCH_TYPE, activity.type)
                    putExtra(COACH_NAME, itemBean.coachNickName)
                    putExtra(COACH_ID, itemBean.coachId)
                    putExtra(COACH_AVATAR, itemBean.coachHeadImg)
                    activity.setResult(Activity.RESULT_OK, this)
                    activity.finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Shows course category rows and, on tap, returns the category's name and id with RESULT_OK.
     */
    class CourseAdapter(
        var activity: RelatedGoodsSearchActivity,
        var list: MutableList<Any>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.circle_item_relead_goods_search_course,
                parent,
                false
            )
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Relies on dataList holding only course beans, added by getClassCateList.
            val itemBean = list[position] as RelatedGoodsSearchCourseBean.ListBean
            val lineBottom = holder.itemView.findViewById<View>(R.id.line_bottom)
            val tvContent = holder.itemView.findViewById<TextView>(R.id.tv_course_name)
            if (position != list.size - 1) {
                lineBottom.visibility = View.VISIBLE
            } else {
                lineBottom.visibility = View.GONE
            }
            tvContent.text = itemBean.classCateName
            holder.itemView.setOnClickListener {
                com.bytedance.applog.tracker.Tracker.onClick(it)
                Intent().run {
                    putExtra(SEARCH_TYPE, activity.type)
                    putExtra(COURSE_NAME, itemBean.classCateName)
                    putExtra(COURSE_ID, itemBean.classCateId)
                    activity.setResult(Activity.RESULT_OK, this)
                    activity.finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * Captures pageIndex before sending so the callback can tell whether an edit reset paging
     * meanwhile.
     */
    private fun getClassCateList(keyword: String) {
        val page = pageIndex
        pend(
            SnsApi.getSearchClassCateList(
                keyword,
                pageIndex,
                pageSize,
                object : ApiCallback<RelatedGoodsSearchCourseBean>() {
                    override fun onSuccess(response: RelatedGoodsSearchCourseBean) {
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                        // Example: a request for "yo" is in flight when the user types "yog"; the
                        // flow now holds "yog" and pageIndex is 1, so the "yo" response is
                        // dropped. A page-2 response after an edit fails the page check the same
                        // way.
                        if (keyword != editStateFlow.value || page != pageIndex) {
                            return
                        }
                        // Page 1 replaces whatever is in the list instead of appending to it.
                        if (pageIndex == 1) {
                            dataList.clear()
                        }
                        // Elvis binds tighter than "<", so a null list counts as 0; 12 items with
                        // pageSize 20 mark the end of results.
                        if (response.data?.list?.size ?: 0 < pageSize) {
                            loadMoreAdapter?.showLoadComplete()
                        }
                        response.data?.list?.let {
                            dataList.addAll(it)
                        }
                        // Checks the accumulated list, so the empty view appears only when nothing
                        // was found on page 1.
                        if (dataList.size == 0) {
                            showEmptyView(-1, "无搜索结果")
                        } else {
                            showContentView()
                        }
                        findViewById<RecyclerView>(R.id.recyclerview_result).adapter?.notifyDataSetChanged()
                        // Advanced only after a response is accepted, so the next load-more asks
                        // for the following page.
                        pageIndex++
                    }

                    override fun onFailure(
                        requester: ApiRequest?,
                        requestCall: ApiCallback<*>?,
                        call: Request?
                    ) {
                        // pageIndex is not advanced on failure, so a later load-more requests the
                        // same page again.
                        super.onFailure(requester, requestCall, call)
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                    }
                }
            )
        )
    }

    /**
     * Same flow as getClassCateList, but also sends type and classCateId with the keyword and
     * fills dataList with coach beans.
     */
    private fun getCoachList(keyword: String) {
        val page = pageIndex
        pend(
            SnsApi.getSearchCoachList(
                type, classCateId, keyword, pageIndex, pageSize,
                object : ApiCallback<RelatedGoodsSearchCoachBean>() {
                    override fun onSuccess(response: RelatedGoodsSearchCoachBean) {
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                        // Same staleness rule as in getClassCateList: both the keyword and the
                        // captured page must still be current.
                        if (keyword != editStateFlow.value || page != pageIndex) {
                            return
                        }
                        if (pageIndex == 1) {
                            dataList.clear()
                        }
                        // A short or missing list marks the end of results, as in
                        // getClassCateList.
                        if (response.data?.list?.size ?: 0 < pageSize) {
                            loadMoreAdapter?.showLoadComplete()
                        }
                        response.data?.list?.let {
                            dataList.addAll(it)
                        }
                        if (dataList.size == 0) {
                            showEmptyView(-1, "无搜索结果")
                        } else {
                            showContentView()
                        }
                        findViewById<RecyclerView>(R.id.recyclerview_result).adapter?.notifyDataSetChanged()
                        pageIndex++
                    }

                    override fun onFailure(
                        requester: ApiRequest?,
                        requestCall: ApiCallback<*>?,
                        call: Request?
                    ) {
                        // Only hides the spinner; dataList and pageIndex stay as they were.
                        super.onFailure(requester, requestCall, call)
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                    }

                    override fun onError(netModel: ApiResponse?) {
                        super.onError(netModel)
                        findViewById<ProgressBar>(R.id.progress_search)?.run {
                            visibility = View.GONE
                        }
                    }
                }
            )
        )
    }

    /**
     * Keys for the extras read in parseIntent and written into the result intents; any type other
     * than TYPE_COACH follows the category branch.
     */
    companion object {
        val SEARCH_TYPE = "search_type"
        val TYPE_COACH = "1"
        val TYPE_GROUP = "2"
        val COACH_NAME = "coach_name"
        val COACH_ID = "coach_id"
        val COACH_AVATAR = "coach_avatar"
        val COURSE_NAME = "course_name"
        val COURSE_ID = "course_id"
    }
}

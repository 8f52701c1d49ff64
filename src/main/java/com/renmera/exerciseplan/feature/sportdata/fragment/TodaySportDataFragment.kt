/*
 * Shows today's exercise overview as a RecyclerView list and a floating trial-class card in the
 * same root view. onAttach stores the host activity, onCreateView inflates the root once and sets
 * up the list, and the first onStart starts a query whose callback fills or hides the floating
 * card. The list is built only when setRvData is called, from getTodayExerciseInfoBean (stored by
 * setData) and queryUserAppointListBean, so both must be assigned before that call. isCreated both
 * limits the query to one run and must be true before the card is updated.
 */
package com.renmera.exerciseplan.feature.sportdata.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.base.BaseFragment
import com.common.business.router.UrlRouter
import com.common.business.utils.onClick
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.BetterRecycleView
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean
import com.renmera.exerciseplan.bean.QueryUserAppointListBean
import com.renmera.exerciseplan.bean.QueryUserExpIntentionData
import androidx.fragment.app.FragmentActivity
import com.renmera.exerciseplan.feature.sportdata.adapter.TodaySportDataRvAdapter
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportDataExhibitionViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportDataHeadViewHolder
import com.renmera.exerciseplan.feature.sportdata.viewholder.TodaySportDataScheduleViewHolder
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import okhttp3.Request

class TodaySportDataFragment : BaseFragment() {

    /**
     * JvmName renames the JVM getter to getSportActivity so this property does not clash with
     * Fragment.getActivity().
     */
    @get:JvmName("getSportActivity")
    lateinit var activity: FragmentActivity//父类activity
    /**
     * Both beans may stay null; setRvData still adds the head and exhibition rows and passes them
     * null. Nothing in this class assigns queryUserAppointListBean, so callers set it directly.
     */
    var getTodayExerciseInfoBean: GetTodayExerciseInfoBean? = null
    var queryUserAppointListBean: QueryUserAppointListBean? = null

    var todaySportAdapter: TodaySportDataRvAdapter? = null
    var dataList: ArrayList<ListItem> = arrayListOf()
    /**
     * Becomes true after the first onStart, so later onStart calls do not query again.
     */
    var isCreated = false

    companion object {
        /**
         * Tag used for the page enter and exit logs in onVisibilityChangedToUser.
         */
        const val LOG_TAG = "TodaySport"
        //请勿通过Construction传参
        fun getInstance() = TodaySportDataFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //直接获取父类activity
        activity = context as FragmentActivity
    }

    /**
     * create时尽量减少io
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is inflated only once and reused when the view is recreated, but the
        // header image and initRv still run on every call.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.exercise_fragment_sport_data, container, false)
        }
        //头图
        mRootView!!.findViewById<ImageView>(R.id.iv_total_top1).setImageResource(R.mipmap.exercise_bg_today_sport_data_head)

        initRv(mRootView!!)
        return mRootView
    }

    override fun onStart() {
        super.onStart()
        if (!isCreated) {
            queryUserExpIntention()
            isCreated = true
        }
    }

    private fun initRv(view: View) {
        view.findViewById<BetterRecycleView>(R.id.rv_content).layoutManager = LinearLayoutManager(activity)
        todaySportAdapter = TodaySportDataRvAdapter(activity)
        view.findViewById<BetterRecycleView>(R.id.rv_content).adapter = todaySportAdapter
        // Removing before adding keeps repeated initRv calls on the reused root from stacking the
        // decoration, which would add its offsets more than once.
        view.findViewById<BetterRecycleView>(R.id.rv_content).removeItemDecoration(itemDecoration)
        view.findViewById<BetterRecycleView>(R.id.rv_content).addItemDecoration(itemDecoration)
    }

    /**
     * 用今日运动总览bean来组装数据
     */
    fun setRvData() {
        // The list is rebuilt from scratch: head row, exhibition row, then one schedule row per
        // appointment. For example, 3 appointments give 5 rows.
        dataList.clear()
        //今日运动总览
        val exerciseItem = TodaySportDataHeadViewHolder.HeadSportDataItem()
        exerciseItem.getTodayExerciseInfoBean = getTodayExerciseInfoBean
        dataList.add(exerciseItem)
        val exhibitionItem = TodaySportDataExhibitionViewHolder.ExhibitionItem()
        exhibitionItem.getTodayExerciseInfoBean = getTodayExerciseInfoBean
        dataList.add(exhibitionItem)
        //日程
        if (queryUserAppointListBean?.data?.userAppointList != null && queryUserAppointListBean?.data?.userAppointList?.size!! > 0) {
            for (c in queryUserAppointListBean?.data?.userAppointList!!) {
                val scheduleItem = TodaySportDataScheduleViewHolder.ScheduleItem(c)
                dataList.add(scheduleItem)
            }
        }

        // The adapter gets this same ArrayList, and notifyDataSetChanged redraws every row.
        todaySportAdapter?.dataList = dataList
        todaySportAdapter?.notifyDataSetChanged()

    }

    private fun queryUserExpIntention() {
        // Success, server error and network failure all go to setQueryUserExpIntentionData, and
        // every path except a non-null success passes null, which hides the card.
        val api = SportTabApi.queryUserExpIntention(object : ApiCallback<QueryUserExpIntentionData>() {
            override fun onSuccess(response: QueryUserExpIntentionData?) {
                // Both branches pass the same value, so a null response also hides the card.
                if (response != null) {
                    setQueryUserExpIntentionData(response)
                } else {
                    setQueryUserExpIntentionData(null)
                }
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                setQueryUserExpIntentionData(null)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                setQueryUserExpIntentionData(null)
            }
        })

        pend(api)
    }

    fun setQueryUserExpIntentionData(queryUserExpIntentionData: QueryUserExpIntentionData?) {
        // The card is updated only when the floating view exists and isCreated is true. Otherwise
        // the method returns and the card stays as it was.
        if (requireView().findViewById<View>(R.id.l_float_view) != null) {
            if (isCreated) {

            } else {
                return
            }
        } else {
            return
        }
        // With data, the card gets 12dp rounded corners, the image and texts are filled in, and
        // the close and action buttons are wired up. Without data, the card is hidden.
        if (queryUserExpIntentionData != null && queryUserExpIntentionData.data != null) {
            mRootView!!.findViewById<RoundConstraintLayout>(R.id.l_float_view).run {
                setRadius(DensityUtils.dip2px(12))
            }
            requireView().findViewById<View>(R.id.l_float_view).visibility = View.VISIBLE
            ImageFactory.start().fromUrl(queryUserExpIntentionData.data!!.image).customImageview(requireView().findViewById<CustomImageView>(R.id.iv_head_image)).load()
            // Close only hides the card. A later call with data shows it again.
            requireView().findViewById<ImageView>(R.id.iv_close).onClick {
                requireView().findViewById<View>(R.id.l_float_view).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_v_title).setText(queryUserExpIntentionData.data!!.trialClassTitleDescription)
            requireView().findViewById<CustomTextView>(R.id.ctv_status).setText(queryUserExpIntentionData.data!!.statusText)
            requireView().findViewById<TextView>(R.id.tv_layout1_tips).setText(queryUserExpIntentionData.data!!.trialClassDescription)
            requireView().findViewById<CustomTextView>(R.id.tv_do_action).setText(queryUserExpIntentionData.data!!.detailButtonText)
            requireView().findViewById<CustomTextView>(R.id.tv_do_action).onClick {
                // The jump URL is read when the button is clicked, from the response captured by
                // this listener.
                UrlRouter(activity).router(queryUserExpIntentionData.data!!.jumpUrlH5)
            }
            if (StringUtils.isEmpty(queryUserExpIntentionData.data!!.storeName)) {
                // INVISIBLE keeps the store name and icon space in the layout, so hiding them does
                // not shift the other views.
                requireView().findViewById<TextView>(R.id.tv_store_name).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.iv_local_icon).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tv_store_name).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_local_icon).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_store_name).setText(queryUserExpIntentionData.data!!.storeName)
            }
        } else {
            requireView().findViewById<View>(R.id.l_float_view).visibility = View.GONE
        }
    }


    /**
     * Only stores the bean and does not refresh the list; setRvData has to be called afterwards.
     */
    fun setData(getTodayExerciseInfoBean: GetTodayExerciseInfoBean?) {
        this.getTodayExerciseInfoBean = getTodayExerciseInfoBean
    }

    val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            super.getItemOffsets(outRect, itemPosition, parent)
            // Only the last position gets 200dp of bottom space. For example, with itemCount 5 it
            // is position 4, and every other row gets 0.
            if (itemPosition == parent?.adapter?.itemCount!! - 1) {
                outRect?.bottom = DensityUtils.dip2px(200)
            } else {
                outRect?.bottom = 0
            }
        }
    }

    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        // Logs page enter or exit under LOG_TAG each time visibility to the user changes.
        if (isVisibleToUser) {
            LeoLog.logPageEnter(LOG_TAG)
        } else {
            LeoLog.logPageExit(LOG_TAG)
        }
    }

}

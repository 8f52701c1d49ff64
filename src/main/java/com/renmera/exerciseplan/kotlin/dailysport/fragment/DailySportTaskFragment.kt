/*
 * Shows today's exercise action. It reads the action from the fragment arguments, fills in the
 * date, the exercise times, the action name and the tips, loads a preview image, and downloads the
 * action video. A ring progress bar shows while the video downloads, and the start button appears
 * when it finishes. The action fields hold the current action; loadData (on reload or refresh
 * events) and exchangeNextAction (on the exchange tap) replace them and then restart the preview
 * and the download. Lifecycle order matters: onAttach stores hostActivity before onCreateView uses
 * it, and initView must assign the lateinit views before any method touches them.
 */
package com.renmera.exerciseplan.kotlin.dailysport.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.activity.DailyActionDetailActivity
import com.renmera.exerciseplan.kotlin.dailysport.activity.DailyExerciseSettingActivity
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportHomeResponse
import com.renmera.exerciseplan.kotlin.dailysport.bean.SwitchActionResponse
import com.renmera.exerciseplan.kotlin.dailysport.constant.DataKeys
import com.renmera.exerciseplan.kotlin.dailysport.event.DailySportRefreshEvent
import com.renmera.exerciseplan.kotlin.dailysport.event.DailySportReloadEvent
import com.renmera.exerciseplan.kotlin.dailysport.event.TaskIncompleteEvent
import com.renmera.exerciseplan.kotlin.dailysport.media.PercentCalculator
import com.renmera.exerciseplan.kotlin.dailysport.media.TimeFormatter
import com.renmera.exerciseplan.kotlin.dailysport.media.VideoCacheUtil
import com.renmera.exerciseplan.kotlin.dailysport.view.VideoLKRingBar
import com.renmera.exerciseplan.util.CalendarUtil
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.kotlin.dailysport.base.KtBaseFragment
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader

import org.greenrobot.eventbus.Subscribe

class DailySportTaskFragment : KtBaseFragment() {

    val TAG = "DailySportTaskFragment"

    /**
     * Current action values, empty until parseBundle fills them; loadData and exchangeNextAction
     * overwrite them, and click listeners read them at click time.
     */
    var actionId = ""
    var actionName = ""
    var videoUrl = ""
    var actionPicUrl = ""
    var coachUrl = ""
    var tipsContent = ""
    var videoLocalPath = ""
    /**
     * Assigned in initView; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var exo_videoview: ImageView
    lateinit var iv_start_train: ImageView
    lateinit var tv_start_train: TextView
    lateinit var root: View
    lateinit var pb_loading: VideoLKRingBar
    lateinit var hostActivity: Activity
    /**
     * Source for initData's texts; exchangeNextAction does not replace it, only the separate
     * action fields.
     */
    private var responseData: DailySportHomeResponse.DataBean? = null

    /**
     * Receives every posted event as Any and dispatches by type; reload and refresh events both
     * refetch the home page.
     */
    @Subscribe
    fun onEvent(any: Any) {
        if (any is TaskIncompleteEvent) {
            // Posted through the view's handler, so the shared toast runnable runs on the main
            // thread after 500 ms.
            iv_start_train.postDelayed(IncompleteTaskToast, 500)
        } else if (any is DailySportReloadEvent) {
            loadData()
        }else if(any is DailySportRefreshEvent){
            loadData()
        }
    }

    /**
     * On success, replaces responseData and every action field, including tipsContent, then
     * repaints the texts, the preview and the download; the request task is handed to pend.
     */
    private fun loadData() {
        val apiTask = DailySportApi.getHomePage(object : ApiCallback<DailySportHomeResponse>() {
            override fun onSuccess(dailySportHomeResponse: DailySportHomeResponse) {
                responseData = dailySportHomeResponse.data
                actionId = dailySportHomeResponse.data.actionId
                actionName = dailySportHomeResponse.data.actionName
                videoUrl = dailySportHomeResponse.data.actionVideoUrl
                actionPicUrl = dailySportHomeResponse.data.actionPicUrl
                tipsContent = dailySportHomeResponse.data.tipsContent
                coachUrl = dailySportHomeResponse.data.coachUrl
                // Must follow the responseData assignment, because initData reads the times, the
                // name and the people count from it.
                initData()
                //加载图片
                showVideoPreView(actionPicUrl)
                playVideo(videoUrl)
            }
        })
        pend(apiTask)
    }

    lateinit var fragment: DailySportTaskFragment
    /**
     * 页面的根视图
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container; root is kept so initView can look views up from it.
        root = inflater.inflate(R.layout.exercise_fragment_daily_sport_task, container, false)
        // Uses hostActivity, which onAttach assigned earlier, since onAttach runs before
        // onCreateView.
        FileDownloader.setup(hostActivity);
        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        hostActivity = context as Activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister in onDestroy.
        EventBusManager.getInstance().register(this)
        fragment = this
        // parseBundle fills the URLs used below, and initView must run before showVideoPreView
        // because it assigns exo_videoview.
        parseBundle()
        initView()
        showVideoPreView(actionPicUrl)
        playVideo(videoUrl)
        initData()
        initClick()
    }


    private fun playVideo(videoUrl: String) {
        VideoCacheUtil.startDownload(hostActivity, videoUrl, object : VideoCacheUtil.DownloadListener {
            override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                if (view == null || videoUrl != this@DailySportTaskFragment.videoUrl) return
                pb_loading.visibility = View.VISIBLE
                pb_loading.setPercent(PercentCalculator.getPercent(soFarBytes, totalBytes))

                // The start button shows only once the bytes match the total: 512 of 1024 hides it
                // and keeps the ring visible, while 1024 of 1024 hides the ring and shows the
                // button.
                if(soFarBytes == totalBytes){
                    setButtonEnable(true)
                }else{
                    setButtonEnable(false)
                }
            }

            // Final callback: hides the ring, shows the start button, records the local file path
            // and reloads the preview image.
            override fun complete(task: BaseDownloadTask?, downLoadPath: String) {
                if (view == null || videoUrl != this@DailySportTaskFragment.videoUrl) return
                pb_loading.visibility = View.GONE
                setButtonEnable(true)
                videoLocalPath = downLoadPath;
                showVideoPreView(actionPicUrl);
            }
        })
    }

    /**
     * Always sets opposite states: true hides the ring and shows ll_start_button, false does the
     * reverse.
     */
    private fun setButtonEnable(isEnable:Boolean){
        if(isEnable){
            pb_loading.visibility = View.GONE;
            // requireView throws IllegalStateException without a view; the download callbacks
            // guard this with their view == null check.
            val viewById =  requireView().findViewById<LinearLayout>(R.id.ll_start_button)
            if(viewById != null){
                viewById.visibility = View.VISIBLE
            }
        }else{
            pb_loading.visibility = View.VISIBLE;
            val viewById =  requireView().findViewById<LinearLayout>(R.id.ll_start_button)
            if(viewById != null){
                viewById.visibility = View.GONE
            }
        }
    }

    /**
     * A missing bundle or an object of another type makes the safe cast yield null, which shows a
     * toast and finishes the host, leaving the fields empty.
     */
    private fun parseBundle() {
        val args = arguments
        responseData = args?.getSerializable(DataKeys.RESPONSE_DATA) as? DailySportHomeResponse.DataBean
        if (responseData == null) {
            ToastUtils.showShort("数据异常")
            hostActivity.finish()
            return
        }

        // The non-null assertions hold because the null case returned above.
        actionId = responseData!!.actionId
        actionName = responseData!!.actionName
        videoUrl = responseData!!.actionVideoUrl
        actionPicUrl = responseData!!.actionPicUrl
        coachUrl = responseData!!.coachUrl
        tipsContent = responseData!!.tipsContent
    }

    /**
     * Wires three listeners: the nav bar's right button opens settings, the exchange text switches
     * the action, and the start image opens the action detail.
     */
    private fun initClick() {
        requireView().findViewById<LKNavigationBar>(R.id.navbar).setRightOptionClickListener(
                (object : LKNavigationBar.RightButtonClickListener {
                    override fun rightButtonClick() {
                        startActivity(Intent(hostActivity, DailyExerciseSettingActivity::class.java))
                    }
                }))

        requireView().findViewById<TextView>(R.id.tv_exchange).setOnClickListener(View.OnClickListener {
            exchangeNextAction()
        })

        iv_start_train.setOnClickListener {
            val intent = Intent(hostActivity, DailyActionDetailActivity::class.java)
            val bundle = Bundle()
            // Read at click time, so after a switch the detail page receives the new action's id.
            bundle.putString(DataKeys.ACTION_ID, actionId)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }


    /**
     * Sends the current actionId and takes the returned action as the replacement; a null response
     * leaves everything unchanged. Only tv_action, the preview and the download are refreshed
     * here; tipsContent is not updated.
     */
    private fun exchangeNextAction() {
        val apiTask = DailySportApi.switchAction(actionId, object : ApiCallback<SwitchActionResponse>() {
            override fun onSuccess(switchActionResponse: SwitchActionResponse?) {
                if (switchActionResponse == null) {
                    return
                }
                actionId = switchActionResponse.data.actionId
                actionName = switchActionResponse.data.actionName
                videoUrl = switchActionResponse.data.actionVideoUrl
                actionPicUrl = switchActionResponse.data.actionPicUrl
                coachUrl = switchActionResponse.data.coachUrl
                requireView().findViewById<TextView>(R.id.tv_action).text = actionName
                //加载图片
                showVideoPreView(actionPicUrl)
                playVideo(videoUrl)
            }
        })
        pend(apiTask)
    }

    /**
     * Exercise times come from responseData in seconds and are formatted by
     * TimeFormatter.getTimeBySec.
     */
    private fun initData() {
        (requireView().findViewById<DinMiddleBoldTextView>(R.id.tv_today_time)).text = (TimeFormatter.getTimeBySec(responseData?.todayExerciseDuration))
        (requireView().findViewById<DinMiddleBoldTextView>(R.id.tv_total_time)).text = (TimeFormatter.getTimeBySec(responseData?.totalExerciseDuration))

        actionName = responseData?.actionName.toString()
        (requireView().findViewById<TextView>(R.id.tv_action)).text = actionName
        // When the server sends "0", the people count view is left as laid out.
        if ("0" != responseData?.numOfExercisingPerson) {
            (requireView().findViewById<TextView>(R.id.tv_people_num)).text = String.format(" %s人正在训练", responseData?.numOfExercisingPerson)
        }

        // coachUrl is read when the link is tapped, so it routes to the latest value.
        requireView().findViewById<CustomTextView>(R.id.tv_coach_page).setOnClickListener(View.OnClickListener { UrlRouter(hostActivity).router(coachUrl) })
        (requireView().findViewById<TextView>(R.id.tv_tips)).text = tipsContent
    }

    /**
     * Makes fl_content a square as wide as the screen minus 60dp; for example, a 1080px screen at
     * density 3 gives 1080 - 180 = 900px on each side.
     */
    private fun initView() {
        val flContent = requireView().findViewById<FrameLayout>(R.id.fl_content)
        val layoutParams = flContent.getLayoutParams()
        layoutParams.width = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(60))
        layoutParams.height = layoutParams.width
        flContent.layoutParams = layoutParams
        // Looked up through root, the same view that requireView returns once onViewCreated runs.
        iv_start_train = root.findViewById<View>(R.id.iv_start_train) as ImageView
        tv_start_train = root.findViewById<View>(R.id.tv_start_train) as TextView
        pb_loading = root.findViewById<View>(R.id.pb_loading) as VideoLKRingBar
        (requireView().findViewById<TextView>(R.id.tv_year_and_month)).text = CalendarUtil.getYearStr() + "/" + CalendarUtil.getMonthStr()
        (requireView().findViewById<TextView>(R.id.tv_week)).text = CalendarUtil.getWeekStr()
        (requireView().findViewById<DinMiddleBoldTextView>(R.id.tv_day)).text = CalendarUtil.getDayStr()
        (requireView().findViewById<LKNavigationBar>(R.id.navbar)).setBarColor(0)
        (requireView().findViewById<LKNavigationBar>(R.id.navbar)).setLineColor(0)
        exo_videoview = root.findViewById<View>(R.id.exo_videoview) as ImageView
    }

    /**
     * Loads the normal-size variant of the picture URL into exo_videoview with 10dp rounded
     * corners.
     */
    private fun showVideoPreView(actionPicUrl: String) {
        val imageUrl = ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, actionPicUrl);
        ImageUrlUtils.loadImgWithRadius(exo_videoview, imageUrl, DensityUtils.dip2px(10))
    }


    /**
     * Stops event delivery once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }
}

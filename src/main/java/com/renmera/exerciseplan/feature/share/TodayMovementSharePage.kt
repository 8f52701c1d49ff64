/*
 * Builds a shareable card of one day's exercise: the user's avatar and name, rows of sport items
 * and free training, total days, minutes, a QR code and a background sized to the content.
 * initContentView inflates the layout and reads the date; initData then binds the views, observes
 * the activity-scoped view model's LiveData and asks it to fetch that date. Each usable result
 * goes through bindSportData, which fills the list and text spans and installs a one-shot pre-draw
 * listener that sizes the background and mask. The background drawable lives in currentDrawable,
 * which the refresh and upload helpers pass as a placeholder and overwrite on success.
 * operationList supplies the upload and refresh buttons, and upload reaches the host only after
 * setOutCallBack has been called.
 */
package com.renmera.exerciseplan.feature.share

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.base.BaseActivity
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ViewUtils
import com.renmera.business.utils.UserSessionUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.ReboundScrollView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.TSportInfoResult
import com.renmera.exerciseplan.bean.TodayShareItemBean
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDtoResponse
import com.renmera.exerciseplan.feature.recordsport.util.WeightFormatter
import com.renmera.exerciseplan.feature.sporttab.util.BodyPartsFormatter
import com.renmera.exerciseplan.feature.sporttab.util.TypefaceSpan2
import com.renmera.exerciseplan.share.ShareTodayItemAdapter3
import com.renmera.exerciseplan.share.sport.SportShareData
import com.renmera.exerciseplan.share.viewmodel.TodayMovementShareViewModel
import com.renmera.exerciseplan.util.DateUtils2
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.share.sharepic.view.BitmapSharePageBase
import com.renmera.share.sharepic.view.OperationButton
import com.renmera.share.sharepic.view.ShareQrCodeView

import okhttp3.Call

/**
 * 今日运动数据分享页
 */
class TodayMovementSharePage : BitmapSharePageBase() {

    /**
     * Root returned by inflate in initContentView; every findViewById in initData searches from
     * it.
     */
    private var rootView: ViewGroup? = null
    private var activity: BaseActivity? = null
    /**
     * Filled from the report in bindSportData; a null topicId becomes the text "null" through
     * toString.
     */
    private var topicId: String = ""

    var rv_detail: RecyclerView? = null
    var scrollview: ReboundScrollView? = null
    var iv_bg: ImageView? = null
    var iv_header: ImageView? = null
    var iv_mask: ImageView? = null
    var tv_name: TextView? = null
    var tv_cumulative: TextView? = null
    var fl_root: FrameLayout? = null
    var fl_rv: FrameLayout? = null
    var view_mask: View? = null
    var exercise_today_today_min: TextView? = null

    /**
     * Third ancestor of the scroll view, found in the pre-draw listener; its height decides the
     * mask visibility and bottom rebound.
     */
    var gatherActivityContent: LinearLayout? = null

    var qrcode: ShareQrCodeView? = null

    /**
     * Date key passed to fetchData: the "date" extra, or else the current time in milliseconds as
     * text.
     */
    private var date: String = ""
    var viewModel: TodayMovementShareViewModel? = null
    /**
     * Built on the first operationList call and returned unchanged on later calls.
     */
    var buttonList: ArrayList<OperationButton>? = null
    /**
     * Host registrar stored by setOutCallBack; UploadPhotoClick reaches the host only when this is
     * non-null.
     */
    internal var outCallBack: BitmapSharePageBase.RequireRegistrar? = null

    private val QRCODE_URL = "https://h5.fitness-app.example/promotion/experience-card.html#/card-receive?UTM=0-1.0-0.3-205.0-0.0&activityId=205"

    /**
     * Page name used for enter, exit and click logging; UploadPhotoClick reads it too.
     */
    val PAGENAME = "TodayMotionData"

    /**
     * Latest non-null LiveData value, stored on every change even when it is not drawn.
     */
    var mergeResponse: SportShareData? = null

    /**
     * Horizontal margin in pixels, kept on each side of the scroll view.
     */
    private val leftMargin = DensityUtils.dip2px(38)

    /**
     * Measured height of fl_rv, read in the pre-draw listener.
     */
    private var rvContentHeight = 0

    /**
     * Lower bound for the list area: display width minus both margins minus topHeight, so the
     * square background is never narrower than the scroll view. With dip2px giving 114 and 330 on
     * a 1080-pixel display, this is 1080 - 228 - 330 = 522.
     */
    private var rvContentMinHeight = 0

    /**
     * Pixel height added to the list height when sizing the square background and mask.
     */
    private var topHeight = DensityUtils.dip2px(110)

    /**
     * Background now in use; the refresh and upload loads pass it as their placeholder and replace
     * it on success.
     */
    var currentDrawable: Drawable? = null

    override fun wallOnResume() {
        super.wallOnResume()
        LeoLog.logPageEnter(PAGENAME)
    }

    override fun wallOnPause() {
        super.wallOnPause()
        LeoLog.logPageExit(PAGENAME)
    }

    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        // With a non-null parent, inflate attaches the layout and returns the parent itself, so
        // rootView is that parent and getChildAt(0) is its first child.
        rootView = LayoutInflater.from(activity).inflate(R.layout.exercise_share_todaymovement, parent) as ViewGroup
        // The host must be a BaseActivity or this cast throws; the view model lookup and the
        // buttons later use this field.
        this.activity = activity as BaseActivity
        // Runs before initData, so date is already set when fetchData is called.
        parseBundle(intent)
        return rootView!!.getChildAt(0)
    }

    /**
     * Takes a non-empty "date" extra; a missing bundle or a missing, null or empty extra falls
     * back to the current time, so date is never empty afterwards.
     */
    private fun parseBundle(intent: Intent) {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("date") && !TextUtils.isEmpty(bundle.getString("date"))) {
                date = bundle.getString("date")!!
            }
        }

        if (TextUtils.isEmpty(date))
            date = System.currentTimeMillis().toString();
    }

    override fun initData() {
        view_mask = rootView?.findViewById(R.id.view_mask)
        fl_root = rootView?.findViewById(R.id.fl_root)
        fl_rv = rootView?.findViewById(R.id.fl_rv)
        qrcode = rootView?.findViewById(R.id.qr_code)
        rv_detail = rootView?.findViewById(R.id.rv_detail)
        scrollview = rootView?.findViewById<View>(R.id.scrollview_today) as? ReboundScrollView

        // Rebound is off at both ends at first; the pre-draw listener may turn the bottom one back
        // on.
        scrollview?.setEnableTopRebound(false)
        scrollview?.setEnableBottomRebound(false)

        iv_header = rootView?.findViewById(R.id.iv_header)
        iv_mask = rootView?.findViewById(R.id.iv_mask)
        iv_bg = rootView?.findViewById(R.id.iv_bg)
        tv_name = rootView?.findViewById(R.id.tv_name)
        tv_cumulative = rootView?.findViewById(R.id.tv_cumulative)
        exercise_today_today_min = rootView?.findViewById(R.id.exercise_today_today_min)

        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The width is the display width less both margins (e.g. 1080 - 2 × 114 = 852), and with
        // only a left margin set the card sits centred.
        layoutParams.width = DensityUtils.getDisplayWidth() - leftMargin * 2
        layoutParams.leftMargin = leftMargin
        scrollview?.layoutParams = layoutParams

        rvContentMinHeight = DensityUtils.getDisplayWidth() - leftMargin * 2 - topHeight

        fl_rv?.minimumHeight = rvContentMinHeight

        // Shows the session avatar and name straight away, so the card is filled before the
        // request returns; bindSportData may replace them.
        ImageUrlUtils.loadImgwithHolder(iv_header, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, UserSessionUtils.getUserHeadImg()), R.mipmap.common_resources_default_head_portrait)
        tv_name?.text = UserSessionUtils.getSelfUserName()

        // The view model is scoped to the activity, so anything else asking the same activity gets
        // the same instance and LiveData.
        viewModel = ViewModelProviders.of(activity!!).get(TodayMovementShareViewModel::class.java)
        val liveData = viewModel?.getLiveData()
        liveData?.observe(activity!!, object : Observer<SportShareData> {
            override fun onChanged(response: SportShareData?) {
                // Null values are ignored. A value without sportInfoResponse is stored but not
                // drawn; when it is present, freeTrainingDtoResponse must be non-null for the call
                // below.
                if (response == null)
                    return

                mergeResponse = response
                if (mergeResponse?.sportInfoResponse != null) {
                    bindSportData(mergeResponse!!.sportInfoResponse!!, mergeResponse?.freeTrainingDtoResponse!!)
                }
            }
        })
        // The fetch starts only after the observer is attached, so its result reaches
        // bindSportData through the LiveData.
        viewModel?.fetchData(date)
    }

    /**
     * Runs on every LiveData change and rebuilds the whole card each time, including a new adapter
     * and a new pre-draw listener.
     */
    private fun bindSportData(tSportInfoResult: TSportInfoResult, freeTrainingDtoResponse: QueryFreeTrainingDtoResponse) {
        if (tSportInfoResult.data == null)
            return

        // The report's avatar and user name win when they are non-empty; otherwise the session
        // values are used.
        if (!TextUtils.isEmpty(tSportInfoResult.data?.userDto?.headPic)) {
            ImageUrlUtils.loadImgwithHolder(iv_header, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, tSportInfoResult.data?.userDto?.headPic), R.mipmap.common_resources_default_head_portrait)
        } else {
            ImageUrlUtils.loadImgwithHolder(iv_header, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, UserSessionUtils.getUserHeadImg()), R.mipmap.common_resources_default_head_portrait)
        }

        if (!TextUtils.isEmpty(tSportInfoResult.data?.userDto?.userName)) {
            tv_name?.text = tSportInfoResult.data?.userDto?.userName
        } else {
            tv_name?.text = UserSessionUtils.getSelfUserName()
        }

        // The report date, formatted as yyyy/MM/dd, goes to the QR code view together with the
        // fixed link.
        val timeString = DateUtils2.getTimeString(tSportInfoResult.data!!.reportDate, "yyyy/MM/dd")
        qrcode?.setData(timeString, QRCODE_URL)
        setShowTodayKalory(tSportInfoResult)
        val list = ArrayList<TodayShareItemBean>()
        // Each report item becomes one row holding its name, a distance only for the running item,
        // and its minutes.
        tSportInfoResult.data?.itemList?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    val todayShareItemBean = TodayShareItemBean()
                    todayShareItemBean.name = it.itemName

                    try {
                        // For the running item itemNum is taken as metres: 1500 gives "1.5km" and
                        // 800 gives "800m". Other items keep the bean's default desc; a parse
                        // failure is swallowed and leaves desc unset.
                        if ("跑步" == it.itemName) {
                            if (it.itemNum.toFloat() >= 1000) {
                                val num = it.itemNum.toDouble() / 1000.0
                                todayShareItemBean.desc = String.format("%.1f", num) + "km"
                            } else {
                                todayShareItemBean.desc = "${it.itemNum}m"
                            }
                        }
                    } catch (e: Exception) {
                    }

                    todayShareItemBean.desc2 = "${it.itemTime}分钟"

                    list.add(todayShareItemBean)
                }
            }
        }

        // Each free-training session adds a type 0 header row with the fixed free-training name
        // and total minutes, followed by one type 1 row per exercise.
        freeTrainingDtoResponse.data?.let {
            if (it.isNotEmpty()) {
                it.forEach {
                    val todayShareItemBean = TodayShareItemBean()
                    todayShareItemBean.type = 0
                    todayShareItemBean.name = "自由训练"
                    var temp = BodyPartsFormatter.getNameWithBodyParts(it.bodyParts);
                    if (!TextUtils.isEmpty(temp)) {
                        // Drops the first character of the formatted body-part text; an empty
                        // result gives an empty subName.
                        todayShareItemBean.subName = temp.substring(1, temp.length)
                    } else {
                        todayShareItemBean.subName = ""
                    }
                    todayShareItemBean.desc = ""
                    todayShareItemBean.desc2 = "${it.totalDuration}分钟"
                    list.add(todayShareItemBean)

                    val sportItems = it.sportItems
                    if (sportItems != null && sportItems.isNotEmpty()) {
                        sportItems.forEach {
                            val todayShareItemBean = TodayShareItemBean()
                            todayShareItemBean.type = 1
                            todayShareItemBean.name = it.name
                            // For example, eachGroupNum 12, unit 次 and groupNum 3 give "12次x3组";
                            // the weight text comes from WeightFormatter.
                            todayShareItemBean.desc = "${it.eachGroupNum}${it.eachGroupUnit}x${it.groupNum}组"
                            todayShareItemBean.desc2 = WeightFormatter.getWeightDesc(it.weightNumF, it.weightNum, it.weightUnit)
                            list.add(todayShareItemBean)
                        }
                    }
                }
            }
        }

        // Each bind makes a new adapter, and the layout manager refuses vertical scrolling, so
        // scrolling is left to the outer scroll view.
        val shareTodayItemAdapter = ShareTodayItemAdapter3(activity!!)
        rv_detail?.adapter = shareTodayItemAdapter

        val layManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rv_detail?.layoutManager = layManager

        shareTodayItemAdapter.bindData(list)


        // Bold typeface loaded from assets on every bind, used only for the day count.
        val typeface: Typeface = Typeface.createFromAsset(activity?.assets, "fonts/DIN-Bold.otf");

        val nums = tSportInfoResult.data?.totalSportDays

        var spannableString: SpannableString
        if (!TextUtils.isEmpty(nums)) {
            spannableString = SpannableString("在星跃累计运动" + tSportInfoResult.data?.totalSportDays + "天");
        } else {
            spannableString = SpannableString("在星跃累计运动0天");
        }
        // 前 7 个字符是固定前缀，其后是天数和“天”
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#99FFFFFF")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // With totalSportDays "12", the typeface covers 7–9 and the grey colour covers 9–10, the
        // final character. When it is empty, the fallback "0" gets the typeface at 7–8 and the
        // final character is grey at 8–9.
        if (!TextUtils.isEmpty(nums)) {

            spannableString.setSpan(TypefaceSpan2(typeface), 7, 7 + nums!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#99FFFFFF")), 7 + nums!!.length, 7 + nums!!.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(TypefaceSpan2(typeface), 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#99FFFFFF")), 8, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_cumulative?.setText(spannableString)


        topicId = tSportInfoResult.data?.topicId.toString()

        // The configured card image loads without a placeholder; on success the listener only
        // records currentDrawable, which later loads then use as their placeholder.
        if (tSportInfoResult.data?.cardConfDto != null) {
            ImageUrlUtils.loadImgWithListenerAndHolder(iv_bg, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, tSportInfoResult.data?.cardConfDto?.imgUrl), null, object : ImageUrlUtils.ImageLoadListener {
                override fun success(drawable: Drawable?) {
                    setCurrentBgDrawable(drawable)
                }

                override fun fail() {
                }
            })
        }

        // Sizes the background and mask once, on the first pre-draw after binding, as a square of
        // side max(fl_rv height, rvContentMinHeight) + topHeight. A 700-pixel list with min 522
        // and topHeight 330 gives 1030; a 400-pixel list gives 522 + 330 = 852.
        val viewTreeObserver = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                rvContentHeight = fl_rv!!.height

                if (rvContentHeight > rvContentMinHeight) {
                    resetBgImgHeight(rvContentHeight)
                    resetBgMaskHeight(rvContentHeight)
                } else {
                    resetBgImgHeight(rvContentMinHeight)
                    resetBgMaskHeight(rvContentMinHeight)
                }


                // Removes itself from every observer it was added to, so it runs only once;
                // returning true lets the frame draw.
                fl_rv?.viewTreeObserver?.removeOnPreDrawListener(this)
                fl_root?.viewTreeObserver?.removeOnPreDrawListener(this)
                scrollview?.viewTreeObserver?.removeOnPreDrawListener(this)

                // The third ancestor is cast to LinearLayout; the mask shows and bottom rebound
                // turns on only when the scroll view is at least as tall as that container.
                if (scrollview != null && scrollview!!.parent.parent != null
                        && scrollview!!.parent.parent.parent != null) {
                    var temp = scrollview!!.parent.parent.parent as LinearLayout

                    gatherActivityContent = temp
                    gatherActivityContent?.viewTreeObserver?.removeOnPreDrawListener(this)

                    view_mask?.let {
                        var isVisible = scrollview!!.height >= gatherActivityContent!!.height
                        ViewUtils.setVisible(it, isVisible)
                    }

                    scrollview?.setEnableBottomRebound(scrollview!!.height >= gatherActivityContent!!.height)
                }
                return true
            }
        }
        // The same listener goes on several observers, so whichever view first reaches pre-draw
        // triggers the sizing.
        fl_rv?.viewTreeObserver?.addOnPreDrawListener(viewTreeObserver)
        fl_root?.viewTreeObserver?.addOnPreDrawListener(viewTreeObserver)
        scrollview?.viewTreeObserver?.addOnPreDrawListener(viewTreeObserver)

        // The container is looked up here as well, so its observer also carries the listener
        // before the first draw.
        if (scrollview != null && scrollview!!.parent.parent != null
                && scrollview!!.parent.parent.parent != null) {
            var temp = scrollview!!.parent.parent.parent as LinearLayout
            gatherActivityContent = temp
            gatherActivityContent?.viewTreeObserver?.addOnPreDrawListener(viewTreeObserver)
        }
    }


    /**
     * Makes the mask a square of side height + topHeight, pinned to the top of cl_root; iv_mask
     * must have ConstraintLayout params or the cast throws.
     */
    private fun resetBgMaskHeight(height: Int) {
        val layoutParams = iv_mask?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = height + topHeight
        layoutParams.width = layoutParams.height
        layoutParams.topToTop = R.id.cl_root
        iv_mask?.layoutParams = layoutParams
    }

    /**
     * Applies the same square sizing and top pinning to the background image.
     */
    private fun resetBgImgHeight(height: Int) {
        val layoutParams = iv_bg?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = height + topHeight
        layoutParams.width = layoutParams.height
        layoutParams.topToTop = R.id.cl_root
        iv_bg?.layoutParams = layoutParams
    }

    /**
     * Only records the drawable; callers that also want it shown set it on iv_bg themselves.
     */
    fun setCurrentBgDrawable(drawable: Drawable?) {
        currentDrawable = drawable
    }

    override val title: String
        get() = "今日运动"

    /**
     * Hands the base class the scroll view; scrollview!! requires initData to have run.
     */
    override fun appointShareView(): ViewGroup {
        return scrollview!!
    }

    public override fun showFeedOptionShareButton(): Boolean {
        return false
    }


    override fun registerLifecycleObserver(): LifecycleObserver? {
        return null
    }

    /**
     * Returns the cached buttons when there are any; otherwise it builds upload and then refresh,
     * in that order, and caches them.
     */
    override fun operationList(): List<View> {
        if (buttonList != null && buttonList?.isNotEmpty()!!) {
            return buttonList as List<View>
        }

        if (buttonList == null)
            buttonList = arrayListOf()
        buttonList?.clear()

        val operationButton = OperationButton(activity!!)
        operationButton.setButtonContent(R.mipmap.share_careme_iocn, "上传图片", UploadPhotoClick(this))
        buttonList?.add(operationButton)


        val operationButton2 = OperationButton(activity!!)
        // Refresh asks the server for a new background, which BgCardCallback then loads.
        operationButton2.setButtonContent(R.mipmap.exercise_share_refresh_icon, "换一换", object : OperationButton.ButtonClickListener {
            override fun onClick() {
                switchImgBgByApi()
            }
        })
        buttonList?.add(operationButton2)

        return buttonList as List<View>
    }


    private fun switchImgBgByApi() {
        getBgCard(BgCardCallback(this))
    }

    /**
     * Posts a refreshImg request carrying the current user's id and returns the OkHttp Call; the
     * user info must be present, or userEntity!! throws.
     */
    fun getBgCard(callBack: ApiCallback<*>): Call {

        val userEntity = UserInfoManager.getInstance().getUserInfo();

        var map = RequestParamsHelper.builder().userId(userEntity!!.user_id).build();
        val apiInfo = RpcApiInfo("com.lanvivia.motiondata.api.front.SportItemEditorApi", "refreshImg", "v2")
        return ApiFactory.getInstance().post(apiInfo, map, callBack);
    }


    override fun setOutCallBack(outCallBack: BitmapSharePageBase.RequireRegistrar) {
        this.outCallBack = outCallBack
    }

    /**
     * Shows itemSportTimeNum as it is; a null or empty value shows "0".
     */
    private fun setShowTodayKalory(result: TSportInfoResult?) {
        val kalory = result?.data?.itemSportTimeNum

        if (!TextUtils.isEmpty(kalory)) {
            exercise_today_today_min?.text = kalory;
        } else {
            exercise_today_today_min?.text = "0";
        }
    }
}

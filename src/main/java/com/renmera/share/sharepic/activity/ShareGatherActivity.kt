/*
 * Builds a tabbed share screen. It first resolves a query date from the launching intent and asks
 * the server for a list of share modules. Each module whose type maps to an ARouter service path
 * becomes a BitmapSharePageBase and gets one tab. Selecting a tab creates that module's view on
 * first use, swaps it into the content area and rebuilds the top tip, operation buttons and share
 * options from that module. Modules call back through a registrar to ask for a photo from the
 * camera or album, or to be told just before sharing. A share click captures the current module's
 * view as a bitmap and sends it to be saved, sent to WeChat or Moments, or posted to the feed.
 * moduleShareWalls, moduleViews and tabIndex are shared state that initData resets on every load.
 */
package com.renmera.share.sharepic.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver

import com.alibaba.android.arouter.launcher.ARouter
import com.bytedance.applog.tracker.Tracker
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.base.AbsActivity
import com.common.business.manager.UserInfoManager
import com.common.business.media.image.ImageSaver
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.router.RouterHelper
import com.renmera.sdk.common.utils.DateUtils2
import com.common.business.utils.ViewUtils
import com.common.business.utils.phone.PhoneUtils
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.renmera.share.bean.CallBack
import com.renmera.share.core.ImageCompressor
import com.renmera.share.sharepic.ShareWallService
import com.renmera.share.sharepic.bean.FeedTopicHolder
import com.renmera.share.sharepic.bean.ShareGatherPageResponse
import com.renmera.share.sharepic.util.PhotoSaver
import com.renmera.share.sharepic.view.BitmapSharePageBase
import com.renmera.share.sharepic.view.LKShareView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Calendar

import kotlinx.android.synthetic.main.share_activity_gather.*

import okhttp3.Call

/**
 * 分享聚合页面
 *
 * 1、分享当天的运动记录
 * 2、分享当次得运动记录
 */
@Route(path = "/share/shareGather")
class ShareGatherActivity : AbsActivity(), LKShareView.ItemClickListener {

    /**
     * Request code passed to the camera intent and matched in onActivityResult; it must differ
     * from REQUEST_CODE_PHOTO_ALBUM for the two results to be told apart.
     */
    val REQUEST_CODE_CAREMA = 0

    val REQUEST_CODE_PHOTO_ALBUM = 1
    /**
     * Destination file for the camera shot, set when the camera option is chosen and read back in
     * dealFromCarema once the result arrives.
     */
    var cameraFile: File? = null
    lateinit var mXTabLayout: XTabLayout
    private var popupWindow: CustomPopupWindow? = null
    /**
     * Start of the queried period in milliseconds, sent as the "date" request item and written
     * back into the intent extras as a string, so modules that later read the intent see the
     * normalized value.
     */
    var queryDate = 0L
    /**
     * Position of the tab whose view is currently shown; it indexes moduleShareWalls and
     * moduleViews, and on the next tab change it identifies the view to remove and the module to
     * pause.
     */
    var tabIndex = 0
    var feedBean: FeedTopicHolder? = null

    /**
     * Stored by a module's type-1 request; it later receives the compressed image path from either
     * the camera or the album flow.
     */
    var takePhotoCallBack: BitmapSharePageBase.ResultCallback? = null

    fun getContext(): Context {
        return this
    }

    /**
     * setIntent must come before initData, because initData reads the date extras from intent; a
     * new intent rebuilds the whole page.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData()
    }

    /**
     * Holds the save-to-album subscriptions so that onDestroy can dispose of them.
     */
    val mDisposables = CompositeDisposable()

    companion object {
        // Extra key for the query date; initData also writes the normalized timestamp back under
        // this key.
        const val Date = "date"
        // Extra key holding the outerType whose tab should be selected first.
        const val TabType = "businessType"
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    override fun getContentViewId(): Int {
        return R.layout.share_activity_gather
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        initData()
    }




    /**
     * Maps a module's outerType, as a string, to the ARouter path of the ShareWallService that
     * supplies its page; types missing from this map are skipped when tabs are built.
     */
    var modulesMap = mapOf(Pair("0", "/sportshare/todayMovementShareService"), Pair("4", "/sportshare/runningResultShareService"), Pair("1", "/app/shareWallService"))

    /**
     * Maps outerType to the page name attached to share click logs; a type not listed here gives
     * null.
     */
    var pageNameMap = mapOf(Pair("0", "TodayMotionData"), Pair("4", "Share_RunResults"), Pair("1", "Share_Course"))


    /**
     * Module pages in tab order: index i here matches tab i and moduleViews[i].
     */
    var moduleShareWalls = arrayListOf<BitmapSharePageBase>()

    /**
     * View cache filled on demand and recreated at moduleShareWalls.size on each page load; a null
     * slot means that module's view has not been created yet.
     */
    var moduleViews = arrayOfNulls<View>(0)

    /**
     * Lifecycle observers added on behalf of modules, kept so initData can remove them before the
     * modules are rebuilt.
     */
    private val addedLifecycleObservers = arrayListOf<LifecycleObserver>()

    private fun initView() {
        navbar.setBarColor(0)
        navbar.setLineColor(0)
        navbar.setLeftIcon(R.mipmap.navbar_icon_back_white)
        navbar.setTitleColor(Color.WHITE)
        navbar.setRightTitle("相册")
        navbar.setRightTitleColorAndText(Color.parseColor("#FFFFFF"))

        navbar.setRightOptionClickListener {
            val bundle = Bundle()
            RouterHelper.goRouter(this, "/groupCourse/sportsPhotoAlbum", bundle)
            LeoLog.elementClick("Share_SportsAlbum").page("Share_Course").log()
        }
        // The right title starts hidden; changeModuleShareWall shows it only when the selected
        // module asks for it.
        val rightTitle = navbar.findViewById<TextView>(R.id.tv_righttitle)
        ViewUtils.setVisible(rightTitle, false)

        val tabLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tabLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        tabLayoutParams.leftMargin = DensityUtils.dip2px(30)
        tabLayoutParams.rightMargin = DensityUtils.dip2px(30)

        // The tab layout is inflated on its own and centered inside the navbar with 30dp side
        // margins.
        mXTabLayout = LayoutInflater.from(getContext()).inflate(R.layout.share_gather_page_tab,null) as XTabLayout
        mXTabLayout.layoutParams = tabLayoutParams

        navbar.addView(mXTabLayout)

        mXTabLayout.setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener{
            // On the first selection the content area is empty, so the view is only attached. On
            // later selections the previous tab's view is removed, the new view is attached, the
            // new module is resumed and the old module, still found at tabIndex, is paused.
            override fun onTabSelected(tab: XTabLayout.Tab) {
                if (ll_content.childCount == 0) {
                    getViewByIndex(mXTabLayout.selectedTabPosition, ll_content)
                    moduleShareWalls[mXTabLayout.selectedTabPosition].wallOnResume()
                } else {
                    ll_content.removeView(getViewByIndex(tabIndex))
                    getViewByIndex(mXTabLayout.selectedTabPosition, ll_content)
                    moduleShareWalls[mXTabLayout.selectedTabPosition].wallOnResume()
                    moduleShareWalls[tabIndex].wallOnPause()
                }
                // tabIndex is updated only after the old view and module have been handled,
                // because they are found through its previous value.
                tabIndex = mXTabLayout.selectedTabPosition

                changeModuleShareWall(tabIndex)

            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {

            }

            override fun onTabReselected(tab: XTabLayout.Tab) {

            }


        })


        fl_root.setBackgroundColor(Color.parseColor("#4A445C"))
    }

    /**
     * Callbacks that modules register with type 2; itemClick calls each one with no arguments
     * after the share bitmap is captured and before it is sent.
     */
    var afterMakeShareBitmapCallBack = arrayListOf<BitmapSharePageBase.ResultCallback>()

    /**
     * Resets all per-page state (views, lifecycle observers, modules, tabs, pending share
     * callbacks) before a fresh request. This lets onNewIntent and reloadData run it again without
     * keeping the previous modules.
     */
    private fun initData() {
        layout_top_tip.removeAllViews()
        ll_content.removeAllViews()
        layout_operation_list.removeAllViews()
        addedLifecycleObservers.forEach { lifecycle.removeObserver(it) }
        addedLifecycleObservers.clear()
        moduleShareWalls.clear()
        mXTabLayout.removeAllTabs()
        afterMakeShareBitmapCallBack.clear()
        shareview.clearShareView()
        tabIndex = 0

        val date = intent.extras?.getString(Date)
        val idxDate = intent.extras?.getString("idxDate")
        // Dates are resolved in this order: the "date" extra, then "idxDate", then today's
        // midnight. An 8-character "date" is parsed as yyyyMMdd. Any other non-empty value must
        // already be milliseconds, since toLong throws NumberFormatException on non-digits.
        if (date != null && date.isNotEmpty()) {
            if (date.length == 8) {//8位则是年月日
                queryDate = DateUtils2.getTimeStamp(date, "yyyyMMdd")
            } else {
                queryDate = intent.extras?.getString(Date)?.toLong()
                        ?: throw NullPointerException()
            }
            intent.putExtra(Date, queryDate.toString())
        } else if (idxDate != null && idxDate.isNotEmpty()) {
            queryDate = DateUtils2.getTimeStamp(idxDate, "yyyy-MM-dd")
            intent.putExtra(Date, queryDate.toString())
        } else {//传入日期为空，则传入当天零点
            // Setting the hour to 0 and clearing minutes, seconds and milliseconds gives local
            // midnight of the current day in the default time zone.
            val nowCalenDar = Calendar.getInstance()
            nowCalenDar.set(Calendar.HOUR_OF_DAY, 0)
            nowCalenDar.clear(Calendar.MINUTE)
            nowCalenDar.clear(Calendar.SECOND)
            nowCalenDar.clear(Calendar.MILLISECOND)
            queryDate = nowCalenDar.getTimeInMillis()
            intent.putExtra(Date, queryDate.toString())
        }
        // The page callback receives the extras as they stand now, which already include the
        // normalized date, so it can read TabType when the response arrives.
        pend(requestPageType(PageLoadCallBack(intent.extras)))
    }


    /**
     * Returns null and sends nothing when no user is logged in; in that case the login screen is
     * opened and the error view shown. Otherwise it posts the user id and queryDate and returns
     * the call.
     */
    fun requestPageType(callBack: ApiCallback<*>): Call? {
        var user = UserInfoManager.getInstance().userInfo
        val b = RequestParamsHelper.builder()
                .requestDataItem("date", queryDate)
        if (user != null) {
            b.userId(user.user_id)
        } else {
            RouterHelper.goToLogin(getContext(), ShareGatherActivity::class.java.name)
            showNetErrorView("")
            return null
        }
        return ApiFactory.getInstance().post(RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "queryShareMotionList", "v2"), b.build(), callBack)
    }

    override fun reloadData() {
        super.reloadData()
        initData()
    }

    /**
     * Fills moduleShareWalls from the server's module list and schedules tab setup. A module is
     * added only if its outerType maps to a service path and that service yields a shareWall.
     * selectedIndex ends at the last matching position for the TabType extra, or 0 when none
     * matches.
     */
    inner class PageLoadCallBack(val extras: Bundle?) : ApiCallback<ShareGatherPageResponse>() {
        override fun onSuccess(data: ShareGatherPageResponse?) {
            showContentView()
            var selectedIndex = 0
            var selectedOuterType: String? = extras?.getString(TabType)
            data?.data?.let {
                for (modul in it) {
                    val servicePath = modulesMap[modul.outerType.toString()]
                    if (StringUtils.isEmpty(servicePath)) {
                        continue
                    }
                    val shareWall = ARouter.getInstance().build(servicePath).navigation() as? ShareWallService?
                    shareWall?.shareWall?.let {
                        it.outerType = modul.outerType
                        moduleShareWalls.add(it)
                    }

                    // The check runs after the add, so when a wall was just added, size - 1 is its
                    // position.
                    if (modul.outerType.toString() == selectedOuterType) {
                        selectedIndex = moduleShareWalls.size - 1
                    }

                }
            }
            // Recreating moduleViews at the new size drops every view cached for earlier modules.
            moduleViews = arrayOfNulls<View>(moduleShareWalls.size)
            // Tab setup is posted to the tab layout's queue, so it runs after work already queued
            // there.
            mXTabLayout.post(TabSetupRunnable(selectedIndex))
        }

        inner class TabSetupRunnable(val targetTabIndex: Int) : Runnable {

            /**
             * Tabs are rebuilt from scratch in module order; the indicator height is 0 for a
             * single tab and 4dp otherwise.
             */
            override fun run() {
                mXTabLayout.removeAllTabs()
                for (moduleShareWall in moduleShareWalls) {
                    val tab = mXTabLayout.newTab()
                    tab.text = moduleShareWall.title
                    mXTabLayout.addTab(tab)
                }
                if (moduleShareWalls.size == 1) {
                    mXTabLayout.selectedTabIndicatorHeight = 0//如果tab为一页，则不显示
                } else {
                    mXTabLayout.selectedTabIndicatorHeight = DensityUtils.dip2px(4)
                }

                // An out-of-range index, such as with an empty module list, leaves the selection
                // untouched.
                if (targetTabIndex < moduleShareWalls.size) {
                    mXTabLayout.getTabAt(targetTabIndex)?.select()
                    tabIndex = targetTabIndex
                }
            }

        }
    }

    /**
     * Rebuilds the UI around the content for the module at index: top tip, operation buttons, the
     * feed share option, the share item listener and the visibility of the navbar's right title.
     * Each operation button gets 32dp height and 10dp side margins. The operation area is hidden
     * when operationList returns null.
     */
    private fun changeModuleShareWall(index: Int) {
        val module = moduleShareWalls[index]

        layout_top_tip.removeAllViews()
        val topTipView = module?.provideTopTip()
        if (topTipView != null) {
            layout_top_tip.addView(topTipView)
        }

        layout_operation_list.removeAllViews()
        if (module?.operationList() != null) {
            val operationList = module?.operationList()
            layout_operation_list.visibility = View.VISIBLE
            operationList?.forEach { it ->
                val buttonLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .WRAP_CONTENT, DensityUtils.dip2px(32))
                buttonLayoutParams.leftMargin = DensityUtils.dip2px(10)
                buttonLayoutParams.rightMargin = DensityUtils.dip2px(10)
                it.layoutParams = buttonLayoutParams
                layout_operation_list.addView(it)
            }
        } else {
            layout_operation_list.visibility = View.GONE
        }
        shareview.showFeedOption(module.showFeedOptionShareButton())
        shareview.setOnShareItemClickListener(this)

        val rightTitle = navbar.findViewById<TextView>(R.id.tv_righttitle)
        ViewUtils.setVisible(rightTitle, module.toolbarRightButtonIsShow())
    }



    /**
     * One listener instance shared by every platform share; it only shows a toast for success,
     * error or cancel.
     */
    val shareListener: UMShareListener = ShareResultListener()

    //获取控件
    private fun getViewByIndex(index: Int): View = getViewByIndex(index, null)


    /**
     * Returns the cached view for a module, creating it on first use. Creation wires the module's
     * outCallBack, builds its view from the current intent, calls its initData and registers its
     * lifecycle observer if it has one. A cached view is detached from its current parent and then
     * added to parent; with a null parent it is only returned.
     */
    private fun getViewByIndex(index: Int, parent: ViewGroup?): View {
        var i = index
        // An index at or beyond the cache size wraps around: with 3 modules, index 4 becomes 1.
        if (i >= moduleViews.size) {
            i %= moduleViews.size
        }
        if (moduleViews[i] == null) {

            val module = moduleShareWalls[i]
            moduleShareWalls[i].setOutCallBack(outCallBack)
            moduleViews[i] = module.initContentView(this, parent, intent)
            module.initData()
            // Observers are recorded so initData can remove them from the lifecycle when the page
            // reloads.
            val lifeCircleListener = module.registerLifecycleObserver()
            if (lifeCircleListener != null) {
                lifecycle.addObserver(lifeCircleListener)
                addedLifecycleObservers.add(lifeCircleListener)
            }

            return moduleViews[i] ?: throw NullPointerException()
        } else {
            // removeAllViews on the old parent clears every child of that parent, not just this
            // view.
            if (moduleViews[i]?.parent != null) {
                (moduleViews[i]?.parent as ViewGroup).removeAllViews()
            }
            parent?.addView(moduleViews[i])
            return moduleViews[i] ?: throw NullPointerException()
        }
    }


    //交给底层实例去调用
    val outCallBack = object : BitmapSharePageBase.RequireRegistrar {
        // Type 1 stores the callback and opens the camera/album popup anchored on the root layout,
        // reusing a single popup instance. Type 2 queues the callback to run on share clicks. Any
        // other type is ignored.
        override fun registRequire(type: Int, callBack: BitmapSharePageBase.ResultCallback) {
            when (type) {
                1 -> {
                    takePhotoCallBack = callBack
                    if (popupWindow == null)
                        popupWindow = CustomPopupWindow(this@ShareGatherActivity, itemsOnClick, 3)
                    popupWindow?.showPopupWindow(fl_root)
                }

                2 -> {//分享时需要等图片将要生成后才做的事情
                    afterMakeShareBitmapCallBack.add(callBack)
                }
            }

        }
    }




    var itemsOnClick: View.OnClickListener = object : View.OnClickListener {
        // The popup is dismissed first. tv_popup1 starts the camera, writing to a new file path
        // from ImageSaver. tv_popup2 opens the photo selector for a single image. Both results
        // return through onActivityResult.
        override fun onClick(v: View) {
            Tracker.onClick(v)
            popupWindow?.dismiss()
            //隐藏弹出窗口
            when (v.id) {
                R.id.tv_popup1 -> {//拍照
                    cameraFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName())
                    PhoneUtils.goToCamera(this@ShareGatherActivity, cameraFile, REQUEST_CODE_CAREMA)
                }
                R.id.tv_popup2 -> {//相册
                    val bundle = Bundle()
                    //只能选一张照片
                    bundle.putInt("photoNum", 1)
                    bundle.putInt("compress", 0)
                    PhoneUtils.goToPhotoSelectActivity(this@ShareGatherActivity, bundle, REQUEST_CODE_PHOTO_ALBUM)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, and in that case takePhotoCallBack is not
        // called.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_CAREMA -> {//拍照返回
                dealFromCarema()
            }

            REQUEST_CODE_PHOTO_ALBUM -> {
                dealFromPhotoAlbum()
            }

        }
    }

    /**
     * The chosen image is read from the adapter's static selection list rather than from the
     * result intent. Only its first entry is used, and it is compressed with the same argument 80
     * as the camera flow.
     */
    fun dealFromPhotoAlbum() {
        if (AlbumMediaAdapter.mSelectedImage == null || AlbumMediaAdapter.mSelectedImage.size == 0) return
        if (AlbumMediaAdapter.mSelectedImage != null && AlbumMediaAdapter.mSelectedImage.size != 0) {
            val file =
                    AlbumMediaAdapter.mSelectedImage[0]
            ImageCompressor.compressImageFile(getContext(), file, 80, object : CallBack<String> {
                override fun result(resultPath: String?) {
                    // A failed compression gives null, and then no callback runs.
                    if (resultPath != null) {
                        takePhotoCallBack?.let { it.result(resultPath) }
                    }
                }

            })
        }
    }

    /**
     * Compresses the camera file back onto its own path and passes the resulting path to
     * takePhotoCallBack. The two-argument form is used only when bitmap is non-null.
     */
    fun dealFromCarema() {

        var cameraPath: String? = null
        var bitmap: Bitmap? = null

        cameraFile?.let {
            cameraPath = it.path
            ImageCompressor.compressImageFile(getContext(), cameraPath, cameraPath, 80, object : CallBack<String?> {
                override fun result(resultPath: String?) {
                    if (resultPath != null && bitmap != null) {
                        takePhotoCallBack?.let {
                            it.result(resultPath, bitmap)
                        }

                    } else if (resultPath != null) {
                        takePhotoCallBack?.let {
                            it.result(resultPath)
                        }

                    }
                    // The scan broadcast is sent whether or not compression returned a path.
                    val uri: Uri? = Uri.fromFile(cameraFile)
                    LogUtils.d(TAG, "uri:" + uri)
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                }

            })
        }
    }

    /**
     * Captures the current module's share view as a bitmap, scaled by that module's factor, runs
     * every type-2 callback, then dispatches on the channel. If the module gives no share view,
     * the loading dialog is hidden and nothing is shared. hideLoadCallBack closes the dialog
     * whatever boolean it receives.
     */
    override fun itemClick(shareItemBean: LKShareView.ShareItemBean) {

        showLoadingDialog()
        val shareView = moduleShareWalls[tabIndex]?.appointShareView() ?: run { hideLoadingDialog(); return }
        var shareBitmap = PhotoSaver.getBitmapByshotScrollView(shareView, moduleShareWalls[tabIndex].bitmapScaleFactor())

        //目的是，当需要分享出去时，需要根据点击分享按钮让内部可根据这个点击调用接口
        for (moduleCallBack in afterMakeShareBitmapCallBack) {
            moduleCallBack.result()
        }
        //增加回调，使得可以在分享内容点击生成图片之后，操作
        val hideLoadCallBack = object : CallBack<Boolean> {
            override fun result(result: Boolean) {
                hideLoadingDialog()
            }

        }


        when (shareItemBean.channelName) {
            LKShareView.SAVE_PIC -> {
                saveToPic(shareBitmap, hideLoadCallBack)
            }

            LKShareView.WEIXIN -> {
                shareToWX(shareBitmap, hideLoadCallBack)

            }

            LKShareView.WEIXIN_CIRCLE -> {

                shareToWXCircle(shareBitmap, hideLoadCallBack)
            }

            LKShareView.POST_FEED -> {
                postFeed(shareBitmap, hideLoadCallBack)
            }
        }
    }

    /**
     * The click is logged right away, before the permission outcome is known; the page name comes
     * from the current module's outerType through pageNameMap.
     */
    fun saveToPic(bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        PermissionManager.requestPermission(this, SavePicPermissionCallback(bitmap, callBack), *PermissionConstants.STORAGE)
        //埋点
        LeoLog.elementClick("Share_SavePicture").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    /**
     * Once permission is granted, the save runs on the io scheduler and its result comes back on
     * the main thread. Success gives result(true) and a toast; an error gives result(false). With
     * a null bitmap the save is skipped.
     */
    private inner class SavePicPermissionCallback(val bitmap: Bitmap?, val callBack: CallBack<Boolean>) : PermissionManager.PermissionResultCallback {
        override fun onGranted(permission: MutableList<String>) {
            if (bitmap != null) {
                val savePicDisposable = Observable.create(SavePicSubscriber(bitmap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SavePicSuccessConsumer(), Consumer<Throwable> { callBack.result(false) })
                mDisposables.add(savePicDisposable)
            }
        }

        /**
         * Denial reports false at once; the settings dialog appears only when storage permission
         * has been permanently denied.
         */
        override fun onDenied(permission: MutableList<String>) {
            callBack.result(false)
            if (PermissionManager.hasAlwaysDeniedPermission(this@ShareGatherActivity, *PermissionConstants.STORAGE)) {
                PermissionManager.showSettingDialog(this@ShareGatherActivity, "为了您正常使用示例健身，需要您授权我们读取存储权限。")
            }
        }

        private inner class SavePicSubscriber(val shareBitmap: Bitmap) : ObservableOnSubscribe<String> {
            @Throws(IOException::class)
            override fun subscribe(emitter: ObservableEmitter<String>) {
                PhotoSaver.savePicToPhotoAlbum(this@ShareGatherActivity, shareBitmap)
                emitter.onNext("1")
            }

        }

        private inner class SavePicSuccessConsumer : Consumer<String> {

            override fun accept(string: String) {
                callBack.result(true)
                ToastUtils.showShort("图片已保存到相册")
            }

        }
    }

    /**
     * Writes the bitmap to a temporary file and passes its path to the feed post route, adding the
     * topic id and name when feedBean is set. The callback reports true right after navigation
     * starts.
     */
    private fun postFeed(shareBitmap: Bitmap?, callBack: CallBack<Boolean>) {
        val externalPicPath = if (shareBitmap != null) PhotoSaver.savePicToPhotoToTempDir(this, shareBitmap) else null
        val bundle = Bundle()
        if (feedBean != null) {
            bundle.putString("topicId", feedBean?.feedTopicBean?.topicId)
            bundle.putString("topicName", feedBean?.feedTopicBean?.topicName)
        }
        bundle.putString("externalPicPath", externalPicPath)
        RouterHelper.goRouter(this, "/club/postFeed", bundle)

        callBack.result(true)
        //社区埋点
        LeoLog.elementClick("Share_Community").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    /**
     * Reports true straight after requesting the share, so the loading dialog closes before the
     * permission result or the share outcome is known.
     */
    private fun shareToWXCircle(bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE)
        callBack.result(true)

        LeoLog.elementClick("Share_WechatMoments").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    private fun shareToWX(bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN)
        callBack.result(true)

        LeoLog.elementClick("Share_Wechat").page(pageNameMap[moduleShareWalls[tabIndex].outerType.toString()]).log()
    }

    /**
     * The share runs only after SHARE_PERMISSION is granted; denial opens the storage settings
     * dialog.
     */
    private fun sharePlatfrom(bitmap: Bitmap?, platform: SHARE_MEDIA) {
        PermissionManager.requestPermission(this, object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permission: MutableList<String>?) {
                applyPermissionThenShare(bitmap, platform)
            }

            override fun onDenied(permission: MutableList<String>?) {
                PermissionManager.showStoragePerssionSettingDialog(this@ShareGatherActivity)
            }

        }, *PermissionConstants.SHARE_PERMISSION)
    }

    private fun applyPermissionThenShare(bitmap: Bitmap?, platform: SHARE_MEDIA) {
        // The same UMImage object is set as its own thumbnail.
        val umImage = UMImage(this, bitmap)//资源文件
        umImage.setThumb(umImage)//压缩图
        ShareAction(this)
                .setPlatform(platform)
                .setCallback(shareListener)//回调监听器
                .withMedia(umImage)
                .share()
    }

    private class ShareResultListener : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA?) {}

        override fun onResult(platform: SHARE_MEDIA?) {
            ToastUtils.showShort("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
            ToastUtils.showShort("分享失败")
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            ToastUtils.showShort("分享取消")
        }
    }

    /**
     * Pauses the visible module when tabIndex still indexes a module, then clears mDisposables,
     * which disposes pending saves so their callbacks do not run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (moduleShareWalls.size > tabIndex) {
            moduleShareWalls[tabIndex].wallOnPause()
        }
        mDisposables.clear()
    }


}

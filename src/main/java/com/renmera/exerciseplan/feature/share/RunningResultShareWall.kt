/*
 * Builds a share page that shows one running result per ViewPager page for a given day.
 * initContentView inflates the layout and sizes the pager, and it must run first, because initData
 * reads the activity, intent and pager it stores. initData loads the day's list through
 * UserDayListApi, gives every entry the default background and attaches RunningResultPageAdapter.
 * Two operation buttons act on list[currentIndex]: one uploads a photo through outCallBack, and
 * the reply reaches refreshBg; the other restores the default image. buttonsStatusHashMap keeps a
 * highlight flag for each page, and onPageSelected reads it back onto the second button.
 */
package com.renmera.exerciseplan.feature.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.share.api.UserDayListApi
import com.renmera.exerciseplan.feature.share.view.SingleRunningResultView
import com.renmera.log.LeoLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.sharepic.view.BitmapSharePageBase
import com.renmera.share.sharepic.view.OperationButton
import okhttp3.Request

class RunningResultShareWall : BitmapSharePageBase() {

    /**
     * Used as the page name for LeoLog enter, exit and click events, and as the Log tag.
     */
    val PAGENAME = "Share_RunResults"
    private var outCallBack: BitmapSharePageBase.RequireRegistrar? = null
    private var activity: Activity? = null

    private var intent: Intent? = null

    private var rootView: ViewGroup? = null

    private var vp: ViewPager? = null

    private var vpAdapter: RunningResultPageAdapter? = null

    private var defaultBgBitmap: Bitmap? = null


    override fun wallOnResume() {
        super.wallOnResume()
        LeoLog.logPageEnter(PAGENAME)
    }

    override fun wallOnPause() {
        super.wallOnPause()
        LeoLog.logPageExit(PAGENAME)
    }

    /**
     * The adapter holds this same list, so changing an entry and then calling notifyDataSetChanged
     * redraws that page.
     */
    var list: ArrayList<RunningResultNewResponse.DataBean> = arrayListOf()//首次展示数据

    /**
     * When parent is non-null, inflate attaches the layout to parent and returns parent itself, so
     * rootView is the parent and retView is its first child.
     */
    override fun initContentView(activity: Activity, parent: ViewGroup?, intent: Intent): View {
        rootView = LayoutInflater.from(activity).inflate(R.layout.exercise_share_running_result_collection, parent) as ViewGroup
        var retView: View? = rootView?.getChildAt(0)

        //容器里取不到内容时 单独 inflate 一份作为返回的 view
        if (retView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.exercise_share_running_result_collection, null) as ViewGroup
            retView = rootView
        }
        this.activity = activity
        this.intent = intent
        vp = rootView?.findViewById(R.id.vp)

        val param = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        param.width = DensityUtils.getDisplayWidth()
        // The height is the display width less 76dp plus 64dp, a net 12dp less. For example, at
        // 1080px and density 3 it is 1080 - 228 + 192 = 1044px.
        param.height = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(76) + DensityUtils.dip2px(64)
        vp?.layoutParams = param
        initEvent()
        return retView!!
    }

    private fun initEvent() {
        vp?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // currentIndex decides which entry the two buttons change. The second button's
            // highlight is restored from the flag saved for this page.
            override fun onPageSelected(position: Int) {
                currentIndex = position
                buttonList?.get(1)?.setButtonHighlight(buttonsStatusHashMap[position]!!)
            }
        })
    }

    override fun initData() {
        //这里是默认数据
        defaultBgBitmap = BitmapFactory.decodeResource(activity?.resources, R.mipmap.exercise_share_running_bg)

        vp?.pageMargin = DensityUtils.dip2px(20)


        // The date comes from the "date" extra. If it is absent or empty, the current time in
        // milliseconds is used as a string.
        if (intent?.getStringExtra("date") != null) {
            date = intent?.getStringExtra("date").toString()
        }
        if (TextUtils.isEmpty(date)) {
            date = System.currentTimeMillis().toString()
        }

        UserDayListApi.getUserDayList(date, object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                try {
                    val data = Gson().fromJson(response, RunningResultNewResponse::class.java)
                    if (data != null) {
                        // Entries are appended to list, not swapped in, so any earlier contents
                        // stay.
                        list.addAll(data.data)
                        list.forEachIndexed { index, dataBean ->
                            if (dataBean != null) {
                                // operationList() builds the buttons if they do not exist yet.
                                // Each loaded page starts unhighlighted, so onPageSelected finds a
                                // flag for every index.
                                if (operationList() != null) {
                                    buttonsStatusHashMap[index] = false
                                }
                                dataBean.bgBitmap = defaultBgBitmap
                            }
                        }
                        // This needs activity, which initContentView sets.
                        vpAdapter = RunningResultPageAdapter(activity!!, list)
                        vp?.adapter = vpAdapter
                        vpAdapter?.notifyDataSetChanged()
                        vp?.currentItem = 0
                    }
                } catch (e: Exception) {
                    Log.e(PAGENAME, "failed to parse day list", e)
                    ToastUtils.showShort("服务器异常")
                }
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                ToastUtils.showShort("服务器异常")
            }

            override fun onFailure(request: ApiRequest, callback: ApiCallback<*>, response: Request) {
                super.onFailure(request, callback, response)
                ToastUtils.showShort("网络异常")
            }
        })
    }

    override fun appointShareView(): ViewGroup {
        // The view shared is the page currently in front; the empty pager until the adapter has
        // set a primary item.
        return vpAdapter?.getPrimaryItem() as? ViewGroup ?: vp!!
    }

    override val title: String
        get() = "跑步"

    var buttonList: ArrayList<OperationButton>? = null

    private var currentIndex = 0
    private var buttonsStatusHashMap = HashMap<Int, Boolean>()
    /**
     * The buttons are built once and then returned from the cache. Index 0 uploads and index 1
     * restores; onPageSelected and setRightButtonHighlight address the restore button by index 1.
     */
    override fun operationList(): MutableList<OperationButton> {
        if (buttonList != null && !buttonList!!.isEmpty()) {
            return buttonList!!
        } else {
            if (buttonList == null) {
                buttonList = ArrayList<OperationButton>()
            }
            buttonList?.clear()
            var uploadPicture = OperationButton(activity!!)
            uploadPicture.setButtonContent(R.mipmap.share_careme_iocn, "上传图片", UploadPhotoListener())
            buttonList?.add(uploadPicture)
            var buttonRecover = OperationButton(activity!!)
            buttonRecover.setButtonContent(R.mipmap.exercise_share_icon_reset, "恢复默认图", object : OperationButton.ButtonClickListener {
                // This clears any uploaded path, puts back the default bitmap and unhighlights the
                // restore button for the current page.
                override fun onClick() {
                    if (list.isEmpty()) return
                    list[currentIndex].bgBitmap = null
                    list[currentIndex].bgUrl = null
                    list[currentIndex].bgBitmap = defaultBgBitmap
                    setRightButtonHighlight(false)
                    vpAdapter?.notifyDataSetChanged()
                }
            }, false)
            buttonList?.add(buttonRecover)
            return buttonList!!
        }
    }

    /**
     * path is stored as bgUrl, and bitmap may be null when the upload result carries only a path.
     * The restore button is highlighted to show the page has a custom background.
     */
    fun refreshBg(bitmap: Bitmap?, path: String?) {
        if (list.isEmpty()) return
        setRightButtonHighlight(true)
        list[currentIndex].bgBitmap = null
        list[currentIndex].bgUrl = path
        list[currentIndex].bgBitmap = bitmap
        vpAdapter?.notifyDataSetChanged()
    }

    /**
     * The flag is saved for the current page so it survives page swipes, and is also applied to
     * the visible button.
     */
    private fun setRightButtonHighlight(isHighLight: Boolean) {
        buttonsStatusHashMap[currentIndex] = isHighLight
        operationList()?.get(1)?.setButtonHighlight(isHighLight)
    }

    override fun setOutCallBack(outCallBack: BitmapSharePageBase.RequireRegistrar) {
        this.outCallBack = outCallBack
    }


    inner class UploadPhotoListener : OperationButton.ButtonClickListener {
        override fun onClick() {
            LeoLog.logElementClick(PAGENAME, "Share_UploadPhoto")
            // Request code 1 asks the host for a photo, and the answer comes back through
            // RefreshResultCallback.
            outCallBack?.registRequire(1, RefreshResultCallback())
        }

        inner class RefreshResultCallback : BitmapSharePageBase.ResultCallback {
            /**
             * args is either [path, bitmap] or [path]. Any other count is ignored.
             */
            override fun result(vararg args: Any) {
                if (args.size == 2) {
                    refreshBg(args[1] as Bitmap, args[0] as String)
                } else if (args.size == 1) {
                    refreshBg(null, args[0] as String)
                }
            }
        }
    }


    override fun registerLifecycleObserver(): LifecycleObserver? {
        return null
    }

    override fun showFeedOptionShareButton(): Boolean {
        return false
    }

    /**
     * This stays empty until initData fills it from the intent or the clock.
     */
    private var date = ""


    class RunningResultPageAdapter(context: Activity, data: ArrayList<RunningResultNewResponse.DataBean>) : PagerAdapter() {
        var mCurrentView: View? = null

        var list: ArrayList<RunningResultNewResponse.DataBean>? = data

        var activity: Activity? = context


        /**
         * The front page's view is recorded here so that appointShareView can hand it out as the
         * view to share.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            mCurrentView = `object` as View
        }

        fun getPrimaryItem(): View? {
            return `mCurrentView`
        }

        /**
         * Every branch comes down to 0 for a null list and its size otherwise.
         */
        override fun getCount(): Int {
            return if (list.isNullOrEmpty()) {
                if (list == null) {
                    0
                } else {
                    list!!.size
                }
            } else {
                list!!.size
            }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var singleView = LayoutInflater.from(activity).inflate(R.layout.exercise_share_running_result_item, container, false)
            var singleRunningResultView = singleView.findViewById<SingleRunningResultView>(R.id.running_view)
            if (list != null && list!![position] != null) {
                singleRunningResultView.setData(list!![position])
            }
            container.addView(singleView)
            return singleView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * With POSITION_NONE, notifyDataSetChanged destroys and re-creates every page, so setData
         * runs again with the updated background.
         */
        override fun getItemPosition(`object`: Any) = POSITION_NONE
    }

}

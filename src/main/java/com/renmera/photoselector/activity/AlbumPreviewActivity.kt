/*
 * Shows full-screen pages of the images in one album folder and lets the user select or deselect
 * the image on screen. onCreate reads the intent extras, then starts an AlbumSource load for the
 * folder. When the cursor arrives, the item URIs fill imageList and the pager is built at the
 * saved position. Page changes keep position, imageUrl and the select icon in step. Tapping the
 * icon changes selectImageList and removeImageList and posts both lists on the event bus.
 */
package com.renmera.photoselector.activity

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.common.business.base.BaseActivity
import com.common.business.model.ImageEvents as PhotoEvent
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.view.HackyViewPager
import com.renmera.photoselector.R
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.photoselector.bean.Item
import com.renmera.photoselector.loader.AlbumSource
import com.renmera.photoselector.util.PathUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import uk.co.senab.photoview.PhotoView

class AlbumPreviewActivity : BaseActivity(), View.OnClickListener {
    /**
     * Created in initData and released in onDestroy.
     */
    private var albumSource: AlbumSource? = null
    var removeImageList = ArrayList<String>()
    /**
     * URI string of the image on screen. It is first set from the "url" extra, replaced by
     * list[position] when loading finishes, and updated on each page change.
     */
    var imageUrl: String? = null
    /**
     * URI strings from the loader in cursor order, used as the pager's data.
     */
    var imageList: ArrayList<String>? = ArrayList()
    /**
     * Holds resolved file paths, not URIs, so each membership test goes through getRealPath.
     */
    var selectImageList: ArrayList<String>? = null
    /**
     * Index of the page on screen. It is clamped to 0 or more in parsetBundle.
     */
    var position: Int = 0
    var path = ""
    val FOLDPATH = "folderPath"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photoselect_activity_preview)
        // Must run before initData, because the load uses path and onLoadFinished reads position.
        parsetBundle()
        initData()
        initClick()
    }

    private fun initData() {
        albumSource = AlbumSource(this)
        // Views are only set up from this callback, so nothing is shown until the folder's items
        // arrive.
        albumSource?.startLoad(0, object : AlbumSource.LoadListener {
            override fun onLoadFinished(cursor: Cursor?) {
                val list = ArrayList<String>()
                // A null cursor skips the loop and yields an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    val item = Item.valueOf(cursor)
                    list.add(item.uri.toString())
                }
                // With no items the pager never gets an adapter.
                if (list.isEmpty()) return
                this@AlbumPreviewActivity.imageList?.addAll(list)
                // With position 3 and ten items, the fourth URI becomes the current image.
                this@AlbumPreviewActivity.imageUrl = list[position]
                initView()
            }
        }, path)
    }

    private fun initView() {
        // 根据selectImageList 里是否包含当前要显示的图片来决定选中框状态
        if (selectImageList != null && selectImageList!!.contains(getRealPath(imageUrl))) {
            (findViewById(R.id.iv_image_select) as ImageView).setImageResource(R.mipmap.icon_select)
        } else {
            (findViewById(R.id.iv_image_select) as ImageView).setImageResource(R.mipmap.icon_unselect)
        }

        val pageAdapter: PagerAdapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                (container as ViewPager).removeView(`object` as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // Each page inflates a fresh layout; destroyItem removes it from the pager again.
                val view = LayoutInflater.from(this@AlbumPreviewActivity).inflate(R.layout.photoselect_big_pic, null)
                val photoView = view.findViewById<View>(R.id.iv) as? PhotoView
                ImageLoadFactory.getLoad().loadSDImage(imageList?.get(position), photoView, -1)
                photoView?.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                    // A single tap closes the preview.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        this@AlbumPreviewActivity.finish()
                        return false
                    }

                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        return false
                    }

                    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                        return false
                    }
                })
                (container as ViewPager).addView(view)
                return view
            }

            override fun getCount(): Int {
                if (imageList == null) return 0
                return imageList?.size ?: 0
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the page view itself, so identity is enough to match it.
                return view === `object`
            }
        }
        findViewById<HackyViewPager>(R.id.vp_img).adapter = pageAdapter
        if (position >= 0)
            findViewById<HackyViewPager>(R.id.vp_img).currentItem = position
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so every close, including the single-pick close in onClick,
        // uses the alpha_out exit animation.
        overridePendingTransition(0, R.anim.alpha_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (albumSource != null) {
            albumSource!!.onDestory()
        }
    }

    private fun initClick() {
        (findViewById(R.id.iv_image_back) as ImageView).setOnClickListener {
            // Tracking calls wrap the handler; every return path of onClick also reports the click
            // once.
            com.bytedance.applog.tracker.Tracker.onClick(it)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        (findViewById(R.id.iv_image_select) as ImageView).setOnClickListener(this)
        (findViewById(R.id.vp_img) as HackyViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps position and imageUrl matched to the shown page, so a later tap on the select
            // icon acts on this image.
            override fun onPageSelected(mPosition: Int) {
                position = mPosition
                imageUrl = imageList?.get(mPosition)
                if (selectImageList != null && selectImageList!!.contains(getRealPath(imageUrl))) {
                    (findViewById(R.id.iv_image_select) as ImageView).setImageResource(R.mipmap.icon_select)
                } else {
                    (findViewById(R.id.iv_image_select) as ImageView).setImageResource(R.mipmap.icon_unselect)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun parsetBundle() {
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("position")) {
                position = extras.getInt("position")
                if (position < 0) position = 0
            }
            if (extras.containsKey("select_image_list"))
                // A value of another type leaves selectImageList null.
                selectImageList = extras.getSerializable("select_image_list") as? ArrayList<String>
            if (extras.containsKey(FOLDPATH))
                // A missing value leaves path as "".
                path = extras.getString(FOLDPATH, "")
            if (extras.containsKey("url"))
                imageUrl = extras.getString("url")
        }
        // Sets the enter animation; its counterpart is the exit animation in finish.
        overridePendingTransition(R.anim.scale_in, 0)
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * A tap on the select icon works in three steps. If the resolved path is not open for access,
     * nothing changes. If the path is already selected, it moves to removeImageList. Otherwise it
     * is added while the count is below USER_SELECT_PHOTOS; with that many already selected, a
     * toast is shown and nothing is posted.
     */
    override fun onClick(view: View) {
        com.bytedance.applog.tracker.Tracker.onClick(view)
        super.onClick(view)
        when (view.id) {
            R.id.iv_image_select -> {
                val realPath = getRealPath(imageUrl)
                if (!PathUtils.isFileOpenAccess(realPath)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Deselecting records the path in removeImageList. That list is kept for the
                // lifetime of this activity and is sent in full with each event.
                if (selectImageList != null && selectImageList!!.contains(realPath)) {
                    selectImageList?.remove(realPath)
                    if (realPath != null) removeImageList.add(realPath)
                    findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_unselect)
                } else if (selectImageList?.size!! < AlbumMediaAdapter.USER_SELECT_PHOTOS) {
                    // Re-selecting a path drops it from the removed list, so a path is never in
                    // both lists after a tap.
                    removeImageList.remove(realPath)
                    if (realPath != null) selectImageList?.add(realPath)
                    findViewById<ImageView>(R.id.iv_image_select).setImageResource(R.mipmap.icon_select)
                } else {
                    showToast("最多选择" + AlbumMediaAdapter.USER_SELECT_PHOTOS + "张图片")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }

                // The event carries the list objects themselves, so receivers see the current
                // state of both lists.
                val selectEvent = PhotoEvent.SelectEvent()
                selectEvent.selectImage = selectImageList
                selectEvent.removeImage = removeImageList
                EventBusManager.getInstance().post(selectEvent)

                // When only one photo may be chosen, a successful pick or unpick also closes the
                // preview.
                if (AlbumMediaAdapter.USER_SELECT_PHOTOS == 1)
                    finish()
            }
        }
        // The early returns above track the click themselves before leaving.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // Resolves the current imageUrl to a file path; returns "" when no path is given
    private fun getRealPath(path: String?): String? {
        if (path == null) return ""
        // PathUtils turns the content URI into a file path, the form stored in selectImageList.
        return PathUtils.getPath(this, Uri.parse(imageUrl))
    }
}

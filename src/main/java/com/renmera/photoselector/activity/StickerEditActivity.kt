/*
 * Lets the user place stickers on a photo whose path arrives in the launch intent, then returns
 * either that path unchanged or the path of a newly rendered image. Glide decodes the photo into
 * the play view's background. Sticker groups come first from a cached JSON string and then from a
 * network call, and each source feeds a pager of four-column grids whose taps add stickers to the
 * same play view. The bottom panel's open state is held in the rotation of its toggle arrow, which
 * the toggle, the play view's callback and tab selection all read and flip. On confirm, the play
 * view's sticker list is parked in a shared holder, and the next launch rebuilds its stickers from
 * there.
 */
package com.renmera.photoselector.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.api.RpcApiInfo
import com.common.business.base.BaseActivity
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.utils.ClickUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.photoselector.R
import com.renmera.photoselector.bean.StickerBean
import com.renmera.photoselector.bean.StickerGroupHolder
import com.renmera.photoselector.bean.StickerResponse
import com.renmera.photoselector.util.ImageUtils
import com.renmera.photoselector.view.LKStickerPlayView
import com.renmera.photoselector.view.LKStickerPlayView.StickerImageGroup
import com.renmera.sdk.common.core.json.JsonUtils
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.sdk.common.utils.DensityUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.photoselect_activity_sticker_edit.*

class StickerEditActivity : BaseActivity() {

    // Shared by reference with the pager adapter; every refresh clears and refills this same list
    // before a new adapter is built over it.
    private val aLLStickerList = ArrayList<StickerResponse.StickerGroup>()
    // Stays empty when the intent has no "photoPath" extra.
    var photoPath = ""
    companion object {
        /**
         * Sent as the result code, not a request code, for both the unchanged and the rendered
         * outcome.
         */
        const val RESULT_CODE_STICKER = 2001
        /**
         * Key under which the last sticker-group response is stored as serialized JSON.
         */
        const val STICKER_GALLERY = "sticker_gallery"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar for the whole editing session.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.photoselect_activity_sticker_edit)
        init()
    }

    // Must run after setContentView because every synthetic view reference here resolves against
    // the inflated layout; photoPath is read first since the preview sizing and the Glide load
    // below use it.
    fun init() {
        intent.extras?.getString("photoPath")?.let {
            photoPath = it
        }

        sticker_play_view.setStickerCallBack(object : LKStickerPlayView.StickerCallback {
            override fun onTouchPanelMaxTop() {
                // Rotation 0 means the panel is open, so it collapses only then and repeated
                // callbacks while collapsed do nothing; Math.abs(180 - 0) gives 180, which marks
                // the panel as hidden.
                if (sticker_panel_on_off.rotation == 0f) {
                    sticker_panel_on_off.setRotation(
                        Math.abs(
                            180 - sticker_panel_on_off.rotation
                        )
                    )
                    val top = DensityUtils.dip2px(210)
                    // Slides the panel down 210 dp; translationY moves only its drawing, and the
                    // panel keeps its layout slot.
                    val y = ObjectAnimator.ofFloat(layout_sticker_panel, "translationY", top.toFloat())
                    y.duration = 300
                    y.start()
                }
            }
        })
        iv_sticker_close.setOnClickListener {
            finish()
        }

        iv_sticker_gou.setOnClickListener {
            // Taps that ClickUtils reports as too fast are dropped before any permission request.
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            PermissionManager.requestPermission(this
                , object : PermissionManager.PermissionResultCallback {
                    override fun onGranted(permissions: MutableList<String>) {
                        var localPath: String? = ""
                        // With no stickers nothing is rendered, and the original photoPath is
                        // returned as the result.
                        if (sticker_play_view.stickerImageGroupList.size == 0) {
                            localPath = photoPath
                            // Storing the empty list still replaces an earlier session's stickers
                            // in the holder, so the next launch restores none.
                            StickerGroupHolder.getInstance().stickerImageGroupList = sticker_play_view.stickerImageGroupList
                            var intent = Intent();
                            intent.putExtra("result", localPath);
                            setResult(RESULT_CODE_STICKER, intent);
                            finish()
                        } else {
                            // The button stays disabled while rendering so a second tap cannot
                            // start another save; a delivered path or an error re-enables it.
                            iv_sticker_gou.isEnabled =false
                            showLoadingDialog()
                            // The subscribe body runs on Schedulers.io(), keeping the render and
                            // the file write off the main thread, while results are observed on
                            // the main thread.
                            Observable.create(object : ObservableOnSubscribe<String> {
                                override fun subscribe(e: ObservableEmitter<String>) {
                                    val newBitmap = sticker_play_view.generateNewImage()
                                    newBitmap?.let { bitmap ->
                                        localPath = ImageUtils.savePicToLocalFile(this@StickerEditActivity, bitmap, 100)
                                        // Emits the saved path; a null bitmap takes the error
                                        // branch and reaches the Throwable consumer instead.
                                        e.onNext(localPath!!)
                                    } ?: e.onError(IllegalStateException("generateNewImage returned null"))
                                }
                            }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<String> {
                                    // The result extra uses the captured localPath set in the io
                                    // step rather than the emitted t; both hold the same saved
                                    // path.
                                    override fun accept(t: String) {
                                        iv_sticker_gou.isEnabled =true
                                        hideLoadingDialog()
                                        // Holding the view's list lets the next launch of this
                                        // screen restore these stickers with their matrices.
                                        StickerGroupHolder.getInstance().stickerImageGroupList = sticker_play_view.stickerImageGroupList
                                        var intent = Intent();
                                        intent.putExtra("result", localPath);
                                        setResult(RESULT_CODE_STICKER, intent);
                                        finish()
                                    }
                                }, Consumer<Throwable> {
                                    // On failure the screen stays open with the button re-enabled,
                                    // and no result is set.
                                    iv_sticker_gou.isEnabled =true
                                    hideLoadingDialog()
                                })
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>) {
                        // Only a permanent denial opens the settings dialog; an ordinary denial
                        // leaves the screen as it is.
                        if (PermissionManager.hasAlwaysDeniedPermission(this@StickerEditActivity, *PermissionConstants.STORAGE)) {
                            PermissionManager.showSettingDialog(this@StickerEditActivity, "为了您正常使用示例应用，需要您授权我们读取存储权限。")
                        }
                    }

                }, *PermissionConstants.STORAGE)
        }

        val right = 0xFF333333.toInt()
        val bottom = 0xFF333333.toInt()
        val top = 0xFF333333.toInt()
        val left = 0x00333333
        // GradientDrawable spreads the colors evenly from left to right in array order, so the
        // first entry forms the left edge.
        val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(left, right, top, bottom))
        layout_sticker_panel_on_off.background = drawable

        // At rotation 0 the panel slides down 210 dp; at 180, top stays 0 and the panel slides
        // back. The arrow then flips from 0 to 180 or from 180 to 0 through abs(180 - rotation).
        sticker_panel_on_off.setOnClickListener {
            var top = 0
            if (sticker_panel_on_off.rotation == 0f) {
                top = DensityUtils.dip2px(210)
            }
            val animatorHide = ObjectAnimator.ofFloat(layout_sticker_panel, "translationY", top.toFloat())
            animatorHide.duration = 300
            animatorHide.start()
            sticker_panel_on_off.setRotation(Math.abs(180 - sticker_panel_on_off.rotation))

        }
        // The two values from previewSize become the CustomTarget width and height that Glide is
        // asked to deliver.
        val resize = ImageUtils.previewSize(photoPath)
        Glide.with(this.applicationContext).asBitmap().load(photoPath).into(object : CustomTarget<Bitmap>(resize[0], resize[1]) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                sticker_play_view.setBackgroundImage(resource)
            }

            // Nothing is released here because the bitmap was handed to the play view, not kept by
            // this target.
            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
        // The background load is only queued at this point, so cached groups can build tabs right
        // away while the network reply arrives later.
        getClassPasterList()

        // 恢复上次编辑的贴纸，位图已回收的重新加载
        if (StickerGroupHolder.getInstance().stickerImageGroupList.size > 0) {
            // Each restored group is a fresh copy, so the play view edits its own Matrix and not
            // the one stored in the holder.
            for (element in StickerGroupHolder.getInstance().stickerImageGroupList) {
                if (element.bitmap !=null && !element.bitmap!!.isRecycled) {
                    var newStickerImageGroup = StickerImageGroup()
                    copyImageGroup(element, newStickerImageGroup)
                    sticker_play_view.addSticker(newStickerImageGroup, null, null)
                } else {
                    // The reload is posted to the main looper and completes asynchronously, so
                    // stickers that needed reloading are added after those restored directly.
                    val handler =   Handler(Looper.getMainLooper())
                    handler.post(object :Runnable {
                        override fun run() {
                            Glide.with(this@StickerEditActivity.applicationContext).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, element.imageUrl)).into(object: CustomTarget<Bitmap>(){
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    // The reloaded bitmap is written back into the holder's
                                    // element, so a later launch can reuse it while it is not
                                    // recycled.
                                    element.bitmap =  resource
                                    var newStickerImageGroup = StickerImageGroup()
                                    copyImageGroup(element, newStickerImageGroup)
                                    sticker_play_view.addSticker(newStickerImageGroup, null, null)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {

                                }

                            })
                        }
                    })

                }
            }
        }

    }
    // Bitmap and imageUrl are shared references, but the matrix is copied through Matrix's copy
    // constructor, so transforming one group leaves the other's matrix unchanged.
    fun copyImageGroup(source: StickerImageGroup, newStickerImageGroup: StickerImageGroup) {
        newStickerImageGroup.bitmap = source.bitmap
        newStickerImageGroup.imageUrl = source.imageUrl
        newStickerImageGroup.isFocus = source.isFocus
        newStickerImageGroup.matrix = Matrix(source.matrix)
        newStickerImageGroup.order = source.order
    }

    // Runs on each list refresh; it builds a new pager adapter over aLLStickerList and rebinds the
    // tabs, whose titles come from getPageTitle.
    private fun setupTab() {
        sticker_panel_pager.adapter = StickerPagerAdapter(aLLStickerList, sticker_play_view)
        // Keeps two pages on each side of the current one alive, so their grids are not rebuilt
        // when swiping to a neighbouring page.
        sticker_panel_pager.offscreenPageLimit = 2
        sticker_panel_pager.currentItem = 0
        sticker_tabLayout.setupWithViewPager(sticker_panel_pager)
        //监听自带的tab变化
        sticker_tabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab?) {
                // Rotation 180 means the panel is collapsed; choosing a tab slides it back to 0
                // and flips the arrow to 0.
                if (sticker_panel_on_off.rotation == 180f) {
                    val y = ObjectAnimator.ofFloat(layout_sticker_panel, "translationY", 0f)
                    y.duration = 300
                    y.start()
                    sticker_panel_on_off.setRotation(Math.abs(180 - sticker_panel_on_off.rotation))
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {
            }

            override fun onTabReselected(tab: XTabLayout.Tab?) {
            }
        })
    }

    // Creates one page per sticker group and passes the play view through to each grid, so taps
    // can add stickers to it.
    class StickerPagerAdapter(private val dataList: List<StickerResponse.StickerGroup>, var sticker_play_view: LKStickerPlayView) : PagerAdapter() {

        override fun getCount(): Int {
            return dataList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Each page is a RecyclerView created in code, and that view itself is the key
            // returned to the pager.
            val view = RecyclerView(container.context)
            view.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.setPadding(DensityUtils.dip2px(11), 0, DensityUtils.dip2px(11), 0)
            // Uses four columns per row; for example, a group of 10 stickers fills three rows,
            // with two in the last.
            view.layoutManager = GridLayoutManager(container.context, 4)
            view.adapter = StickerOnePageAdapter(container.context, dataList[position].images, sticker_play_view)
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key.
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return dataList.get(position).typeName
        }
    }


    // Shows one group's stickers; a tap loads that sticker's bitmap and adds it to the play view.
    class StickerOnePageAdapter(val context: Context, var dataList: List<StickerBean>, var sticker_play_view: LKStickerPlayView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.photoselect_sticker_gallery_item, parent, false)
            // An anonymous holder is enough because the image view is looked up by id on each
            // bind.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageUrl = dataList[position].imageUrl
            val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_image)
            imageView.setPadding(DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5), DensityUtils.dip2px(5))
            // The thumbnail and the bitmap fetched on tap both use the SMALL variant of the same
            // URL.
            Glide.with(context.applicationContext).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imageUrl)).into(imageView)
            imageView.setOnClickListener {
                // Each tap starts a fresh bitmap request, and the sticker is added only when Glide
                // delivers the bitmap.
                Glide.with(context.applicationContext).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imageUrl)).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // This call form passes no group, only the url and bitmap, whereas the
                        // restore path passes a prepared group and two nulls.
                        sticker_play_view.addSticker(null, imageUrl, resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })

            }

        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }


    private fun getClassPasterList() {
        // 先用本地缓存的贴纸列表，再请求接口更新
        val value: String? = SharedPreferencesManager.getInstance().getString(STICKER_GALLERY)
        // A missing or empty cache goes straight to the network request; a parse failure is
        // printed and also falls through to it.
        if (value != null && value.isNotEmpty()) {
            try {
                val stickerResponseTemp = JsonUtils.deserialize(value, StickerResponse::class.java)
                stickerResponseTemp?.run {
                    // Tabs are built only when the cached response has data; otherwise the pager
                    // waits for the network reply.
                    if (data != null) {
                        aLLStickerList.clear()
                        aLLStickerList.addAll(data)
                        setupTab()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The request sends no parameters.
        val params: Map<String, Any> = HashMap()
        pend(ApiFactory.getInstance().post(
                RpcApiInfo("com.lanvivia.motiondata.api.front.MotionAlbumApi", "getClassPasterList"),
                params,
                object : ApiCallback<StickerResponse>() {
                    override fun onSuccess(response: StickerResponse) {
                        // A reply without data keeps whatever the cache built.
                        if (response.data == null) {
                            return
                        }
                        val newValue = JsonUtils.serialize(response)
                        // Comparing the serialized reply with the stored string skips rebuilding
                        // when nothing changed; with no cache the two differ, so the reply is
                        // stored and the tabs are built.
                        if (newValue != SharedPreferencesManager.getInstance().getString(STICKER_GALLERY)) {
                            SharedPreferencesManager.getInstance().setString(STICKER_GALLERY, newValue)
                            aLLStickerList.clear()
                            aLLStickerList.addAll(response.data)
                            setupTab()
                        }
                    }
                }
        ))
    }
}

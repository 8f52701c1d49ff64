/*
 * Shows up to nine picked photos, or one video, in a three-column grid for composing a post, with
 * a trailing add tile that opens camera or picker options. The outer view holds the item list and
 * two shared holder tiles. add, remove, replace and setAllowSendVideoFeed each copy that list,
 * adjust the holders, pass the copy to NineGridAdapter.refresh and then report the adapter's data
 * to the DataChangeListener. The adapter binds each tile by its type code and turns taps into
 * picker or camera launches, video playback, a gallery screen or event-bus posts. Delete taps only
 * post an event with the tile position.
 */
package com.renmera.sns.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.common.business.config.AppConfig
import com.common.business.model.PhotoDeleteEvent
import com.common.business.media.image.ImageSaver
import com.common.business.utils.onClick
import com.common.business.utils.phone.PhoneUtils
import com.common.business.utils.setVisible
import com.renmera.business.adapter.BaseRecycleAdapter
import com.renmera.business.utils.BusinessGridSpacingItemDecoration
import com.renmera.circle.R
import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.activity.video.LocalVideoPlayActivity
import com.renmera.sns.bean.MediaItem
import com.renmera.sns.event.UploadClickEvent
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.circle_post_feed_nine_grid.view.*
import kotlinx.android.synthetic.main.circle_sns_item_post_img2.view.*
import java.io.File

class PostFeedNineGridView : FrameLayout {

    /**
     * Starts with picHolder as its only element, added in the constructor, and is the list every
     * mutator copies from; the same list object is handed to the adapter at construction.
     */
    var list = ArrayList<MediaItem>()

    var imgHolderUrl = "https://cdn.fitapp.example/circle_icon_addpic_focused.png"
    var videoHolderUrl = "http://apk.fitapp.example/circle_postfeed_imgorvideo_holder.png"
    /**
     * picHolder and videoHolder are single shared instances, so contains and remove find them
     * through MediaItem equality; videoHolder reads videoHolderUrl once, when the view is built.
     */
    val picHolder = MediaItem(0, "https://cdn.fitapp.example/circle_icon_addpic_focused.png", "", "")
    val videoHolder = MediaItem(1, videoHolderUrl, "", "")

    var mAdapter: NineGridAdapter? = null
    var listenr: DataChangeListener? = null
    /**
     * Decides which holder remove puts back when the last picked item goes: videoHolder when true,
     * picHolder otherwise.
     */
    var allowSendVideoFeedSetting = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.circle_post_feed_nine_grid, this)

        list.add(picHolder)

        // The cast throws ClassCastException unless the view is inflated with an Activity context,
        // which the adapter uses to start screens. A delete tap only posts PhotoDeleteEvent.Index
        // with the tile position and does not change the grid.
        mAdapter = NineGridAdapter(context as Activity,
                object : DeleteListener {
                    override fun delete(item: MediaItem, position: Int) {
                        EventBusManager.getInstance().post(PhotoDeleteEvent.Index(position))

                    }
                }, list
        )

        rv.layoutManager = GridLayoutManager(context, 3)
        // Three columns with 8dp spacing, so nine tiles fill a 3x3 grid.
        rv.addItemDecoration(BusinessGridSpacingItemDecoration(3, DensityUtils.dip2px(8), false, 0))
        rv.adapter = mAdapter

    }

    /**
     * Only stores the flag; unlike setAllowSendVideoFeed it neither swaps holders nor refreshes
     * the grid.
     */
    fun setVideoSetting(setting: Boolean) {
        allowSendVideoFeedSetting = setting
    }

    fun setAllowSendVideoFeed(allowSendVideoFeedSetting: Boolean) {

        this.allowSendVideoFeedSetting = allowSendVideoFeedSetting

        // Once picked media is first, the holders are left untouched and the setting is only stored.
        if (list.size > 0 && (list[0].type == 2 || list[0].type == 3)) {
            return
        }
        // Example: [picHolder] with the flag true becomes [videoHolder]. With the flag false no
        // holder is swapped back, but the grid is still refreshed and the listener called.
        if (this.allowSendVideoFeedSetting) {
            list.remove(picHolder)
            if (!list.contains(videoHolder)) {
                list.add(videoHolder)
            }
        }

        var newList = ArrayList<MediaItem>()
        newList.addAll(list)
        mAdapter?.refresh(newList)
        // mAdapter is assigned in the constructor, so the !! holds; the listener gets whatever the
        // adapter holds after refresh.
        listenr?.change(mAdapter?.getData()!!)

    }

    fun add(item: MediaItem) {

        // Both holders are stripped first so the new item lands after all picked media and a
        // holder can be re-added at the end.
        var newList = ArrayList<MediaItem>()
        newList.addAll(list)

        newList.remove(videoHolder)
        newList.remove(picHolder)

        newList.add(item)

        // A video (type 3) leaves no add tile. Otherwise picHolder is appended while fewer than
        // nine tiles exist: eight photos plus the new one make 9, so no holder is added and the
        // grid is full.
        if (item.type != 3) {
            if (!newList.contains(picHolder) && newList.size < 9) {
                newList.add(picHolder)
            }
        }
        mAdapter?.refresh(newList)
        listenr?.change(mAdapter?.getData()!!)

    }

    fun remove(item: MediaItem) {

        var newList = ArrayList<MediaItem>()
        newList.addAll(list)

        newList.remove(videoHolder)
        newList.remove(picHolder)

        // ArrayList.remove drops only the first item equal to this one.
        newList.remove(item)

        // An empty list means no media is left, so the single holder depends on
        // allowSendVideoFeedSetting; removing the only video with the flag true gives
        // [videoHolder].
        if (newList.isEmpty()) {
            if (allowSendVideoFeedSetting) {
                newList.add(videoHolder)
            } else {
                newList.add(picHolder)
            }
        } else {
            // Otherwise picHolder is re-added at the end while fewer than nine items remain; nine
            // photos minus one give eight photos plus picHolder.
            if (!newList.contains(picHolder) && newList.size < 9) {
                newList.add(picHolder)
            }
        }

        mAdapter?.refresh(newList)
        listenr?.change(mAdapter?.getData()!!)

    }

    /**
     * The new item takes the old item's place (or is appended if the old item is absent), and the
     * holders are not adjusted here.
     */
    fun replace(oldItem: MediaItem, newItem: MediaItem) {

        // indexOf uses MediaItem equality, so the first equal item is the one replaced.
        var newList = ArrayList<MediaItem>()
        newList.addAll(list)
        val index = newList.indexOf(oldItem)
        if (index >= 0) {
            newList[index] = newItem
        } else {
            newList.add(newItem)
        }

        mAdapter?.refresh(newList)
        listenr?.change(mAdapter?.getData()!!)

    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun addDataChangeListener(listenr: DataChangeListener) {
        this.listenr = listenr
    }

    /**
     * Binds tiles and handles taps by item type: 0 and 1 act as add tiles (1 offers video upload
     * in its popup), 2 is a picked image and 3 a picked video. Types 0 and 1 are left out of the
     * gallery list and the photo count.
     */
    class NineGridAdapter(context: Activity, deleteListener: DeleteListener, datas: List<MediaItem>) : BaseRecycleAdapter<MediaItem>(datas) {
        override fun getLayoutId(): Int {
            return R.layout.circle_sns_item_post_img2
        }

        override fun bindData(holder: BaseRecycleAdapter.BaseViewHolder, pos: Int) {
            var item = datas[pos]

            if (item != null) {
                when (item.type) {
                    0 -> {
                        holder.itemView.iv_play.setVisible(false)
                        holder.itemView.tv_cover.setVisible(false)
                        holder.itemView.iv_delete3.setVisible(false)

                        loadImgWithImgHolder(item.cover, holder.itemView.item_image3)
                    }
                    1 -> {
                        holder.itemView.iv_play.setVisible(false)
                        holder.itemView.tv_cover.setVisible(false)
                        holder.itemView.iv_delete3.setVisible(false)

                        loadImgWithImgOrVideoHolder(item.cover, holder.itemView.item_image3)
                    }

                    2 -> {
                        holder.itemView.iv_play.setVisible(false)
                        holder.itemView.tv_cover.setVisible(false)
                        holder.itemView.iv_delete3.setVisible(true)

                        loadImgWithImgHolder(item.cover, holder.itemView.item_image3)
                    }
                    // A custom cover, when set, is shown instead of the video's own cover; the
                    // player launch below makes the same choice.
                    3 -> {
                        holder.itemView.iv_play.setVisible(true)
                        holder.itemView.tv_cover.setVisible(true)
                        holder.itemView.iv_delete3.setVisible(true)


                        if (!TextUtils.isEmpty(item.customCover)){
                            loadImgWithImgOrVideoHolder(item.customCover, holder.itemView.item_image3)
                        }else{
                            loadImgWithImgOrVideoHolder(item.cover, holder.itemView.item_image3)
                        }
                    }
                }

                // pos is captured at bind time, so the posted position is the one from the tile's
                // last bind.
                holder.itemView.iv_delete3.onClick {
                    deleteListener?.delete(item, pos)
                }

                holder.itemView.onClick {

                    // UploadClickEvent is posted for only the first tile tap in this adapter's
                    // life, whatever the tile type.
                    if (isFirst) {
                        EventBusManager.getInstance().post(UploadClickEvent())
                        isFirst = false
                    }

                    when (item.type) {
                        0 -> {
                            noVideoPopupWindow?.showPopupWindow(holder.itemView)
                        }
                        1 -> {
                            popupWindow?.showPopupWindow(holder.itemView)
                        }
                        3 -> {
                            var intent = Intent(activity,LocalVideoPlayActivity::class.java)
                            intent.putExtra("videoUrl", item.videoUrl)
                            if (!TextUtils.isEmpty(item.customCover)) {
                                intent.putExtra("videoCoverUrl",item.customCover)
                            } else {
                                intent.putExtra("videoCoverUrl",item.cover)

                            }
                            activity?.startActivity(intent)
                        }
                        else -> {
                            var list = ArrayList<String>()
                            datas.forEach {
                                if (it.type != 0 && it.type != 1) {
                                    list.add(it.cover)
                                }
                            }
                            SnsRouter.goToGalleryDeleteActivity(activity, list, pos)
                        }
                    }

                    SnsTrackingUtils.elementClick("UploadPicVideoClick","PostFeed")

                }

                // tv_cover is visible only on type 3 tiles, so this check limits cover picking to
                // videos; the single-selection picker is started with PICK_COVER as its request
                // code.
                holder.itemView.tv_cover.onClick {
                    var tvCover = holder.itemView.tv_cover
                    if (tvCover.visibility == View.VISIBLE) {
                        val params = Bundle()
                        params.putBoolean("isSingleSelected", true)

                        // 网络视频不展示“不使用”按钮
                        if (!TextUtils.isEmpty(item.videoUrl) && item.videoUrl.startsWith("http")) {
                            params.putBoolean("showNoUseButton", false)
                        } else {
                            params.putBoolean("showNoUseButton", true)
                        }
                        params.putInt("compress", 1)
                        PhoneUtils.goToPhotoSelectActivity(activity, params, CameraFileHolder.PICK_COVER)
                    }
                }
            }
        }

        var popupWindow: CustomPopupWindow? = null
        var noVideoPopupWindow: CustomPopupWindow? = null
        /**
         * Kept per adapter instance, so a newly built grid posts UploadClickEvent again.
         */
        var isFirst = true

        /**
         * CustomPopupWindow点击事件
         */
        var itemsOnClick: View.OnClickListener = View.OnClickListener { v ->

            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
            if (noVideoPopupWindow!!.isShowing) {
                noVideoPopupWindow!!.dismiss()
            }
            when (v.id) {
                R.id.tv_popup1 -> {//拍照
                    // The target file is stored in the companion's cameraFile, shared by every
                    // instance, and the same file is handed to the camera.
                    CameraFileHolder.cameraFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName())
                    PhoneUtils.goToCamera(context, CameraFileHolder.cameraFile, AppConfig.TAKE_PHOTO)
                }
                R.id.tv_popup2 -> { //选择照片
                    var params = Bundle()
                    // Counts picked items to cap the picker: with three photos chosen, photoNum is
                    // 6.
                    var total = 0
                    datas.forEach {
                        if (it.type != 0 && it.type != 1) {
                            total++
                        }
                    }
                    params.putInt("photoNum", 9 - total)
                    params.putInt("compress", 1)
                    PhoneUtils.goToPhotoSelectActivity(context, params, AppConfig.PICK_PHOTO)
                }
                R.id.tv_popup3 -> { //选择视频
                    var params = Bundle()
                    params.putBoolean("isVideoSelected", true)
                    params.putInt("video_max_duration", 300)
                    PhoneUtils.goToPhotoSelectActivity(context, params, 300)
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        var activity: Activity? = context
        var deleteListener: DeleteListener? = deleteListener

        /**
         * Only popupWindow gets a tv_popup3 (video upload) entry. Type 1 tiles open it, and type 0
         * tiles open noVideoPopupWindow.
         */
        init {
            popupWindow = CustomPopupWindow(context, itemsOnClick, 4)
            popupWindow?.setPopup0Text("")
            popupWindow?.setPopup1Text("拍照")
            popupWindow?.setPopup2Text("上传照片")
            popupWindow?.setPopup3Text("上传视频")

            noVideoPopupWindow = CustomPopupWindow(context, itemsOnClick, 3)
            noVideoPopupWindow?.setPopup0Text("")
            noVideoPopupWindow?.setPopup1Text("拍照")
            noVideoPopupWindow?.setPopup2Text("上传照片")

        }

        /**
         * An empty URL skips loading. Glide is given the application context, so the request
         * follows the application lifecycle rather than the activity. Tiles get 4dp rounded
         * corners and the image placeholder.
         */
        private fun loadImgWithImgHolder(url: String, iv: ImageView) {
            if (TextUtils.isEmpty(url)) return
            val g1 = RequestOptions().apply {
                this.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.circle_postfeed_img_holder).transform(GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), DensityUtils.dip2px(4), GlideRoundCornersTransformation.CornerType.ALL))
            }
            Glide.with(AppContextHolder.getApplicationContext()).load(url).apply(g1).into(iv)
        }

        /**
         * Same as loadImgWithImgHolder except for the placeholder; used for type 1 and type 3
         * tiles.
         */
        private fun loadImgWithImgOrVideoHolder(url: String, iv: ImageView) {
            if (TextUtils.isEmpty(url)) return
            val g1 = RequestOptions().apply {
                this.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.circle_postfeed_imgorvideo_holder).transform(GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), DensityUtils.dip2px(4), GlideRoundCornersTransformation.CornerType.ALL))
            }
            Glide.with(AppContextHolder.getApplicationContext()).load(url).apply(g1).into(iv)
        }

        /**
         * Returns the adapter's current datas, which the outer view reports to its listener after
         * each refresh.
         */
        fun getData(): List<MediaItem> {
            return datas
        }
    }

    interface DeleteListener {
        fun delete(item: MediaItem, position: Int)
    }

    interface DataChangeListener {
        fun change(datas: List<MediaItem>)
    }

    /**
     * PICK_COVER is the request code for cover selection. cameraFile lives in the companion, so
     * there is one pending camera file for all grids.
     */
    companion object CameraFileHolder {
        const val PICK_COVER = 900
        var cameraFile: File? = null
    }

}

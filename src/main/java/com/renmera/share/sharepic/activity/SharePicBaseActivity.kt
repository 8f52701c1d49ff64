/*
 * Builds a screen for sharing a picture. A subclass supplies the card content, title, theme color
 * and optional QR data. This activity frames the card, lets the user swap its background from the
 * camera, the album or the server, and turns the visible scroll area into a bitmap for saving,
 * sharing or posting. onCreate sets the layout, calls initView to insert the subclass card and
 * size it against the screen, then wires the background buttons. A share tap goes from itemClick,
 * which screenshots scrollview, through a per-channel handler that may ask for permissions, to
 * getShareBitmap, which appends the QR strip. itemClick flattens the corner radii before capture
 * and resetCornerRadius puts them back.
 */
package com.renmera.share.sharepic.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.base.BaseActivity
import com.common.business.manager.UserInfoManager
import com.common.business.media.image.ImageSaver
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.router.RouterHelper
import com.common.business.utils.phone.PhoneUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomPopupWindow
import com.renmera.net.ApiCallback
import com.renmera.net.factory.ApiFactory
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ImageUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.renmera.share.core.QRCodeUtils
import com.renmera.share.sharepic.bean.FeedTopicHolder
import com.renmera.share.sharepic.bean.ShareBgImgResponse
import com.renmera.share.sharepic.bean.ShareCodeBean
import com.renmera.share.sharepic.util.BitmapMerger
import com.renmera.share.sharepic.util.NavigationBarUtils
import com.renmera.share.sharepic.util.PhotoSaver
import com.renmera.share.sharepic.view.LKShareView
import com.makeramen.roundedimageview.RoundedImageView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import kotlinx.android.synthetic.main.share_act_pic_base.*
import java.io.File

/**
 * Subclasses implement the abstract hooks below. The activity registers itself as the share bar's
 * click listener in initView, so itemClick receives every share bar tap.
 */
abstract class SharePicBaseActivity: BaseActivity(), LKShareView.ItemClickListener {
    private var mSourceIntent: Intent? = null
    /**
     * Set to a fresh save path each time the camera item is picked, and read back by
     * dealFromCarema when the camera returns.
     */
    var cameraFile: File? = null
    /**
     * 拍照
     */
    var REQUEST_CODE_CAREMA = 0
        private set
    /**
     * 相册的
     */
    val REQUEST_CODE_PHOTO_ALBUM = 1
    /**
     * Holds the latest screenshot from itemClick; the channel handlers receive it as a parameter.
     */
    var bitmap: Bitmap? = null

    /**
     * One listener instance serves every platform share and only shows toasts.
     */
    val shareListener: UMShareListener = ShareResultListener()

    /**
     * Created on the first tap of ll_exchange_pic and reused afterwards.
     */
    private var popupWindow: CustomPopupWindow? = null

    /**
     * When set, its topic id and name are passed to the post-feed route.
     */
    var feedBean: FeedTopicHolder? = null

    /**
     * When set, album picks and server-refreshed backgrounds are handed to it instead of being
     * loaded into the background view.
     */
    var replacePicCallback: PicCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initClick touch its synthetic views.
        setContentView(R.layout.share_act_pic_base)
        initView()
        initClick()
    }

    fun setPageTitle(pageTitle: String){
        // An empty title is ignored, so the one set from getShareTitle stays.
        if (TextUtils.isEmpty(pageTitle)){
            return
        }
        navbar?.setTitle(pageTitle)
    }

    /**
     * Can change the feed option at any time after initView first sets it from
     * showFeedOptionShareButton.
     */
    fun needPostFeedShareOption(needPostFeedOption: Boolean){
        shareview?.showFeedOption(needPostFeedOption)
    }


    /**
     * Undoes the flattening done in itemClick: 8dp on all four background corners, the original
     * mask drawable and an 8dp card radius.
     */
    private fun resetCornerRadius() {
        getBgImageView().setCornerRadius(DensityUtils.dip2px(8).toFloat())
        exercise_today_bg_mask_img.setBackgroundResource(R.drawable.share_bg_mask_black20)
        getCardView().radius = DensityUtils.dip2px(8).toFloat()
    }


    /**
     * Only false does anything. That path strips compat padding, elevation (API 21 and up) and
     * radius, then gives the card 24dp side margins and the white card background, which
     * scrollview also gets.
     */
    fun needShadow(needShadow: Boolean) {
        if (needShadow == false) {
            getCardView().useCompatPadding = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getCardView().elevation = 0f
            }
            getCardView().radius = 0f
            var lparm = getCardView().getLayoutParams() as? LinearLayout.LayoutParams
            lparm?.leftMargin = DensityUtils.dip2px(24)
            lparm?.rightMargin = DensityUtils.dip2px(24)
            getCardView().setLayoutParams(lparm)
            getCardView().setBackgroundResource(R.drawable.share_bg_white_card)
            scrollview.setBackgroundResource(R.drawable.share_bg_white_card)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled pickers change nothing.
        if (resultCode != -1) {
            return
        }
        // Request code 0 comes from the camera popup item and 1 from the album item, both launched
        // in itemsOnClick.
        if (requestCode == REQUEST_CODE_CAREMA) { //拍照
            dealFromCarema(data)
        } else if (requestCode == REQUEST_CODE_PHOTO_ALBUM) {
            //相册选择的逻辑处理
            dealFromPhotoAlbum()
        }
    }

    /**
     * The selector writes its result into the static AlbumMediaAdapter.mSelectedImage list; a null
     * or empty list means nothing was chosen.
     */
    fun dealFromPhotoAlbum() {
        if (AlbumMediaAdapter.mSelectedImage == null || AlbumMediaAdapter.mSelectedImage.size == 0) {
            return
        }
        if (AlbumMediaAdapter.mSelectedImage != null && AlbumMediaAdapter.mSelectedImage.size != 0) {
            // Only the first path is used, matching the photoNum of 1 sent to the selector.
            val imgPath = AlbumMediaAdapter.mSelectedImage[0]
            if (replacePicCallback != null) {
                replacePicCallback?.picCallback(imgPath)
            } else {
                if (!TextUtils.isEmpty(imgPath)) {
                    com.renmera.commonui.utils.ImageUrlUtils.loadImg(getBgImageView(), com.renmera.commonui.utils.ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgPath))

                }
            }
        }
    }


    /**
     * Loads the photo written to cameraFile, shrinking the file in place until it fits, shows it
     * as the background and asks the media scanner to index it. Nothing happens when cameraFile is
     * null.
     */
    fun dealFromCarema(data: Intent?) {
        var bitmap: Bitmap? = null
        var path: String? = null
        if (cameraFile != null) {
            //这里需要对图片的大小做一个判断 如果过大进行压缩
            path = cameraFile?.getPath()
            var quality = 100
            var keepRatio = 0.5
            var maxLength = 200
            if (ImageUtils.getImageLength(path) <= maxLength) {
                bitmap = BitmapFactory.decodeFile(path);
            } else {
                // Each pass lowers quality by 10 and rewrites the file at path with keepRatio 0.5.
                // For a length of 350 against the limit of 200, the first pass uses quality 90,
                // and passes repeat until ImageUtils.getImageLength reports 200 or less.
                while (ImageUtils.getImageLength(path) > maxLength) {
                    quality -= 10
                    ImageUtils.compress(path, path, keepRatio, quality)
                    bitmap = BitmapFactory.decodeFile(path);
                }
            }
            // Unlike album picks, camera photos go straight to the background view and do not
            // consult replacePicCallback.
            getBgImageView().setImageBitmap(bitmap)
            //通知刷新一下相册
            var uri: Uri = Uri.fromFile(cameraFile)
            LogUtils.d(TAG, "uri:" + uri)
            // The broadcast makes the new photo show up in the system gallery.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    override fun itemClick(shareItemBean: LKShareView.ShareItemBean) {

        // The hook runs before the corners change and before the screenshot, so view changes made
        // by a subclass appear in the captured image.
        beforeShareItemClick(shareItemBean.channelName)

        // Every channel but POST_FEED is captured with a square card and a background rounded only
        // on its top two corners.
        if (LKShareView.POST_FEED != shareItemBean.channelName) {
            getCardView().radius = 0f
            getBgImageView().setCornerRadius(DensityUtils.dip2px( 8).toFloat(), DensityUtils.dip2px(8).toFloat(), 0F, 0f)
            exercise_today_bg_mask_img.setBackgroundResource(R.drawable.share_bg_mask_black20_new)
        }

        bitmap = com.renmera.share.sharepic.util.PhotoSaver.getBitmapByshotScrollView(scrollview, 1.0f)

        // A failed capture returns before any channel handler and before afterShareItemClick.
        if (bitmap == null) {
            return
        }

        // Channel names not listed here get no handler, but afterShareItemClick still runs.
        when (shareItemBean.channelName) {
            LKShareView.SAVE_PIC -> saveToPic(bitmap)
            LKShareView.WEIXIN -> shareToWX(bitmap)
            LKShareView.WEIXIN_CIRCLE -> shareToWXCircle(bitmap)
            LKShareView.POST_FEED -> {
                postFeed(bitmap)
            }
        }

        afterShareItemClick(shareItemBean.channelName)
    }

    /**
     * On grant, the QR strip is appended and the image saved. On denial, the settings dialog
     * appears only when storage was permanently denied.
     */
    fun saveToPic(bitmap: Bitmap?) {
        PermissionManager.requestPermission(this, object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permissions: MutableList<String>) {
                getShareBitmap(bitmap)?.let {
                    // A failed write throws, and then no success toast is shown.
                    try {
                        com.renmera.share.sharepic.util.PhotoSaver.savePicToPhotoAlbum(this@SharePicBaseActivity, it)
                        ToastUtils.showShort("图片已保存到相册")
                    } catch (e: java.io.IOException) {
                        e.printStackTrace()
                    }
                }
                // This restores the 8dp corners that itemClick flattened. It also runs when the
                // permission is denied.
                resetCornerRadius()
            }

            override fun onDenied(permissions: MutableList<String>) {
                resetCornerRadius()
                if (PermissionManager.hasAlwaysDeniedPermission(this@SharePicBaseActivity, *PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(this@SharePicBaseActivity, "为了您正常使用示例健身，需要您授权我们读取存储权限。")
                }
            }

        }, *PermissionConstants.STORAGE)
    }

    /**
     * No QR strip is merged here: the raw screenshot goes to a temporary file, and its path,
     * possibly null, is routed to the post-feed screen.
     */
    private fun postFeed(bitmap: Bitmap?) {
        var externalPicPath: String? = null
        if (bitmap != null) {
            externalPicPath = PhotoSaver.savePicToPhotoToTempDir(this, bitmap)
        }
        val bundle = Bundle()
        // Topic fields are added only after setPostFeed or a direct assignment to feedBean.
        if (feedBean != null) {
            bundle.putString("topicId", feedBean?.feedTopicBean?.topicId)
            bundle.putString("topicName", feedBean?.feedTopicBean?.topicName)
        }
        bundle.putString("externalPicPath", externalPicPath?:null)
        RouterHelper.goRouter(this, "/club/postFeed", bundle)
    }

    fun setPostFeed(feedBean: FeedTopicHolder) {
        this.feedBean = feedBean
    }


    private fun shareToWXCircle(bitmap: Bitmap?) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN_CIRCLE)
    }

    private fun shareToWX(bitmap: Bitmap?) {
        sharePlatfrom(bitmap, SHARE_MEDIA.WEIXIN)
    }


    /**
     * Shares ask for the SHARE_PERMISSION set. Unlike saveToPic, a denial always shows the storage
     * settings dialog.
     */
    private fun sharePlatfrom(bitmap: Bitmap?, platform: SHARE_MEDIA) {
        PermissionManager.requestPermission(this, object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permissions: MutableList<String>?) {
                applyPermissionThenShare(bitmap, platform)
            }

            override fun onDenied(permissions: MutableList<String>?) {
                PermissionManager.showStoragePerssionSettingDialog(this@SharePicBaseActivity)
            }
        }, *PermissionConstants.SHARE_PERMISSION)
    }

    private fun applyPermissionThenShare(bitmap: Bitmap?, platform: SHARE_MEDIA) {
        // The screenshot is already taken, so restoring the corners here only affects the
        // on-screen card.
        resetCornerRadius()
        val shareBitmap = getShareBitmap(bitmap)
        val umWeb = UMImage(this, shareBitmap)
        // The same image serves as its own thumbnail.
        umWeb.setThumb(umWeb)

        ShareAction(this)
                .setPlatform(platform)
                .setCallback(shareListener)
                .withMedia(umWeb)
                .share()
    }

    /**
     * setQrcodeInfo must run first so ll_qrcode holds the current title, subtitle, QR image and
     * visibility before capture. A GONE strip yields null, and the screenshot is returned
     * unmerged; otherwise BitmapMerger joins the two.
     */
    private fun getShareBitmap(bitmap: Bitmap?): Bitmap? {
        setQrcodeInfo()

        val qrcodeBitmap = getCacheBitmapFromView(ll_qrcode)

        if (qrcodeBitmap != null) {
            return BitmapMerger.mergeBitmap(bitmap, qrcodeBitmap)
        } else {
            return bitmap
        }
    }

    private fun initClick() {

        ll_change_bg.setOnClickListener {
            refreshBgPic()
        }
        ll_exchange_pic.setOnClickListener {
            if (popupWindow == null) {
                popupWindow = CustomPopupWindow(this, itemsOnClick, 3)
            }
            popupWindow?.showPopupWindow(getBgImageView())
        }
    }


    /**
     * The call built by getBgCard is handed to pend, and its response lands in BgCardCallback.
     */
    private fun refreshBgPic() {
        pend(getBgCard(BgCardCallback()))
    }

    /**
     * Last successfully loaded background, used as the placeholder while the next one loads.
     * setCurrentBgDrawable lets a subclass seed it.
     */
    private var currentDrawable: Drawable? = null


    /**
     * 获取背景图片
     */
    inner class BgCardCallback : ApiCallback<ShareBgImgResponse>() {
        /**
         * With replacePicCallback set, the raw imgUrl goes to it; otherwise the URL is normalized
         * to LARGE size and loaded with currentDrawable as placeholder.
         */
        override fun onSuccess(response: ShareBgImgResponse) {
            if (replacePicCallback != null) {
                replacePicCallback?.picCallback(response.data?.imgUrl ?: null)
            } else {

                val url = com.renmera.commonui.utils.ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, response.data?.imgUrl)

                ImageUrlUtils.loadImgWithListenerAndHolder(getBgImageView()
                        , url
                        , currentDrawable, BgImageLoadListener())
            }
        }

        /**
         * Only a successful load replaces the background and becomes the new placeholder.
         */
        inner class BgImageLoadListener : ImageUrlUtils.ImageLoadListener {
            override fun success(drawable: Drawable?) {
                getBgImageView().setImageDrawable(drawable)
                currentDrawable = drawable
            }

            /**
             * A failed load changes nothing, so the previous background stays.
             */
            override fun fail() {
            }
        }

    }

    fun setCurrentBgDrawable(currentDrawable: Drawable?){
        this.currentDrawable = currentDrawable
    }


    /**
     * popupWindow上面item的点击事件
     */
    var itemsOnClick: View.OnClickListener = View.OnClickListener { v ->
        popupWindow?.dismiss()
        // The popup is dismissed first; ids other than the two items do nothing else.
        when (v.id) {
            R.id.tv_popup1 -> { //拍照
                // Each tap gets a new file path, so each camera result is written to its own file.
                cameraFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName())
                PhoneUtils.goToCamera(this, cameraFile, REQUEST_CODE_CAREMA)
            }
            R.id.tv_popup2 -> { //相册
                val bundle = Bundle()
                // The album result is not returned in the intent; dealFromPhotoAlbum reads it from
                // AlbumMediaAdapter.mSelectedImage.
                bundle.putInt("photoNum", 1)//允许选择的照片个数
                bundle.putInt("compress", 1)//是否需要压缩
                PhoneUtils.goToPhotoSelectActivity(this@SharePicBaseActivity, bundle, REQUEST_CODE_PHOTO_ALBUM)
            }
        }
    }

    class ShareResultListener : UMShareListener {


        override fun onResult(platform: SHARE_MEDIA?) {
            ToastUtils.showShort("分享成功")
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            ToastUtils.showShort("分享取消")
        }

        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
            ToastUtils.showShort("分享失败")
        }

        override fun onStart(platform: SHARE_MEDIA?) {

        }
    }

    /**
     * Used once, as the navbar title in initView.
     */
    abstract fun getShareTitle(): String

    /**
     * Called once from initView; the returned view becomes the only child of ll_content and is
     * what gets captured.
     */
    protected abstract fun addPicCardContent(): View

    /**
     * Null hides the QR strip with GONE, so shared images carry no QR code; a bean keeps it
     * INVISIBLE, so it is captured but not shown.
     */
    abstract fun getShareCodeBean(): ShareCodeBean?

    abstract fun setThemeColor(): Int

    private fun initView() {
        navbar.setTitle(getShareTitle())
        navbar.setBarColor(Color.TRANSPARENT)
        navbar.setLineColor(Color.TRANSPARENT)
        navbar.setLeftIcon(R.mipmap.common_resources_navbar_back_white)
        navbar.setTitleColor(Color.WHITE)
        shareview.showFeedOption(showFeedOptionShareButton())
        shareview.setOnShareItemClickListener(this)
        // Clearing first keeps exactly one card in ll_content.
        ll_content.removeAllViews()
        ll_content.addView(addPicCardContent())
        fl_root.setBackgroundColor(setThemeColor())

        // Must come after the card is added, since its pre-draw listeners measure the filled
        // containers.
        setContentMaxHeight()
    }

    private fun setQrcodeInfo() {
        val shareCodeBean = getShareCodeBean()

        if (shareCodeBean != null) {
            ll_qrcode.visibility = View.INVISIBLE
        } else {
            ll_qrcode.visibility = View.GONE
        }

        tv_share_title.text = shareCodeBean?.title
        tv_share_subtitle.text = shareCodeBean?.subtitle

        // The QR code is 42dp square. It is built from shareCodeBean?.qrcode even when the bean is
        // null, and only a non-null result replaces iv_code's image.
        val qrCode = QRCodeUtils.createQRCode(shareCodeBean?.qrcode, DensityUtils.dip2px(42), DensityUtils.dip2px(42))

        if (qrCode != null) {
            iv_code.setImageBitmap(qrCode)
        }
    }

    /**
     * Computes the height left for the card between the bars. On the next pre-draw it centers the
     * content container and caps the scroll view if the card is too tall. Each call adds a new
     * pair of one-shot listeners.
     */
    private fun setContentMaxHeight() {
        val bottomStatusHeight = NavigationBarUtils.getBottomStatusHeight(this)
        LogUtils.d("565656", "底部虚拟按键的高度:${bottomStatusHeight}")
        var titleBarHeight = DensityUtils.dip2px(90)
        var bottomBarHeight = DensityUtils.dip2px(48)
        var statusBarHeight = PhotoSaver.getStatusBarHeight(this)
        // At density 3: a 2340 px screen minus 270 for 90dp, 144 for 48dp, a 72 status bar and no
        // navigation bar leaves 1854.
        var cardMaxHeight = DensityUtils.getDisplayHeight() - titleBarHeight - bottomBarHeight - statusBarHeight - bottomStatusHeight


        getTotalContentContainer().viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first makes the listener run once; left attached it would
                // rewrite the layout params before every frame.
                getTotalContentContainer().viewTreeObserver.removeOnPreDrawListener(this)

                var scroll_ll_height = getTotalContentContainer().getHeight()
                var totalyRemainHeight = cardMaxHeight
                //总高度
                var llLayoutParam = getTotalContentContainer().getLayoutParams() as ConstraintLayout.LayoutParams
                // The container is anchored under the navbar, and topMargin then centers it in the
                // remaining space.
                llLayoutParam.topToBottom = R.id.ll_navbar//top

                // totalyRemainHeight equals cardMaxHeight, so a container at least that tall gets
                // a margin of 0. A 1454 container in 1854 gets (1854 − 1454) / 2 = 200.
                if (totalyRemainHeight <= scroll_ll_height) {
                    llLayoutParam.topMargin = (totalyRemainHeight - cardMaxHeight) / 2
                } else {
                    llLayoutParam.topMargin = (totalyRemainHeight - scroll_ll_height) / 2
                }

                // Margins of 3dp or less become 3dp when a switch button is visible, and 12dp when
                // both are hidden.
                if (llLayoutParam.topMargin <= DensityUtils.dip2px(3)) {
                  if (hasSwitchPicButtons()){
                      llLayoutParam.topMargin = DensityUtils.dip2px(3)
                  }else{
                      llLayoutParam.topMargin = DensityUtils.dip2px(12)
                  }

                }


                getTotalContentContainer().layoutParams = llLayoutParam

                LogUtils.d(TAG, "getTotalContentContainer() height:${scroll_ll_height}")
                LogUtils.d(TAG, "totalyRemainHeight:${totalyRemainHeight}")
                LogUtils.d(TAG, "cardMaxHeight:${cardMaxHeight}")

                return true
            }
        })


        ll_content.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                ll_content.viewTreeObserver.removeOnPreDrawListener(this)
                var contentHeight = ll_content.height
                LogUtils.d(TAG, "ll_content height:${contentHeight}")

                // The card is capped when it is taller than cardMaxHeight or leaves less than 35dp
                // spare. At density 3 that is 105 px, so content of 1800 in 1854 is capped.
                if (contentHeight > cardMaxHeight || cardMaxHeight - contentHeight < DensityUtils.dip2px(35)) {

                    scrollview.getLayoutParams().height?.let {
                        var lparm = scrollview.getLayoutParams()
                        // With switch buttons showing, 25dp is left below the scroll view.
                        if (!hasSwitchPicButtons()){
                            lparm.height = cardMaxHeight
                        }else{
                            lparm.height = cardMaxHeight - DensityUtils.dip2px(25)
                        }
                        scrollview.setLayoutParams(lparm)
                    }
                }
                return true
            }
        })
    }

    /**
     * False only when both switch buttons are GONE; INVISIBLE still counts as shown.
     */
    fun hasSwitchPicButtons():Boolean{
        return  !(ll_exchange_pic.visibility == View.GONE && ll_change_bg.visibility == View.GONE)
    }

    /**
     * 主动设置图片区域的高度
     */
    fun setCardImgHeight(height: Int) {
        // The new listeners run at the next pre-draw, after the height set below is applied, so
        // they see the new content size.
        setContentMaxHeight()
        ll_content.getLayoutParams().height?.let {
            var lparm = ll_content.getLayoutParams()
            lparm.height = height
            ll_content.setLayoutParams(lparm)
        }

    }

    fun getBgImageView(): RoundedImageView {
        return iv_bg
    }


    fun getMaskView(): View {
        return exercise_today_bg_mask_img
    }

    fun getCardView(): CardView {
        return fl_scroll
    }

    fun getTotalContentContainer(): LinearLayout {
        return ll_center_content
    }

    /**
     * 显示卡片的圆角和阴影效果
     */
    fun showCardViewFeature() {
        // Gives the card an 8dp radius, a 10dp shadow and 11dp side margins, with the container
        // margins set to zero. The cast requires the card's parent to be a LinearLayout.
        getCardView().useCompatPadding = false
        getCardView().radius = DensityUtils.dip2px(8).toFloat()
        getCardView().cardElevation = DensityUtils.dip2px(10).toFloat()
        var lparm = getCardView().getLayoutParams() as LinearLayout.LayoutParams
        lparm.leftMargin = DensityUtils.dip2px(11)
        lparm.rightMargin = lparm.leftMargin
        getCardView().setLayoutParams(lparm)

        var containerParams = ll_center_content?.getLayoutParams() as ConstraintLayout.LayoutParams
        containerParams.leftMargin = 0
        containerParams.rightMargin = containerParams.leftMargin
        getTotalContentContainer().layoutParams = containerParams
    }

    /**
     * 去掉卡片的圆角和阴影效果
     */
    fun removeCardViewFeature(leftMargin: Int, rightMargin: Int) {
        // Inverse of showCardViewFeature: a flat card flush with the container, with the caller's
        // margins moved onto the container.
        getCardView().useCompatPadding = false
        getCardView().radius = 0f
        getCardView().cardElevation = 0f
        var lparm = getCardView().getLayoutParams() as LinearLayout.LayoutParams
        lparm.leftMargin = 0
        lparm.rightMargin = 0
        getCardView().setLayoutParams(lparm)

        var containerParams = ll_center_content?.getLayoutParams() as ConstraintLayout.LayoutParams
        containerParams.leftMargin = leftMargin
        containerParams.rightMargin = rightMargin
        getTotalContentContainer().layoutParams = containerParams
    }

    /**
     * 去除背景图和遮罩
     */
    fun removeBgImageAndMask() {
        // GONE removes both views from layout and from later screenshots.
        getMaskView().visibility = View.GONE
        getBgImageView().visibility = View.GONE
    }

    /**
     * 隐藏上面的切换按钮
     */
    fun hideTopSwitchPic() {
        // Hiding one or both buttons changes hasSwitchPicButtons, and so the margins and cap
        // chosen by setContentMaxHeight's listeners.
        ll_exchange_pic.visibility = View.GONE
    }

    /**
     * 隐藏下面的切换按钮
     */
    fun hideBottomSwitchPic() {
        ll_change_bg.visibility = View.GONE
    }

    /**
     * Read once in initView; needPostFeedShareOption can change it later.
     */
    open fun showFeedOptionShareButton(): Boolean{
        return true
    }

    open fun beforeShareItemClick(channelName:String){

    }

    /**
     * Runs after the channel handler is invoked, and only when the screenshot succeeded.
     */
    open fun afterShareItemClick(channelName:String){

    }

    override fun needWhiteStatusBar(): Boolean{
        return false
    }


    /**
     * Requires a logged-in user: the user id is read with !!, so a missing UserInfo throws before
     * the request is built.
     */
    fun getBgCard(callBack: ApiCallback<*>): okhttp3.Call {
        val userInfo = UserInfoManager.getInstance().getUserInfo()
        val params = RequestParamsHelper.builder().userId(userInfo!!.user_id).build()
        val api = RpcApiInfo("com.lanvivia.motiondata.api.front.SportItemEditorApi", "refreshImg", "v2")
        return ApiFactory.getInstance().post(api, params, callBack)
    }

    /**
     * 获取控件的cache转换成的bitmap

     */

    fun getCacheBitmapFromView(v: View?): Bitmap? {
        // GONE views yield null, which getShareBitmap treats as no QR strip; INVISIBLE views are
        // still drawn into the cache.
        if (v == null || v.getVisibility() == View.GONE) {
            return null
        }
        v.setDrawingCacheEnabled(true)
        v.buildDrawingCache()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11 the view is re-measured at its current size and laid out at its own
            // position, so the cache matches its on-screen size.
            v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY))
            v.layout(v.getX().toInt(), v.getY().toInt(), v.getX().toInt() + v.getMeasuredWidth(),
                    v.getY().toInt() + v.getMeasuredHeight())
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight())
        }

        // The cache is copied into a new bitmap before it is destroyed below.
        var bitmap = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight())
        v.setDrawingCacheEnabled(false)
        v.destroyDrawingCache()
        return bitmap
    }

    /**
     * Receives an album path, or a server image URL that may be null when the response has none.
     */
    interface PicCallback {
        fun picCallback(url: String?)
    }

    fun setPicCallback(replacePicCallback: PicCallback) {
        this.replacePicCallback = replacePicCallback
    }


}

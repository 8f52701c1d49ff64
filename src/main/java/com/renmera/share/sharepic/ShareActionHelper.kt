/*
 * Shares a picture or link from an activity through the WeChat chat, WeChat moments, clipboard or
 * save-to-gallery channels, asking for permissions through PermissionManager first and posting a
 * "share" event on the event bus for each share it launches. The helper observes the lifecycle of
 * the activity it is built with. Resume and pause toggle isResume, and destroy clears pending
 * gallery saves and drops the activity reference. doOnRestart combines isSharing and isResume to
 * decide whether to close the activity after the user returns from the share target. Camera, album
 * and crop results go through doOnActivityResult into takePhotoCallBack or changeBgCallBack, and
 * mini-program shares to WeChat chat skip the share library and send a request directly once Glide
 * has loaded a cover image.
 */
package com.renmera.share.sharepic

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.common.business.AppKeys
import com.common.business.base.BaseActivity
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.photoselector.adapter.AlbumMediaAdapter
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.renmera.share.bean.CallBack
import com.renmera.share.bean.ShareTemp
import com.renmera.share.core.ImageCompressor
import com.renmera.share.core.ThumbnailHelper
import com.renmera.share.model.ShareMediaHolder
import com.renmera.share.sharepic.activity.ShareCropPhotoActivity
import com.renmera.share.sharepic.activity.ShareSingleActivity
import com.renmera.share.sharepic.util.PhotoSaver
import com.renmera.share.sharepic.view.SingleWallPageBase
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.IOException

/**
 * shareUrl is only what copy2Board puts on the clipboard, and activity is the instance whose
 * lifecycle is observed and which shareListener finishes; it becomes null on ON_DESTROY.
 */
class ShareActionHelper(var activity: ComponentActivity?, var shareUrl: String = "") : LifecycleEventObserver {

    companion object {
        /**
         * Callers must start their camera, album and crop activities with these codes, because
         * doOnActivityResult routes on them alone.
         */
        const val REQUEST_CODE_CAREMA = 0
        const val REQUEST_CODE_PHOTO_ALBUM = 1
        const val REQUEST_CODE_PHOTO_ALBUM_AND_CROP = 2
        const val REQUEST_SELECT_IMAGE_REQUEST_CODE = 3

        /**
         * The ShareTemp travels as a fastjson string under "shareData", and "shareRouterUrl" is
         * added only when StringUtils.isEmpty rejects it as empty, so the receiver must handle a
         * missing extra.
         */
        fun startShareSingleActivity(activity: Activity, shareRouterUrl: String, shareTemp: ShareTemp) {
            val intent = Intent(activity, ShareSingleActivity::class.java)
            val bundle = Bundle()
            bundle.putString("shareData", com.alibaba.fastjson.JSON.toJSONString(shareTemp))
            if (!StringUtils.isEmpty(shareRouterUrl)) {
                bundle.putString("shareRouterUrl", shareRouterUrl)
            }
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }

    }


    /**
     * isResume is true only between ON_RESUME and ON_PAUSE; isSharing is set just before a
     * share-library share starts and is cleared by doOnRestart or the next resume.
     */
    private var isResume = false
    private var isSharing = false
    /**
     * Holds the gallery-save subscriptions so that clearing it on destroy disposes them and their
     * consumer no longer runs.
     */
    val mDisposables: CompositeDisposable = CompositeDisposable()
    var takePhotoCallBack: SingleWallPageBase.ResultCallback? = null  //拍照或裁剪后的回调
    var changeBgCallBack: SingleWallPageBase.ResultCallback? = null  //本地照片选择后的回调

    /**
     * With a null activity nothing is registered, so no lifecycle event ever reaches this helper
     * and mDisposables is never cleared by it.
     */
    init {
        activity?.lifecycle?.addObserver(this)
    }

    /**
     * Events other than resume, pause and destroy are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_RESUME) {
            doOnResume()
        } else if (event === Lifecycle.Event.ON_PAUSE) {
            doOnPause()
        } else if (event === Lifecycle.Event.ON_DESTROY) {
            doOnDestory()
        }
    }

    /**
     * 处理分享结果回调
     */
    fun doOnRestart(activity: Activity) {
        // Clearing the flag first makes repeated restarts act once. Android calls onRestart before
        // onResume, so in a typical return the sequence is: isSharing false, check posted,
        // ON_RESUME sets isResume true, and 200 ms later the check sees true and keeps the
        // activity. Only when no resume arrives within 200 ms is the passed activity finished.
        if (isSharing) {
            isSharing = false
            // Handler() binds to the calling thread's looper, so this must be called on a looper
            // thread such as the main thread.
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (!isResume) {
                        LogUtils.i("TAG", "分享成功，留在微信")
                        activity.finish()
                    }
                }
            }, 200)
        }
    }

    private fun doOnResume() {
        isSharing = false
        isResume = true
    }

    private fun doOnPause() {
        isResume = false
    }

    /**
     * Nulling activity turns the shareListener broadcasts and finish calls into no-ops after
     * destroy.
     */
    private fun doOnDestory() {
        mDisposables.clear()
        activity = null
    }

    /**
     * Only requestCode picks the branch. The album branches read the selection from
     * AlbumMediaAdapter.mSelectedImage instead of data, only the crop branch reads data, and the
     * camera branch needs the caller's cameraFile.
     */
    fun doOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, cameraFile: File?) {
        when (requestCode) {
            REQUEST_CODE_CAREMA -> dealFromCarema(activity, cameraFile)
            REQUEST_CODE_PHOTO_ALBUM -> dealFromPhotoAlbum(activity, false)
            REQUEST_CODE_PHOTO_ALBUM_AND_CROP -> dealFromPhotoAlbum(activity, true);
            REQUEST_SELECT_IMAGE_REQUEST_CODE -> dealCropPic(activity, data)
        }
    }

    fun saveToPic(activity: Activity, bitmap: Bitmap?, callBack: CallBack<Boolean>) {
        // The storage permission is requested first; a null bitmap is only dealt with after it is
        // granted, in SavePhotoPermissionCallback.
        PermissionManager.requestPermission(activity, SavePhotoPermissionCallback(bitmap, activity, callBack), *PermissionConstants.STORAGE)
    }


    fun shareToWXCircle(activity: Activity, bitmap: Bitmap?, shareData: ShareTemp?, callBack: CallBack<Boolean>) {
        // callBack receives true as soon as the share is started, before any permission answer or
        // share outcome; the outcome only reaches shareListener.
        sharePlatfrom(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE, shareData)
        callBack.result(true)
    }

    fun shareToWX(activity: Activity, bitmap: Bitmap?, shareData: ShareTemp?, callBack: CallBack<Boolean>) {
        sharePlatfrom(activity, bitmap, SHARE_MEDIA.WEIXIN, shareData)
        callBack.result(true)
    }

    fun copy2Board(activity: Activity, callBack: CallBack<Boolean>) {
        val cmb: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager
        // Copies the helper's own shareUrl rather than any ShareTemp link, and reports true
        // without checking it.
        cmb.text = shareUrl
        ToastUtils.showLong("链接已复制成功！")
        callBack.result(true)
    }

    /**
     * @param bitmap        bitmap对象
     * @param share_media   分享渠道
     * @param shareDataTemp 分享对象bean
     */
    private fun sharePlatfrom(activity: Activity, bitmap: Bitmap?, share_media: SHARE_MEDIA, shareDataTemp: ShareTemp?) {
        // Null fields of the caller's ShareTemp are overwritten in place, so later reads,
        // including the event report, see these defaults instead of null.
        if (shareDataTemp?.shareTitle == null && shareDataTemp != null) {
            shareDataTemp?.shareTitle = "分享"
        }
        if (shareDataTemp?.shareUrl == null && shareDataTemp != null) {
            shareDataTemp?.shareUrl = ""
        }
        if (shareDataTemp?.content == null && shareDataTemp != null) {
            shareDataTemp?.content = ""
        }
        if (shareDataTemp?.imageUrl == null && shareDataTemp != null) {
            shareDataTemp?.imageUrl = ""
        }
        // Only WEIXIN is checked, so moments shares with a mini-program bean still take the
        // share-library path. The mini-program path needs no permission and never sets isSharing.
        if (share_media == SHARE_MEDIA.WEIXIN && shareDataTemp?.wxminiProgramParamsBean != null) {
            shareWXMiniPro(activity, shareDataTemp)
        } else PermissionManager.requestPermission(activity, object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permissions: List<String>) = applyPermissionThenShare(activity, bitmap, share_media, shareDataTemp)

            override fun onDenied(permissions: List<String>) {
                // On denial nothing is shared and isSharing stays unchanged.
                PermissionManager.showStoragePerssionSettingDialog(activity)
            }
        }, *PermissionConstants.SHARE_PERMISSION)

    }

    /**
     * The image is chosen in order: the given bitmap, then the network imageUrl, then the local
     * imagePth, then the bundled share icon. With a bitmap the link branch is skipped, so shareUrl
     * is ignored. Example: bitmap null, imageUrl empty, imagePth set and shareUrl set gives a
     * UMWeb link whose thumb is the decoded local file.
     */
    private fun applyPermissionThenShare(activity: Activity, bitmap: Bitmap?, share_media: SHARE_MEDIA, shareDataTemp: ShareTemp?) {
        var umImage: UMImage
        var shareAction: ShareAction? = null
        if (bitmap != null) {
            umImage = UMImage(activity, bitmap)
        } else {
            //网络分享图片
            if (shareDataTemp != null && !TextUtils.isEmpty(shareDataTemp?.imageUrl)) {
                umImage = UMImage(activity, shareDataTemp?.imageUrl)
                ThumbnailHelper.setNetImgUrlThumb(activity, shareDataTemp?.imageUrl, umImage)
            } else if (shareDataTemp != null && !TextUtils.isEmpty(shareDataTemp?.imagePth)) {
                //本地分享图片
                umImage = UMImage(activity, BitmapFactory.decodeFile(shareDataTemp?.imagePth))
                val file = File(shareDataTemp?.imagePth)
                if (file.exists()) {
                    ThumbnailHelper.setPathImgThumb(activity, file.path, umImage)
                }
            } else {
                umImage = UMImage(activity, R.drawable.share_renmera_icon)
            }
            if (!TextUtils.isEmpty(shareDataTemp?.shareUrl)) {
                val web = UMWeb(shareDataTemp?.shareUrl)
                web.title = shareDataTemp?.shareTitle
                web.thumb = umImage
                web.description = shareDataTemp?.content
                shareAction = ShareAction(activity).setPlatform(share_media).setCallback(shareListener).withMedia(web)
            } else {
                shareAction = ShareAction(activity).setPlatform(share_media).setCallback(shareListener).withMedia(umImage)
            }

        }
        // shareAction is still null only on the bitmap path, where the image is also set as its
        // own thumbnail.
        if (shareAction == null) {
            umImage.thumb = umImage
            shareAction = ShareAction(activity).setPlatform(share_media).setCallback(shareListener).withMedia(umImage)

        }
        // This must be set before share() so that doOnRestart, running when the user comes back,
        // knows a share was launched.
        isSharing = true
        //上报分享事件
        if (shareDataTemp != null) {
            // The page title falls back to the activity title and the page name to the activity
            // class name. "url" is added only when webUrl is non-empty, and no event is posted for
            // a null ShareTemp.
            val data: HashMap<String, String?> = HashMap();
            if (TextUtils.isEmpty(shareDataTemp.pageTitle)) {
                data.put("pageTitle", activity.title.toString())
            } else {
                shareDataTemp.pageTitle?.let { data.put("pageTitle", it) }
            }
            if (TextUtils.isEmpty(shareDataTemp.pageName)) {
                data.put("pageName", activity.javaClass.name)
            } else {
                shareDataTemp.pageName?.let { data.put("pageName", it) }
            }
            if (!TextUtils.isEmpty(shareDataTemp.webUrl)) {
                shareDataTemp.webUrl?.let { data.put("url", it) }
            }
            data.put("shareChannel", share_media.toString())
            data.put("shareTitle", shareDataTemp.shareTitle)
            data.put("shareLink", shareDataTemp.shareUrl)
            data.put("shareDescribe", shareDataTemp.content)
            data.put("shareIcon", shareDataTemp.imageUrl)
            EventBusManager.getInstance().post(com.common.business.model.EventData("share", data))
        }
        shareAction?.share()

    }

    /**
     * This listener reads the activity property, not the activity passed to the share methods, so
     * it finishes whichever activity the helper was built with.
     */
    private val shareListener: UMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA) {}
        // On success the listener shows a toast, broadcasts the "share success" action, posts the
        // channel wrapped in ShareMediaWrapper and finishes the activity unless it is already
        // finishing.
        override fun onResult(share_media: SHARE_MEDIA) {
            ToastUtils.showShort("分享成功")
            val intent = Intent()
            intent.action = "share success"
            activity?.sendBroadcast(intent)
            EventBusManager.getInstance().post(ShareMediaHolder.ShareMediaWrapper(share_media))
            if (activity != null && !activity!!.isFinishing) {
                activity?.finish()
            }

        }

        // Unlike success and cancel, an error sends no broadcast and finishes without checking
        // isFinishing.
        override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {
            ToastUtils.showShort("分享失败")
            activity?.finish()
        }

        override fun onCancel(share_media: SHARE_MEDIA) {
            ToastUtils.showShort("分享取消")
            val intent = Intent()
            intent.action = "share fail"
            activity?.sendBroadcast(intent)
            if (activity != null && !activity!!.isFinishing) {
                activity?.finish()
            }
        }
    }


    /**
     * 选择本地图片
     */
    private fun dealFromPhotoAlbum(activity: Activity, isShowCorp: Boolean) {
        // Only the first selected path is used.
        if (AlbumMediaAdapter.mSelectedImage == null || AlbumMediaAdapter.mSelectedImage.size == 0) {
            return
        }
        val takeImg = AlbumMediaAdapter.mSelectedImage[0]
        // Cropping hands the path to ShareCropPhotoActivity, and its result comes back with
        // REQUEST_SELECT_IMAGE_REQUEST_CODE into dealCropPic.
        if (isShowCorp) {
            val intent = Intent(activity, ShareCropPhotoActivity::class.java)
            intent.putExtra("com.yalantis.ucrop.InputUri", takeImg)
            intent.putExtra("bottomLine", 1)
            activity.startActivityForResult(intent, REQUEST_SELECT_IMAGE_REQUEST_CODE)
        } else {
            // The file is decoded at full size; if decoding yields null, changeBgCallBack is not
            // called.
            val bitmap = BitmapFactory.decodeFile(takeImg)
            if (bitmap != null) {
                changeBgCallBack?.result(takeImg, bitmap)
            }
        }
    }

    /**
     * 处理拍照回调
     */
    private fun dealFromCarema(activity: Activity, file: File?) {
        var bitmap: Bitmap? = null
        if (file != null) {
            //压缩照片，然后回调
            ImageCompressor.compressImageFile(activity.applicationContext, file.path, file.path, 80, object : CallBack<String> {
                override fun result(filePath: String?) {
                    if (filePath != null && bitmap != null) {
                        takePhotoCallBack?.result(filePath, bitmap)
                    } else if (filePath != null) {
                        takePhotoCallBack?.result(filePath)
                    }
                    //主动扫描文件，然后通知系统刷新
                    val uri: Uri = Uri.fromFile(file)
                    LogUtils.d(BaseActivity.TAG, "uri:$uri")
                    activity.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                }
            })
        }
    }

    /**
     * 裁剪结束，回调图片
     */
    private fun dealCropPic(activity: Activity, data: Intent?) {
        if (data != null) {
            // The cropped image path is read from the same extra-key family that
            // dealFromPhotoAlbum uses for input; a null decode skips the callback.
            val imagePth = data.getStringExtra("com.yalantis.ucrop.OutputUri")
            val bitmap = BitmapFactory.decodeFile(imagePth)
            if (bitmap != null) {
                // Unlike the camera branch, this call passes true as a third argument.
                takePhotoCallBack?.result(imagePth, bitmap, true)
            }
        }
    }


    /**
     * This runs on the io scheduler. It emits a single "1" and never completes, and an exception
     * thrown while saving reaches the error consumer, which reports false.
     */
    private class SavePhotoSubscriber(private val activity: Activity, private val shareBitmap: Bitmap) : ObservableOnSubscribe<String> {
        @Throws(IOException::class)
        override fun subscribe(e: ObservableEmitter<String>) {
            PhotoSaver.savePicToPhotoAlbum(activity, shareBitmap);
            e.onNext("1")
        }

    }

    private class SavePhotoConsumer(private val callBack: CallBack<Boolean>, private val activity: Activity) : io.reactivex.functions.Consumer<String> {
        /**
         * This runs on the main thread; it reports true, shows a toast and then finishes the
         * activity.
         */
        override fun accept(integer: String) {
            callBack.result(true)
            ToastUtils.showShort("图片已保存至相册")
            activity.finish()
        }

    }

    /**
     * Declared inner so that it can add its subscription to the helper's mDisposables.
     */
    private inner class SavePhotoPermissionCallback(private val bitmap: Bitmap?, private val activity: Activity, private val callBack: CallBack<Boolean>) : PermissionManager.PermissionResultCallback {
        override fun onGranted(permissions: List<String>) {
            if (bitmap != null) {
                //保存图片至相册
                val disposable = Observable.create(SavePhotoSubscriber(activity, bitmap))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(SavePhotoConsumer(callBack, activity), io.reactivex.functions.Consumer<Throwable> { callBack.result(false) })
                mDisposables.add(disposable)

            } else {
                // A null bitmap finishes the activity without calling callBack.
                activity.finish()
            }
        }

        override fun onDenied(permissions: List<String>) {
            callBack.result(false)
            // callBack has already received false; the settings dialog appears only when storage
            // is permanently denied.
            if (PermissionManager.hasAlwaysDeniedPermission(activity, *PermissionConstants.STORAGE)) {
                PermissionManager.showSettingDialog(activity, "为了您正常使用示例应用，需要您授权我们读取存储权限。")
            }
        }

    }

    /**
     * Builds the mini-program message from the bean, then loads its cover through Glide with the
     * application context, so the load is not cancelled by the activity's lifecycle. The listener
     * and target together send one request per load: the listener sends on failure, the target on
     * success. A null bean sends nothing.
     */
    private fun shareWXMiniPro(activity: Activity, shareDataTemp: ShareTemp) {
        shareDataTemp.wxminiProgramParamsBean?.let {
            val api = WXAPIFactory.createWXAPI(activity, AppKeys.WX_APPID_RELEASE)
            api.registerApp(AppKeys.WX_APPID_RELEASE)
            val miniProgramObject = WXMiniProgramObject()
            miniProgramObject.webpageUrl = it.wxMiniProWebPageUrl //低版本网页地址 兼容处理
            miniProgramObject.userName = it.wxMiniProUserName //小程序ID
            miniProgramObject.path = it.wxMiniProPath //小程序路径
            miniProgramObject.withShareTicket = it.wxMiniProShareTicket //是否带ShareTicket
            miniProgramObject.miniprogramType = it.wxMiniProType //正式版:0，测试版:1，体验版:2

            //小程序消息
            val msg = WXMediaMessage(miniProgramObject)
            msg.title = shareDataTemp.shareTitle //小程序消息title
            //获取bitmap
            val options = RequestOptions()
            // The decoded result is disk-cached, so a repeat share of the same cover skips the
            // network.
            options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            com.bumptech.glide.Glide.with(AppContextHolder.getApplicationContext())
                    .asBitmap()
                    .load(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, it.wxMiniProImageUrl))
                    .apply(options)
                    .listener(WxMiniProgramLoadListener(msg, activity, api))
                    .into(WxMiniProgramTarget(msg, api))
        }
    }

    private class WxMiniProgramLoadListener(private val msg: WXMediaMessage, private val activity: Activity, private val api: IWXAPI) : RequestListener<Bitmap> {
        /**
         * The default icon goes in as the thumbnail, and the chat request is sent right here.
         * Returning false lets Glide go on to the target's failure handling, which SimpleTarget
         * leaves empty, so nothing is sent twice.
         */
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            //失败，使用默认图标
            msg.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.lanvivia_icon))
            val req = SendMessageToWX.Req()
            req.transaction = "miniProgram"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession // WXSceneSession:分享到聊天界面，WXSceneTimeline：分享到朋友圈，WXSceneFavorite：分享到收藏
            api.sendReq(req)
            return false
        }

        /**
         * Returning false passes the bitmap on to WxMiniProgramTarget, which does the sending.
         */
        override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }

    }

    private class WxMiniProgramTarget(private val msg: WXMediaMessage, private val api: IWXAPI) : SimpleTarget<Bitmap>() {
        public override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // ThumbnailHelper turns the cover into the thumbData bytes, shrinking it only when it
            // needs to.
            val thumbBmp = ThumbnailHelper.scaleCompressIfNeed(resource)
            msg.thumbData = thumbBmp;//小程序消息封面图片
            val req = SendMessageToWX.Req()
            req.transaction = "miniProgram"
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession // WXSceneSession:分享到聊天界面，WXSceneTimeline：分享到朋友圈，WXSceneFavorite：分享到收藏
            api.sendReq(req)
        }

    }
}

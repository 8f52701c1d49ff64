/*
 * Shows a share card filled from a server request and can save a snapshot of that card to the DCIM
 * folder. onCreate sets the layout, wires the clicks and starts loadData. The response fills the
 * avatar, texts and QR code, and then initView centres the card. ShareItemClickListener reads and
 * writes the public fields bitmap, picPath and photoFileName. Tapping the background finishes the
 * screen, while the card and share panel have listeners that only log, so taps on them do not
 * reach the background.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import com.bytedance.applog.tracker.Tracker
import com.common.business.permission.FileUriUtils
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.renmera.business.utils.QRCodeUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportShareResponse
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.renmera.share.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.exercise_activity_daily_sport_share.*
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class DailyExerciseShareActivity:KtBaseActivity() {
    /**
     * This is the name appended to the DCIM path in saveToLocal, and it must be set before savePic
     * runs.
     */
    var photoFileName: String = ""
    /**
     * This stays empty until the stored snapshot's path is written here after storage permission
     * is granted.
     */
    var picPath: String = ""
    /**
     * This holds the snapshot of the card. It stays null until the first share tap, and savePic
     * writes nothing while it is null.
     */
    var bitmap: Bitmap? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fade-in here pairs with the fade-out applied in finish.
        overridePendingTransition(R.anim.alpha_in_100, 0);
        setContentView(com.renmera.exerciseplan.R.layout.exercise_activity_daily_sport_share)
        navbar.setBarColor(Color.TRANSPARENT);
        navbar.setLineColor(Color.TRANSPARENT);
        this.setFinishOnTouchOutside(true)
        initClick()
        loadData()
    }


    /**
     * The card's height is 0 until layout, so the margin is computed in post. For example, with a
     * 2000px display and 134dp = 402px, 1598px remain, and an 800px card gets a topMargin of 399.
     * A card taller than the remaining space gets a negative margin.
     */
    private fun initView() {
        val lp = ll_share_content.layoutParams as FrameLayout.LayoutParams
        //除去标题地带
        val remainHeight = DensityUtils.getDisplayHeight() - DensityUtils.dip2px(134)
        //把本身设置为居中
        ll_share_content.post {
            lp.topMargin = (remainHeight - ll_share_content.height) / 2
            ll_share_content.layoutParams = lp
        }
    }

    private fun initClick() {
        share_layout.getShareView().setOnShareItemClickListener(ShareItemClickListener(this))
        // A tap anywhere outside the card closes the screen.
        root.setOnClickListener {
            Tracker.onClick(it)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        share_layout.setOnClickListener(ShareLayoutClickListener())
        ll_share_content.setOnClickListener(ContentClickListener())
    }

    /**
     * After permission is granted, the cached bitmap is written under photoFileName. After a
     * denial, the settings dialog appears only when storage is permanently denied; otherwise
     * nothing happens.
     */
    fun savePic() {
        val callback = object : PermissionManager.PermissionResultCallback {
            override fun onGranted(permissions: MutableList<String>) {
                bitmap?.let {
                    saveToLocal(it, photoFileName)
                }
            }

            override fun onDenied(permissions: MutableList<String>) {
                if (PermissionManager.hasAlwaysDeniedPermission(this@DailyExerciseShareActivity, *PermissionConstants.STORAGE)) {
                    PermissionManager.showSettingDialog(this@DailyExerciseShareActivity, "为了您正常使用示例健身，需要您授权我们读取存储权限。")
                }
            }
        }

        PermissionManager.requestPermission(this, callback, *PermissionConstants.STORAGE)
    }

    private fun loadData() {
        pend(DailySportApi.getDailyExerciseShareInfo(object : ApiCallback<DailySportShareResponse>() {
            override fun onSuccess(response: DailySportShareResponse?) {
                // A null response or null data leaves the card unfilled and never centred.
                response?.data?.let {
                    initData(it)
                }
            }
        }))
    }

    private fun initData(it: DailySportShareResponse.ShareData) {
        ImageUrlUtils.loadImgwithHolder(iv_header,
                ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, it.userHeadImgUrl),
                com.renmera.exerciseplan.R.mipmap.common_resources_default_head_portrait)
        tv_share_title.text = it.tipsTitle
        tv_share_desc.text = it.tipsIntroduction
        tv_user_name.text = it.userNickName
        tv_sport_day_num.text = it.continousExerciseDays
        // The QR code is a 60dp square bitmap built from qrUrl.
        val bitmap = QRCodeUtils.createQRCode(it.qrUrl, DensityUtils.dip2px(60), DensityUtils.dip2px(60))
        iv_qrcode.setImageBitmap(bitmap)
        // Centring runs last because it needs the height of the filled card.
        initView()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.alpha_out_100);
    }


    /**
     * The drawing cache is copied into a new bitmap so the copy stays usable after the cache is
     * disabled. The method returns null when the view is null or no cache could be built.
     */
    fun getCacheBitmapFromView(v: View?): Bitmap? {
        if (v == null) {
            return null
        }
        v.isDrawingCacheEnabled = true
        v.buildDrawingCache(false)
        val drawingCache = v.getDrawingCache(false)
        var bitmap: Bitmap? = null
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache)
            v.isDrawingCacheEnabled = false
        }
        return bitmap
    }

    private fun saveToLocal(bitmap: Bitmap, bitName: String) {
        val filePic: File
        //DCIM 路径
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // The name is appended with no separator added, so it must carry its own leading slash to
        // land inside DCIM.
        val fileName = dir.absolutePath + bitName
        filePic = File(fileName)
        // Any existing file with this name is removed first, so the new image replaces it.
        if (filePic.exists()) {
            filePic.delete()
        }
        try {
            val fos = FileOutputStream(filePic)
            fos.use {
            // PNG is lossless, so the quality value of 100 has no effect.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush()
                fos.close()
                // The media scan broadcast makes the gallery list the new file. Both the broadcast
                // and the toast happen only when compression succeeded.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val contentUri = FileUriUtils.file2Uri(filePic)
                intent.data = contentUri
                sendBroadcast(intent)
                ToastUtils.showShort("图片已保存到相册")
            }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


    override fun onPause() {
        super.onPause()
        // This turns off the transition animation whenever the screen is paused, for example when
        // another screen opens over it.
        overridePendingTransition(0, 0);
    }

}

/*
 * Shows a photo for editing, lets the user open crop and sticker screens, and hands the final
 * photo back. init reads the path and ids from the intent extras, styles the top bar, loads a
 * preview through PhotoLoadTarget and turns on the crop and sticker entries that CropConfig
 * allows. Each child screen reports a new file path through onActivityResult, and refreshImg
 * stores it in photoPath and shows it, so later edits start from the latest result. A photoPath
 * that differs from the path in the launching intent marks the photo as edited: finishing then
 * copies it to the camera album, and leaving by back asks for confirmation first.
 */
package com.renmera.photoselector.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.common.business.base.BaseActivity
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.media.image.ImageSaver
import com.renmera.commonui.view.TopLayout
import com.renmera.photoselector.R
import com.renmera.photoselector.bean.StickerGroupHolder
import com.renmera.photoselector.bridge.event.BridgeEvent
import com.renmera.photoselector.util.CropConfig
import com.renmera.photoselector.util.FileIdManager
import com.renmera.photoselector.util.ImageUtils
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.FileUtils

import java.io.File

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/photoSelector/editPhotoActivity")
class EditPhotoActivity : BaseActivity() {
    /**
     * Path of the image shown now; it starts as the intent's photoPath and is replaced by each
     * crop or sticker result, so it is the file that done, crop and sticker act on.
     */
    private var photoPath: String = ""
    private var schedule_id: String? = null
    /**
     * Stays 0 when the launching intent has no coach_id, since Bundle.getInt returns 0 for a
     * missing key.
     */
    private var coach_id: Int = 0
    /**
     * When true, done sends the result as an EventBus event instead of an activity result; a
     * missing extra reads as false.
     */
    private var needPost: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photoselect_edit_photo)

        init()
    }

    fun init() {
        val bundle = this.intent.extras
        if (bundle != null) {
            // A null or absent path leaves photoPath at its empty default.
            val photoPath = bundle.getString("photoPath")
            if (photoPath != null) {
                this.photoPath = photoPath
            }
        }

        val bundle1 = this.intent.extras
        if (bundle1 != null) {
            val schedule_id = bundle1.getString("schedule_id")
            if (schedule_id != null) {
                this.schedule_id = schedule_id
            }
        }

        val bundle2 = this.intent.extras
        if (bundle2 != null) {
            val coach_id = bundle2.getInt("coach_id")
            this.coach_id = coach_id
        }

        val bundle3 = this.intent.extras
        if (bundle3 != null) {
            val needPost = bundle3.getBoolean("needPost")
            this.needPost = needPost
        }

        // Makes the top bar dark with a white title and back icon, and uses its right-hand
        // function button as the done action.
        findViewById<TopLayout>(R.id.top_layout).setFunction("完成")
        findViewById<TopLayout>(R.id.top_layout).findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TopLayout>(R.id.top_layout).findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.navbar_icon_back_white)
        findViewById<TopLayout>(R.id.top_layout).findViewById<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#ffffff"))
        findViewById<TopLayout>(R.id.top_layout).findViewById<TextView>(R.id.tv_function).setTextColor(Color.parseColor("#ffffff"))
        findViewById<TopLayout>(R.id.top_layout).findViewById<View>(R.id.rl_top).setBackgroundColor(Color.parseColor("#222222"))
        findViewById<TopLayout>(R.id.top_layout).setTopLayoutClickCallBack(object : TopLayout.TopLayoutClickCallBack {
            override fun onClick(view: View) {
                when (view.id) {
                //右侧 点击事件
                    R.id.tv_function -> {
                        /**
                         * 编辑图片
                         */
                        var json = JSONObject()
                        // JSONObject.put with a null value drops the key, so a null schedule_id is
                        // left out of the logged data.
                        try {
                            json.put("schedule_id", schedule_id)
                            json.put("coach_id", coach_id)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        com.renmera.log.LeoLog.logElementClick("EditDone", "EditPhotos", json)

                        // The sticker groups live in a shared holder, so they are emptied here and
                        // on both back paths before the screen closes.
                        val stickerImageGroupList = StickerGroupHolder.getInstance().stickerImageGroupList
                        stickerImageGroupList.clear()
                        // Only an edited photo, one whose path differs from the launching extra,
                        // is copied into the album; an unedited pick is not copied again.
                        if (photoPath != this@EditPhotoActivity.intent.extras?.getString("photoPath")) {
                            savePicToPhotoAlbum(photoPath)
                        }
                        if (needPost) {
                            // The path is registered under a generated id, and the event carries
                            // that id as tempFilePath rather than the path itself.
                            var fileId = FileIdManager.generateFileIdAndPut(photoPath, true)
                            var obj = JSONObject().put("tempFilePath", fileId)
                            EventBusManager.getInstance().post(BridgeEvent(2, true, obj.toString()))
                            finish()
                        } else {
                            // Otherwise the caller gets the path back under the same photoPath key
                            // it sent, edited or not.
                            var intent = Intent()
                            intent.putExtra("photoPath", photoPath)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                }
            }
        })

        // previewSize gives the width at index 0 and the height at index 1, and they become the
        // target size Glide decodes the bitmap to.
        var size = ImageUtils.previewSize(photoPath)
        // applicationContext ties the request to the application instead of to this activity's
        // lifecycle.
        com.bumptech.glide.Glide
                .with(applicationContext)
                .asBitmap()
                .load(photoPath)
                .into(PhotoLoadTarget(this, size, size[0], size[1]))

        // The crop and sticker entries are made visible only when CropConfig enables them; the
        // suggestion badge shows only when crop is both enabled and recommended.
        if (CropConfig.getInstance().isNeedCrop) {
            findViewById<View>(R.id.layout_crop).visibility = View.VISIBLE
            if (CropConfig.getInstance().isRecommendCrop) {
                findViewById<View>(R.id.iv_edit_suggest).visibility = View.VISIBLE
            }
            findViewById<View>(R.id.layout_crop).setOnClickListener {
                // photoPath is read at click time, so cropping starts from the latest edit, for
                // example from an image that already has stickers.
                var srcPath = photoPath

                var intent = Intent(this, CropPhotoActivity::class.java)
                intent.putExtra("com.yalantis.ucrop.InputUri", srcPath)
                // REQUEST_CODE_CROP lets onActivityResult tell this result apart from the sticker
                // screen's.
                startActivityForResult(intent, REQUEST_CODE_CROP)
            }
        }

        if (CropConfig.getInstance().isNeedStick) {
            findViewById<View>(R.id.layout_add_sticker).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_add_sticker).setOnClickListener {
                // As with crop, the sticker screen gets the current path, which may already be
                // cropped.
                var srcPath = photoPath

                var intent = Intent(this, StickerEditActivity::class.java)
                intent.putExtra("photoPath", srcPath)
                startActivityForResult(intent, REQUEST_CODE_STICKER)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The sticker screen reports success with result code 2001 and the path under result, and
        // the crop screen with RESULT_OK and the uCrop output key; any other pair, including a
        // cancel, leaves the photo unchanged.
        if (requestCode == REQUEST_CODE_STICKER && resultCode == 2001) {
            refreshImg(data?.getStringExtra("result"))
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            refreshImg(data?.getStringExtra("com.yalantis.ucrop.OutputUri"))
        }
    }

    private fun refreshImg(imgPath: String?) {
        // A null or empty path, as from a result with no data, is ignored, so photoPath keeps the
        // last good image.
        if (TextUtils.isEmpty(imgPath)) {
            return
        }
        // From here on photoPath differs from the launching extra, so done saves to the album and
        // back asks for confirmation.
        photoPath = imgPath!!
        var size = ImageUtils.previewSize(photoPath)
        // The new file may have a different size, so the preview size is worked out again before
        // it is shown through PhotoRefreshTarget.
        com.bumptech.glide.Glide
                .with(applicationContext)
                .asBitmap()
                .load(photoPath)
                .into(PhotoRefreshTarget(this, size, size[0], size[1]))
    }

    override fun onBackPressed() {
        // Leaving an edited photo discards it, so a dialog asks first; the sticker list is cleared
        // and the screen closed only on confirm, and cancel keeps the user here.
        if (photoPath != this.intent.extras?.getString("photoPath")) {
            var dialog = CommonDialog(this, 0, true)
            dialog.setConfirmListener(object : DialogConfirmListener {
                override fun onDialogConfirmClick(view: View, dialog: CommonDialog?) {
                    val stickerImageGroupList = StickerGroupHolder.getInstance().stickerImageGroupList
                    stickerImageGroupList.clear()
                    finish()
                }
            })
            // The texts are set after show(), and touches outside the dialog do not cancel it.
            dialog.show()
            dialog.setTitle("提示")
            dialog.setContent("不会保存任何操作哦，确认继续吗?")
            dialog.setConfirmText("确定")
            dialog.setCancelText("取消")
            dialog.setCanceledOnTouchOutside(false)
        } else {
            val stickerImageGroupList = StickerGroupHolder.getInstance().stickerImageGroupList
            stickerImageGroupList.clear()
            // With nothing edited, the superclass back handling runs without a prompt.
            super.onBackPressed()
        }
    }


    private fun savePicToPhotoAlbum(srcPath: String) {
        // The target is the Camera folder under the public DCIM directory; if it cannot be
        // created, the copy is skipped without notice.
        val DIR_WHOLE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Camera"
        if (!makeDirs(DIR_WHOLE))
            return

        val fileName = ImageSaver.getPhotoFileName()
        val savePic = File(DIR_WHOLE + File.separator + fileName)
        // Any file already under the generated name is deleted first, so the copy writes a new
        // file.
        if (savePic.exists()) {
            savePic.delete()
        }
        FileUtils.copyFile(srcPath, savePic.absolutePath)
        // The media scanner broadcast makes the new file show up in gallery apps.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(savePic)
        intent.data = uri
        sendBroadcast(intent)
    }

    /**
     * Returns true when filePath already names a directory or mkdirs creates it; an empty path or
     * a failed mkdirs gives false.
     */
    private fun makeDirs(filePath: String): Boolean {
        val isEmpty = com.renmera.sdk.common.utils.StringUtils.isEmpty(filePath)
        if (isEmpty) {
            return false
        }
        val folder = File(filePath)
        return (folder.exists() && folder.isDirectory) || folder.mkdirs()
    }

    // The editor uses a dark top bar, so the status bar keeps light content
    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the sticker and crop results apart.
         */
        const val REQUEST_CODE_STICKER = 1008
        const val REQUEST_CODE_CROP = 1009
    }
}

/*
 * Adapts the inherited photo cropper for share pictures: it reads a line count from the launching
 * intent and sets the crop aspect ratio to a height chosen by that count. It also replaces the
 * ratio bar with a confirm and cancel bar, and overlays a rounded block on the lower part of the
 * photo box. onCreate must run these steps in this order, because later steps read lineNum, the
 * bound views and heightRatio set by earlier ones.
 */
package com.renmera.share.sharepic.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.common.business.utils.ViewUtils
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.photoselector.activity.CropPhotoActivity
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.share.R

class ShareCropPhotoActivity : CropPhotoActivity() {

    lateinit var ll_aspect_ratio: ViewGroup
    lateinit var rl_crop_title: ViewGroup
    lateinit var ucrop_frame: ViewGroup

    /**
     * Only the value 2 selects the taller two-line sizes; a missing extra gives 0, and any other
     * value keeps the single-line sizes.
     */
    var lineNum: Int = 0
    //以锚点为标准时，容器的高度，单位dp
    var heightRatio = 0f


    companion object {

        const val TAG = "ShareCropPhotoActivity"
        const val BOTTOM_LINE = "bottomLine"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentValue()
        initCropView()
        addBlockArea()
    }



    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    private fun getIntentValue() {
        lineNum = intent.getIntExtra(BOTTOM_LINE, 0)
    }

    private fun initCropView() {
        ll_aspect_ratio = findViewById(R.id.ll_aspect_ratio)
        rl_crop_title = findViewById(R.id.rl_crop_title)
        ucrop_frame = findViewById(R.id.ucrop_frame)

        ll_aspect_ratio.removeAllViews()

        //隐藏标题栏
        rl_crop_title.visibility = View.INVISIBLE

        //不旋转图片
        mGestureCropImageView.setRotateEnabled(false)

        //计算出图片容器的高度，ll_aspect_ratio 只是展示区域，不是整个容器
        heightRatio = 294f
        if (lineNum == 2) {
            //两行时加高
            heightRatio += 62f
        }

        val w = 304f
        val h = heightRatio
        // 304 over 294 gives a ratio near 1.034; with two lines, 304 over 356 gives about 0.854, a
        // taller box.
        mGestureCropImageView.setTargetAspectRatio(w / h)
        mGestureCropImageView.setImageToWrapCropBounds()

        LogUtils.i(TAG, "ll_aspect_ratio " + ll_aspect_ratio.measuredWidth + " " + ll_aspect_ratio.measuredHeight)

        val layout = layoutInflater.inflate(R.layout.share_viewgroup_share_crop_photo_bottom, null)
        // The bar stands in for the ratio controls cleared above; confirm hands off to the
        // inherited cropAndSaveImage.
        ll_aspect_ratio.addView(layout)

        val ctv_bottom_sure = layout.findViewById<View>(R.id.ctv_bottom_sure)
        ViewUtils.onClick(ctv_bottom_sure) { cropAndSaveImage() }

        val ctv_bottom_cancel = layout.findViewById<View>(R.id.ctv_bottom_cancel)
        ViewUtils.onClick(ctv_bottom_cancel) { finish() }
    }

    private fun addBlockArea() {

        // Posted so the frame's size is read after layout; during onCreate the measured sizes are
        // still zero.
        ucrop_frame.post {
            val w = ucrop_frame.measuredWidth
            val h = ucrop_frame.measuredHeight

            val blockArea = layoutInflater.inflate(R.layout.share_viewgroup_share_crop_photo_block, null)
            val ucrop_photobox = findViewById<RelativeLayout>(R.id.ucrop_photobox)

            val rl = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tempW = w - DensityUtils.dip2px(38)
            // With a 1080 px frame and 114 px for 38 dp, scale is about 1.118, so a 78 dp block of
            // 234 px becomes 261 px tall.
            val scale = w.toFloat() / tempW

            val width = DensityUtils.dip2px(if (lineNum == 2) 140 else 78) * scale
            rl.addRule(RelativeLayout.ABOVE, R.id.ll_aspect_ratio)
            rl.height = width.toInt()
            rl.rightMargin = DensityUtils.dip2px(14) + DensityUtils.dip2px(16)
            rl.leftMargin = DensityUtils.dip2px(14) + DensityUtils.dip2px(16)
            val extraMarginBottom = h - DensityUtils.dip2px(heightRatio).toFloat()
            // For an 1800 px frame with 882 px for 294 dp, the margin is (1800 - 882) / 2 + 48 =
            // 507 px.
            rl.bottomMargin = (extraMarginBottom / 2 + DensityUtils.dip2px(16)).toInt()

            ucrop_photobox.addView(blockArea, rl)
            val rll_block_area = blockArea.findViewById<RoundLinearLayout>(R.id.rll_block_area)
            rll_block_area.setRadius(DensityUtils.dip2px(12))
        }
    }


}

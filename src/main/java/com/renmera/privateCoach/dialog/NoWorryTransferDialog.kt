/*
 * Shows a dialog that cannot be closed with the back key. It holds a remote image scaled to the
 * dialog's width and, for type 0, a text button. The button opens the coach-exchange
 * customer-service flow for coachName and then closes the dialog. setData must run before
 * showSuspend, because the image URL, the corner style and the button's visibility are all read
 * when showSuspend runs, and the image is styled only once its bitmap arrives.
 */
package com.renmera.privateCoach.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.common.business.dialog.BaseDialog
import com.common.business.utils.ViewUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.customer.service.CustomServiceLauncher
import com.renmera.privateCoach.R
import com.renmera.privateCoach.utils.ImageLoadUtils
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.DensityUtils
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 无忧换教dialog
 */
class NoWorryTransferDialog : BaseDialog{
    var bgUrl = ""
    var coachName: String = ""
    var type = 0//0课程激活激励表达 1私教首页主动引流表达
    var activity: Activity? = null
    var view: View? = null

    constructor(context: Context,themeResId: Int):super(context,themeResId){
        // The context must be an Activity; any other Context makes this cast throw.
        activity = context as Activity
        setContentMarginLeftRight(DensityUtils.dip2px(63),DensityUtils.dip2px(63))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates the layout into the base dialog's content container, attached; every later
        // findViewById depends on this having run.
        view = LayoutInflater.from(getContext()).inflate(R.layout.coach_dialog_noworry_transfer, mDialogBaseContentRel, true)
        initListener()
    }

    fun setData(bgUrl:String,coachName:String,type:Int = 0){
        this.bgUrl = bgUrl
        this.coachName = coachName
        this.type = type
    }

    override fun showSuspend(){
        // Calling show first makes the dialog run onCreate on first use, so the image and text
        // views exist before they are looked up below.
        super.show()
        setCancelable(false)
        ImageLoadUtils.loadBitmap(bgUrl,object :ImageLoadUtils.BitmapLoadListener{
            override fun onComplete(bitmap: Bitmap?) {
                bitmap?.let {
                    findViewById<RoundedImageView>(R.id.iv).setImageBitmap(it)
                    val lp = findViewById<RoundedImageView>(R.id.iv).layoutParams
                    lp.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(126)//屏幕宽度-弹窗距离两侧间距*2
                    // Keeps the bitmap's aspect ratio: with a 900px-wide view and a 600x400
                    // bitmap, the height is 900*400/600 = 600px.
                    lp.height = lp.width * bitmap.height / bitmap.width
                    findViewById<RoundedImageView>(R.id.iv).layoutParams = lp
                }
                // Type 0 rounds only the top two corners and type 1 rounds all four; any other
                // type leaves the layout's own corners.
                if (type == 0){
                    findViewById<RoundedImageView>(R.id.iv).setCornerRadius(dip2px(8), dip2px(8),0f, 0f)
                }else if (type == 1){
                    findViewById<RoundedImageView>(R.id.iv).setCornerRadius(dip2px(8))
                }
            }

            // On a failed load the image view keeps its layout size and corners.
            override fun onError() {
            }
        })
        findViewById<CustomTextView>(R.id.tv).let { ViewUtils.setVisible(it, type == 0) }
    }

    /**
     * Converts dp to pixels with a rounding bias: at density 3, 8dp gives 8*3+0.5 = 24.5.
     */
    fun dip2px(dpValue: Int):Float {
        val context: Context = AppContextHolder.getApplicationContext()
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    override fun dismissSuspend(){
        super.dismiss()
    }

    private fun initListener() {
        findViewById<CustomTextView>(R.id.tv).let {
            ViewUtils.onClick(it) {
                CustomServiceLauncher.startExchangeCoachCustomService(context, coachName)
                dismissSuspend()
            }
        }
    }
}

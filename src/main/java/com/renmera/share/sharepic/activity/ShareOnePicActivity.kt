/*
 * Shows a single picture on the share card, driven entirely by intent extras: an optional page
 * title, whether the club share option appears, a QR area and an image URL. addPicCardContent
 * reads the extras and fills codeBean, which getShareCodeBean hands back to the base class. It
 * also starts an asynchronous image load whose callback resizes the image and the card once the
 * bitmap arrives. Both picture-switch controls are hidden.
 */
package com.renmera.share.sharepic.activity

import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.annotation.Route
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.common.business.base.BaseActivity
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.share.R
import com.renmera.share.sharepic.bean.ShareCodeBean

@Route(path = "/share/shareOnePic")
class ShareOnePicActivity : SharePicBaseActivity() {
    override fun getShareTitle(): String {
        return "分享"
    }

    override fun getShareCodeBean(): ShareCodeBean? {
        return codeBean
    }

    override fun setThemeColor(): Int {
        return Color.parseColor("#FF322D46")
    }

    /**
     * Stays null unless useDefaultQRArea is true and qrTitle, qrSubTitle and qrUrl are all
     * non-empty; it is also null until addPicCardContent has run.
     */
    var codeBean: ShareCodeBean? = null

    override fun addPicCardContent(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.share_one_pic, null)

        val bundle = intent
        if (bundle != null) {
            val extras = bundle.extras
            val title = extras?.getString("pageTitle")
            if (title != null) {
                setPageTitle(title)
            }
            // This is null only when the intent has no extras, so a missing key still passes its
            // default of true.
            val isSupportClubShare = extras?.getBoolean("isSupportClubShare", true)
            if (isSupportClubShare != null) {
                needPostFeedShareOption(isSupportClubShare)
            }

            val qrTitle = extras?.getString("qrTitle")
            val qrSubTitle = extras?.getString("qrSubTitle")
            val qrUrl = extras?.getString("qrUrl")
            val imageUrl = extras?.getString("imageUrl")
            val useDefaultQRArea = extras?.getBoolean("useDefaultQRArea", false)
            if (useDefaultQRArea == true){
                if (!qrTitle.isNullOrEmpty() && !qrSubTitle.isNullOrEmpty() && !qrUrl.isNullOrEmpty()){
                    codeBean = ShareCodeBean(qrTitle,qrSubTitle,qrUrl)
                }
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                var iv: ImageView = view.findViewById(R.id.iv)
                ImageUrlUtils.loadBitmap(imageUrl,object : ImageUrlUtils.BitmapCallback{
                    override fun onComplete(bitmap: Bitmap) {
                        val lp = iv.layoutParams
                        // Keeps the bitmap's aspect ratio at the display width less 50 dp, which
                        // matches the 25 dp margins set below on each side. With 930 px of width,
                        // a 1000x2000 bitmap gets 1860 px. Multiplying before dividing keeps
                        // integer precision.
                        val realHeight = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(50)).times(bitmap.height).div(bitmap.width)
                        setCardImgHeight(realHeight)
                        lp.height = realHeight
                        iv.layoutParams = lp
                        iv.setImageBitmap(bitmap)
                        getCardView().useCompatPadding = false
                        val cardViewLayoutParams = getCardView().layoutParams as? LinearLayout.LayoutParams
                        if (cardViewLayoutParams != null){
                            cardViewLayoutParams.leftMargin = DensityUtils.dip2px(25)
                            cardViewLayoutParams.rightMargin = DensityUtils.dip2px(25)
                        }
                        getCardView().layoutParams = cardViewLayoutParams
                    }

                    override fun onError() {
                        LogUtils.d(BaseActivity.TAG,"onError")
                    }

                })
            }
        }

        // Runs whether or not an image URL was given, and the view is returned before the image
        // has arrived.
        hideBottomSwitchPic()
        hideTopSwitchPic()
        return view
    }




}

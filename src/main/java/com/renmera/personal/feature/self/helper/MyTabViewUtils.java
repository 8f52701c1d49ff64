/*
 * Sets up the small corner-mark label on tab entries, and loads images through Glide while passing
 * the outcome to a callback the caller supplies. The two coordinateCornerMarkForMyTab overloads
 * apply the same rules; one reads the text from a position bean and the other takes it directly.
 * Every method is static and no state is kept between calls.
 */
package com.renmera.personal.feature.self.helper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * The type My tab view utils.
 */
public class MyTabViewUtils {
    /**
     * The constant SENCE_SERVICE_CODE_SPORT.
     */
    public static final int SENCE_SERVICE_CODE_SPORT = 0;
    /**
     * The constant SENCE_SERVICE_CODE_OTHER.
     */
    public static final int SENCE_SERVICE_CODE_OTHER = 1;
    /**
     * The constant BELL_GIF_URL.
     */
    public static final String BELL_GIF_URL = "https://img.brand.example/Frr-FY2tMzhy9-LwYnOW53ME3sKC";
    /**
     * The constant IMAGE_URL_QUALIFICATION.
     */
    public static final String IMAGE_URL_QUALIFICATION = "https://cdn.brand.example/%E8%90%A5%E4%B8%9A%E6%89%A7%E7%85%A7_mh1546941790969.jpg";

    /**
     * Corner mark for my tab.
     *
     * @param cornerMarkTv the corner mark tv
     * @param bean         the bean
     */
    public static void coordinateCornerMarkForMyTab(TextView cornerMarkTv, SmallPicEntrance.DataBean.PositionListBean bean) {
        // A null label makes the call do nothing. Otherwise the label is first made visible and
        // hidden again only when there is no text.
        if (cornerMarkTv != null) {
            cornerMarkTv.setVisibility(View.VISIBLE);
            String recommendTextt = bean.getRecommendText();
            if (!TextUtils.isEmpty(bean.getRecommendText())) {
                LogUtils.e("RecommendText", bean.getRecommendText());
                // Text made only of ASCII letters gets 7sp, and anything else gets 8sp. For
                // example, "NEW" becomes 7sp, while "VIP1" or a Chinese word becomes 8sp, because
                // a digit or a non-Latin character fails the pattern.
                if (recommendTextt.matches("[a-zA-Z]+")) {
                    cornerMarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                } else {
                    cornerMarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                cornerMarkTv.setText(bean.getRecommendText());
                // A resource id of 0 on all four sides removes any compound drawable left over
                // from an earlier use of the label.
                cornerMarkTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                LogUtils.e("RecommendText", bean.getRecommendText());
                // Empty or null text hides the label entirely with GONE, so it takes up no layout
                // space.
                cornerMarkTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as the bean overload, but the text is passed in directly.
     */
    public static void coordinateCornerMarkForMyTab(TextView cornerMarkTv, String recommendTextt) {
        if (cornerMarkTv != null) {
            cornerMarkTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(recommendTextt)) {
                LogUtils.e("RecommendText", recommendTextt);
                if (recommendTextt.matches("[a-zA-Z]+")) {
                    cornerMarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                } else {
                    cornerMarkTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                cornerMarkTv.setText(recommendTextt);
                cornerMarkTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                LogUtils.e("RecommendText", recommendTextt);
                cornerMarkTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads imgUrl into imgView, first passing it through ImageUrlUtils.handleUrl with the SMALL
     * size, and reports success or failure to listener.
     */
    public static void loadImgwithListener(ImageView imgView, String imgUrl, ImageLoadListener listener) {
        // RESOURCE caches only the decoded, transformed image on disk, not the source data.
        RequestOptions mOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Using the application context ties the request to the application lifecycle instead of
        // an activity's.
        Glide.with(AppContextHolder.getApplicationContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imgUrl))
            .apply(mOptions)
            .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onError();
                    // Returning false in both callbacks lets Glide go on with its normal handling,
                    // setting the image or showing the error state, after the listener runs.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    listener.onComplete(resource, model, target, dataSource, isFirstResource);
                    return false;
                }
            })
            .into(imgView);
    }

    /**
     * Callback for loadImgwithListener; onComplete receives the same arguments Glide passes to
     * onResourceReady.
     */
    public interface ImageLoadListener {

        void onError();

        void onComplete(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource);
    }

}

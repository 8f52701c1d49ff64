/*
 * Shows one introductory image in a fragment. The view is inflated and the image load started only
 * on the first onCreateView, and later calls return the cached root. The image comes from a fixed
 * remote address, which passes through the app's URL helper at small size before Glide loads it
 * into the ImageView.
 */
package com.renmera.fitness.main.fitblekit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.business.base.BaseFragment;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.bean.StoreDetailImageurlsBean;
import com.renmera.sdk.common.app.AppContextHolder;

import java.util.ArrayList;

public class FitBlekitIntroduceGuideItemIntroduceFragment extends BaseFragment {

    private ImageView iv;
    private ArrayList<StoreDetailImageurlsBean> courselistBean;

    /**
     * Returns a new instance; no arguments are set or read.
     */
    public static FitBlekitIntroduceGuideItemIntroduceFragment getInstance() {
        FitBlekitIntroduceGuideItemIntroduceFragment mIntroduceFragment = new FitBlekitIntroduceGuideItemIntroduceFragment();
        return mIntroduceFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // 通过inflater参数获取LayoutInflater对象，LayoutInflater.inflate()方法来实例化XML文件
            mRootView = inflater.inflate(R.layout.fragment_blekit_introduce_guide, container, false);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        iv = (ImageView) mRootView.findViewById(R.id.iv);
        RequestOptions requestOptions = new RequestOptions();
        // RESOURCE caches the decoded, transformed image on disk rather than the original
        // download. The placeholder drawable is shown while the load is running.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.default11);

        // Loading through the application context ties the request to the app rather than to this
        // fragment, so it is not paused or cleared when the fragment stops.
        Glide.with(AppContextHolder.getApplicationContext())
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, "https://cdn.app.example/blekit_introduce_hand_long_back.jpg"))
                .apply(requestOptions)
                .into(iv);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}

package com.renmera.fitness.main.fitblekit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.business.base.BaseFragment;
import com.renmera.fitness.R;

/**
 * 心率带介绍页的第一页：佩戴位置图
 */
public class FitBlekitIntroduceGuideItemPosFragment extends BaseFragment {

    public static FitBlekitIntroduceGuideItemPosFragment getInstance() {
        return new FitBlekitIntroduceGuideItemPosFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_blekit_introduce_guide, container, false);
            ImageView iv = (ImageView) mRootView.findViewById(R.id.iv);
            iv.setImageResource(R.mipmap.blekit_introduce_wear_position);
        }
        return mRootView;
    }
}

/*
 * Shows one remote rule image, whose address comes from UserLevelUiFunction, in an ImageView that
 * is sized from the image once it arrives. afterCreate binds the view, starts the asynchronous
 * load and reveals the content at once. The listener later resizes the view and sets the bitmap.
 */
package com.renmera.fitness.main.userlevel.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.business.base.AbsFragment;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.ui.UserLevelUiFunction;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.sdk.common.utils.DensityUtils;

public class EnergyValueFragment extends AbsFragment {

    private ImageView iv;
    public static EnergyValueFragment newInstance() {
        return new EnergyValueFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        iv=mRootView.findViewById(R.id.iv);



        ImageLoadUtils.loadBitmap(UserLevelUiFunction.active_level_img_url, new ImageLoadUtils.BitmapLoadListener() {
            @Override
            public void onComplete(Bitmap resource) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int width2 = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40);
                // Keeps the image's aspect ratio at the new width, and multiplying before dividing
                // keeps integer precision. Example: a 750×1500 bitmap on a 1080 px screen, where
                // 40dp is 120 px, gives width2 = 960 and height2 = 1500×960/750 = 1920.
                int height2 = height * width2 / width;
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                lp.width = width2;
                lp.height = height2;
                iv.setLayoutParams(lp);
                iv.setImageBitmap(resource);
            }

            @Override
            public void onError() {

            }
        });
        // Runs before the image arrives, so the page shows with the view at its layout size until
        // onComplete resizes it.
        showContentView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frg_energy_value;
    }
}

/*
 * Shows a fixed remote rule image in an ImageView that is sized from the bitmap once it loads. The
 * steps match EnergyValueFragment except for the fixed address and the frg_user_level layout. It
 * binds the view, starts the load and shows the content. When the load completes, it sets the view
 * to the display width less 40dp and keeps the image's height-to-width ratio.
 */
package com.renmera.fitness.main.userlevel.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.business.base.AbsFragment;
import com.renmera.fitness.R;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.sdk.common.utils.DensityUtils;

public class LevelFragment extends AbsFragment {
    private ImageView iv;
    public static LevelFragment newInstance() {
        return new LevelFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        iv=mRootView.findViewById(R.id.iv);


        ImageLoadUtils.loadBitmap("http://apk.example/level_title_value_rule_image.png", new ImageLoadUtils.BitmapLoadListener() {
            @Override
            public void onComplete(Bitmap resource) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int width2 = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40);
                // Height scales with the width: a 600×300 bitmap stretched to 960 px wide gets
                // 300×960/600 = 480 px.
                int height2 = height * width2 / width;
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                lp.width = width2;
                lp.height = height2;
                iv.setLayoutParams(lp);
                iv.setImageBitmap(resource);
            }

            // With this empty handler the view keeps its layout size and shows no image.
            @Override
            public void onError() {

            }
        });
        showContentView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.frg_user_level;
    }
}

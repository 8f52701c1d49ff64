package com.renmera.exerciseplan.feature.sporttab.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transform of the medal pager: the page in the middle shows at full size and opacity, its
 * neighbours shrink (to 85%) and fade (to 50%) as they move one page away.
 */
public class ViewpagerMixTransform implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}

/*
 * A FrameLayout that inflates R.layout.home4_recommend_shop_locationbar into itself and adds
 * nothing else. Only the constructors that take an AttributeSet inflate it; the single-argument
 * constructor leaves the view without children.
 */
package com.renmera.fitness.main.home4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renmera.fitness.R;

public class Home4RecomendShopLocationbarView extends FrameLayout {    public Home4RecomendShopLocationbarView(Context context) {
    super(context);
}

    public Home4RecomendShopLocationbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Home4RecomendShopLocationbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.home4_recommend_shop_locationbar, this);
    }

}

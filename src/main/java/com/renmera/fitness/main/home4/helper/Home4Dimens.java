package com.renmera.fitness.main.home4.helper;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * Description: 推广位尺寸工具类
 */
public class Home4Dimens {

    /**
     * banner尺寸
     */
    public static final int homeBannerWidth = 335;   //banner 宽
    public static final int homeBannerHeight = 100;   //banner 高

    /**
     * gif展位尺寸
     */
    public static final int gifWidth = 750;   //gif 宽
    public static final int gifHeight = 190;   //gif 高

    /**
     * gif展位新尺寸
     */
    public static final int gifWidth2 = 750;   //gif 宽
    public static final int gifHeight2 = 396;   //gif 高

    /**
     * 会员卡 下方广告位
     */
    public static final int memberCardAdWidth = 686;   //广告位 宽
    public static final int memberCardAdHeight = 90;   //广告位 高

    /**
     * 根据实际图片设置图片宽高，再将宽全屏显示，高等比例缩放
     *
     * @param view 图片控件
     * @param bw   实际图片的宽
     * @param bh   实际图片的高
     */
    public static void setPicMatchScreenParams(ImageView view, int bw, int bh) {
        // Guards the division below. A zero width leaves the params unchanged.
        if (bw == 0) return;

        //根据实际图片设置宽度ImageView
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int screenWidth = DensityUtils.getDisplayWidth();
        // Integer division truncates. Example: a 1080 px screen and a 750x396 image give a 570 px
        // height.
        int height = screenWidth * bh / bw;
        params.width = screenWidth;
        params.height = height;
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(params);
    }

    /**
     * 获取 首页轮播高度
     */
    public static int getHomeBannerHeight() {

        int screenWidth = DensityUtils.getDisplayWidth();
        // Subtracts 16 dp on each side, then keeps the 335:100 ratio. Example: 1080 px at density
        // 3 gives (1080 - 96) * 100 / 335 = 293.
        return (screenWidth - DensityUtils.dip2px(16) * 2) * homeBannerHeight / homeBannerWidth;
    }

    /**
     * 根据屏幕宽度 获取 首页gif高度
     */
    public static int getHomeBoothGifHeight() {
        int screenWidth = DensityUtils.getDisplayWidth();
        // Example: a 1080 px screen gives 1080 * 190 / 750 = 273 px.
        return screenWidth * gifHeight / gifWidth;
    }
}

/*
 * Abstract SpringView.DragHeightProvider whose three height getters all return 0; subclasses
 * inherit these defaults, override any height they need, and supply the provider's remaining
 * methods.
 */
package com.renmera.fitness.main.home3.view.printview.spring;

import android.view.View;

import com.renmera.fitness.main.home3.view.printview.widget.SpringView;

/**
 * 拉伸高度的默认提供者
 */
public abstract class BaseDragHeightAdapter implements SpringView.DragHeightProvider {

    /**
     * spring顶部控件的高度
     */
    @Override
    public int getDragSpringHeight(View contentView) {
        return 0;
    }

    /**
     * 拉拽到刷新时arrow缩小的最小高度
     */
    @Override
    public int getDragLimitHeight(View contentView) {
        return 0;
    }

    /**
     * 拉伸的最大高度
     */
    @Override
    public int getDragMaxHeight(View contentView) {
        return 0;
    }
}

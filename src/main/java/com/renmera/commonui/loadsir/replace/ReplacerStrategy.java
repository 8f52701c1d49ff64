package com.renmera.commonui.loadsir.replace;

import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.core.LoadLayout;

/**
 * Strategy for putting a LoadLayout in place of a host's view; equals tests by type whether a
 * strategy fits a host, and replaceView does the swap.
 */
public interface ReplacerStrategy {

    /** 判断是否适用于该对象 */
    @Override
    boolean equals(Object object);

    /** 用加载布局替换对象原有的视图 */
    LoadLayout replaceView(Object hostView, final boolean isCustomIntercept,Callback.OnReloadListener reloadListener);
}

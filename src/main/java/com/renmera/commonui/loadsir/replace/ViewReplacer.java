/*
 * Wraps any View in a LoadLayout that takes its place, with the same index and layout params, in
 * the parent. If the view has no parent, the LoadLayout is still built and returned but is not
 * attached anywhere.
 */
package com.renmera.commonui.loadsir.replace;

import android.view.View;
import android.view.ViewGroup;

import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.callback.SuccessCallback;
import com.renmera.commonui.loadsir.core.LoadLayout;

public class ViewReplacer implements ReplacerStrategy {

    @Override
    public boolean equals(Object clz) {
        return clz instanceof View;
    }

    @Override
    public LoadLayout replaceView(Object hostView, final boolean isCustomIntercept, final Callback.OnReloadListener reloadListener) {
        View oldContent = (View) hostView;

        // 拿到旧有的view父容器 remove自己
        ViewGroup parentView = (ViewGroup) oldContent.getParent();
        // Finds the view's index so the LoadLayout keeps its position among siblings; with no
        // parent, the loop does not run and index stays 0.
        int childCount = parentView == null ? 0 : parentView.getChildCount();
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            if (parentView.getChildAt(i) == oldContent) {
                index = i;
                break;
            }
        }
        if(parentView!=null)
        parentView.removeView(oldContent);
        // Read after removal; removeView detaches the view but keeps its layout params, so the
        // LoadLayout takes the same size rules.
        ViewGroup.LayoutParams layoutParams = oldContent.getLayoutParams();

        //核心，状态页和正常页放一块
        final LoadLayout loadLayout = new LoadLayout(oldContent.getContext(), isCustomIntercept, reloadListener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, oldContent.getContext(), isCustomIntercept, reloadListener));
        // Without a parent, the caller must add the returned LoadLayout to the hierarchy itself.
        if(parentView!=null)
        parentView.addView(loadLayout, index, layoutParams);
        return loadLayout;
    }
}

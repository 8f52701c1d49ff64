/*
 * Wraps an Activity's content for the load layout. It takes the first child of the content frame,
 * makes it the success page of a new LoadLayout, and puts that LoadLayout back in the same slot
 * with the same layout params.
 */
package com.renmera.commonui.loadsir.replace;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.commonui.loadsir.callback.Callback;
import com.renmera.commonui.loadsir.callback.SuccessCallback;
import com.renmera.commonui.loadsir.core.LoadLayout;

public class ActivityReplacer implements ReplacerStrategy {

    @Override
    public boolean equals(Object clz) {
        return clz instanceof Activity;
    }

    @Override
    public LoadLayout replaceView(Object hostView, boolean isCustomIntercept, Callback.OnReloadListener reloadListener) {
        Activity activity = (Activity) hostView;
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Precondition: the content view must already be set; with an empty frame this is null and
        // getLayoutParams below throws.
        View oldContent = contentParent.getChildAt(0);

        // Removed first because a view can have only one parent, and SuccessCallback takes it as
        // the success page.
        contentParent.removeView(oldContent);

        //add loadLayout to container
        ViewGroup.LayoutParams layoutParams = oldContent.getLayoutParams();
        LoadLayout loadLayout = new LoadLayout(activity, isCustomIntercept, reloadListener);
        loadLayout.setupSuccessLayout(new SuccessCallback(oldContent, activity, isCustomIntercept, reloadListener));
        contentParent.addView(loadLayout, 0, layoutParams);
        return loadLayout;
    }
}

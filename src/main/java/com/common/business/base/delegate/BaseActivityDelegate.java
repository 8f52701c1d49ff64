/*
 * Base for list-adapter delegates over a List<ListItem>; it keeps the host Activity and that
 * Activity's LayoutInflater so subclasses can build their views.
 */
package com.common.business.base.delegate;

import android.app.Activity;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public abstract class BaseActivityDelegate extends AdapterDelegate<List<ListItem>> {

    /**
     * Holds the simple name of the runtime subclass, because getClass() is resolved on the actual
     * object.
     */
    protected String TAG = getClass().getSimpleName();
    protected LayoutInflater inflater;
    protected Activity activity;

    public BaseActivityDelegate(Activity activity) {
        if (activity == null) {
            throw new UnsupportedOperationException("activity 不能为空");
        }
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

}

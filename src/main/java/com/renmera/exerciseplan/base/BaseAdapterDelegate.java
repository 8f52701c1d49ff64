/*
 * Base for list delegates over a List<ListItem>. The constructor requires a non-null
 * FragmentActivity and keeps both it and its LayoutInflater for subclasses to use.
 */
package com.renmera.exerciseplan.base;

import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.renmera.commonui.utils.ListItem;

import java.util.List;

public abstract class BaseAdapterDelegate extends AdapterDelegate<List<ListItem>> {
    protected String TAG = this.getClass().getSimpleName();
    protected LayoutInflater inflater;
    protected FragmentActivity activity;


    public BaseAdapterDelegate(FragmentActivity activity) {
        // A null activity is rejected first, because the inflater on the next line is taken from
        // it.
        if (activity == null) {
            throw new UnsupportedOperationException("activity 不能为空");
        }
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

}

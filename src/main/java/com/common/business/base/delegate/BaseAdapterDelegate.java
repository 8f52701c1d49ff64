package com.common.business.base.delegate;

import android.app.Activity;
import android.view.LayoutInflater;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

import java.util.List;

/**
 * An adapter delegate of a list of items of type T (see {@link BaseDelegateAdapter}), with the
 * activity it shows in and that activity's inflater.
 */
public abstract class BaseAdapterDelegate<T> extends AdapterDelegate<List<T>> {

    /** The runtime subclass name. */
    protected String TAG = this.getClass().getSimpleName();
    protected LayoutInflater inflater;
    protected Activity activity;

    public BaseAdapterDelegate(Activity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }
}

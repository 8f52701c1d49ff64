package com.renmera.fitness.main.home4.fragment.view;

import android.content.Context;

import com.renmera.business.adapter.BaseRecycleAdapter;

import java.util.List;

/**
 * The horizontal lists inside the home page's blocks: a {@link BaseRecycleAdapter} that also keeps
 * the screen it shows in.
 */
public abstract class MyBaseRecycleAdapter<T> extends BaseRecycleAdapter<T> {

    protected Context context;

    public MyBaseRecycleAdapter(List<T> datas, Context context) {
        super(datas);
        this.context = context;
    }
}

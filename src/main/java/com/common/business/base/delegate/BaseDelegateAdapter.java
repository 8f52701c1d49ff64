/*
 * Base list adapter whose ListItem rows are rendered by delegates that a subclass registers in
 * initDelegatesManager. The constructor first creates the backing list and then runs that
 * registration. update replaces the whole contents and refreshes the view. addItem only appends,
 * and the caller must notify the adapter afterwards.
 */
package com.common.business.base.delegate;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.renmera.commonui.utils.ListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseDelegateAdapter extends ListDelegationAdapter<List<ListItem>> {

    protected Object obj;

    public BaseDelegateAdapter(Activity activity) {
        init(activity);
    }

    public BaseDelegateAdapter(Activity activity, Object obj) {
        this.obj = obj;
        init(activity);
    }

    /**
     * This runs from the constructor, so a subclass's own field initializers have not yet run
     * inside initDelegatesManager. obj is assigned before init, so it is already set there.
     */
    private void init(Activity activity) {
        items = new ArrayList<>();
        initDelegatesManager(delegatesManager, activity);
    }

    public abstract void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, Activity activity);

    public void update(Collection<? extends ListItem> list) {
        // The lock is the class object, so every adapter instance shares it. A null or empty list
        // leaves the adapter empty.
        synchronized (BaseDelegateAdapter.class) {
            items.clear();
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    public void addItem(Collection<? extends ListItem> list) {
        synchronized (BaseDelegateAdapter.class) {
            if (list != null && list.size() > 0) {
                items.addAll(list);
            }
        }
    }
}

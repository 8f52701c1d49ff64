/*
 * RecyclerView adapter that keeps one list of ListItem and hands view-type lookup, holder creation
 * and binding to an AdapterDelegatesManager. Subclasses register their delegates in
 * initDelegatesManager, which runs from each constructor after the list and the manager exist.
 * update swaps the whole list and redraws.
 */
package com.renmera.exerciseplan.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.utils.ListItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FragmentBaseDelegateAdapter extends RecyclerView.Adapter {
    protected List<ListItem> items;
    private AdapterDelegatesManager<List<ListItem>> mDelegatesManager;

    /**
     * Optional extras from the three-argument constructor; they are set before init, so
     * initDelegatesManager can already read them, and they stay null with the one-argument
     * constructor.
     */
    protected Object obj;
    protected Bundle bundle;

    public FragmentBaseDelegateAdapter(FragmentActivity activity) {
        init(activity);
    }

    public FragmentBaseDelegateAdapter(FragmentActivity activity, Object obj, Bundle bundle) {
        this.obj = obj;
        this.bundle = bundle;
        init(activity);
    }

    /**
     * The list and the manager are created before the abstract hook runs, so a subclass adds its
     * delegates to a manager that is ready.
     */
    private void init(FragmentActivity activity) {
        items = new ArrayList<>();
        mDelegatesManager = new AdapterDelegatesManager<>();
        initDelegatesManager(mDelegatesManager, activity);
    }

    public abstract void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> delegatesManager, FragmentActivity activity);

    public void update(Collection<? extends ListItem> items) {
        // Locks on the class object, so every instance of the same subclass shares one lock. A
        // null or empty input leaves the list empty, and notifyDataSetChanged runs in either case.
        synchronized (getClass()) {
            this.items.clear();
            if (items != null && items.size() > 0) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegatesManager.getItemViewType(items, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegatesManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mDelegatesManager.onBindViewHolder(items, position, holder);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

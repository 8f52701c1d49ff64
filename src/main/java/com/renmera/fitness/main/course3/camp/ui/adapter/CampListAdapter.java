/*
 * Builds the camp list adapter by registering course, store, description and tip delegates. It
 * keeps its own copy of the current items so the sticky header code can ask which positions hold a
 * CampStoreItem. New data must go through update here for that copy to stay in step with what the
 * base adapter shows, since getItem and transferToStickyHeaderModel read from it.
 */
package com.renmera.fitness.main.course3.camp.ui.adapter;

import android.app.Activity;

import com.common.business.base.delegate.BaseDelegateAdapter;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.renmera.commonui.stickyheader.StickyHeaderAdapter;
import com.renmera.commonui.stickyheader.StickyHeaderHelper;
import com.renmera.commonui.stickyheader.StickyHeaderModel;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.camp.data.model.CampItem.CampStoreItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CampListAdapter extends BaseDelegateAdapter implements StickyHeaderAdapter<CampStoreItem> {

    /**
     * Kept so callers can reach the store delegate through getCampStoreDelegate, for example to
     * set its favourite listener.
     */
    private CampAdapterDelegate mCampDelegate;
    private CampStoreAdapterDelegate mCampStoreDelegate;
    /**
     * Mirror of the displayed list, read only by getItem.
     */
    private List<ListItem> items = new ArrayList<>();

    public CampListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void initDelegatesManager(AdapterDelegatesManager<List<ListItem>> emptyAdapterDelegate, Activity activity) {
        mCampDelegate = new CampAdapterDelegate(activity);
        mCampStoreDelegate = new CampStoreAdapterDelegate(activity);
        // Each delegate claims items by type, so their order here matters only if one item could
        // match two delegates.
        emptyAdapterDelegate.addDelegate(mCampDelegate);
        emptyAdapterDelegate.addDelegate(mCampStoreDelegate);
        emptyAdapterDelegate.addDelegate(new CampDescAdapterDelegate(activity));
        emptyAdapterDelegate.addDelegate(new CampTipAdapterDelegate(activity));
    }

    public CampStoreAdapterDelegate getCampStoreDelegate() {
        return mCampStoreDelegate;
    }

    @Override
    public void update(Collection<? extends ListItem> items) {
        super.update(items);
        // Clearing before addAll replaces the copy instead of appending, so it matches the new
        // list exactly.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public CampStoreItem getItem(int position) {
        // Returns null for positions past the end and for rows that are not store headers; callers
        // must treat null as no header.
        if (position < items.size() && items.get(position) instanceof CampStoreItem) {
            return (CampStoreItem) items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public StickyHeaderModel<CampStoreItem> transferToStickyHeaderModel(int index) {
        // Passes this adapter to the helper so it can query getItem.
        return StickyHeaderHelper.transferToStickyHeaderModel(this, index);
    }

}

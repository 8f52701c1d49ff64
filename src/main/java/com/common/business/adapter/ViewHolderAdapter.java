package com.common.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Holder pattern on a BaseAdapter: a holder is created once per row view and kept in that view's
 * tag for reuse.
 */
public abstract class ViewHolderAdapter<T, VH extends ViewHolderAdapter.ViewHolder2> extends BaseAdapter {

    private Context mContext;
    private List<T> mData;

    public ViewHolderAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * On an empty adapter the given list itself is adopted, so later appends add into the caller's
     * list object.
     */
    public void appendData(List<T> data) {
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mData == null || mData.isEmpty()) {
            return 0;
        }

        return mData.size();
    }

    @Override
    public T getItem(int i) {
        // Unlike getCount, there is no null or range check here: calling it with no data or a bad
        // index throws.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH viewHolder;
        // A holder is created only when no view is recycled. A recycled view must carry the holder
        // stored by setTag below; a tag of another type makes the cast fail.
        if (view == null) {
            viewHolder = onCreateViewHolder(viewGroup, getItemViewType(i));
            view = viewHolder.itemView;
            view.setTag(viewHolder);
        } else {
            viewHolder = (VH) view.getTag();
        }
        // Binding runs for new and recycled rows alike, so onBindViewHolder must reset every field
        // it may have set earlier.
        onBindViewHolder(viewHolder, i);

        return view;
    }

    /**
     * Called when a new {@link View} of the given type is needed to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     *
     * @param parent The ViewGroup into which the new View will be added after it is bound to
     *               an adapter position.
     * @param viewType The view type of the new View.
     * @return A new Holder that contains a View of the given view type. This will be used to represent the item at the
     * given position in the data set.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Called to display the data at the specified position. This method
     * should update the contents of the {@link View itemView} to reflect the item at the given
     * position.
     *
     * @param holder The Holder which should be updated to represent the contents of the
     *               item at the given position in the data set.
     * @param position The position of the Item within the adapter's data set.
     */
    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * Context
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Wraps the row view; the constructor rejects null so getView never returns a null view.
     */
    public static abstract class ViewHolder2 {

        public final View itemView;

        public ViewHolder2(View view) {
            if (view == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            itemView = view;
        }
    }
}

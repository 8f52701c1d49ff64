/*
 * Base ListView adapter over a list of T. getView gets a CommonViewHolder for the row, then calls
 * the abstract two-argument convert and after it the optional three-argument convert that also
 * receives the position. The data can be replaced, appended to, overwritten at an index or removed
 * at an index, and each change calls notifyDataSetChanged.
 */
package com.renmera.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = new WeakReference<>(context).get();
        // Rows are inflated from the application context, not from the passed context.
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * This constructor leaves mDatas null, so the count is zero, and setData must run before
     * addData.
     */
    public CommonAdapter(Context context, int itemLayoutId) {
        this.mContext = new WeakReference<>(context).get();
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        this.mItemLayoutId = itemLayoutId;
    }

    public void setData(List<T> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void addData(List<T> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void setDataIndex(T data, int index) {
        // Ignored when the item or the list is null, or when the index is at or past the end; the
        // list is then left unchanged and no refresh happens.
        if (data != null && mDatas != null && mDatas.size() > index) {
            mDatas.set(index, data);
            notifyDataSetChanged();
        }
    }

    public void removeDataIndex(int index) {
        if (mDatas != null && mDatas.size() > index) {
            mDatas.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for a position outside the list instead of throwing.
        return CollectionUtils.sizeBiggerThan(mDatas, position) ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change after an insert or a removal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = getViewHolder(position, convertView, parent);
        // Both overloads run in order for every row. An exception is printed, and the row is still
        // returned as far as it was bound.
        try {
            convert(viewHolder, getItem(position));
            convert(viewHolder, getItem(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder.getConvertView();

    }

    private CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(this.mContext, convertView, parent, mItemLayoutId, position);
    }

    /**
     * Optional hook that also receives the row position; empty by default.
     */
    public void convert(CommonViewHolder holder, T item, int position) {

    }

    public abstract void convert(CommonViewHolder holder, T item);

}

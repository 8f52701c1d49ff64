/*
 * A generic ListView adapter base: it holds a list of items, gets each row from one layout id
 * through CommonViewHolder, and leaves filling the row to subclasses. The data methods change
 * mDatas and then call notifyDataSetChanged so the list redraws, while getCount and getItem treat
 * a null list as empty. getView calls both convert overloads for every row, so subclasses
 * implement the two-argument one and may also override the positional one.
 */
package com.common.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mItemLayoutId;
    protected List<T> mDatas;

    public CommonListAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = new WeakReference<Context>(context).get();
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        mDatas = datas;
        mItemLayoutId = itemLayoutId;
    }

    public CommonListAdapter(Context context, int itemLayoutId) {
        mContext = new WeakReference<Context>(context).get();
        mInflater = LayoutInflater.from(AppContextHolder.getApplicationContext());
        mItemLayoutId = itemLayoutId;
    }

    /**
     * Keeps the given list itself rather than a copy, so later addData, setDataIndex and
     * removeDataIndex calls change the caller's list too.
     */
    public void setData(List<T> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (mDatas == null) {
            mDatas = new ArrayList<T>();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does nothing for a null item, a null list or an index past the end; with three items, idx 3
     * is ignored and idx 2 replaces the last one.
     */
    public void setDataIndex(T data, int idx) {
        if (data==null||mDatas==null||mDatas.size()<=idx) {
            return;
        }
        mDatas.set(idx,data);
        notifyDataSetChanged();
    }

    public void removeDataIndex(int idx) {
        if (mDatas==null||mDatas.size()<=idx) {
            return;
        }
        mDatas.remove(idx);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (CollectionUtils.sizeBiggerThan(mDatas, position)) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void convert(CommonViewHolder helper, T item);
    public void convert(CommonViewHolder helper, T item, int position){};

    /**
     * Exceptions from either convert call are printed and swallowed, so a failing bind still
     * returns the row view instead of crashing the list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder helper = getViewHolder(position, convertView, parent);
        try {
            convert(helper, getItem(position));
            convert(helper, getItem(position),position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return helper.getConvertView();
    }

    private CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

}

/*
 * ListView adapter that shows ten static rows: the header layout at position 0 and the normal
 * layout below it. getView inflates a new view on every call, and no item data or ids are exposed.
 */
package com.renmera.business.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmera.business.R;

public class WeakNetAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;

    public WeakNetAdapter(Activity context) {
        mLayoutInflater = context.getLayoutInflater();
    }

    @Override
    public int getItemViewType(int position) {
        if (position > 0) {
            return 1;
        }
        // BaseAdapter's default returns 0 here, which getView treats as the header row.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout choice depends only on the view type, so position 0 gets the header and all
        // later rows the normal item.
        if (getItemViewType(position) == 1) {
            convertView = mLayoutInflater.inflate(R.layout.item_weak_net_normal, parent, false);
        } else {
            convertView = mLayoutInflater.inflate(R.layout.item_weak_net_header, parent, false);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}

/*
 * Provides a filler row for the home list: it claims HomefragmentBlankInfo items, inflates the
 * blank layout into a holder with no child views and binds nothing, so the row looks just as the
 * layout defines it.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentBlankInfo;

import java.util.List;

/**
 * 功能：首页- 空白Holder
 */
public class HomefragmentBlankDelegate extends BaseActivityDelegate {
    private String TAG = "MainHomefragmentBlankViewForLocationDelegate";

    public HomefragmentBlankDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // Matching on the item class is what sends blank entries to this delegate.
        return items.get(position) instanceof HomefragmentBlankInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BlankViewHolder(inflater.inflate(R.layout.item_homefragment_blank_delegate, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HomefragmentBlankInfo homefragmentBlankInfo = (HomefragmentBlankInfo) (items.get(position));
    }

    /**
     * Holds no view references, since binding changes nothing in the row.
     */
    static class BlankViewHolder extends RecyclerView.ViewHolder {


        BlankViewHolder(View itemView) {
            super(itemView);

        }
    }


}

/*
 * Shows a grid of service entries for SmallPicOneBean rows. isForViewType selects the row,
 * onCreateViewHolder inflates a layout holding a CustomGridView, and onBindViewHolder hands the
 * bean to bindData. bindData checks the bean's first-entrance data and, when it is complete,
 * attaches a fresh MyTabServiceGridAdapter built with "one" and 1. It then passes the adapter the
 * first data entry's position list along with the whole entrance.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.SmallPicOneBean;

import java.util.List;

@Deprecated
public class ServiceOneDelegate extends BaseActivityDelegate {


    public ServiceOneDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof SmallPicOneBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ServiceOneViewHolder(inflater.inflate(R.layout.mytab_service_one_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ServiceOneViewHolder viewHolder = (ServiceOneViewHolder) holder;
        SmallPicOneBean smallPicOneBean = (SmallPicOneBean) items.get(position);
        // Writes a log line at error level on every bind.
        Log.e("我的服务", "onBindViewHolder");
        bindData(smallPicOneBean, position, viewHolder);
    }

    private void bindData(SmallPicOneBean smallPicOneBean, int position, ServiceOneViewHolder viewHolder) {


        SmallPicEntrance smallPicEntranceOne = smallPicOneBean.getSmallPicEntranceOne();
        // Each check guards the next call. The entrance, its data list, a non-empty list, the
        // first entry and that entry's position list must all be present. If any is missing,
        // nothing is set, and the grid keeps whatever adapter an earlier bind gave it.
        if (smallPicEntranceOne != null && smallPicEntranceOne.getData() != null && smallPicEntranceOne.getData().size() > 0 && smallPicEntranceOne.getData().get(0) != null && smallPicEntranceOne.getData().get(0).getPositionList() != null) {
            Log.e("我的服务", "bindData");
            // A new adapter is created on every bind, so no grid state is shared between rows or
            // across rebinds.
            MyTabServiceGridAdapter myTabServiceGridAdapter = new MyTabServiceGridAdapter(activity, "one", 1);
            viewHolder.gv_service.setAdapter(myTabServiceGridAdapter);
            // The adapter gets both the position list read from index 0 and the full entrance
            // object it came from.
            myTabServiceGridAdapter.update(smallPicEntranceOne.getData().get(0).getPositionList(), smallPicOneBean.getSmallPicEntranceOne());
        }
    }

    static
    class ServiceOneViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so that bindData can reach the grid directly.
         */
        CustomGridView gv_service;

        public ServiceOneViewHolder(@NonNull View itemView) {
            super(itemView);
            gv_service = (CustomGridView) itemView.findViewById(R.id.gv_service);

        }
    }
}

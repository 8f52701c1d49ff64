/*
 * Shows a grid of service entries for SmallPicTwoBean rows. isForViewType selects the row,
 * onCreateViewHolder inflates the two-grid layout, and onBindViewHolder passes the bean to
 * bindData. bindData reads the second entrance and, when its first data entry has a position list,
 * sets a new MyTabServiceGridAdapter tagged "two" with 1. It then hands that adapter the list and
 * the entrance.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.SmallPicTwoBean;

import java.util.List;

@Deprecated
public class ServiceTwoDelegate extends BaseActivityDelegate {


    public ServiceTwoDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof SmallPicTwoBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ServiceTwoViewHolder(inflater.inflate(R.layout.mytab_service_two_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast relies on the holder coming from this delegate's own onCreateViewHolder.
        ServiceTwoViewHolder viewHolder = (ServiceTwoViewHolder) holder;
        SmallPicTwoBean smallPicTwoBeanBean = (SmallPicTwoBean) items.get(position);
        bindData(smallPicTwoBeanBean, position, viewHolder);
    }

    private void bindData(SmallPicTwoBean smallPicTwoBean, int position, ServiceTwoViewHolder viewHolder) {
        SmallPicEntrance smallPicEntranceTwo = smallPicTwoBean.getSmallPicEntranceTwo();
        // Every link must be present: entrance, data list, at least one entry, a non-null entry 0,
        // and its position list. Otherwise the method returns without touching the grid, so a
        // reused holder keeps its previous adapter.
        if (smallPicEntranceTwo != null && smallPicEntranceTwo.getData() != null && smallPicEntranceTwo.getData().size() > 0 && smallPicEntranceTwo.getData().get(0) != null && smallPicEntranceTwo.getData().get(0).getPositionList() != null) {
            // A fresh adapter is built on each bind. "two" and 1 are the settings passed to it,
            // and they differ from the "one" used elsewhere.
            MyTabServiceGridAdapter myTabServiceGridAdapter = new MyTabServiceGridAdapter(activity, "two", 1);
            viewHolder.gv_other.setAdapter(myTabServiceGridAdapter);
            // Only the first data entry's position list is shown. The full entrance object is
            // passed next to it.
            myTabServiceGridAdapter.update(smallPicEntranceTwo.getData().get(0).getPositionList(), smallPicTwoBean.getSmallPicEntranceTwo());
        }
    }

    static
    class ServiceTwoViewHolder extends RecyclerView.ViewHolder {

        /**
         * The grid is found by the gv_other id in the inflated layout and is read directly by
         * bindData.
         */
        CustomGridView gv_other;

        public ServiceTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            gv_other = (CustomGridView) itemView.findViewById(R.id.gv_other);
        }
    }
}

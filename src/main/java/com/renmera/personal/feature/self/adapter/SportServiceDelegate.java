/*
 * Shows a grid of sport service entries for SmallPicOneBean rows. Matching, inflation and binding
 * follow the same chain as the other service delegates. This one inflates its own sport-service
 * layout. When the first entrance's first data entry has a position list, it sets a new
 * MyTabServiceGridAdapter built with "one" and 0 and updates it with that list and the entrance.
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
import com.renmera.personal.feature.self.bean.SmallPicOneBean;

import java.util.List;

/**
 * desc   :运动服务
 */
public class SportServiceDelegate extends BaseActivityDelegate {


    public SportServiceDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // Rows are claimed only by class, so any SmallPicOneBean item in the list routes here.
        return items.get(position) instanceof SmallPicOneBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SportServiceViewHolder(inflater.inflate(R.layout.mytab_sport_sport_service_delelegate_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SportServiceViewHolder viewHolder = (SportServiceViewHolder) holder;
        SmallPicOneBean smallPicOneBean = (SmallPicOneBean) items.get(position);
        // Binding depends only on the bean and the holder. The position is passed on but is not
        // read inside bindData.
        bindData(smallPicOneBean, position, viewHolder);
    }

    private void bindData(SmallPicOneBean smallPicTwoBean, int position, SportServiceViewHolder viewHolder) {
        // The parameter is named smallPicTwoBean, but it holds a SmallPicOneBean, and the first
        // entrance is read from it.
        SmallPicEntrance smallPicEntranceTwo = smallPicTwoBean.getSmallPicEntranceOne();
        // Short-circuit evaluation keeps each later call from running on a null or an empty list.
        // If any check fails, the grid is left as it was from the last bind.
        if (smallPicEntranceTwo != null && smallPicEntranceTwo.getData() != null && smallPicEntranceTwo.getData().size() > 0 && smallPicEntranceTwo.getData().get(0) != null && smallPicEntranceTwo.getData().get(0).getPositionList() != null) {
            // The third argument here is 0, whereas the other service delegates pass 1. The grid
            // adapter receives a different setting for this row.
            MyTabServiceGridAdapter myTabServiceGridAdapter = new MyTabServiceGridAdapter(activity, "one", 0);
            viewHolder.mycountSportServiceGridview.setAdapter(myTabServiceGridAdapter);
            // The adapter receives the position list taken from entry 0 and the complete first
            // entrance.
            myTabServiceGridAdapter.update(smallPicEntranceTwo.getData().get(0).getPositionList(), smallPicTwoBean.getSmallPicEntranceOne());
        }
    }

    static
    class SportServiceViewHolder extends RecyclerView.ViewHolder {

        /**
         * The grid is located by the mycount_sport_service_right_gridview id and is used directly
         * by bindData.
         */
        CustomGridView mycountSportServiceGridview;

        public SportServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            mycountSportServiceGridview = (CustomGridView) itemView.findViewById(R.id.mycount_sport_service_right_gridview);
        }
    }

}

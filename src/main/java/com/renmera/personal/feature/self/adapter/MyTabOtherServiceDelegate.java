/*
 * Turns list rows holding a SmallPicTwoBean into a grid of service entrance tiles in the My tab
 * list. The delegate claims those rows by type and inflates a holder that finds the
 * CustomGridView. On each bind it passes the first data entry's position list to a new
 * MyTabServiceGridAdapter, which draws and routes the tiles.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.SmallPicTwoBean;

import java.util.List;

public class MyTabOtherServiceDelegate extends BaseActivityDelegate {

    public MyTabOtherServiceDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // The delegate manager calls this to pick the delegate that owns a row; only
        // SmallPicTwoBean rows match, which is what makes the casts in onBindViewHolder hold.
        return items.get(position) instanceof SmallPicTwoBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new OtherServiceViewHolder(inflater.inflate(R.layout.mytab_sport_other_service_delelegate_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        OtherServiceViewHolder otherServiceViewHolder = (OtherServiceViewHolder) holder;

        bindData((SmallPicTwoBean) data.get(position), position, otherServiceViewHolder);
    }

    private void bindData(SmallPicTwoBean smallPicTwoBean, int position, OtherServiceViewHolder otherServiceViewHolder) {
        SmallPicEntrance smallPicEntrance = smallPicTwoBean.getSmallPicEntranceTwo();
        // Every link is checked because only data.get(0)'s position list is shown; when any check
        // fails, nothing is bound and the grid keeps whatever adapter it already had.
        if (smallPicEntrance != null && smallPicEntrance.getData() != null && smallPicEntrance.getData().size() > 0
                && smallPicEntrance.getData().get(0) != null
                && smallPicEntrance.getData().get(0).getPositionList() != null) {
            Log.e("我的服务", "bindData");

            // A fresh adapter is built on every bind; "one" becomes the scene code
            // myTabServiceonecode used for its reminder records.
            MyTabServiceGridAdapter myTabServiceGridAdapter = new MyTabServiceGridAdapter(activity, "one", 1);
            otherServiceViewHolder.mycountOtherServiceGridview.setAdapter(myTabServiceGridAdapter);
            // The entrance is passed too, because the grid adapter reads the booth code from its
            // first data entry.
            myTabServiceGridAdapter.update(smallPicEntrance.getData().get(0).getPositionList(), smallPicTwoBean.getSmallPicEntranceTwo());

        }

    }

    static class OtherServiceViewHolder extends RecyclerView.ViewHolder{
        CustomGridView mycountOtherServiceGridview;

        public OtherServiceViewHolder(View itemView) {
            super(itemView);
            mycountOtherServiceGridview = (CustomGridView) itemView.findViewById(R.id.mycount_other_service_right_gridview);
        }

    }
}

/*
 * Lists POIs for choosing a location and marks the chosen one with iv_gou. An entry with no
 * coordinates and no area name is shown as the no-location option, and it is marked while nothing
 * is selected. setSelection stores the chosen title and redraws every row.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.common.business.adapter.CommonListAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CommonViewHolder;

public class PoiSelectAdapter extends CommonListAdapter<PoiItem> {

    public PoiSelectAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }
    /**
     * An empty string means no place is chosen, which marks the no-location row; any other value
     * is compared with each row's title.
     */
    String selectName="";
  public   void setSelection(String selectName){
        this.selectName=selectName;
        notifyDataSetChanged();
    }
    @Override
    public void convert(CommonViewHolder helper, PoiItem item, int position) {
        ((TextView) helper.getView(R.id.tv_address_name)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_address_detail)).setText(item.getSnippet());
        // Both a missing LatLonPoint and a null or empty area name are needed to treat the row as
        // the no-location entry; its detail line is hidden.
        if (item.getLatLonPoint()==null &&  (item.getAdName()==null || "".equals(item.getAdName()))){
            ((TextView) helper.getView(R.id.tv_address_name)).setText("不显示位置");
            helper.getView(R.id.tv_address_detail).setVisibility(View.GONE);
            if (TextUtils.isEmpty(selectName)){
                helper.getView(R.id.iv_gou).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.iv_gou).setVisibility(View.GONE);
            }
        }else {
            // The detail line is shown again here because a reused row may have had it hidden as
            // the no-location entry.
            helper.getView(R.id.tv_address_detail).setVisibility(View.VISIBLE);

            // The match is on exact title equality, so two POIs with the same title are both
            // marked.
            if (item.getTitle().equals(selectName)){
                helper.getView(R.id.iv_gou).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.iv_gou).setVisibility(View.GONE);

            }
        }
        // Same rule as the last-row check for v1: with 4 items, only position 3 hides it.
        if (position == getCount() - 1) {
            helper.getView(R.id.v1).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v1).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void convert(CommonViewHolder helper, PoiItem item) {
    }


}

/*
 * Lists map POI results with their title and snippet, and shows the view v1 on every row except
 * the last.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.common.business.adapter.CommonListAdapter;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CommonViewHolder;

public class PoiAddressAdapter extends CommonListAdapter<PoiItem> {

    public PoiAddressAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    public void convert(CommonViewHolder helper, PoiItem item, int roatate) {
        ((TextView) helper.getView(R.id.tv_address_name)).setText(item.getTitle());
        ((TextView) helper.getView(R.id.tv_address_detail)).setText(item.getSnippet());
        // roatate is the row position. With 4 items, only position 3 hides v1. The else branch is
        // needed because a reused row may still have v1 hidden.
        if (roatate == getCount() - 1) {
            helper.getView(R.id.v1).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v1).setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void convert(CommonViewHolder helper, PoiItem item) {
    }


}

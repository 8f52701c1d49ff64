/*
 * Renders the home-screen product grid row. isForViewType claims HomeFragmentProductInfo items,
 * and onCreateViewHolder gives each holder's grid its own HomeProductAdapter. onBindViewHolder
 * then either feeds that adapter the first small-picture entrance's position list or hides the
 * grid.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomeProductAdapter;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentProductInfo;

import java.util.List;

public class ProductDelegate extends BaseActivityDelegate {
    private String TAG = "ProductAdapterDelegate";

    public ProductDelegate(Activity context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof HomeFragmentProductInfo;

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ProductViewHolder holder = new ProductViewHolder(inflater.inflate(R.layout.item_homefragment_product_delegate, parent, false));
        // The adapter is made once per holder here, so each bind only needs to cast it back and
        // update its data.
        holder.out_side_gv_products.setAdapter(new HomeProductAdapter(activity));
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HomeFragmentProductInfo info = (HomeFragmentProductInfo) items.get(position);
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        if (items.size() > 0) {
            // The grid shows only when the entrance, its data list and the first entry's position
            // list are all non-empty. Only the first data entry is read; any later entries are
            // ignored.
            if (info.getSmallPicEntrance() != null && info.getSmallPicEntrance().getData() != null && info.getSmallPicEntrance().getData().size() != 0 && info.getSmallPicEntrance().getData().get(0).getPositionList().size() != 0) {
                viewHolder.ll_grid_view.setVisibility(View.VISIBLE);
                SmallPicEntrance smallPicEntrance = info.getSmallPicEntrance();
                ((HomeProductAdapter) viewHolder.out_side_gv_products.getAdapter()).update(smallPicEntrance.getData().get(0).getPositionList(), smallPicEntrance);
            } else {
                // GONE rather than INVISIBLE, so the hidden grid takes no space in the row.
                viewHolder.ll_grid_view.setVisibility(View.GONE);
            }
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        CustomGridView out_side_gv_products;
        LinearLayout ll_grid_view;

        ProductViewHolder(View itemView) {
            super(itemView);
            out_side_gv_products = itemView.findViewById(R.id.out_homefragment_side_gv_products);
            ll_grid_view = itemView.findViewById(R.id.ll_homefragment_product_grid_view);
        }
    }
}

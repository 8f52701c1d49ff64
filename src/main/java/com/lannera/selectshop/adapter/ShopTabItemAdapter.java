/*
 * Shows tab chips in a RecyclerView and keeps at most one of them selected. Selection state lives
 * on the TabItem objects themselves, so onBindViewHolder colors each chip from its item's
 * isSelected flag. A tap first reports the tapped item to the TabItemClickListener, then clears
 * the previously selected item, marks the tapped one and redraws every chip.
 */
package com.lannera.selectshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.renmera.business.R;
import com.renmera.commonui.view.CustomTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopTabItemAdapter extends RecyclerView.Adapter<ShopTabItemAdapter.TabViewHolder> {

    private Context mContext;
    private List<SelectShopTabItemBean.TabData.TabItem> list;
    TabItemClickListener itemClicklistener;
    public ShopTabItemAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public void setData(List<SelectShopTabItemBean.TabData.TabItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_select_shop_tab_item, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        final SelectShopTabItemBean.TabData.TabItem brandsBean = list.get(position);

        // A selected chip gets an orange-red fill with white text; others get a light grey fill
        // with the text_black color, and both branches run so recycled holders are repainted.
        if(brandsBean.isSelected()) {
            holder.customTextView.setSolidColor(0xFFFF6040);
            holder.customTextView.setTextColor(0xFFFFFFFF);
        } else {

            holder.customTextView.setSolidColor(0xFFF5F5F5);
            holder.customTextView.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
        String name=brandsBean.getName();
        holder.customTextView.setText(""+name);

        holder.customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);

                // The listener runs before selection changes, so at that moment the tapped item
                // still has its old selected flag and the previous selection is still marked.
                if(itemClicklistener!=null)
                    itemClicklistener.itemClick(brandsBean);

                // Clearing the old item before marking the new one keeps a single selection,
                // including when the tapped chip was already the selected one.
                SelectShopTabItemBean.TabData.TabItem unselected=getSelectedItem();
                if(unselected!=null)
                    unselected.setSelected(false);
                brandsBean.setSelected(true);
                // A full refresh is used because two positions change, the old and the new
                // selection.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * Linear scan returning the first selected item, or null when none is selected; it is only
     * reached from a click, after binding, when the list is set.
     */
    private SelectShopTabItemBean.TabData.TabItem getSelectedItem(){
        for (SelectShopTabItemBean.TabData.TabItem item: list) {
            if(item.isSelected())return item;

        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView customTextView;
        public TabViewHolder(View itemView) {
            super(itemView);
            customTextView = itemView.findViewById(R.id.activity_selectshop_tabitem_item_txt);

        }

    }
    public interface TabItemClickListener{
        void itemClick(SelectShopTabItemBean.TabData.TabItem dataBean);
    }

    public void setItemClicklistener(TabItemClickListener itemClicklistener) {
        this.itemClicklistener = itemClicklistener;
    }
}

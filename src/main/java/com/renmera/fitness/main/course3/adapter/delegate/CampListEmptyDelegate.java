/*
 * Shows a fixed placeholder row, an image and the text "暂无训练营~", wherever the list holds a
 * CampListEmptyInfo item; the item's contents are not read.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.CampListEmptyInfo;

import java.util.List;

/**
 * @description: 训练营课程为空数据，提示文案
 */
public class CampListEmptyDelegate extends BaseActivityDelegate {


    public CampListEmptyDelegate(Activity activity) {
        super(activity);
    }

    /**
     * Chosen purely by item type, so one CampListEmptyInfo yields one placeholder row.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CampListEmptyInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CampListEmptyViewHolder(
                inflater.inflate(R.layout.item_camp_list_empty, parent, false)
        );
    }

    /**
     * Binding sets the same image and text every time, so a recycled holder looks identical to a
     * new one and nothing depends on position.
     */
    @Override
    protected void onBindViewHolder(List<ListItem> mItems, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        CampListEmptyViewHolder holder = (CampListEmptyViewHolder)viewHolder;
        holder.iv_empty_image.setImageResource(R.mipmap.ic_camp_list_empty);
        holder.tv_empty_title.setText("暂无训练营~");
    }

    /**
     * Keeps the two views found once at creation so each bind only assigns values.
     */
    public static class CampListEmptyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_empty_image;
        TextView tv_empty_title;

        public CampListEmptyViewHolder(View itemView) {
            super(itemView);
            this.iv_empty_image = (ImageView) itemView.findViewById(R.id.iv_empty_image);
            this.tv_empty_title = (TextView) itemView.findViewById(R.id.tv_empty_title);
        }
    }
}

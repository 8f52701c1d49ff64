/*
 * Binds each SportDetailItem row of the daily record list inside a delegate-based RecyclerView
 * adapter. isForViewType claims items of that class, onCreateViewHolder inflates the row and
 * caches its views, and onBindViewHolder hands the item to bindData. bindData shows an empty-state
 * layout for items whose id equals EMPTY_VIEW_CODE. For any other item it shows the normal
 * content: dates, duration, joined store names and a nested detail list. Each show method sets
 * both the shown and the hidden state of the views it controls, so a recycled holder does not
 * carry over visibility from the row it showed before.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.base.BaseAdapterDelegate;
import com.renmera.exerciseplan.bean.SportDetailResult;
import com.renmera.exerciseplan.feature.sportdata.view.EveryDaySportDetailMixRecycleView;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * *每日记录中 每项主动作
 */
public class SportDataListItemDelegate extends BaseAdapterDelegate {

    /**
     * Sentinel id. An item carrying exactly this string id is drawn as the empty placeholder
     * instead of real content.
     */
    public static final String EMPTY_VIEW_CODE = "-900009";

    public SportDataListItemDelegate(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only SportDetailItem instances match, so the cast in onBindViewHolder cannot fail for
        // items this delegate was chosen for.
        return items.get(position) instanceof SportDetailResult.SportDetailItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against the parent with attachToRoot false, so the RecyclerView
        // attaches it and the parent's layout params apply.
        return new ListItemViewHolder(inflater.inflate(R.layout.exercise_sportdata_item_list_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        SportDetailResult.SportDetailItem item = (SportDetailResult.SportDetailItem) items.get(position);
        ListItemViewHolder cHolder = (ListItemViewHolder) holder;
        bindData(item, cHolder, position);
    }

    /**
     * Holds every view that bindData and showStore touch, so the store header views and duration
     * views are looked up once per holder.
     */
    static class ListItemViewHolder extends RecyclerView.ViewHolder {
        View rl_goto_shore;

        View cl_time;

        TextView tv_store_name;
        TextView tv_time2;
        TextView tv_time;

        View content;
        View nocontent;

        View fl_top_shadow;

        TextView tv_duration_title;
        TextView tv_during;
        TextView tv_consume;

        EveryDaySportDetailMixRecycleView sportdata_layout;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            rl_goto_shore = itemView.findViewById(R.id.rl_goto_shore);
            cl_time = itemView.findViewById(R.id.cl_time);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_time2 = itemView.findViewById(R.id.tv_time2);
            tv_time = itemView.findViewById(R.id.tv_time);

            content = itemView.findViewById(R.id.content);
            nocontent = itemView.findViewById(R.id.nocontent);
            fl_top_shadow = itemView.findViewById(R.id.fl_top_shadow);
            tv_duration_title = itemView.findViewById(R.id.tv_duration_title);
            tv_during = itemView.findViewById(R.id.tv_during);
            tv_consume = itemView.findViewById(R.id.tv_consume);
            sportdata_layout = itemView.findViewById(R.id.sportdata_layout);

        }
    }

    private void bindData(final SportDetailResult.SportDetailItem item, final ListItemViewHolder holder, int position) {
        if (item == null) {
            return;
        }
        // The constant is the receiver of equals, so a null id does not throw and falls through to
        // the normal content.
        if (EMPTY_VIEW_CODE.equals(item.getId())) {//空的view
            showEmptyView(holder);
            return;
        } else {
            showNormalContent(holder, item);
        }

    }

    private void showEmptyView(ListItemViewHolder holder) {
        holder.nocontent.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.GONE);
    }

    private void showNormalContent(ListItemViewHolder holder, SportDetailResult.SportDetailItem item) {
        holder.nocontent.setVisibility(View.GONE);
        holder.content.setVisibility(View.VISIBLE);

        // Only a flag of exactly 1 shows the top shadow; any other value hides it.
        if (item.getFlag() == 1) {
            holder.fl_top_shadow.setVisibility(View.VISIBLE);
        } else {
            holder.fl_top_shadow.setVisibility(View.GONE);
        }

        // 日期
        holder.tv_time.setText(DateUtils2.getTimeString(item.getCreateDate(), "MM月dd日"));
        // Both date views get the same month-day text, and showStore decides which of them is
        // visible.
        holder.tv_time2.setText(DateUtils2.getTimeString(item.getCreateDate(), "MM月dd日"));

        // 时长
        if (TextUtils.isEmpty(item.getItemTime()) || "0".equals(item.getItemTime()) || "0.0".equals(item.getItemTime())) {
            // Reached when the duration is empty, "0" or "0.0". In that case the title, the value
            // and the consumption view are hidden together, while a string such as "0.00" still
            // counts as a real duration.
            holder.tv_duration_title.setVisibility(View.GONE);
            holder.tv_during.setVisibility(View.GONE);
            holder.tv_consume.setVisibility(View.GONE);
        } else {
            holder.tv_during.setText(item.getItemTime());
            holder.tv_duration_title.setVisibility(View.VISIBLE);
            holder.tv_during.setVisibility(View.VISIBLE);
            holder.tv_consume.setVisibility(View.VISIBLE);
        }
        // 门店名称
        List<SportDetailResult.SportDetailItem.SweepItem> sweepList = item.getSweepList();
        if (sweepList != null && sweepList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SportDetailResult.SportDetailItem.SweepItem storeItem : sweepList) {
                builder.append(storeItem.getItemName());
                builder.append("、");
            }
            String storeName = builder.toString();
            if (TextUtils.isEmpty(storeName)) {
                showStore(holder, false);
            } else {
                // Each store name is followed by the 、 separator, so ["A","B"] builds "A、B、", and
                // dropping the last character gives "A、B".
                holder.tv_store_name.setText(storeName.substring(0, storeName.length() - 1));
                showStore(holder, true);
            }
        } else {
            showStore(holder, false);
        }

        List<SportDetailResult.SportDetailItem.DetailListBean> listBeans = item.getDetailList();
        if (listBeans != null && !listBeans.isEmpty()) {
            // The raw cast requires getDetailList to return an ArrayList. A null or empty list
            // hides the nested view instead.
            holder.sportdata_layout.bindData((ArrayList) listBeans);
            holder.sportdata_layout.setVisibility(View.VISIBLE);
        } else {
            holder.sportdata_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Switches the header between two layouts. With store names it is 67dp tall and shows the
     * cl_time group; without them it is 47dp tall and shows the standalone tv_time. Both branches
     * write back the layout params so that the new height takes effect.
     */
    private void showStore(ListItemViewHolder holder, boolean isShow) {
        ViewGroup.LayoutParams layoutParams = holder.rl_goto_shore.getLayoutParams();
        if (isShow) {
            layoutParams.height = DensityUtils.dip2px(67);
            holder.rl_goto_shore.setLayoutParams(layoutParams);

            holder.cl_time.setVisibility(View.VISIBLE);
            holder.tv_time.setVisibility(View.GONE);
        } else {
            layoutParams.height = DensityUtils.dip2px(47);
            holder.rl_goto_shore.setLayoutParams(layoutParams);

            holder.cl_time.setVisibility(View.GONE);
            holder.tv_time.setVisibility(View.VISIBLE);
        }
    }

}

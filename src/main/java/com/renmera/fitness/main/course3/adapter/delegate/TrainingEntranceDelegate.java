/*
 * Shows a grid of small-picture entry icons for TrainingEntranceInfo entries in the list.
 * onBindViewHolder hides the container when the entrance data is null or empty, and otherwise
 * shows it and calls bind. bind sizes the grid through UiHelper, sets a TrainingEntranceAdapter
 * for the icons and installs a click handler. Each icon click logs the icon's name and link and
 * then routes through UrlRouter to that link.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.TrainingEntranceAdapter;
import com.renmera.fitness.main.course3.bean.TrainingEntranceInfo;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingEntranceDelegate extends BaseActivityDelegate {

    public TrainingEntranceDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof TrainingEntranceInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new EntranceViewHolder(inflater.inflate(R.layout.item_entrance_camp, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        TrainingEntranceInfo info = (TrainingEntranceInfo) items.get(position);
        EntranceViewHolder viewHolder = (EntranceViewHolder) holder;
        // A null entrance, null data or an empty list hides the whole container, and bind is
        // skipped.
        if (info.getSmallPicEntrance() == null|| null == info.getSmallPicEntrance().getData() || info.getSmallPicEntrance().getData().size() == 0) {
            viewHolder.rl_content.setVisibility(View.GONE);
        } else {
            // Visibility is restored explicitly because a recycled holder may have been hidden by
            // an earlier empty entry.
            viewHolder.rl_content.setVisibility(View.VISIBLE);
            bind(info, viewHolder);
        }
    }

    private void bind(TrainingEntranceInfo info, EntranceViewHolder holder) {

        UiHelper.coordinateEntrance(holder.gv_products, info.getSmallPicEntrance(), holder.line_two, 20);
        // A new adapter is created on every bind, so the grid always reflects the current info.
        holder.gv_products.setAdapter(new TrainingEntranceAdapter(info, activity));
        holder.gv_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, position, id);

                // Only the first data element's position list is read. The grid position indexes
                // straight into it, so this relies on the adapter presenting icons in that same
                // list order.
                SmallPicEntrance.DataBean.PositionListBean listBean = info.getSmallPicEntrance().getData()
                        .get(0).getPositionList().get(position);

                JSONObject params = new JSONObject();
                try {
                    params.put("name",listBean.getName());
                    params.put("url",listBean.getLinkUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The icon name is the element label, and the name plus link go in the parameters.
                // Logging happens before routing.
                LeoLog.logElementClick("CampIcon","Camp",   listBean.getName(),params);
                UrlRouter urlRouter = new UrlRouter(activity);
                urlRouter.router(listBean.getLinkUrl());
                // Reports the click to Sensors analytics after navigation has been triggered.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);

            }
        });
    }

    static class EntranceViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rl_content;      // 控制隐藏或显示
        CustomGridView gv_products;
        /**
         * Passed to UiHelper.coordinateEntrance along with the grid and entrance data during bind.
         */
        View line_two;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            rl_content = itemView.findViewById(R.id.rl_content);
            gv_products = itemView.findViewById(R.id.gv_products);
            line_two = itemView.findViewById(R.id.line_two);
        }
    }
}

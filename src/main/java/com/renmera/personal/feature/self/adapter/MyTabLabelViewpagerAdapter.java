/*
 * Binds a list of strings to label items in a RecyclerView, one label per entry, and forwards any
 * label tap to one optional ItemClickListener. The adapter keeps the caller's list reference
 * rather than a copy, so changes to that list appear only after the adapter is notified.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.myaccount.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyTabLabelViewpagerAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * May be null; getItemCount then reports zero items, so no bind happens.
     */
    List<String> datas;
    private boolean hasDownload;

    private ItemClickListener listener;


    public MyTabLabelViewpagerAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.datas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(inflater.inflate(R.layout.mytab_gridview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AreaViewHolder viewHolder = (AreaViewHolder) holder;
        viewHolder.areaTxt.setText(datas.get(position));
        // Each bind gives the holder a new listener, replacing the one from its earlier position.
        // The listener field is read at tap time, so setListener may be called before or after
        // binding.
        viewHolder.areaTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (listener != null) {
                    listener.click();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The callback carries no position or text, so every label triggers the same action.
     */
    public interface ItemClickListener {
        void click();
    }

    static class AreaViewHolder extends RecyclerView.ViewHolder {

        TextView areaTxt;

        AreaViewHolder(View itemView) {
            super(itemView);
            areaTxt = (TextView) itemView.findViewById(R.id.mycount_userfulforstore_label_statebutton);
        }


    }

}

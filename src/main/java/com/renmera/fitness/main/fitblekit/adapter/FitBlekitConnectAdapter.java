/*
 * Shows a list of bindable devices, one row per device, titled with its BLE device name and marked
 * as bound or not yet bound. The adapter keeps the caller's list by reference, so changes the
 * caller makes to it show once RecyclerView is notified. A row tap is reported to two analytics
 * trackers around the optional ItemClickListener callback, which receives the tapped
 * BindableDevice as a ScanResult.
 */
package com.renmera.fitness.main.fitblekit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.bean.BindableDevice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FitBlekitConnectAdapter extends RecyclerView.Adapter<FitBlekitConnectAdapter.FitBlekitConnectViewHolder> {

    private final LayoutInflater inflater;
    private List<BindableDevice> bluetoothList;
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after binding still gets
     * taps; while null, taps are only tracked.
     */
    private ItemClickListener itemClickListner;
    private Context context;


    public ItemClickListener getItemClickListner(){
        return itemClickListner;
    }

    public void setItemClickListner(ItemClickListener itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public FitBlekitConnectAdapter(Context context , List<BindableDevice> bluetoothList) {
        this.inflater = LayoutInflater.from(context);
        // Kept without copying; a null list gives zero rows through getItemCount.
        this.bluetoothList = bluetoothList;
        this.context = context;
    }

    @Override
    public FitBlekitConnectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while the parent still supplies
        // layout params.
        View itemView = inflater.inflate(R.layout.item_fit_blekit_connect_layout, parent, false);
        return new FitBlekitConnectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FitBlekitConnectViewHolder holder, int position) {
        // Rows map one-to-one onto list positions; there are no header rows.
        final BindableDevice bluetoothBean = bluetoothList.get(position);
        holder.mTvItemFitBlekitTitle.setText(bluetoothBean.getBleDevice().getName());

        // A new listener per bind captures this position's device, so a recycled holder never
        // reports the device it showed before.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if (itemClickListner != null)
                    itemClickListner.onItemClick(bluetoothBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Both branches set every view they touch, because a recycled holder may arrive still
        // showing the other state.
        if (bluetoothBean.isBinding()) {
            holder.rightImg.setVisibility(View.GONE);
            holder.connectedTxt.setVisibility(View.VISIBLE);
            holder.connectedTxt.setText("绑定成功");
        } else {
            holder.rightImg.setVisibility(View.VISIBLE);
            holder.connectedTxt.setVisibility(View.VISIBLE);
            holder.connectedTxt.setText("去绑定");
        }
    }

    @Override
    public int getItemCount() {
        if (bluetoothList == null)
            return 0;
        else
            return bluetoothList.size();
    }

    public interface ItemClickListener {
        /**
         * BindableDevice is passed here directly, so it must be a subtype of ScanResult.
         */
        void onItemClick(com.belnolix.devicelib.base.control.entity.ScanResult item);
    }

    static class FitBlekitConnectViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView mTvItemFitBlekitTitle;
        private ImageView rightImg;
        private TextView connectedTxt;
        private ImageView connectedImg;

        public FitBlekitConnectViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_item_fit_blekit_rootview);
            mTvItemFitBlekitTitle = itemView.findViewById(R.id.tv_item_fit_blekit_title);
            rightImg = itemView.findViewById(R.id.img_item_fit_blekit_right);
            connectedTxt = itemView.findViewById(R.id.tv_item_fit_blekit_connected);
            connectedImg = itemView.findViewById(R.id.img_item_fit_blekit_connected);
        }
    }
}

/*
 * Lists the promotional activities that can be applied to an order, each with a discount value and
 * a select icon. At most one row is selected at a time. The selection is tracked by position in
 * selectedIndex, and every tap redraws the whole list so only that row shows the selected icon.
 * Each selection change is reported to an optional listener as the activity id, or as null when
 * the selection is cleared. The host can preselect a row with setSelectedIndex.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utils.ToastUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OrderActivityListAdapter extends BaseAdapterForRecycler<ClazzOrderInfoResponse.DataBean.UsedActivityBean> {

    static final String TAG = "OrderActivityListAdapter";
    private OnItemClickListener mOnItemClickListener;
    /**
     * Position of the selected row, or -1 when no activity is selected.
     */
    private int selectedIndex = -1;

    public OrderActivityListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ActivityViewHolder(inflater.inflate(R.layout.item_order_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bind((ActivityViewHolder) holder, position);
    }

    private void bind(final ActivityViewHolder holder, int position) {
        // Only the first row shows the header. The header counts all items, so a three-item list
        // reads "可参与活动共3个" (three activities available).
        if (position == 0) {
            holder.ll_title.setVisibility(View.VISIBLE);
            // Replaces the "2" in the template with the current list size.
            holder.tv_title_detail.setText("可参与活动共2个".replace("2", "" + mData.size()));
        } else {
            holder.ll_title.setVisibility(View.GONE);
        }

        // The spacer shows only under the last row. With one item, the first row shows both the
        // header and the spacer.
        if (position == getItemCount() - 1) {
            holder.last_place.setVisibility(View.VISIBLE);
        } else {
            holder.last_place.setVisibility(View.GONE);
        }


        // Gives the content block a white background with a corner radius of 3.
        UiHelper.setBackgroundCorner(holder.rl_content, 3, new int[]{Color.WHITE});
        final ClazzOrderInfoResponse.DataBean.UsedActivityBean usedActivityBean = mData.get(position);
        // Types "1" and "2" treat welfare as a whole money amount: it is trimmed, parsed as an int
        // and formatted by getFormatMoney. Types "5" and "6" treat it as a decimal rate.
        if ("1".equals(usedActivityBean.getType()) || "2".equals(usedActivityBean.getType())) {

            holder.tv_price_num.setText(ToastUtils.getFormatMoney(Integer.parseInt(usedActivityBean.getWelfare().trim())));

            LogUtils.e(TAG, "getWelfare == " + usedActivityBean.getWelfare());

            holder.tv_fake.setText("-元-");
        } else if ("5".equals(usedActivityBean.getType()) || "6".equals(usedActivityBean.getType())) {
            // Scales the rate to a tenths-style discount figure, for example a welfare of "0.8"
            // becomes 8.0 and displays as "8.0".
            holder.tv_price_num.setText(String.valueOf(Double.parseDouble(usedActivityBean.getWelfare().trim()) * 10));
            holder.tv_fake.setText("-折-");
        }

        holder.tv_activity_name.setText(usedActivityBean.getName());

        // Rows are redrawn on every selection change, so each bind sets the icon explicitly for
        // both the selected and the unselected state.
        if (position == selectedIndex) {
            holder.iv_select.setImageResource(R.drawable.icon_selected_red);
        }
        else {
            holder.iv_select.setImageResource(R.drawable.icon_unselected_normal);
        }

        // The click handler captures the position passed to this bind. It stays correct because
        // notifyDataSetChanged rebinds every row after each change.
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Tapping the selected row again clears the selection and reports null to the
                // listener.
                if (position == selectedIndex) {
                    selectedIndex = -1;
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(null);
                }
                else {
                    // Selecting a new row replaces any earlier selection and reports that
                    // activity's id.
                    selectedIndex = position;
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(usedActivityBean.getId());
                }
                // Redraws every row so the previously selected row switches back to the unselected
                // icon.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Lets the host set the selection from outside, for example -1 to clear it. It does not notify
     * the listener.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        private View last_place;
        private View rl_content;
        private TextView tv_price_num;
        private TextView tv_activity_name;
        private ImageView iv_select;
        private TextView tv_fake;
        private TextView tv_title_detail;
        private LinearLayout ll_title;

        public ActivityViewHolder(View view) {
            super(view);
            ll_title = view.findViewById(R.id.ll_title);
            rl_content = view.findViewById(R.id.rl_content);
            last_place = view.findViewById(R.id.last_place);
            tv_price_num = (TextView) view.findViewById(R.id.tv_price_num);
            tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
            tv_title_detail = (TextView) view.findViewById(R.id.tv_title_detail);
            tv_fake = (TextView) view.findViewById(R.id.tv_fake);
            iv_select = view.findViewById(R.id.iv_select);
        }
    }

    /**
     * Receives the id of the selected activity, or null when the selection has been cleared.
     */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }

}

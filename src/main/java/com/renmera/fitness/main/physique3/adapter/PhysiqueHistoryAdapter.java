/*
 * Binds the rows of a body-test history timeline, one row per record, showing its time, weight and
 * body-fat percentage. The first row hides its top view. When hasBottom is set, the last item
 * becomes a blank filler stretched to fill the rest of the screen. Taps on a row report its row id
 * and time to OnButtonClickListener, and taps on the delete area report the row id. Because views
 * are recycled, every bind resets the height, visibility, listeners and texts it changes.
 */
package com.renmera.fitness.main.physique3.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PhysiqueHistoryAdapter extends CommonListAdapter<PhysiqueHistoryBean.PhysiqueHistoryItem> {
    private boolean hasBottom;
    private Context mContext;
    // Row height as inflated from the layout, captured on the first bind.
    private Integer mItemHeight;
    OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void historyClick(int dataRowId, String ctime);

        void deleteClick(int dataRowId);

    }

    public PhysiqueHistoryAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    public void setHasBottom(boolean hasBottom) {
        this.hasBottom = hasBottom;
    }

    @Override
    public void convert(CommonViewHolder holder, PhysiqueHistoryBean.PhysiqueHistoryItem item, int position) {
        final PhysiqueHistoryBean.PhysiqueHistoryItem info = item;

        View viewTop = holder.getView(R.id.view_item_physique_item_history_top);
        TextView tvDuration = (TextView) holder.getView(R.id.tv_item_physique_item_history_duration);
        TextView tvWeight = (TextView) holder.getView(R.id.tv_item_physique_item_history_weight);
        TextView tvWeightTitle = (TextView) holder.getView(R.id.tv_item_physique_item_history_weight_title);
        TextView tvBaifenbi = (TextView) holder.getView(R.id.tv_item_physique_item_history_tzpersent);
        TextView tvBaifenbiTitle = (TextView) holder.getView(R.id.tv_item_physique_item_history_tzpersent_title);

        ImageView ivCircle = (ImageView) holder.getView(R.id.img_item_physique_item_history_bar);

        View viewLine = holder.getView(R.id.view_item_physique_item_history_line);
        RelativeLayout rlDelete = (RelativeLayout) holder.getView(R.id.rel_item_physique_item_history_deleterel);
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.lin_item_physique_item_history_root);
        ImageView ivDelete = (ImageView) holder.getView(R.id.img_item_physique_item_history_deleteimg);
        View viewBg = holder.getView(R.id.view_item_physique_item_history_deleteimg_view);
        List<PhysiqueHistoryBean.PhysiqueHistoryItem.ColData> dataList = info.getColData();
        ViewGroup.LayoutParams itemParams = llItem.getLayoutParams();
        // Captured before any filler resize below, so later binds can restore the row's height.
        if (mItemHeight == null) {
            mItemHeight = itemParams.height;
        }
        // Reset on every bind because the filler branch rewrites the height in these same layout
        // params. Without this, a recycled filler view would keep its stretched height.
        itemParams.height = mItemHeight;
        llItem.setLayoutParams(itemParams);

        if (position == 0) {
            // INVISIBLE keeps the top view's space, so the first row stays aligned with the rows
            // below it.
            viewTop.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            ivCircle.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            tvWeight.setVisibility(View.VISIBLE);
            tvWeightTitle.setVisibility(View.VISIBLE);
            tvBaifenbiTitle.setVisibility(View.VISIBLE);
            tvBaifenbi.setVisibility(View.VISIBLE);
            tvDuration.setText("" + info.getCtime());
        } else if (position == getCount() - 1 && hasBottom) {
            viewTop.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            ivCircle.setVisibility(View.GONE);
            tvDuration.setVisibility(View.GONE);
            tvWeight.setVisibility(View.GONE);
            tvWeightTitle.setVisibility(View.GONE);
            tvBaifenbiTitle.setVisibility(View.GONE);
            tvBaifenbi.setVisibility(View.GONE);
            int height = DensityUtils.getDisplayHeight(mContext);
            ViewGroup.LayoutParams layoutParams = llItem.getLayoutParams();
            // Screen height minus 90dp per item, with the filler itself counted as an item.
            // Example: 2340px screen, 4 items, density 3: 2340 - 4 * 270 = 1260px.
            layoutParams.height = height - getCount() * DensityUtils.dip2px(90);
            llItem.setLayoutParams(layoutParams);
        } else {
            viewTop.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            ivCircle.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            tvWeight.setVisibility(View.VISIBLE);
            tvWeightTitle.setVisibility(View.VISIBLE);
            tvBaifenbiTitle.setVisibility(View.VISIBLE);
            tvBaifenbi.setVisibility(View.VISIBLE);
            tvDuration.setText("" + info.getCtime());
        }

        if (position == getCount() - 1 && hasBottom) {
            // The filler still gets a listener so a recycled view loses its old row's handler, but
            // this one only reports the tap to analytics.
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewBg.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        } else {
            llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (onButtonClickListener != null) {
                        // Passes the row's id and time captured at bind; with no listener set, the
                        // tap is only tracked.
                        onButtonClickListener.historyClick(info.getDataRowId(), info.getCtime());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (info.isShowDelete()) {
                viewBg.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                rlDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (onButtonClickListener != null) {
                            onButtonClickListener.deleteClick(info.getDataRowId());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewBg.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
                // A tracking-only listener is set even while the delete icon is hidden, so a
                // recycled view drops the delete action of its previous row.
                rlDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        // The condition reduces to "not the filler row". Texts are cleared first so a row without
        // a WEI or PBF entry shows blank instead of a recycled value.
        if (position != getCount() - 1 || (position == getCount() - 1 && !hasBottom)) {
            tvWeight.setText("");
            tvBaifenbi.setText("");
            for (PhysiqueHistoryBean.PhysiqueHistoryItem.ColData colData : dataList) {
                if ("WEI".equals(colData.getFieldCode())) {
                    // Only the part before the first comma is shown. Example: "65.3,60,70" gives
                    // "65.3kg", and a value with no comma is used whole. If several WEI entries
                    // exist, the last one wins.
                    String[] weiList = colData.getVal().split(",");
                    tvWeight.setText("" + (weiList.length > 0 ? weiList[0] : "") + "kg");
                } else if ("PBF".equals(colData.getFieldCode())) {
                    String[] baifenbiList = colData.getVal().split(",");
                    // Same first-field rule as weight, with "%" appended.
                    tvBaifenbi.setText("" + (baifenbiList.length > 0 ? baifenbiList[0] : "") + "%");
                }
            }
        }

    }

    @Override
    public void convert(CommonViewHolder holder, PhysiqueHistoryBean.PhysiqueHistoryItem physiqueHistoryItem) {
    }

    /**
     * The listener may stay null, because each click handler checks it before calling.
     */
    public void setBtnClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }
}

/*
 * Lists run records under year headers, using two view types. Incoming records are copied into a
 * private LinkedList and passed through dealData, which inserts a second copy of each year's first
 * record. getItemViewType then marks position 0 and every position whose year differs from the one
 * before as a header, and a header row shows only that copy's year. Normal rows fill five text
 * fields from the record, and a tap hands the record to RunCheckItemClickListener.
 */
package com.renmera.fitness.main.fitblekit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitRunListBean;
import com.renmera.fitness.main.fitblekit.constants.FitBlekitConstants;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FitBlekitRunCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty so a null constructor argument still gives zero rows; after dealData it holds
     * header copies mixed with records, one extra entry per year seen for the first time.
     */
    private List<FitBlekitRunListBean.RunRecordBean> fitBlekitRunListBeans = new LinkedList<>();
    private RunCheckItemClickListener itemClickListner;
    private Context context;
    /**
     * Scratch set used only inside dealData to remember which years already got a header; created
     * lazily and emptied at the end of each pass that reaches it.
     */
    private Set<String> yearSet;


    public RunCheckItemClickListener getItemClickListner() {
        return itemClickListner;
    }

    public void setItemClickListner(RunCheckItemClickListener itemClickListner) {
        this.itemClickListner = itemClickListner;
    }

    public FitBlekitRunCheckAdapter(Context context, List<FitBlekitRunListBean.RunRecordBean> fitBlekitRunListBeans) {
        this.inflater = LayoutInflater.from(context);
        if (fitBlekitRunListBeans != null) {
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first filled with that many nulls; later changes to the caller's list do not reach
            // the adapter, though the record objects are shared.
            this.fitBlekitRunListBeans = new LinkedList<>(Arrays.asList(new FitBlekitRunListBean.RunRecordBean[fitBlekitRunListBeans.size()]));
            Collections.copy(this.fitBlekitRunListBeans, fitBlekitRunListBeans);
        }
        // Runs even when the argument was null, on the empty default list, which it leaves empty.
        dealData();
        this.context = context;
    }

    /**
     * Replaces the rows but does not notify, so the caller must refresh the RecyclerView. A null
     * argument keeps the current rows as they are.
     */
    public void setFitBlekitRunListBeans(List<FitBlekitRunListBean.RunRecordBean> runRecordBeans){
        if (runRecordBeans != null) {
            this.fitBlekitRunListBeans = new LinkedList<>(Arrays.asList(new FitBlekitRunListBean.RunRecordBean[runRecordBeans.size()]));
            Collections.copy(this.fitBlekitRunListBeans, runRecordBeans);
            dealData();
        }
    }

    // The first record of each year is added twice; the extra entry serves as the year header row.
    private void dealData() {
        if (yearSet == null)
            yearSet = new HashSet<>();

        if (fitBlekitRunListBeans == null)
            return;

        Iterator<FitBlekitRunListBean.RunRecordBean> iterator = fitBlekitRunListBeans.iterator();
        // Built apart and swapped in at the end, since adding to the list being iterated would
        // break the iterator.
        List<FitBlekitRunListBean.RunRecordBean> list = new LinkedList<>();

        while (iterator.hasNext()) {
            FitBlekitRunListBean.RunRecordBean runRecordBean = iterator.next();
            // Example: years 2023, 2023, 2022 become 2023, 2023, 2023, 2022, 2022. An empty or
            // null year is doubled only as the first record; later empty years are added once.
            if (yearSet.contains(runRecordBean.getYear()) || (StringUtils.isEmpty(runRecordBean.getYear()) && !list.isEmpty())) {
                list.add(runRecordBean);
                continue;
            } else {
                list.add(runRecordBean);
                list.add(runRecordBean);
                yearSet.add(runRecordBean.getYear());
            }
        }

        // This is the same field, cleared and refilled so the list object itself stays in place.
        this.fitBlekitRunListBeans.clear();
        fitBlekitRunListBeans.addAll(list);
        // Without clearing, a later call from setFitBlekitRunListBeans would still remember old
        // years and add no headers for them.
        if (yearSet.size() != 0)
            yearSet.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than NORMAL_ITEM, such as YEAR_ITEM, gets the year header layout.
        if (viewType == FitBlekitConstants.NORMAL_ITEM) {
            View itemView = inflater.inflate(R.layout.item_fit_blekit_runcheck_layout, parent, false);
            return new RunCheckViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_fit_blekit_runcheck_date_layout, parent, false);
            return new DateViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows bind the duplicated record as well, reading only its year.
        final FitBlekitRunListBean.RunRecordBean runRecordBean = fitBlekitRunListBeans.get(position);

        if (holder instanceof RunCheckViewHolder) {
            final RunCheckViewHolder runCheckViewHolder = (RunCheckViewHolder) holder;
            runCheckViewHolder.mTvItemFitBlekitRencheckTitle.setText(runRecordBean.getClassName());
            runCheckViewHolder.mTvItemFitBlekitRencheckCal.setText(runRecordBean.getKcal());
            runCheckViewHolder.mTvItemFitBlekitRencheckDate.setText(runRecordBean.getDate());
            runCheckViewHolder.mTvItemFitBlekitRencheckAveragerate.setText(runRecordBean.getAvgHeart());
            runCheckViewHolder.mTvItemFitBlekitRencheckDuration.setText(runRecordBean.getTime());

            // Checked at bind time, so rows bound while no listener is set get no click handler
            // until bound again; the handler reads the field when tapped.
            if (itemClickListner != null) {
                runCheckViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        itemClickListner.onItemClick(runRecordBean);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            ((DateViewHolder) holder).date.setText(runRecordBean.getYear());
        }
    }

    @Override
    public int getItemViewType(int position) {
        FitBlekitRunListBean.RunRecordBean runRecordBean = fitBlekitRunListBeans.get(position);
        // The first row is always a header, matching the copy dealData adds for the first record.
        if (position == 0) {
            return FitBlekitConstants.YEAR_ITEM;
        } else {
            String year = runRecordBean.getYear();
            int preIndex = position - 1;
            // A row with an empty year is never a header. dealData doubles such a record only at
            // the start of the list, where position 0 supplies the header.
            if (StringUtils.isEmpty(year)) {
                return FitBlekitConstants.NORMAL_ITEM;
            } else {
                // Example: for 2023, 2023, 2023, 2022, 2022, positions 0 and 3 are headers and 1,
                // 2 and 4 are normal rows. Because a header follows any change of year, it lines
                // up with the doubled entry only when each year's records sit together.
                String preYear = fitBlekitRunListBeans.get(preIndex).getYear();
                if (!year.equals(preYear)) {
                    return FitBlekitConstants.YEAR_ITEM;
                } else {
                    return FitBlekitConstants.NORMAL_ITEM;
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count includes header copies as well as records.
        if (fitBlekitRunListBeans == null)
            return 0;
        else
            return fitBlekitRunListBeans.size();
    }


    public interface RunCheckItemClickListener {
        void onItemClick(FitBlekitRunListBean.RunRecordBean runRecordBean);
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView date;

        public DateViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_date_title);
        }
    }

    static class RunCheckViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView mTvItemFitBlekitRencheckTitle;
        private TextView mTvItemFitBlekitRencheckDate;
        private TextView mTvItemFitBlekitRencheckDuration;
        private TextView mTvItemFitBlekitRencheckCal;
        private TextView mTvItemFitBlekitRencheckAveragerate;

        public RunCheckViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_item_fit_blekit_runcheck_rootview);
            mTvItemFitBlekitRencheckTitle = itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_title);
            mTvItemFitBlekitRencheckDate = itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_date);
            mTvItemFitBlekitRencheckDuration = itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_duration);
            mTvItemFitBlekitRencheckCal = itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_cal);
            mTvItemFitBlekitRencheckAveragerate = itemView.findViewById(R.id.tv_item_fit_blekit_rencheck_averagerate);

        }
    }
}

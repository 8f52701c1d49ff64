/*
 * Shows a single-level list of text options such as sort orders, one row per option with its name.
 * A selected row gets the highlight colour and fake bold text; other rows get the normal colour. A
 * tap logs an analytics event carrying the option name, then reports parentPosition and the row
 * position to the text listener. The adapter never changes selection itself; the listener's owner
 * updates the models and refreshes the list.
 */
package com.renmera.fitness.main.course3.camp.view.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;
import com.renmera.fitness.main.course3.camp.listener.CampTextClickListener;
import com.renmera.fitness.main.course3.camp.track.CampLogger;
import com.renmera.ledian.track.LeDianTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * description ：筛选，只有一层的列表，如：排序
 *
 */
public class CampFilterDefaultAdapter extends BaseRecycleAdapter<CampClassifyModels.CampSortOption> {
    private Activity mActivity;
    //监听事件，根据标记标记给不同的容器
    private CampTextClickListener mOnTextItemClickListener;


    /**
     * Fixed at construction and passed back unchanged as the first argument of every click.
     */
    private int parentPosition;//孩子所属父容器在列表中的位置

    public CampFilterDefaultAdapter(Activity mActivity, int parentPosition, List<CampClassifyModels.CampSortOption> datas) {
        super(datas);
        this.mActivity = mActivity;
        this.parentPosition = parentPosition;
    }


    @Override
    protected void bindData(BaseViewHolder holderGeneral, final int position) {
        final CampClassifyModels.CampSortOption data = datas.get(position);

        TextView tvSort = holderGeneral.getView(R.id.tv_sort);
        tvSort.setText(data.getName());
        // Both branches set colour and bold, so a recycled row never keeps the previous row's
        // style.
        if (data.isSelected()) {
            tvSort.setTextColor(ContextCompat.getColor(tvSort.getContext(), R.color.color_FF5A20));
            tvSort.getPaint().setFakeBoldText(true);
        } else {
            tvSort.setTextColor(ContextCompat.getColor(tvSort.getContext(), R.color.color_8A8697));
            tvSort.getPaint().setFakeBoldText(false);
        }

        tvSort.setOnClickListener(view -> {
            Tracker.onClick(view);
            // Any exception from building or sending the log event is swallowed, so the click
            // still reaches the listener and the trackers.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("filter_content", data.getName());
                CampLogger.logTrack("training_camp_filter_type_click", jsonObject);
            } catch (Exception e) {
            }

            if (mOnTextItemClickListener != null) {
                // The row position captured at bind time is the index the listener uses to look up
                // the option.
                mOnTextItemClickListener.onTextClick(parentPosition, position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            LeDianTracker.trackViewOnClick(view);
        });
    }


    public void setOnTextItemClickListener(CampTextClickListener mOnTextItemClickListener) {
        this.mOnTextItemClickListener = mOnTextItemClickListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.camp_item_filter_default;
    }
}

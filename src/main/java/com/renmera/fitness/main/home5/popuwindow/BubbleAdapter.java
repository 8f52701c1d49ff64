/*
 * Fills a ListView with feedback entries, one row per entry showing its value text, and reports
 * row clicks by position to a single ItemClickListener set through setOnPopListClickListener. Rows
 * are recycled through a ViewHolder2 stored in each row view's tag.
 */
package com.renmera.fitness.main.home5.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.main.home5.bean.response.WaterFullResBean;
import com.renmera.lithoengine.log.TagLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BubbleAdapter extends BaseAdapter {
    private Context mContext;
    List<WaterFullResBean.DataBean.ListBean.FeedbackBean> mList;

    public BubbleAdapter(Context mContext, List<WaterFullResBean.DataBean.ListBean.FeedbackBean> list) {
        this.mContext = mContext;
        mList = list;
    }

    /**
     * Scratch reference overwritten by every getView call; click handlers must use their own row's
     * holder.
     */
    ViewHolder2 holder;
    private ItemClickListener mListener;

    public void setOnPopListClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, or this throws.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they do not follow an entry if the list changes.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.view_bubble_pop_adapter_layout, null);
            holder = new ViewHolder2(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        // 当前行的holder,点击时不能使用之后被复用的成员变量
        final ViewHolder2 rowHolder = holder;
        holder.mTvContent.setText(mList.get(i).getValue());

        // Listeners are reassigned on each bind so a recycled row reports its new position i;
        // mListener is read at click time, so one set after binding is still used.
        holder.mRlItem.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            TagLogger.getLog("TemplatePage").debug("LemobileWaterfullWidget   反馈组件点击了mRlItem ");

            if (mListener != null) {
                mListener.setOnItemClickListener(i, v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.mTvContent.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            TagLogger.getLog("TemplatePage").debug("LemobileWaterfullWidget   反馈组件点击了mRlItem ");
            // Text clicks are forwarded to the row, so both paths reach the same listener call and
            // the row's own tracking calls run as well.
            rowHolder.mRlItem.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }

    class ViewHolder2 {
        TextView mTvContent;
        View mRlItem;

        public ViewHolder2(View view) {
            mTvContent = view.findViewById(R.id.tv_content_name);
            mRlItem = view.findViewById(R.id.rl_pop_item);
        }
    }

    public interface ItemClickListener {
        void setOnItemClickListener(int position, View view);
    }
}

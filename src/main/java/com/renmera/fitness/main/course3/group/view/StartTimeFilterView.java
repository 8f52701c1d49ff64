/*
 * Lists start-time buckets in a frame and reports which row was tapped. setData hands the list to
 * the nested adapter, which copies it and draws each bucket's description in color_main when
 * selected and in text_color_black80 otherwise. A tap calls the item listener with the row's
 * position. The listener can be set before or after the data, since each row reads it at tap time.
 * The context must be an Activity, because the adapter is built from one.
 */
package com.renmera.fitness.main.course3.group.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renmera.commonui.view.CustomListView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 开始时间筛选
 */

public class StartTimeFilterView extends FrameLayout {

    /**
     * Inflating with this frame as parent returns the frame itself, so getRoot returns this view,
     * not the inflated child.
     */
    private View mRootView;
    private CustomListView lv_time;
    private StartTimeAdapter mStartTimeAdapter;

    public StartTimeFilterView(@NonNull Context context) {
        super(context);
        init();
    }

    public StartTimeFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StartTimeFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRootView = inflate(getContext(), R.layout.group_filter_start_time, this);
        lv_time = (CustomListView) findViewById(R.id.lv_time);
        mStartTimeAdapter = new StartTimeAdapter((Activity) getContext());
        lv_time.setAdapter(mStartTimeAdapter);
    }

    public void setData(List<ScheduleListFilterBean.DataBean.TimeBucketBean> data) {
        mStartTimeAdapter.update(data);
    }


    public View getRoot() {
        return mRootView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        if (mStartTimeAdapter != null) {
            mStartTimeAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    static class StartTimeAdapter extends BaseAdapter {
        /**
         * Holds its own list of the caller's beans. Adding or removing items in the caller's list
         * has no effect until update is called, but a changed selected flag on a shared bean shows
         * on the next redraw.
         */
        private List<ScheduleListFilterBean.DataBean.TimeBucketBean> mData = new ArrayList<>();
        private Activity activity;
        private LayoutInflater inflater;
        private OnItemClickListener mOnItemClickListener;

        public StartTimeAdapter(Activity activity) {
            this.inflater = activity.getLayoutInflater();
            this.activity = activity;
        }


        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_start_time, viewGroup, false);
            }
            // The listener is attached on every bind because recycled rows are reused for other
            // positions, and this keeps the captured position current.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // Read at tap time, so a listener set after the rows were drawn still gets the
                    // click. With none set, the tap is only tracked.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // position indexes the list copied in update; the caller maps it back to its own data.
            ScheduleListFilterBean.DataBean.TimeBucketBean dataBean = mData.get(position);
            TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_time.setText(dataBean.getDesc());
            if (dataBean.isSelected()) {
                tv_time.setTextColor(ContextCompat.getColor(activity, R.color.color_main));
            } else {
                tv_time.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black80));
            }
            return view;
        }

        /**
         * Replaces rather than appends. A null list clears the rows, and notifyDataSetChanged
         * redraws them in both cases.
         */
        public void update(List<ScheduleListFilterBean.DataBean.TimeBucketBean> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}

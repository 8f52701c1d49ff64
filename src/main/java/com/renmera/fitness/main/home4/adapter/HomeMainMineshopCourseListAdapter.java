/*
 * Shows a store's group-class schedule as at most three rows, each with the class name, the coach
 * and time joined by "  |  ", and a status name. Tapping a row opens the course detail with the
 * item's date and id. The tap also records platform release 6 through UtmTracker and logs a click
 * carrying the schedule id.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utm.UtmTracker;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.MineShopCourseListResponse;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.storedetail.util.StoreDetailNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainMineshopCourseListAdapter extends BaseAdapterForRecycler<MineShopCourseListResponse.DataBean> {

    public HomeMainMineshopCourseListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListViewHolder(inflater.inflate(R.layout.item_homefragment_mineshop_store_courselist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((CourseListViewHolder) holder, position);
    }

    private void bind(CourseListViewHolder holder, int position) {
        // There is no null check here; bind is reached only when getItemCount reported rows, and
        // that returns 0 for null data.
        final MineShopCourseListResponse.DataBean bean = mData.get(position);

        //设置团课名字
        holder.mMainMineshopCourselistCoursenameTxt.setText(bean.getScheduleName());  //团课名字
        //设置教练和时间
        holder.mMainMineshopCourselistDetailTxt.setText(bean.getCoachName() + "  |  " + bean.getTime());


        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The numeric id is turned into a String by concatenation before navigation, while
                // the log below puts the raw id.
                StoreDetailNavigator.goToCourseDetailActivity(activity, bean.getIdxDate(), "" + bean.getId());

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("schedule_id", bean.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UtmTracker.getInstance().platformRelease(6);

                LeoLog.logElementClick("GroupClassDetail","Home","schedule_id",jsonObject);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        holder.tv_state.setText(bean.getStatusName());
    }


    @Override
    public int getItemCount() {
        if (mData != null && mData.size() != 0) {
            // The list is capped at three rows: five items show the first three, and positions 3
            // and up are never bound.
            if (mData.size() > 3){
                return 3;
            } else {
                return mData.size();
            }

        }
        return 0;
    }

    /**
     * The row root is the click target; state text and labels are found by id once when the holder
     * is created.
     */
    static class CourseListViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public TextView mMainMineshopCourselistCoursenameTxt;
        public TextView mMainMineshopCourselistDetailTxt;
        public View deliverView;
        public TextView tv_state;

        public CourseListViewHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.main_mineshop_courselist_rootview);
            mMainMineshopCourselistCoursenameTxt = (TextView) itemView.findViewById(R.id.main_mineshop_courselist_coursename_txt);
            mMainMineshopCourselistDetailTxt = (TextView) itemView.findViewById(R.id.main_mineshop_courselist_detail_txt);
            deliverView = (View) itemView.findViewById(R.id.main_mineshop_courselist_deliver_view);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

}

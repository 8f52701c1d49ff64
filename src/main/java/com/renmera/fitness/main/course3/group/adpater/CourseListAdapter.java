/*
 * Lists stores for the user to pick one, highlighting the row whose name equals the store name
 * saved in shared preferences. Tapping the location icon opens a map at the store. Tapping a row
 * saves the store id and name to preferences and returns them in a RESULT_OK intent, then finishes
 * the activity. Rows are bound from mData in the base adapter, and every row uses one layout.
 */
package com.renmera.fitness.main.course3.group.adpater;

import static com.renmera.fitness.main.course3.group.GroupConstants.GROUP_STORE_ID;
import static com.renmera.fitness.main.course3.group.GroupConstants.GROUP_STORE_NAME;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.CourseListBean;
import com.renmera.map.location.MapNavigator;
import com.renmera.map.ui.MapInfo;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CourseListAdapter extends BaseAdapterForRecycler<CourseListBean.DataBean.ListBean> {
    static final String TAG = "CourseListAdapter";

    public CourseListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored.
        return new CourseViewHolder(inflater.inflate(R.layout.course_item_stores, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every row hides the selection overlay and shows view_rect before binding, so recycled
        // holders never keep an earlier state.
        final CourseViewHolder c = (CourseViewHolder) holder;
        c.rl_selected.setVisibility(View.GONE);
        c.view_rect.setVisibility(View.VISIBLE);
        bind(c, position);
    }


    private void bind(CourseViewHolder viewhold, final int position) {
        final CourseListBean.DataBean.ListBean item = mData.get(position);
        //设置选中颜色
        if(item.getStoreName().equals(SharedPreferencesManager.getInstance().getString(GROUP_STORE_NAME))){
            viewhold.tv_storename.setTextColor(ContextCompat.getColor(activity,R.color.text_color_red));
        }else{
            viewhold.tv_storename.setTextColor(ContextCompat.getColor(activity,R.color.black));
        }
        ImageLoadFactory.getLoad().loadRoundImage(viewhold.iv_store,item.getImgFace(),R.mipmap.default11);
        viewhold.tv_storename.setText(item.getStoreName());
        viewhold.tv_distance.setText(item.getDistanceText());
        viewhold.tv_detailaddr.setText( item.getAddr());
        //标签控件
       viewhold.flow_layout.removeAllViews();

        //查看实景
        viewhold.iv_locationreal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // MapInfo takes longitude before latitude, plus the store name as its label.
                MapNavigator.goToMap(activity, new MapInfo(Double.valueOf(item.getLng()), Double.valueOf(item.getLat()), item.getStoreName()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
            });

        viewhold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The id is turned into a string by concatenation, and the same id and name are
                // written both to preferences and to the result intent. The caller can read them
                // either way.
                SharedPreferencesManager.getInstance().setString(GROUP_STORE_ID,item.getId()+"");
                SharedPreferencesManager.getInstance().setString(GROUP_STORE_NAME,item.getStoreName());
                Intent i = new Intent();
                i.putExtra(GROUP_STORE_ID,item.getId()+"");
                i.putExtra(GROUP_STORE_NAME,item.getStoreName());
                // setResult is called before finish so the calling screen receives RESULT_OK with
                // this intent.
                activity.setResult(Activity.RESULT_OK,i);
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
            });

        // This container is hidden for every store row.
        viewhold.shop_usually_container.setVisibility(View.GONE);

    }




    @Override
    public int getItemCount() {
        // The count comes straight from mData, so it must be the same list that bind indexes.
        return mData.size();
    }

    /**
     * Looks up each child view once per inflated row so bind can reuse the references.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        View view_rect;
        RelativeLayout rl_selected;
        CustomImageView  iv_store;
        ImageView  iv_morearea;
        ImageView  iv_isshare;
        ImageView  iv_locationreal;
        TextView  tv_storename;
        TextView  tv_distance;
        TextView  tv_detailaddr;
        TextView  tv_tip;
        FlowLayout flow_layout;
        LinearLayout shop_usually_container;
        public CourseViewHolder(View itemView) {
            super(itemView);
            rl_selected=(RelativeLayout)itemView.findViewById(R.id.rl_selected);
            view_rect=itemView.findViewById(R.id.view_rect);
            iv_store=(CustomImageView)itemView.findViewById(R.id.iv_store);
            iv_morearea=(ImageView) itemView.findViewById(R.id.iv_morearea);
            iv_isshare=(ImageView)itemView.findViewById(R.id.iv_isshare);
            iv_locationreal=(ImageView)itemView.findViewById(R.id.iv_locationreal);
            tv_storename=(TextView)itemView.findViewById(R.id.tv_storename);
            tv_distance=(TextView)itemView.findViewById(R.id.tv_distance);
            tv_detailaddr=(TextView)itemView.findViewById(R.id.tv_detailaddr);
            tv_tip=(TextView)itemView.findViewById(R.id.tv_tip);
            flow_layout=(FlowLayout)itemView.findViewById(R.id.flow_layout);
            shop_usually_container=(LinearLayout)itemView.findViewById(R.id.shop_usually_container);
        }
    }

}

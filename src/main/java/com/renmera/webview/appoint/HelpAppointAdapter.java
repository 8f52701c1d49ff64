/*
 * Binds recommended class schedules into list rows. Each row shows the coach, class, store with
 * distance, time, marketing tag, coach photo, tag chips and a selected or unselected icon. The
 * selection is a list of schedule ids as strings, handed in by the owner and replaced through
 * update, which redraws every row. A row tap does not change the selection itself. It passes the
 * schedule id to the registered listener, and the popup that uses this adapter toggles the id and
 * calls update.
 */
package com.renmera.webview.appoint;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.webview.R;
import com.renmera.webview.appoint.api.ScheduleRecommendResp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HelpAppointAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Ids are compared as strings, so each int schedule id is turned into text before lookup.
     */
    private List<String> mSelect;//选中的课程排期id
    private OnSelectStatusChangeListener mOnSelectStatusChangeListener;
    private List<ScheduleRecommendResp.ScheduleData.ScheduleItem> mScheduleList;
    private LayoutInflater inflater;

    /**
     * Keeps the passed list references as they are, so later changes the caller makes to the
     * selection list show on the next redraw.
     */
    public HelpAppointAdapter(Activity activity, List<ScheduleRecommendResp.ScheduleData.ScheduleItem> lesssonList, List<String> select) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.mSelect = select;
        this.mScheduleList = lesssonList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_help_appoint, parent, false));

    }

    public void setOnSelectStatusChangeListener(OnSelectStatusChangeListener l) {
        this.mOnSelectStatusChangeListener = l;
    }

    /**
     * Replaces the selection and rebinds all rows. The popup passes back the same list object, so
     * in practice this call forces the redraw.
     */
    public void update(List<String> select) {
        this.mSelect = select;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final ScheduleRecommendResp.ScheduleData.ScheduleItem bean = mScheduleList.get(position);
        viewHolder.tv_coach_name.setText(bean.getCoachName());
        viewHolder.tv_course_name.setText(bean.getClassName());
        // Distance is appended after a space, or left off when null. For example, a store name
        // with a distance of 1.2km shows as the name, a space and 1.2km.
        viewHolder.tv_shop_name.setText(bean.getStoreName() + " " + (bean.getDistance() == null ? "" : bean.getDistance()));
        viewHolder.tv_course_time.setText(bean.getTimeDesc());
        viewHolder.tv_marketing_tag.setText(bean.getMarketingTag());
        //展示标签
        List<ScheduleRecommendResp.ScheduleData.ScheduleItem.ClassTag> tags = bean.getClassTags();
        //判断是否为空
        if (tags == null || tags.size()<=0){
            // A null or empty tag list hides the chip area.
            viewHolder.flow_layout.setVisibility(View.GONE);
        }else {
            // Rows are recycled, so chips left from an earlier item are cleared before this item's
            // tags are added. Without the clear, tags would pile up across binds.
            viewHolder.flow_layout.setVisibility(View.VISIBLE);
            //清除流式布局中所有已存在的view
            viewHolder.flow_layout.removeAllViews();
            //初始化flowlayout的布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            //取出list中字符串在flowlayout中显示
            for (int i = 0, size= tags.size(); i < size; i++) {
                //加载标签布局
                View view = inflater.inflate(R.layout.item_help_appoint_flow,null);
                // Each tag is inflated without a parent and takes the shared wrap-content params
                // when it is added.
                TextView textView = (TextView)view.findViewById(R.id.tv_group_detail_tag);
                //对流式布局中的应该展示的(宽高设置为wrap_content)textview进行布局参数和textview内容设置
                textView.setText(tags.get(i).getName());
                //将改好的textview加入viewGroup
                viewHolder.flow_layout.addView(view,layoutParams);
            }
        }

        ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_coach, bean.getCoachPic());

        // The icon depends only on whether the id, as a string, is in the selection list.
        if (mSelect.contains(bean.getScheduleId() + "")) {
            viewHolder.iv_select.setImageResource(R.mipmap.icon_select);
        } else {
            viewHolder.iv_select.setImageResource(R.mipmap.icon_unselect);
        }

        // A new listener is set on each bind, so a tap always reports the item now in this row.
        // The click trackers run before and after the id is forwarded.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (mOnSelectStatusChangeListener != null) {
                    mOnSelectStatusChangeListener.onSelectStatusChange(bean.getScheduleId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null schedule list counts as empty.
        return mScheduleList == null ? 0 : mScheduleList.size();
    }

    /**
     * Caches the row's views, looked up once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_select;
        FlowLayout flow_layout;
        CustomImageView iv_coach;
        TextView tv_coach_name;
        TextView tv_shop_name;
        TextView tv_course_name;
        TextView tv_course_time;
        TextView tv_marketing_tag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            flow_layout = itemView.findViewById(R.id.flow_layout);
            iv_coach = itemView.findViewById(R.id.iv_coach);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_coach_name = itemView.findViewById(R.id.tv_coach_name);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            tv_marketing_tag = itemView.findViewById(R.id.tv_marketing_tag);
        }
    }

    /**
     * Receives the schedule id of a tapped row. The implementation decides whether that selects or
     * deselects it.
     */
    public interface OnSelectStatusChangeListener {
        void onSelectStatusChange(int schedule_id);

    }

}

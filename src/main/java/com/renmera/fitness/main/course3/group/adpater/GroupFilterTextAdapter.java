/*
 * Renders one filter section's text options as labels in a RecyclerView, using a flow-style or a
 * grid item layout chosen at construction. Selected options get a highlight fill with white text;
 * the others get a neutral fill and a secondary text color. A tap logs an element click whose id
 * depends on the section position (0 to 4). It then forwards the item position and the option
 * itself to a TextClickListener.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV2;
import com.renmera.fitness.main.course3.group.listener.TextClickListener;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupFilterTextAdapter extends BaseAdapterForRecycler<ScheduleListFilterBeanV2.BaseData> {

    private final String TAG = "CoachFilterSmallPicAdapter";
    /**
     * Used only in onCreateViewHolder to pick the item layout. It cannot change after
     * construction, so a section that needs the other layout needs a new adapter.
     */
    private boolean isFlowLayout = false;

    private TextClickListener mOnTextItemClickListener;
    /**
     * Section index from the outer list; it decides which element id the click is logged under.
     */
    private int parentPosition;

    public GroupFilterTextAdapter(Activity activity,int parentPosition) {

        super(activity);
        this.parentPosition = parentPosition;
    }

    /**
     * isFlowLayout is a boxed Boolean that is unboxed into the field, so passing null throws a
     * NullPointerException.
     */
    public GroupFilterTextAdapter(Activity activity, Boolean isFlowLayout,int parentPosition) {

        super(activity);
        this.isFlowLayout = isFlowLayout;
        this.parentPosition = parentPosition;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnTextItemClickListener(TextClickListener itemClickListener) {
        this.mOnTextItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextViewHolder viewHolder = new TextViewHolder(
                inflater.inflate(isFlowLayout ?
                        R.layout.group_filter_gv_flow_text_item :
                        R.layout.group_filter_gv_text_item, parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((TextViewHolder) holder, position);
    }


    static class TextViewHolder extends RecyclerView.ViewHolder {

        CustomTextView tv_filter_text;

        public TextViewHolder(View itemView) {

            super(itemView);
            tv_filter_text = itemView.findViewById(R.id.tv_filter_text);

        }
    }

    private void bind(TextViewHolder holder, int position) {

        ScheduleListFilterBeanV2.BaseData data = mData.get(position);

        holder.tv_filter_text.setText(data.getName());

        // Both branches set the fill and the text color, so a recycled holder never keeps the
        // previous option's highlight.
        if (data.isSelect()) {
            holder.tv_filter_text.setSolidColor(Color.parseColor("#FF6040"));
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(holder.tv_filter_text.getContext(), R.color.white));
        } else {
            holder.tv_filter_text.setSolidColor(Color.parseColor("#F5F5F5"));
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(holder.tv_filter_text.getContext(), R.color.homepage_color_666666));
        }

        holder.tv_filter_text.setOnClickListener((v) -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);

            // Section 0 is logged without a payload; sections 1 to 4 carry the option id.
            if (parentPosition == 0){
                LeoLog.logElementClick("NewPeople","Filter");
            } else {
                // Positions 1 to 4 map to fixed element ids. For example, parentPosition 2 logs
                // "CourseAim" with a JSON object holding the option's id.
                String curElementID = "" ;

                if (parentPosition == 1){
                    curElementID = "CourseTimeChoose" ;
                }else if (parentPosition == 2){
                    curElementID = "CourseAim";
                }else if (parentPosition == 3){
                    curElementID = "CourseType";
                }else if (parentPosition == 4){
                    curElementID = "Course";
                }

                JSONObject jsonObject = new JSONObject();

                // put declares the checked JSONException. If it is thrown, the stack trace is
                // printed and the click is still logged, with an object that lacks the id.
                try {
                    jsonObject.put("id", data.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LeoLog.logElementClick(curElementID,"Filter",jsonObject);
            }

            // Logging happens before this check, so the click is recorded even when no listener is
            // set.
            if (mOnTextItemClickListener != null) {
                mOnTextItemClickListener.onTextClick(position, data);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}

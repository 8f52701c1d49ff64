/*
 * Renders the options of one V5 filter section as text labels in a RecyclerView with a single item
 * layout. Selected and unselected options each get their own fill and text color. A tap logs an
 * element click keyed by the section position. It then reports the section index and the option's
 * position to a TextIndexClickListener. The option object is not passed, so the receiver looks it
 * up by these two indices.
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
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.listener.TextIndexClickListener;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupFilterTextAdapterV5 extends BaseAdapterForRecycler<ScheduleListFilterBeanV5.DataBean.OptionBean> {

    private TextIndexClickListener mOnTextItemClickListener;
    /**
     * Section index in the outer list. It chooses the log element id and is the first index passed
     * to onTextClick.
     */
    private int parentPosition;

    public GroupFilterTextAdapterV5(Activity activity, int parentPosition) {

        super(activity);
        this.parentPosition = parentPosition;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnTextItemClickListener(TextIndexClickListener itemClickListener) {
        this.mOnTextItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextV5ViewHolder viewHolder = new TextV5ViewHolder(
                inflater.inflate(R.layout.group_filter_gv_text_item_v5 ,
                        parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((TextV5ViewHolder) holder, position);
    }


    static class TextV5ViewHolder extends RecyclerView.ViewHolder {

        CustomTextView tv_filter_text;

        public TextV5ViewHolder(View itemView) {

            super(itemView);
            tv_filter_text = itemView.findViewById(R.id.tv_filter_text);

        }
    }

    private void bind(TextV5ViewHolder holder, int position) {

        ScheduleListFilterBeanV5.DataBean.OptionBean data = mData.get(position);

        holder.tv_filter_text.setText(data.getName());

        // Both branches set the text and fill colors, so a recycled holder does not keep the
        // previous option's look.
        if (data.isSelected()) {
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(holder.tv_filter_text.getContext(), R.color.color_FF5A20));
            holder.tv_filter_text.setSolidColor(Color.parseColor("#1AFF5A20"));
        } else {
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(holder.tv_filter_text.getContext(), R.color.color_8A8697));
            holder.tv_filter_text.setSolidColor(Color.parseColor("#f7f8fc"));
        }

        holder.tv_filter_text.setOnClickListener((v) -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);

            if (parentPosition == 0){
                LeoLog.logElementClick("NewPeople","Filter");
            } else {
                // Positions 1 to 4 map to fixed element ids; for example, parentPosition 3 logs
                // "CourseType" with the option id in the payload.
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

                // put declares the checked JSONException. If it is thrown, the trace is printed
                // and logging continues with an object that lacks the id.
                try {
                    jsonObject.put("id", data.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                LeoLog.logElementClick(curElementID,"Filter",jsonObject);
            }

            if (mOnTextItemClickListener != null) {
                // Inside the lambda, this refers to the adapter. For example, a tap on the third
                // option of section 1 calls onTextClick(1, 2).
                mOnTextItemClickListener.onTextClick(this.parentPosition, position);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}

/*
 * Shows a course's introduction text as a RecyclerView row for CourseIntroItem entries, inflating
 * a layout with one TextView and filling that view in bind.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.CourseIntroItem;

import java.util.List;

public class AppointIntroduceTextDelegate extends BaseActivityDelegate {

    public AppointIntroduceTextDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CourseIntroItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TextViewHolder(inflater.inflate(R.layout.item_appoint_introduce_text, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CourseIntroItem item = (CourseIntroItem)items.get(position);
        bind((TextViewHolder)holder, item);
    }

    /**
     * Holds the introduction TextView, looked up once when the holder is created, so binds do not
     * search the layout again.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView tvCourseIntroduce;

        TextViewHolder(View itemView) {
            super(itemView);
            tvCourseIntroduce = (TextView)itemView.findViewById(R.id.tv_course_introduce);
        }
    }

    private void bind(TextViewHolder holder, CourseIntroItem item) {
        String courseIntroduce = item.getCourseIntroduce();
        // Visibility is set in both branches because holders are recycled: a null or empty
        // introduction collapses the view with GONE, and any other text makes it visible again and
        // shows it.
        if (!TextUtils.isEmpty(courseIntroduce)) {
            holder.tvCourseIntroduce.setVisibility(View.VISIBLE);
            holder.tvCourseIntroduce.setText(item.getCourseIntroduce());
        } else {
            holder.tvCourseIntroduce.setVisibility(View.GONE);
        }
    }


}

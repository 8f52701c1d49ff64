/*
 * Renders the footer row of the comment section for EmptyItem positions; its only action is the
 * "all comments" text. The click listener is attached once, when the holder is created. It reads
 * mOnCommentClickListener at click time, so a listener set later through setOnCommentClickListener
 * still works for holders that already exist. Binding does nothing because the row holds no
 * per-item data.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.EmptyItem;
import com.renmera.fitness.main.course3.detail.listener.CommentClickListener;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CommentFootDelegate extends BaseActivityDelegate {

    private CommentClickListener mOnCommentClickListener;

    public CommentFootDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof EmptyItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CommentFootViewHolder viewHolder = new CommentFootViewHolder(LayoutInflater.from(activity).
                inflate(R.layout.item_appoint_comment_foot, parent, false));

        // With no listener set, a tap is only tracked. The element log and the callback both run
        // only when a listener is present.
        viewHolder.tvAllComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if(mOnCommentClickListener != null) {
                    LeoLog.logElementClick("EvaluationMore","GroupClassDetail");
                    mOnCommentClickListener.onClickComment();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

    }

    /**
     * Replaces any earlier listener. Passing null turns a footer tap into a tracked no-op.
     */
    public void setOnCommentClickListener(CommentClickListener onCommentClickListener) {
        mOnCommentClickListener = onCommentClickListener;
    }

    private static class CommentFootViewHolder extends RecyclerView.ViewHolder {

        TextView tvAllComments;

        public CommentFootViewHolder(View itemView) {
            super(itemView);

            tvAllComments = itemView.findViewById(R.id.tv_all_comment);
        }
    }
}

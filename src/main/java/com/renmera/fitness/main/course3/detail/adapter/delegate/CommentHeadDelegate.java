/*
 * Renders the header row of the comment section for CommentCountItem positions and shows that
 * item's comment count in a single text view. bind builds the label from a fixed template by
 * replacing its digit placeholder with the count.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.CommentCountItem;

import java.util.List;

public class CommentHeadDelegate extends BaseActivityDelegate {


    public CommentHeadDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CommentCountItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommentHeadViewHolder(inflater.inflate(R.layout.item_appoint_comment_head, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CommentCountItem commentCountItem = (CommentCountItem) items.get(position);
        CommentHeadDelegate.CommentHeadViewHolder viewHolder = (CommentHeadDelegate.CommentHeadViewHolder) holder;
        this.bind(viewHolder, commentCountItem);
    }

    private void bind(CommentHeadViewHolder viewHolder, CommentCountItem commentCountItem) {
        // "123" in the template is only a placeholder that replace swaps for the real count. A
        // count of 45 yields "45条", and a count of 0 yields "0条".
        String apostropheTxt = "123条";
        viewHolder.tv_comment_count.setText(apostropheTxt.replace("123", String.valueOf(commentCountItem.getCommentCount())));
    }

    static class CommentHeadViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_comment_count;

        CommentHeadViewHolder(View itemView) {
            super(itemView);
            tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
        }
    }
}

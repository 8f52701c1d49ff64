/*
 * Renders one CourseComment row in a delegate-based RecyclerView adapter. isForViewType claims
 * positions that hold a CourseComment. onCreateViewHolder inflates the row and caches its child
 * views in CommentViewHolder, and onBindViewHolder casts the item and passes it to bind. bind
 * fills the avatar, name, rating, time, store name, text and image grid. Rows are recycled, so
 * bind sets visibility in both branches to undo whatever the previous comment left behind.
 */
package com.renmera.fitness.main.course3.excellent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.GalleryImageAdapter;
import com.renmera.fitness.model.bean.course.CourseComment;

import java.util.List;

public class CampCommentDelegate extends BaseActivityDelegate {

    public CampCommentDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // The adapter asks each registered delegate this question for every position, and any
        // CourseComment item in the shared list matches by runtime type.
        return items.get(position) instanceof CourseComment;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new CommentViewHolder(inflater.inflate(R.layout.item_camp_comment_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast holds only because isForViewType returned true for this same position.
        CourseComment comment = (CourseComment) items.get(position);
        bind((CommentViewHolder) holder, comment);
    }

    private void bind(CommentViewHolder holder, CourseComment comment) {
        // The placeholder resource is shown while the avatar URL loads or when it is missing.
        ImageLoadFactory.getLoad().loadCircleImage(holder.iv_user_header, comment.user_img, R.mipmap.icon_circle_user_portrait);
        holder.tv_user_name.setText(comment.user_nick);

        // The score is doubled, so a score of 4 sets progress 8, and the bar's maximum in the
        // layout must use the same doubled scale.
        holder.rating_bar.setProgress(comment.score * 2);
        holder.tv_comment_time.setText(comment.created_at);
        holder.tv_comment_address.setText(comment.store_name);
        // Empty or null content hides the text view entirely instead of leaving a blank gap.
        if (!TextUtils.isEmpty(comment.content)) {
            holder.tv_comment_content.setVisibility(View.VISIBLE);
            holder.tv_comment_content.setText(comment.content);
        } else {
            holder.tv_comment_content.setVisibility(View.GONE);
        }
        if (comment.imgList != null && comment.imgList.size() > 0) {
            holder.gv_img.setVisibility(View.VISIBLE);
            // A fresh grid adapter is built on each bind, so a recycled row never shows images
            // from the comment it held before.
            GalleryImageAdapter adapter = new GalleryImageAdapter(activity, R.layout.appoint_comment_image_item);
            holder.gv_img.setAdapter(adapter);
            adapter.update(comment.imgList);
        } else {
            holder.gv_img.setVisibility(View.GONE);
        }
    }


    /**
     * Caches the view lookups once per inflated row so that bind does not repeat findViewById.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private CustomImageView iv_user_header;
        private TextView tv_user_name;
        private TextView tv_comment_content;
        private ProgressBar rating_bar;
        private TextView tv_comment_time;
        private TextView tv_comment_address;
        private CustomGridView gv_img;


        CommentViewHolder(View itemView) {
            super(itemView);
            iv_user_header = itemView.findViewById(R.id.iv_user_header);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_address = itemView.findViewById(R.id.tv_comment_address);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            rating_bar = itemView.findViewById(R.id.rating_bar);
            gv_img = itemView.findViewById(R.id.gv_img);
        }
    }
}

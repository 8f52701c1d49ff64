/*
 * Renders one comment row in a delegate-driven RecyclerView list for every position whose item is
 * a CommentItem. onCreateViewHolder inflates the comment layout and caches its child views in
 * CommentViewHolder. onBindViewHolder casts the item and holder and hands both to bind. bind picks
 * one of two states for the same row: either a filled comment with avatar, name, score, time,
 * store, text, images and coach reply, or, when the item has no comment bean, an empty placeholder
 * stretched to the parent's height. Tapping the avatar opens the author's personal page unless the
 * comment is anonymous.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.view.LevelHeadView;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.GalleryImageAdapter;
import com.renmera.fitness.main.course3.detail.bean.item.CommentItem;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListResponseNoPage;
import com.renmera.log.LeoLog;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CommentDelegate extends BaseActivityDelegate {

    private GalleryImageAdapter imageAdapter;

    public CommentDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof CommentItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CommentViewHolder(inflater.inflate(R.layout.item_appoint_comment_content_fordetail, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        CommentItem commentItem = (CommentItem) items.get(position);
        CommentDelegate.CommentViewHolder viewHolder = (CommentDelegate.CommentViewHolder) holder;
        this.bind(viewHolder, commentItem);
    }

    /**
     * Holders are recycled, so each branch sets both height and visibility. Without this, a holder
     * that last showed the empty state could keep MATCH_PARENT height and hidden content when it
     * is reused for a real comment.
     */
    private void bind(CommentViewHolder viewHolder, CommentItem commentItem) {
        GroupDetailCommentListResponseNoPage.CommentBean info = commentItem.getListBean();
        if (info != null) {
            viewHolder.ll_content.setVisibility(View.VISIBLE);
            viewHolder.ll_empty.setVisibility(View.GONE);
            // Resets the height to WRAP_CONTENT so a recycled holder that last showed the empty
            // placeholder shrinks back to fit its content.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.itemView.setLayoutParams(layoutParams);
            // The avatar's level value comes from the user's level title. A null level falls back
            // to 0.
            if (info.getUserLevel() != null) {
                viewHolder.levelHeadView.setHeadPicWithLevel(info.getIsAnonymous(), false, info.getUserImg(), "", info.getUserLevel().getTitleValue());
            } else {
                viewHolder.levelHeadView.setHeadPicWithLevel(info.getIsAnonymous(), false, info.getUserImg(), "", 0);
            }
            // A new listener is set on every bind so that it captures this comment's bean and not
            // one from an earlier use of the holder.
            viewHolder.levelHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    LeoLog.logElementClick("EvaluationUserHead","GroupClassDetail");
                    // Anonymous comments (flag 1) track the click and return, so no profile page
                    // opens. Otherwise the author's user id is routed to the personal page. The
                    // view click is tracked on both paths.
                    if (info.getIsAnonymous() == 1){
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    SnsRouter.gotoPersonalHomePage(activity,info.getUserId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            viewHolder.tv_user_name.setText(info.getUserNick());
            // The score is doubled for the progress bar, e.g. a score of 4 sets progress 8.
            viewHolder.rating_bar.setProgress(info.getScore() * 2);
            viewHolder.tv_comment_time.setText(info.getCreatedAt());
            viewHolder.tv_comment_address.setText(info.getStoreName());
            // Null or empty content hides the text view, so no blank gap is left.
            if (!TextUtils.isEmpty(info.getContent())) {
                viewHolder.tv_comment_content.setVisibility(View.VISIBLE);
                viewHolder.tv_comment_content.setText(info.getContent());
            } else {
                viewHolder.tv_comment_content.setVisibility(View.GONE);
            }
            // A fresh GalleryImageAdapter is built on each bind and filled with this comment's
            // images. A null or empty list hides the grid instead.
            if (info.getContentImgList() != null && info.getContentImgList().size() > 0) {
                viewHolder.gv_img.setVisibility(View.VISIBLE);
                GalleryImageAdapter adapter = new GalleryImageAdapter(activity, R.layout.appoint_comment_image_item);
                viewHolder.gv_img.setAdapter(adapter);
                adapter.update(info.getContentImgList());
            } else {
                viewHolder.gv_img.setVisibility(View.GONE);
            }
            // 教练回复
            String reply = info.getReply();
            // A null or empty reply hides the whole reply block.
            if (!TextUtils.isEmpty(reply)) {
                viewHolder.mLayoutCoachReply.setVisibility(View.VISIBLE);
                viewHolder.mTvCoachReply.setText(reply);
            } else {
                viewHolder.mLayoutCoachReply.setVisibility(View.GONE);
            }
        } else {
            // With no comment bean, the row takes the parent's full height and shows only the
            // empty placeholder.
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.itemView.setLayoutParams(layoutParams);
            viewHolder.ll_empty.setVisibility(View.VISIBLE);
            viewHolder.ll_content.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the row's child views, looked up once at creation so bind does not search the view
     * tree again.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private LevelHeadView levelHeadView;
        private TextView tv_user_name;
        private TextView tv_comment_time;
        private TextView tv_comment_address;
        private TextView tv_comment_content;

        private TextView tv_rating_num;
        private ProgressBar rating_bar;

        private CustomGridView gv_img;
        private LinearLayout ll_content;
        private LinearLayout ll_empty;
        private ConstraintLayout mLayoutCoachReply;
        private CustomTextView mTvCoachReply;

        CommentViewHolder(View itemView) {
            super(itemView);
            levelHeadView =itemView.findViewById(R.id.levelview);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_address = itemView.findViewById(R.id.tv_comment_address);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            tv_rating_num = itemView.findViewById(R.id.tv_rating_num);
            rating_bar = itemView.findViewById(R.id.rating_bar);
            gv_img = itemView.findViewById(R.id.gv_img);
            ll_content = itemView.findViewById(R.id.ll_content);
            ll_empty = itemView.findViewById(R.id.ll_empty);
            // 教练回复
            mLayoutCoachReply = itemView.findViewById(R.id.layout_coach_reply);
            mTvCoachReply = itemView.findViewById(R.id.tv_coach_reply);
        }
    }
}

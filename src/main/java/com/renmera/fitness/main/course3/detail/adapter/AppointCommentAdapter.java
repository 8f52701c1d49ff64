/*
 * Renders course comments in a RecyclerView, one row per CommentBean taken from the base class's
 * mData. onBindViewHolder hands each bean to bind. bind fills the avatar with level, name, score
 * bar, time and store, and shows the text, image grid and coach reply only when they are present.
 * Tapping the avatar opens the commenter's personal page, except for anonymous comments.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.view.LevelHeadView;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListResponseNoPage;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 预约上课-评论
 */
public class AppointCommentAdapter extends BaseAdapterForRecycler<GroupDetailCommentListResponseNoPage.CommentBean> {

    public AppointCommentAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppointCommentHolder(inflater.inflate(R.layout.item_appoint_comment_content_fordetail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppointCommentHolder viewHolder = (AppointCommentHolder) holder;
        // position indexes straight into mData, which getItemCount also sizes from.
        GroupDetailCommentListResponseNoPage.CommentBean bean = mData.get(position);

        bind(viewHolder, bean);
    }

    private void bind(AppointCommentHolder viewHolder, final GroupDetailCommentListResponseNoPage.CommentBean info) {
        viewHolder.rating_bar.setProgress(6);

        // Without a user level, the avatar is drawn with level value 0.
        if (info.getUserLevel() != null) {
            viewHolder.levelHeadView.setHeadPicWithLevel(info.getIsAnonymous(), false, info.getUserImg(), "", info.getUserLevel().getTitleValue());
        } else {
            viewHolder.levelHeadView.setHeadPicWithLevel(info.getIsAnonymous(), false, info.getUserImg(), "", 0);
        }

        // A new listener is set on every bind so it captures this row's bean; a recycled holder
        // never keeps a previous row's listener.
        viewHolder.levelHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // Anonymous comments (flag 1) record the click but do not navigate.
                if (info.getIsAnonymous() == 1) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                //跳转个人中心
                SnsRouter.gotoPersonalHomePage(activity, info.getUserId());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.tv_user_name.setText(info.getUserNick());
        // The score is doubled, so a score of 4 gives progress 8.
        viewHolder.rating_bar.setProgress(info.getScore() * 2);
        viewHolder.tv_comment_time.setText(info.getCreatedAt());
        viewHolder.tv_comment_address.setText(info.getStoreName());
        // Visibility is set in both branches because holders are recycled. Without the GONE
        // branch, a row with no text would keep a previous row's visible text view.
        if (!TextUtils.isEmpty(info.getContent())) {
            viewHolder.tv_comment_content.setVisibility(View.VISIBLE);
            viewHolder.tv_comment_content.setText(info.getContent());
        } else {
            viewHolder.tv_comment_content.setVisibility(View.GONE);
        }
        // Each bind creates a fresh gallery adapter for the comment's images. The grid is hidden
        // when the list is null or empty.
        if (info.getContentImgList() != null && info.getContentImgList().size() > 0) {
            viewHolder.gv_img.setVisibility(View.VISIBLE);
            GalleryImageAdapter galleryAdapter = new GalleryImageAdapter(activity, R.layout.appoint_comment_image_item);
            viewHolder.gv_img.setAdapter(galleryAdapter);
            galleryAdapter.update(info.getContentImgList());
        } else {
            viewHolder.gv_img.setVisibility(View.GONE);
        }
        //教练回复
        String coachReply = info.getReply();
        // The coach reply block is shown only for a non-empty reply, again set both ways for
        // recycled rows.
        if (!TextUtils.isEmpty(coachReply)) {
            viewHolder.mLayoutCoachReply.setVisibility(View.VISIBLE);
            viewHolder.mTvCoachReply.setText(coachReply);
        } else {
            viewHolder.mLayoutCoachReply.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's child views once, so bind avoids repeated findViewById calls.
     */
    static class AppointCommentHolder extends RecyclerView.ViewHolder {
        private LevelHeadView levelHeadView;
        private ConstraintLayout mLayoutCoachReply;
        private CustomTextView mTvCoachReply;
        private TextView tv_user_name;
        private TextView tv_comment_time;
        private TextView tv_comment_address;
        private TextView tv_comment_content;
        private ProgressBar rating_bar;
        private CustomGridView gv_img;

        AppointCommentHolder(View itemView) {
            super(itemView);
            levelHeadView = itemView.findViewById(R.id.levelview);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_comment_time = itemView.findViewById(R.id.tv_comment_time);
            tv_comment_address = itemView.findViewById(R.id.tv_comment_address);
            tv_comment_content = itemView.findViewById(R.id.tv_comment_content);
            rating_bar = itemView.findViewById(R.id.rating_bar);
            gv_img = itemView.findViewById(R.id.gv_img);
            mLayoutCoachReply =(ConstraintLayout) itemView.findViewById(R.id.layout_coach_reply);
            mTvCoachReply =(CustomTextView) itemView.findViewById(R.id.tv_coach_reply);
        }

    }
}

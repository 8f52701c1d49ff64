/*
 * Shows the row of users who liked a feed post: their avatars with level icons, the like count,
 * and links to each liker's profile and to the full member list. onBindViewHolder turns the
 * FeedPraiseInfo's praise list into two parallel lists, avatar urls and level icons. It hands both
 * to LikeListLayout and wires that layout's callbacks. A coach's head image replaces the normal
 * picture.
 */
package com.renmera.sns.adapter.feed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ListItem;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.FeedDetailBean;
import com.renmera.sns.bean.FeedPraiseInfo;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.renmera.sns.view.LikeListLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞头像列表
 */
public class LikeListDelegate extends BaseActivityDelegate {


    private Activity activity;
    /**
     * Passed to the member list screen as its identifier.
     */
    private String feedId = "";


    public LikeListDelegate(Activity context, String feedId) {
        super(context);
        activity = context;
        this.feedId = feedId;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Chooses this row by the type of the item at the given position.
        return items.get(position) instanceof FeedPraiseInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LikeListViewHolder(inflater.inflate(R.layout.circle_sns_feed_zan_list_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        FeedPraiseInfo feedPraiseInfo = (FeedPraiseInfo) items.get(position);

        LikeListViewHolder viewHolder = (LikeListViewHolder) holder;
        List<FeedDetailBean.DataBean.FeedPraiseListBean> feedPraiseListBean = feedPraiseInfo.getFeedPraiseListBean();
        List<String> headImgList = new ArrayList<>();
        int[] levelImgList = null;
        // Both lists are built from the same entries in the same order, so index i of an avatar,
        // of its level icon and of feedPraiseListBean all refer to one user. With no likers,
        // headImgList is empty and levelImgList stays null when passed to setData.
        if (feedPraiseListBean != null && feedPraiseListBean.size() > 0) {
            for (FeedDetailBean.DataBean.FeedPraiseListBean item : feedPraiseListBean) {
                if (SnsViewUtils.isCoach(item.getCoachNickName())) {
                    headImgList.add(item.getCoachHeadImg());
                } else {
                    headImgList.add(item.getPic());
                }
            }
            levelImgList = new int[feedPraiseListBean.size()];

            for (int i = 0; i < feedPraiseListBean.size(); i++) {
                levelImgList[i] = UserLevelIconUtil.getLevelIcon(feedPraiseListBean.get(i).titleValue);
            }
        }
        viewHolder.like_list_layout.setData(headImgList, levelImgList);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 15dp when nobody liked the post and 10dp otherwise; tv_empty is hidden
        // in the empty case.
        if (headImgList.size() == 0) {
            viewHolder.like_list_layout.findViewById(R.id.tv_empty).setVisibility(View.GONE);
            lp.setMargins(0, DensityUtils.dip2px(15), 0, 0);
            viewHolder.like_list_layout.setLayoutParams(lp);
        } else {
            lp.setMargins(0, DensityUtils.dip2px(10), 0, 0);
            viewHolder.like_list_layout.setLayoutParams(lp);
        }
        // The count comes from getPraiseNum, not from the list size, so the two are independent.
        // For example, 3 avatars with praiseNum 12 read "12个用户点赞".
        viewHolder.tv_zan_num.setText(String.format("%d个用户点赞", feedPraiseInfo.getPraiseNum()));
        viewHolder.like_list_layout.setItemClickListener(new LikeListLayout.OnLikeActionListener() {
            @Override
            public void itemClick(int position) {
                // position indexes feedPraiseListBean, which matches the avatar order built above.
                if (feedPraiseListBean != null && feedPraiseListBean.size() > 0) {
                    SnsRouter.gotoPersonalHomePage(activity, feedPraiseListBean.get(position).getId());
                }
            }

            @Override
            public void moreClick() {
                goToMemberList();
            }
        });
    }

    private void goToMemberList() {
        Bundle bundle = new Bundle();
        bundle.putString("identifier", feedId);
        // Opens the member list with type "5" and the feed id under the key "identifier".
        SnsRouter.goToMemberListActivity(activity, "5", bundle);
    }

    static class LikeListViewHolder extends RecyclerView.ViewHolder {
        LikeListLayout like_list_layout;
        TextView tv_zan_num;

        public LikeListViewHolder(View itemView) {
            super(itemView);
            like_list_layout = itemView.findViewById(R.id.like_list_layout);
            tv_zan_num = itemView.findViewById(R.id.tv_zan_num);
        }
    }
}

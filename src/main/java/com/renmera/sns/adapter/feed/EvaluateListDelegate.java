/*
 * Renders one reply row under a feed post and handles the actions on it: opening the replier's
 * profile, liking or unliking, and a popup menu to delete your own reply or to reply to or report
 * someone else's. bind fills the row's views from a FeedEvaluateListBean.DataBean and attaches
 * listeners that capture that item and holder. Tapping the row stores the reply id, the replier id
 * and the signed-in user's id in fields. The shared popup listener later reads those fields, so a
 * row tap must come before any popup choice. Requests go through SnsApi, and deletions are
 * reported through DeleteReplyListener.
 */
package com.renmera.sns.adapter.feed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.HtmlUtils;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.business.view.LevelHeadView;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.activity.FeedDetailActivity;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.FeedEvaluateListBean;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsViewUtils;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

public class EvaluateListDelegate extends AbsListItemAdapterDelegate<FeedEvaluateListBean.DataBean, ListItem, EvaluateListDelegate.EvaluateViewHolder> {

    /**
     * Host screen, used for inflating, colors, navigation and the popup; the popup's reply action
     * casts it to FeedDetailActivity.
     */
    private Activity activity;
    /**
     * Optional callbacks; each use checks for null first, so leaving one unset just skips that
     * notification.
     */
    DeleteReplyListener deleteReplyLictener;
    EvaluateItemClickListener evaluateItemClickListener;
    /**
     * Set by the most recent row tap and read by myclickListener. One delegate serves every row,
     * so these fields hold whichever row was tapped last.
     */
    private String replyId = "";
    private String replyerId = "";
    private String user_id = "";
    /**
     * Feed post id sent with every like, delete and report request.
     */
    private String feedId = "";
    /**
     * Recreated on each row tap; myclickListener dismisses the most recent one.
     */
    private CustomPopupWindow customPopupWindow;
    private LayoutInflater inflater;

    public EvaluateListDelegate(Activity activity, String feedId) {
        // Inflater taken once from the activity and reused for every new row.
        this.inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.feedId = feedId;
    }

    @Override
    protected boolean isForViewType(ListItem item, List<ListItem> items, int position) {
        // Claims any list item that is a reply bean, so onBindViewHolder always receives that
        // type.
        return item instanceof FeedEvaluateListBean.DataBean;
    }

    @Override
    protected EvaluateListDelegate.EvaluateViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        return new EvaluateListDelegate.EvaluateViewHolder(inflater.inflate(R.layout.circle_sns_item_evaluate_list, parent, false));
    }

    @Override
    protected void onBindViewHolder(FeedEvaluateListBean.DataBean item, EvaluateListDelegate.EvaluateViewHolder holder, List<Object> payloads) {
        // Payloads are ignored; every bind redraws the whole row.
        if (item != null) {
            bind(item, holder);
        }
    }

    private void bind(FeedEvaluateListBean.DataBean item, EvaluateListDelegate.EvaluateViewHolder viewHolder) {
        if (item == null) {
            return;
        }
        // An item whose id is "-1000" is not drawn as a reply: the else branch hides rl_content
        // and shows tv_nocontent instead.
        if (!"-1000".equals(item.getId())) {
            if (item.getReplier() != null) {
                // Coach status is decided from the coach nickname. A coach gets the coach head
                // image and anyone else gets the normal pic, each sized to 35dp square through
                // CDNUtils. The url that is not used stays empty.
                boolean isCoach = SnsViewUtils.isCoach(item.getReplier().getCoachNickName());
                String pic = "";
                String coachPic = "";
                if (isCoach) {
                    //教练
                    coachPic = CDNUtils.getImageUrl(item.getReplier().getCoachHeadImg(), DensityUtils.dip2px(35), DensityUtils.dip2px(35));
                } else {
                    pic = CDNUtils.getImageUrl(item.getReplier().getPic(), DensityUtils.dip2px(35), DensityUtils.dip2px(35));
                }
                viewHolder.levelview.setHeadPicWithLevel(0, isCoach, pic, coachPic, item.getReplier().getTitleValue());
                //判断名字是否显示工作昵称
                SnsViewUtils.showNickName(isCoach, viewHolder.tv_name, item.getReplier().getName(), item.getReplier().getCoachNickName());
            }
            viewHolder.tv_time.setText(DateTimeUtil.getTime(item.getReplyTime()));
            viewHolder.tv_zan_num.setText(String.format("%d", item.getPraiseNum()));
            // An isPraise of 0 means not liked and gives a grey count; any other value counts as
            // liked and gives a red count. Both the button state and the color are set on every
            // bind, because a recycled holder keeps the previous row's state.
            if (item.getIsPraise() == 0) {
                viewHolder.iv_post_like.setLiked(false);
                viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
            } else {
                viewHolder.iv_post_like.setLiked(true);
                viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_red));
            }
            // When the reply targets someone, the text becomes coloured html: "回复 ", then the
            // target's name, then ": " and the content. The target's name is the coach nickname
            // when that nickname marks a coach, and the normal name otherwise. For example, target
            // "Ann" with content "hi" shows "回复 Ann: hi".
            if (item.getReplyTo() != null) {
                String nickName = "";
                if (SnsViewUtils.isCoach(item.getReplyTo().getCoachNickName())) {
                    nickName = item.getReplyTo().getCoachNickName();
                } else {
                    nickName = item.getReplyTo().getName();
                }
                CharSequence s = new HtmlUtils.HtmlTextBuilder().setHtmlText("#99000000", "回复 ")
                        .setHtmlText("#99000000", nickName)
                        .setHtmlText("#99000000", ": " + item.getContent()).build();
                viewHolder.tv_evaluate_content.setText(s);
            } else {
                viewHolder.tv_evaluate_content.setText(item.getContent());
            }

            // Listeners are reattached on every bind because holders are recycled. Each closure
            // captures this bind's item and holder, replacing the ones from the previous row.
            viewHolder.levelview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The replier is checked again at click time, since the profile link needs the
                    // replier's id.
                    if (item.getReplier() != null) {
                        SnsRouter.gotoPersonalHomePage(activity, item.getReplier().getId());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.iv_post_like.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(com.like.LikeButton likeButton) {
                    // A logged-out user is sent to login, and the button is put back to unliked
                    // with a grey count.
                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(activity, "");
                        viewHolder.iv_post_like.setLiked(false);
                        viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
                        return;
                    }
                    // Action 1 requests a like for this reply id. The count and isPraise change
                    // only in onSuccess, which keeps the bean in step with the server. For
                    // example, praiseNum 5 becomes 6 and the label shows "6".
                    SnsApi.praiseOrCancleReply(feedId, 1, item.getId(), new ApiCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            viewHolder.iv_post_like.setLiked(true);
                            viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_red));
                            item.setPraiseNum(item.getPraiseNum() + 1);
                            item.setIsPraise(1);
                            viewHolder.tv_zan_num.setText(String.valueOf(item.getPraiseNum()));
                        }

                        @Override
                        public void onFailure(ApiRequest baseRequest, ApiCallback baseCallback, Request response) {
                            // On failure the button goes back to unliked and grey, and the count
                            // is left unchanged.
                            super.onFailure(baseRequest, baseCallback, response);
                            ToastUtils.showShort("网络异常");
                            viewHolder.iv_post_like.setLiked(false);
                            viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
                        }
                    });

                }

                @Override
                public void unLiked(com.like.LikeButton likeButton) {
                    // Mirror of liked: a logged-out user goes to login, and the button is restored
                    // to liked with a red count.
                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(activity, "");
                        viewHolder.iv_post_like.setLiked(true);
                        viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_red));
                        return;
                    }
                    // Action 2 cancels the like. On success the count drops by one (for example 6
                    // to 5) and isPraise becomes 0; on failure the liked look is restored.
                    SnsApi.praiseOrCancleReply(feedId, 2, item.getId(), new ApiCallback<CommonResponse>() {
                        @Override
                        public void onSuccess(CommonResponse response) {
                            viewHolder.iv_post_like.setLiked(false);
                            viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_black30));
                            item.setPraiseNum(item.getPraiseNum() - 1);
                            item.setIsPraise(0);
                            viewHolder.tv_zan_num.setText(String.valueOf(item.getPraiseNum()));
                        }

                        @Override
                        public void onFailure(ApiRequest baseRequest, ApiCallback baseCallback, Request response) {
                            super.onFailure(baseRequest, baseCallback, response);
                            ToastUtils.showShort("网络异常");
                            viewHolder.iv_post_like.setLiked(true);
                            viewHolder.tv_zan_num.setTextColor(ContextCompat.getColor(activity, R.color.text_color_red));
                        }
                    });

                }
            });

            viewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Only signed-in users get the popup; others go to login. Analytics tracking
                    // is called before each early return as well as at the end.
                    if (!UserInfoManager.isLogin()) {
                        RouterHelper.goToLogin(activity, "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The signed-in user's id is stored for myclickListener, which compares it
                    // with replyerId to choose between delete and reply.
                    user_id = UserInfoManager.getInstance().getUserInfo().getUser_id();
                    if (item.getReplier() == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // For your own reply, popup type 2 offers only the delete entry. For someone
                    // else's reply, popup type 3 offers reply and report entries with no
                    // animation, and evaluateItemClickListener is told about the item as soon as
                    // the popup opens.
                    if (item.getReplier().getId().equals(user_id)) {
                        customPopupWindow = new CustomPopupWindow(activity, myclickListener, 2);
                        customPopupWindow.setPopup1Text("删除");
                        customPopupWindow.setPopup1TextColor(R.color.color_main);
                        customPopupWindow.showPopupWindow(viewHolder.ll_root);
                        // Recorded for the popup listener, which acts on these fields rather than
                        // on item.
                        replyerId = item.getReplier().getId();
                        replyId = item.getId();

                    } else {
                        customPopupWindow = new CustomPopupWindow(activity, myclickListener, 3);
                        customPopupWindow.setAnimationStyle(0);
                        customPopupWindow.setPopup1Text("回复");
                        customPopupWindow.setPopup2Text("举报");
                        customPopupWindow.setPopup1TextColor(R.color.color_main);
                        customPopupWindow.showPopupWindow(viewHolder.ll_root);
                        replyerId = item.getReplier().getId();
                        replyId = item.getId();
                        if (evaluateItemClickListener != null) {
                            evaluateItemClickListener.ItemClick(item);
                        }
                    }
                    LogUtils.d("FeedEvaluateListAdapter", "replyId=" + item.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Visibility is set both ways because a recycled holder may last have shown the
            // placeholder.
            viewHolder.rl_content.setVisibility(View.VISIBLE);
            viewHolder.tv_nocontent.setVisibility(View.GONE);

        } else {
            viewHolder.rl_content.setVisibility(View.GONE);
            viewHolder.tv_nocontent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shared by every popup this delegate creates. It dismisses the popup first, then acts on the
     * tapped view id using the fields from the last row tap. The first entry deletes the reply
     * when user_id matches replyerId, and otherwise opens the host's reply input. The second entry
     * opens the report screen with type 2 and a bundle holding replyId and feedId.
     */
    public View.OnClickListener myclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            customPopupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.tv_popup1) {
                if (user_id.equals(replyerId)) {
                    deleteReply(replyId);
                } else {
                    ((FeedDetailActivity) activity).showEvaluateView();
                }
            } else if (id == R.id.tv_popup2) {
                Bundle bundle = new Bundle();
                bundle.putString("replyId", replyId);
                bundle.putString("feedId", feedId);
                SnsRouter.goToReportActivity(activity, 2, bundle);
            } else if (id == R.id.tv_popup3) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Sends a delete request for the given reply in this feed. On success it only notifies
     * deleteReplyLictener, so removing the row from the list is left to that listener; on failure
     * it shows a toast and nothing else.
     */
    private void deleteReply(String replyId) {
        SnsApi.delReply(feedId, replyId, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (deleteReplyLictener != null) {
                    deleteReplyLictener.successDelete();
                }
            }

            @Override
            public void onFailure(ApiRequest baseRequest, ApiCallback baseCallback, Request response) {
                super.onFailure(baseRequest, baseCallback, response);
                ToastUtils.showShort("网络异常");
            }
        });
    }

    /**
     * Holds the row's child views, looked up once per inflated row so that bind does not repeat
     * findViewById.
     */
    static class EvaluateViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name, tv_time;
        private TextView tv_zan_num, tv_evaluate_content;
        private com.like.LikeButton iv_post_like;
        private LevelHeadView levelview;
        private RelativeLayout rl_content;
        private TextView tv_nocontent;
        /**
         * ll_root is the anchor the popup is shown against.
         */
        private RelativeLayout ll_root;


        public EvaluateViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_post_like = itemView.findViewById(R.id.iv_post_like);
            tv_zan_num = itemView.findViewById(R.id.tv_zan_num);
            tv_evaluate_content = itemView.findViewById(R.id.tv_evaluate_content);
            ll_root = itemView.findViewById(R.id.ll_root);
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_nocontent = itemView.findViewById(R.id.tv_nocontent);
            levelview = itemView.findViewById(R.id.levelview);

        }
    }

    public void setEvaluateItemClickListener(EvaluateItemClickListener evaluateItemClickListener) {
        this.evaluateItemClickListener = evaluateItemClickListener;
    }

    public void setDeleteReplyLictener(DeleteReplyListener deleteReplyLictener) {
        this.deleteReplyLictener = deleteReplyLictener;
    }


    /**
     * Receives a reply when its row is tapped by a signed-in user who did not write it.
     */
    public interface EvaluateItemClickListener {
        void ItemClick(FeedEvaluateListBean.DataBean item);
    }

    /**
     * Called after the server accepts a delete. It carries no id, so the listener must reload the
     * list or track the removed reply itself.
     */
    public interface DeleteReplyListener {
        void successDelete();
    }
}

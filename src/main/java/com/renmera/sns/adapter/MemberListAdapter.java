/*
 * Binds group member rows. Each row shows an avatar and name taken from either the coach or the
 * regular profile, a sex icon, a leader badge for role 1, a signature, and a follow button. A
 * click follows directly, or unfollows after a confirmation dialog when already following. Both
 * paths set the button to an in-progress state, then call followOrCancleUser. Success updates the
 * bean's isFollow and redraws; failure or a server error only restores the button.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.utils.ClickUtils;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.circle.R;
import com.renmera.commonui.utils.CDNUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.MemberListBean;
import com.renmera.sns.utils.SnsViewUtils;
import com.renmera.sns.view.FollowButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

public class MemberListAdapter extends CommonListAdapter<MemberListBean.DataBean>{

    public MemberListAdapter(Context context, int layoutId) {
        super(context,layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, MemberListBean.DataBean item, int position) {
        CustomImageView iv_icon = (CustomImageView) holder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        ImageView iv_sex = (ImageView) holder.getView(R.id.iv_sex);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        ImageView iv_colonel = (ImageView) holder.getView(R.id.iv_colonel);
        // Only role 1 shows the badge; every other role hides it.
        if(item.getRole()==1){
            iv_colonel.setVisibility(View.VISIBLE);
        }else{
            iv_colonel.setVisibility(View.GONE);
        }

        FollowButton tv_follow = (FollowButton) holder.getView(R.id.tv_follow);
        SnsViewUtils.showSexIcon(item.getSex(),iv_sex);
        // Coach status is decided from the coach nickname alone by SnsViewUtils.isCoach.
        boolean isCoach=SnsViewUtils.isCoach(item.getCoachNickName());
        // Only one of the two 60dp URLs gets filled. showHeadPic receives both, regular URL first
        // and coach URL second, and picks one using isCoach.
        String picUrl="";
        String picUrl2="";
        if(isCoach){
            picUrl = CDNUtils.getImageUrl(item.getCoachHeadImg(), DensityUtils.dip2px(60), DensityUtils.dip2px(60));
        }else {
            picUrl2 = CDNUtils.getImageUrl(item.getHeadPic(), DensityUtils.dip2px(60), DensityUtils.dip2px(60));
        }
        UserLevelIconUtil.showHeadPic(isCoach,iv_icon,picUrl2,picUrl);
        SnsViewUtils.showNickName(isCoach,tv_name,item.getNickName(),item.getCoachNickName());
        // Unlike topic rows, the real user id is passed here.
        SnsViewUtils.showFollowState(item.getUserId(),item.getIsFollow(),tv_follow);
        tv_desc.setText(item.getSign());
        // Replaced on every bind, so the recycled button always acts on this row's item.
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Fast repeat clicks are dropped but still reported to the analytics tracker.
                if(ClickUtils.isFastDoubleClick()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // isFollow 0 follows at once and 1 asks to confirm first. Any other value does
                // nothing except the tracker call.
                if(item.getIsFollow()==0) {                  tv_follow.setFollowingState();
                    follow(item,tv_follow);
                }else if(item.getIsFollow()==1) {
                    SnsViewUtils.showUnFollowDialog(mContext, mContext.getResources().getString(R.string.circle_sns_unfollow_user),new SnsViewUtils.UnFollowListener() {
                        @Override
                        public void sure() {
                            // The in-progress state is set only after the user confirms.
                            tv_follow.setFollowingState();
                            unFollow(item,tv_follow);
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The first argument is 1 here and 2 in unFollow. On success the bean and list update; on
     * failure or a server error only the button reverts to unfollowed.
     */
    private void follow(MemberListBean.DataBean item,FollowButton tv_follow) {
        SnsApi.followOrCancleUser(1, item.getUserId(), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                item.setIsFollow(1);
                notifyDataSetChanged();
            }
            @Override
            public void onFailure(ApiRequest apiRequest,ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);
                ToastUtils.showShort("网络异常");
                tv_follow.setUnFollowState();
            }
            // Covers errors the server reports, as distinct from transport failures; no toast is
            // shown here.
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                tv_follow.setUnFollowState();
            }
        });
    }
    /**
     * On failure or a server error the bean is unchanged and the button returns to the followed
     * state.
     */
    private void unFollow(MemberListBean.DataBean item,FollowButton tv_follow) {
        SnsApi.followOrCancleUser(2, item.getUserId(), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                item.setIsFollow(0);
                notifyDataSetChanged();
            }
            @Override
            public void onFailure(ApiRequest apiRequest,ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);
                ToastUtils.showShort("网络异常");
                tv_follow.setHasFollowState();
            }
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                tv_follow.setHasFollowState();
            }
        });
    }

    /**
     * Left empty; binding is done by the overload that takes a position.
     */
    @Override
    public void convert(CommonViewHolder holder, MemberListBean.DataBean mData) {

    }
}

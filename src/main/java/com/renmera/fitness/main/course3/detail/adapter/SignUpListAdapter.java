/*
 * Shows the users signed up for a group course, one row each, with avatar, nickname, a gender icon
 * and a signature. Tapping a row opens that user's personal page when someone is logged in, and
 * the login screen otherwise. The list comes from mData in the base adapter, and a null entry is
 * shown as a hidden row instead of being skipped.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SignUpListAdapter extends BaseAdapterForRecycler<GroupDetailAllMessageResponse.DataBean.AppointUserInfoBean.UserInfoDtoListBean> {

    public SignUpListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignUpViewHolder(inflater.inflate(R.layout.item_sign_up_group_course_detail, parent, false));
    }

    /**
     * Every field is set again on each bind, including clearing the gender icon. A recycled row
     * therefore does not keep values from the user it showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SignUpViewHolder signUpViewHolder = (SignUpViewHolder) holder;
        final GroupDetailAllMessageResponse.DataBean.AppointUserInfoBean.UserInfoDtoListBean userInfoDtoListBean = mData.get(position);
        // A null entry keeps its position in the list, but its content is hidden in the else
        // branch below.
        if (userInfoDtoListBean != null) {
            signUpViewHolder.rl_content.setVisibility(View.VISIBLE);
            // Loads the avatar as a circle at the SMALL size, with the default portrait resource
            // passed as the fallback image.
            ImageLoadFactory.getLoad().loadCircleImage(signUpViewHolder.ivUserHeader, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, userInfoDtoListBean.getQiniuAvatar()), R.mipmap.icon_circle_user_portrait);
            signUpViewHolder.tvNickName.setText(userInfoDtoListBean.getEncodeUserName());
            // The listener is replaced on every bind, so a recycled row opens the user it
            // currently shows.
            signUpViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // Login is checked when the tap happens, not when the row is bound, so logging
                    // in while the list is open takes effect at once.
                    if (UserInfoManager.isLogin()) {
                        SnsRouter.gotoPersonalHomePage(activity, "" + userInfoDtoListBean.getUserId());
                    } else {
                        RouterHelper.goToLogin(activity, "SignUpListAct");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //1男  2女
            if ("1".equals(userInfoDtoListBean.getSex())) {
                // Gender "1" puts the male icon to the right of the nickname, with a 10dp gap.
                Drawable drawable = activity.getResources().getDrawable(R.mipmap.circle_male_icon);
                signUpViewHolder.tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                signUpViewHolder.tvNickName.setCompoundDrawablePadding(DensityUtils.dip2px(10));
            } else if ("2".equals(userInfoDtoListBean.getSex())) {
                // Gender "2" uses the female icon with the same 10dp gap. Padding and drawable are
                // set in the opposite order, which does not change the result.
                Drawable drawable2 = activity.getResources().getDrawable(R.mipmap.circle_female_icon);
                signUpViewHolder.tvNickName.setCompoundDrawablePadding(DensityUtils.dip2px(10));
                signUpViewHolder.tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
            } else {
                // Any other value, including null, removes the icon a recycled row may still show.
                signUpViewHolder.tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // An empty or null signature shows the placeholder "这个家伙很懒，什么都没有留下~" (this person is
            // lazy and left nothing).
            if (!TextUtils.isEmpty(userInfoDtoListBean.getSignature())) {
                signUpViewHolder.tvSignature.setText(userInfoDtoListBean.getSignature());
            } else {
                signUpViewHolder.tvSignature.setText("这个家伙很懒，什么都没有留下~");
            }
        } else {
            // Null entries collapse their content. The row itself still takes a slot in the count.
            signUpViewHolder.rl_content.setVisibility(View.GONE);
        }
    }

    /**
     * The count includes null entries, which bind as hidden rows.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views for one row, found once when the row view is inflated.
     */
    static class SignUpViewHolder extends RecyclerView.ViewHolder {


        private CustomImageView ivUserHeader;
        private TextView tvNickName;
        private TextView tvSignature;
        private RelativeLayout rl_content;

        public SignUpViewHolder(View view) {
            super(view);
            ivUserHeader = (CustomImageView) view.findViewById(R.id.iv_user_header);
            tvNickName = (TextView) view.findViewById(R.id.tv_nick_name);
            tvSignature = (TextView) view.findViewById(R.id.tv_signature);
            rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        }
    }

}

/*
 * Renders the personal-info row of the body-test list: the user's avatar, a line with sex, age and
 * height, and an update link that opens the profile editor. The delegate manager selects it for
 * PhysiqueMainPersondetailBean rows. Each bind reads the user profile carried by the row's bean,
 * and the age is computed from the stored birthday.
 */
package com.renmera.fitness.main.physique3.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.UserInfoBean;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique.PhysiqueUserInfoActivity;
import com.renmera.fitness.main.physique3.activity.PhysiqueInfoEnterActivity;
import com.renmera.fitness.main.physique3.bean.PhysiqueMainPersondetailBean;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.sql.Date;
import java.util.List;

public class PhysiquePersonDetailDelegate extends BaseActivityDelegate implements View.OnClickListener {

    private Activity mActivity;

    //个人信息模块
    public PhysiquePersonDetailDelegate(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only PhysiqueMainPersondetailBean rows.
        return items.get(position) instanceof PhysiqueMainPersondetailBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PersonDetailViewHolder(inflater.inflate(R.layout.item_physique_main_persiondetail_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        PhysiqueMainPersondetailBean mainPersondetailBean = (PhysiqueMainPersondetailBean) items.get(position);
        UserInfoBean.UserInfoDetail userDetail = mainPersondetailBean.getDetail();
        PersonDetailViewHolder personDetailViewHolder = (PersonDetailViewHolder) holder;

        String mBirthday = userDetail.getBirthday();
        String mHeight = userDetail.getHeight();
        String mGender = userDetail.getSex();

        String avatarUrl = userDetail.getQiniu_avatar();
        // With no avatar URL no load is started, and the holder keeps the image it already shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoadFactory.getLoad().loadCircleImage(personDetailViewHolder.mIvUserHeader, avatarUrl);
        }

        if (!StringUtils.isEmpty(mBirthday)) {
            // java.sql.Date.valueOf accepts only yyyy-[m]m-[d]d and throws
            // IllegalArgumentException for any other form, so the stored birthday must use that
            // format.
            Date birthday = Date.valueOf(mBirthday);
            int age = DateTimeUtil.getAge(birthday);
            // Example: sex name "M", an age of 30 and height "175" give "M  30岁  175cm". Height is
            // appended as stored, with no check.
            personDetailViewHolder.mTvUserInfo.setText("" + (userDetail.getSex_name()) + "  " + age + "岁  " + mHeight + "cm");
        } else {
            // Without a birthday the age part is left out.
            personDetailViewHolder.mTvUserInfo.setText(userDetail.getSex_name() + "  " + mHeight + "cm");
        }

        personDetailViewHolder.mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ((PhysiqueInfoEnterActivity) mActivity).setIsToUserInfo(true);
                // The host is first flagged through setIsToUserInfo(true), and the cast there
                // requires the hosting activity to be a PhysiqueInfoEnterActivity. Only then does
                // the profile editor open.
                Intent intent = new Intent(mActivity, PhysiqueUserInfoActivity.class);
                mActivity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No ids are handled in the switch; the click only reaches the two analytics trackers.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static class PersonDetailViewHolder extends RecyclerView.ViewHolder {

        CustomImageView mIvUserHeader;
        TextView mTvUserInfo, mTvUpdate;
        RelativeLayout mRlUserInfo;

        /**
         * Each view is found once per holder, so binding needs no further lookups.
         */
        public PersonDetailViewHolder(View itemView) {
            super(itemView);
            mIvUserHeader = itemView.findViewById(R.id.iv_user_header);
            mTvUserInfo = itemView.findViewById(R.id.tv_user_info);
            mTvUpdate = itemView.findViewById(R.id.tv_update);
            mRlUserInfo = itemView.findViewById(R.id.rl_user_info);
        }
    }
}

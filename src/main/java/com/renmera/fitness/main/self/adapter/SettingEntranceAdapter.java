/*
 * Binds setting entries to ItemRowView rows that have a left label and optional right text. The
 * first row shows a top spacer and never gets right text. In later rows, the face-recognition
 * entry shows a set or not-set status read from shared preferences, keyed by the current user's
 * id. The adapter is constructed without a data list.
 */
package com.renmera.fitness.main.self.adapter;

import android.content.Context;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.manager.UserInfoManager;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;
import com.renmera.fitness.view.ItemRowView;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

public class SettingEntranceAdapter extends CommonListAdapter<SmallPicEntrance.DataBean.PositionListBean> {

    public SettingEntranceAdapter(Context mContext, int itemLayoutId) {
        super(mContext, itemLayoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, SmallPicEntrance.DataBean.PositionListBean item) {

    }


    @Override
    public void convert(CommonViewHolder holder, SmallPicEntrance.DataBean.PositionListBean item, int position) {
        // v_top is toggled both ways because rows are recycled.
        if (position == 0) {
            holder.getView(R.id.v_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_top).setVisibility(View.GONE);
        }


        ItemRowView rl_setting = (ItemRowView) holder.getView(R.id.rl_setting);
        rl_setting.setLeftText(item.getName());
        rl_setting.setRightText("");
        // Right text is cleared first and set only for the face-recognition link row.
        // Other rows keep it empty.
        if (position != 0) {
            if ("fitapp://app.example/faceRecognition/faceRecognitionEnter".equals(item.getLinkUrl())) {
                // With no user info, the right text stays empty as cleared above.
                UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    // The flag's key joins "isFace" with the user id; for example, a user id of 42
                    // reads "isFace42". The status is therefore kept per user.
                    boolean aBoolean = SharedPreferencesManager.getInstance().getBoolean("isFace" + userInfo.getUser_id());
                    if (aBoolean) {
                        rl_setting.setRightText(mContext.getString(R.string.settting_face_seted));
                        // Passes a colour resource id. Colour and size match in both branches;
                        // only the text differs.
                        rl_setting.setRightTextColor(R.color.color_000000_30);
                        rl_setting.setRightTextSize(16);

                    } else {
                        rl_setting.setRightText(mContext.getString(R.string.setting_face_noseted));
                        rl_setting.setRightTextColor(R.color.color_000000_30);
                        rl_setting.setRightTextSize(16);
                    }
                }
            }
        } else {
            rl_setting.setRightText("");
        }
    }
}

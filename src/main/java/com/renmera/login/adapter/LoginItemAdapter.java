/*
 * Binds each list entry to a row view whose left text is the entry name, and shows the view with
 * id v_top only on the first row. One row, chosen by its exact link, also gets a status text on
 * the right. That status comes from a per-user boolean in shared preferences, so it depends on the
 * current user info being available.
 */
package com.renmera.login.adapter;

import android.content.Context;
import android.view.View;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.manager.UserInfoManager;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.login.R;
import com.renmera.login.ui.view.LoginItemRowView;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

public class LoginItemAdapter extends CommonListAdapter<SmallPicEntrance.DataBean.PositionListBean> {

    public LoginItemAdapter(Context context, int mLayoutId) {
        super(context, mLayoutId);
    }

    /**
     * This overload binds nothing; rows are bound only by the overload that also receives the
     * position.
     */
    @Override
    public void convert(CommonViewHolder holder, SmallPicEntrance.DataBean.PositionListBean item) {

    }

    @Override
    public void convert(CommonViewHolder holder, SmallPicEntrance.DataBean.PositionListBean item, int position) {
        if (position == 0) {
            holder.getView(R.id.v_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.v_top).setVisibility(View.GONE);
        }
        LoginItemRowView layout = (LoginItemRowView) holder.getView(R.id.rl_setting);
        layout.setLeftText(item.getName());

        // The first row never shows right-hand text, and every other row starts blank too.
        layout.setRightText("");
        if (position != 0) {
            // Only a row whose link equals this exact string gets status text, so any other link,
            // even with an extra query or slash, keeps the right side blank.
            if ("lekefitness://app.renmera.com/faceRecognition/faceRecognitionEnter".equals(item.getLinkUrl())) {
                UserInfoBean userInfo=UserInfoManager.getInstance().getUserInfo();
                // With no user info the row keeps its blank right text and no explicit size.
                if (userInfo==null){
                    return;
                }
                // The key joins "isFace" and the user id; for example, user id 42 reads
                // "isFace42", so each account has its own flag.
                boolean isFace= SharedPreferencesManager.getInstance().getBoolean("isFace"+userInfo.getUser_id());
                if (isFace){
                    layout.setRightText("去更新");
                    layout.setRightTextColor(R.color.color_000000_30);
                }else {
                    layout.setRightText("未录入");
                    layout.setRightTextColor(R.color.color_000000_30);
                }
                // Only this row gets an explicit text size; both branches share the same color and
                // differ only in the label.
                layout.setRightTextSize(16);
            }
        }


    }
}

/*
 * Shows three kinds of timed popup messages through LKToast, each anchored to the activity from
 * ActivityContextUtils.biasActivityContext. Two of them inflate their own layout from the
 * application context, fill in the text and show it at the top or in the centre. The third only
 * sets text on an existing view id. Instances hold no state, and get creates a new one on every
 * call.
 */
package com.renmera.fitness.main.userlevel.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.toast.LKToast;
import com.renmera.sdk.common.utils.ActivityContextUtils;
import com.renmera.sdk.common.utils.DensityUtils;

public class UserLevelToast {

    public static UserLevelToast get() {
        return new UserLevelToast();
    }

    private UserLevelToast() {

    }

    /**
     * 从顶部弹出的描述+数值弹框
     */
    public void showLevelChangeToast(String text1, String text2) {
        // With a null parent, the layout root's layout_ attributes are not applied, so the toast
        // takes the view as inflated.
        View view = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.custom_toast_view, null);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
        tvDesc.setText(text1);
        tvValue.setText(text2);
        LKToast
        .make(ActivityContextUtils.biasActivityContext()).setView(view).setGravity(Gravity.TOP, 0, DensityUtils.getDisplayHeight() * 15 / 100).setDuration(2000).show();
    }

    /**
     * 弹在页面中间的弹框,需要string为参数
     */
    public void showToastCenter(String content) {
        // Null or empty content shows nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        LKToast
        .make(ActivityContextUtils.biasActivityContext()).setText(R.id.tv_content_default,content).setGravity(Gravity.CENTER, 0, 0).setDuration(2000).show();
    }

    /**
     * 状态变化toast
     */
    public void showStatusChangeToast(String content){
        // Null or empty content shows nothing, and no view is inflated.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        View view = LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.custom_toast_status_change, null);
        TextView tvStatus=view.findViewById(R.id.tv_status);
        tvStatus.setText(content);
        LKToast
        .make(ActivityContextUtils.biasActivityContext()).setView(view).setGravity(Gravity.CENTER, 0, 0).setDuration(2000).show();
    }

}

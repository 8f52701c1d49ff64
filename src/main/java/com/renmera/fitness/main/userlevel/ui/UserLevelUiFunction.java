/*
 * Helpers for the user level screens: a rule image address, popups for level rights and level
 * changes, and a badge selection animation. showUserLevelPop compares the level just received with
 * the last level stored for the user in preferences. A drop is stored silently, and any other
 * change fetches the title list and shows UpdateLevelPopup over the top activity.
 * startSelectedLevelAnim styles a replacement badge as selected or not and enlarges it, and
 * getInstance builds a new, stateless instance on every call.
 */
package com.renmera.fitness.main.userlevel.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.utils.UserSessionUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.userlevel.UserLevelConstants;
import com.renmera.fitness.main.userlevel.bean.UserRightDetailBean;
import com.renmera.fitness.main.userlevel.bean.UserTitleBean;
import com.renmera.fitness.main.userlevel.view.LevelRightDetailPopup;
import com.renmera.fitness.main.userlevel.view.UpdateLevelPopup;
import com.renmera.fitness.model.api.UserLevelApi;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.LogUtils;

public class UserLevelUiFunction {

    static final String TAG = "UserLevelUiFunction";
    public static final String active_level_img_url = "http://apk.example/level_active_value_rule_icon.png";

    public static UserLevelUiFunction getInstance() {
        return new UserLevelUiFunction();
    }

    private UserLevelUiFunction() {

    }

    public void showLevelRightDetailPop(Activity mActivity, UserRightDetailBean userRightDetailBean) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        LevelRightDetailPopup windell = new LevelRightDetailPopup(mActivity, userRightDetailBean);
        // Gravity.FILL with zero offsets places the popup over the whole decor view.
        windell.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.FILL, 0, 0);
    }

    public void showUserLevelPop(final String popUserTitlevel, final String level, SharedPreferencesManager mSPManager) {
        String userId = UserSessionUtils.getUserId();
        // Keys are per user: user id 42 reads "userLevelValue_42".
        String strLevelValue = mSPManager.getString(String.format("%s_%s", "userLevelValue", userId));

        LogUtils.e(TAG, "String.format(\"%s_%s\", ConstantsUserLevel.USER_TITLE_VALUE, userId) == " + String.format("%s_%s", "userTitleValue", userId));
        LogUtils.e(TAG, "strLevelValue == " + strLevelValue);
        LogUtils.e(TAG, "level == " + level);
        // 如果降级
        if ((!TextUtils.isEmpty(strLevelValue)) && Integer.parseInt(level) < Integer.parseInt(strLevelValue)) {
            mSPManager.setString(String.format("%s_%s", "userTitleValue", userId), popUserTitlevel);
            mSPManager.setString(String.format("%s_%s", "userLevelValue", userId), level);
        } else if (!level.equals(strLevelValue)) {
            // 等级变化时弹窗
            UserLevelApi.queryUserTitleWithRights(popUserTitlevel, new ApiCallback<UserTitleBean>() {
                @Override
                public void onSuccess(UserTitleBean userTitleBean) {
                    // The activity is looked up when the response arrives, so the popup appears
                    // over whatever activity is on top then. Nothing shows if there is none or it
                    // is finishing.
                    Activity activity = AppManager.getAppManager().getTopActiveActivity();
                    if (activity != null) {
                        // popUserTitlevel must parse as an integer, or this throws inside the
                        // callback.
                        UpdateLevelPopup windell = new UpdateLevelPopup(activity, Integer.parseInt(popUserTitlevel), level, userTitleBean);
                        if (!activity.isFinishing()) {
                            windell.showAtLocation(activity.getWindow().getDecorView(), Gravity.FILL, 0, 0);
                        }
                    }
                }
            });
        }
    }

    public void startSelectedLevelAnim(boolean isSelected, View tabTable, View childView, int level, UserTitleBean userTitleBean) {
        // INVISIBLE keeps the tab's space in the layout while the replacement view shows.
        tabTable.setVisibility(View.INVISIBLE);
        ImageView ivReplaceLevel = childView.findViewById(R.id.iv_replace_level);
        TextView tvReplaceLevelName = childView.findViewById(R.id.tv_replace_level_name);
        //拖拽点选中,disabled,innabled
        if (isSelected) {
            // level is 1-based: level 1 uses index 0 of both portrait arrays and of the title
            // list.
            ivReplaceLevel.setImageResource(UserLevelConstants.PORTRAITS[level - 1]);
        } else {
            ivReplaceLevel.setImageResource(UserLevelConstants.PORTRAITS_DISABLED[level - 1]);
        }

        if (isSelected) {
            tvReplaceLevelName.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.white));
        } else {
            tvReplaceLevelName.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.white_30));
        }

        // Without title data, the replacement keeps whatever text it had.
        if (userTitleBean != null && userTitleBean.getData() != null) {
            tvReplaceLevelName.setText(userTitleBean.getData().get(level - 1).getTitle());
        }
        childView.setVisibility(View.VISIBLE);

        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(childView, "scaleX", 1.0f, 1.4f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(childView, "scaleY", 1.0f, 1.4f);
        animSet.setDuration(200);
        // Both axes scale together from 1.0 to 1.4 over 200 ms. Each call restarts from 1.0, and
        // nothing here scales the view back.
        animSet.play(anim2).with(anim3);
        animSet.start();
    }
}

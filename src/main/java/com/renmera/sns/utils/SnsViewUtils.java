/*
 * Stateless display helpers for the community screens. They format counts and distances as
 * Chinese-unit strings, show or hide icons and the follow button from integer codes, pick a coach
 * or normal nickname, and show a two-button dialog that reports a confirm click through
 * UnFollowListener. The follow button is hidden when the given id matches the logged-in user's id
 * from UserInfoManager.
 */
package com.renmera.sns.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.renmera.circle.R;
import com.renmera.sns.view.FollowButton;

public class SnsViewUtils {

   /**
    * Counts up to 10000 print as plain digits, so 10000 gives "10000". From 10001 to 999000 the
    * count is shown in units of 万 with one decimal, so 15000 gives "1.5万" and 999000 gives
    * "99.9万". Anything larger gives "99.9+万", and negative values stay as plain digits.
    */
   public static String NumShow(long number) {
        String num = String.valueOf(number);
        if (number == 0) {
            num = "0";
        }

        if (number > 10000 && number <= 999000) {
            num = String.format("%.1f万", number / 10000.0f);
        } else if (number > 999000) {
            num = "99.9+万";
        }
        return num;
    }

    /**
     * Code 1 shows the male icon, 2 the female icon, and any other value hides the view with GONE.
     */
    public static void showSexIcon(int sex, ImageView ivSex) {
        if (sex == 1) {
            ivSex.setImageResource(R.mipmap.circle_male_icon);
            ivSex.setVisibility(View.VISIBLE);
        } else if (sex == 2) {
            ivSex.setImageResource(R.mipmap.circle_female_icon);
            ivSex.setVisibility(View.VISIBLE);

        } else {
            ivSex.setVisibility(View.GONE);
        }

    }



    public static void showFollowState(String hisUserId, int followState, FollowButton followButton) {
        String myUserId = "";
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
        if (userInfoBean != null) {
            myUserId = userInfoBean.getUser_id();
        }
        // 0非关注状态  1关注状态
        if (!TextUtils.isEmpty(hisUserId) && !TextUtils.isEmpty(myUserId) && hisUserId.equals(myUserId)) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            if (followState == 0) {
                followButton.setUnFollowState();
                followButton.setVisibility(View.VISIBLE);
            } else if (followState == 1) {
                followButton.setHasFollowState();
                followButton.setVisibility(View.VISIBLE);
            } else if (followState == 2) {
                followButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Distances above 1000 are shown in 公里, rounded to one decimal with trailing ".0" stripped.
     * For example, 1234 becomes 1.234, then 12.34 ×10 rounds to 12, giving "1.2公里", and 2000 gives
     * "2.0", which is trimmed to "2公里". Distances of 1000 or less use the float, so 500 gives
     * "500.0米".
     */
    public static String showDistance(int distance) {
        float meters = (float) distance;
        String len = " ";

        if (distance > 1000) {
            len = String.valueOf(Math.round((meters / 1000.0) * 10) / 10.0f);
            if (len.indexOf(".") > 0) {
                // Trailing zeros are removed first and then a dangling point, so "10.0" becomes
                // "10." and then "10".
                len = len.replaceAll("0+?$", "").replaceAll("[.]$", "");
            }
            len += "公里";
        } else {
            len = meters + "米";
        }
        return len;
    }

    /**
     * Only hot levels 1 to 3 show the icon; 0, negative values or 4 and above hide it with GONE.
     */
    public static void showHot(ImageView imageView, int hot) {
        if (hot >= 1 && hot <= 3) {
            imageView.setImageResource(R.mipmap.circle_sns_icon_hot);
            imageView.setVisibility(View.VISIBLE);

        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Any non-empty coachId counts as a coach; null or "" does not.
     */
    public static boolean isCoach(String coachId) {
        if (TextUtils.isEmpty(coachId)) {
            return false;
        } else {
            return true;
        }
    }


    public static void showNickName(boolean isCoach, TextView nickName, String nickNameStr, String coachNickNameStr) {
        if (isCoach) {
            nickName.setText(coachNickNameStr);
        } else {
            nickName.setText(nickNameStr);
        }

    }


    UnFollowListener unFollowDialogListener;

    /**
     * name is used as the dialog's message text, not as its title.
     */
    public static void showUnFollowDialog(Context context, String name, UnFollowListener unFollowDialogListener) {
        CommonDialog commonDialog = new CommonDialog(context, 0);
        commonDialog.show();
        commonDialog.setTitle("温馨提示");
        commonDialog.setContent(name);
        commonDialog.setCancelText("取消");
        commonDialog.setConfirmText("确定");
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                // The confirm click only calls sure(). Only the cancel handler here dismisses the
                // dialog.
                unFollowDialogListener.sure();
            }
        });

        commonDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Callback for the confirm button of showUnFollowDialog.
     */
    public interface UnFollowListener {
        void sure();
    }


}

/*
 * Styles course list text views from a CourseSchedule bean. setCourseAction picks a red or gray
 * outline for the action button from class type and appointment status codes. setCourseAction2
 * instead applies server-sent colors through updateActionUI. setCourseStatus shows or hides the
 * status label and picks its highlight. Resource colors are resolved through the application
 * context from AppContextHolder.
 */
package com.renmera.exerciseplan.feature.sporttab.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.ActionButtonStyle;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.sdk.common.app.AppContextHolder;

public class CourseStatusHelper {

    /**
     * Only class types 1, 2 and 3 are styled. Any other type leaves the view's previous style
     * untouched, as does an extra status other than 1 or 2 in the branches that check it.
     */
    public static void setCourseAction(SportCourseListDataRequestBean.ListPage.CourseSchedule bean, TextView status) {
        //设置课程操作状态
        int classType = bean.getClass_type_id();
        switch (classType) {
            case 1:
                int appointStatus = bean.getAppoint_status();
                switch (appointStatus) {
                    case 0:
                        showRed(status);
                        break;
                    case 1:
                        showGray(status);
                        break;
                    // Type 1, status 2: extra status 1 gives gray and 2 gives red. For example,
                    // type 1, status 2, extra 2 ends in showRed.
                    case 2:
                        if (bean.getExtra_status() == 1) {
                            showGray(status);
                        } else if (bean.getExtra_status() == 2) {
                            showRed(status);
                        }
                        break;
                    case 8:
                        showRed(status);
                        break;
                    default:
                        showGray(status);
                        break;
                }
                break;
            // Type 2 reads the same status field. Status 3 is red, status 1 depends on the extra
            // status, and anything else is gray.
            case 2:
                int appointFreeStatus = bean.getAppoint_status();
                switch (appointFreeStatus) {
                    case 3:
                        showRed(status);
                        break;
                    case 1:
                        if (bean.getExtra_status() == 1) {
                            showGray(status);
                        } else if (bean.getExtra_status() == 2) {
                            showRed(status);
                        }
                        break;
                    default:
                        showGray(status);
                        break;
                }
                break;
            // Type 3: statuses 1 and 7 are red, every other status is gray.
            case 3:
                int appointPeriodStatus = bean.getAppoint_status();
                switch (appointPeriodStatus) {
                    case 1:
                    case 7:
                        showRed(status);
                        break;
                    default:
                        showGray(status);
                        break;
                }
                break;
        }
    }

    /**
     * 自定义按钮
     *
     * @param bean
     * @param tvAction
     */
    public static void setCourseAction2(SportCourseListDataRequestBean.ListPage.CourseSchedule bean, TextView tvAction) {
        // A null bean or a missing style object leaves the view untouched.
        if (bean != null && bean.getActionStyleBO() != null) {
            updateActionUI(tvAction, bean.getActionStyleBO());
        }
    }

    /**
     * The bean must be non-null. An empty status name hides the label. Otherwise three type and
     * status pairs get white text on dark red (for example type 2 with status 5), and all others
     * get gray text on gray.
     */
    public static void setCourseStatus(SportCourseListDataRequestBean.ListPage.CourseSchedule bean, TextView orderStatus) {
        if (!TextUtils.isEmpty(bean.getAppoint_status_name())) {
            orderStatus.setVisibility(View.VISIBLE);
            orderStatus.setText(bean.getAppoint_status_name());
            if ((bean.getAppoint_status() == 6 && bean.getClass_type_id() == 1)
                    || (bean.getAppoint_status() == 3 && bean.getClass_type_id() == 3)
                    || (bean.getAppoint_status() == 5 && bean.getClass_type_id() == 2)) {
                orderStatus.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.white));
                orderStatus.setBackgroundResource(R.drawable.round_bg_2dp_drakred_solid);
            } else {
                orderStatus.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.color_black60));
                orderStatus.setBackgroundResource(R.drawable.round_2dp_grey_solid);
            }
        } else {
            orderStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Gray text on a 12dp black-tinted outline, the default branch of setCourseAction.
     */
    public static void showGray(TextView tvOrder) {
        tvOrder.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.color_black60));
        tvOrder.setBackgroundResource(R.drawable.round_bg_12dp_black10_stroke);
    }

    /**
     * Main-color text on a 12dp red outline.
     */
    public static void showRed(TextView tvOrder) {
        tvOrder.setTextColor(ContextCompat.getColor(AppContextHolder.getApplicationContext(), R.color.color_main));
        tvOrder.setBackgroundResource(R.drawable.exercise_round_bg_12dp_red_stroke);
    }


    /**
     * 自定义UI
     *
     * @param tvAction
     * @param bean
     */
    private static void updateActionUI(TextView tvAction, ActionButtonStyle bean) {
        // Text and background colors are both required. If either is empty, the view falls back to
        // white text on a fixed drawable and the border color is ignored.
        if (TextUtils.isEmpty(bean.styleTextColor) || TextUtils.isEmpty(bean.styleBackgroundColor)) {
            tvAction.setTextColor(Color.WHITE);
            tvAction.setBackgroundResource(R.drawable.exercise_coach_bg_button_hasbuy2);
            return;
        }

        // Any exception, such as an unparsable color string or a background that is not a
        // GradientDrawable, is swallowed. Changes made before it stay applied.
        try {
            tvAction.setTextColor(Color.parseColor(bean.styleTextColor));
            // mutate lets the stroke and fill changes apply to this view without altering other
            // views that share the same drawable state.
            GradientDrawable drawable = (GradientDrawable) tvAction.getBackground().mutate();
            // The stroke is 1 pixel wide. Without a border color it uses the background color, so
            // the edge blends into the fill.
            if (TextUtils.isEmpty(bean.styleBorderColor)) {
                // 没有边框色
                drawable.setStroke(1, Color.parseColor(bean.styleBackgroundColor));
            } else {
                // 有边框色
                drawable.setStroke(1, Color.parseColor(bean.styleBorderColor));
            }
            // 底色
            drawable.setColor(Color.parseColor(bean.styleBackgroundColor));
        } catch (Exception e) {
        }

    }
}

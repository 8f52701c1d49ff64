/*
 * Renders a list of booked coaching sessions: a row whose id is -1000 becomes a placeholder
 * showing an empty-state view, and any other row shows the session's time range, status, class
 * name, store name and a server-configured action button. A tap on the action button goes to
 * showActionDialog, which branches on the button code: it either navigates to another page, calls
 * doActionCourse straight away, or first asks in a CommonDialog. doActionCourse posts to CoachApi
 * and, on success, hands the item to the OnRefreshListener. The placeholder reads availFitnessUrl
 * and coachId from setCoachInfo and the card from update, so those calls decide how it looks. The
 * success callbacks call listener.refresh without a null check, so setOnReFreshListener must be
 * called before any action can succeed.
 */
package com.renmera.privateCoach.mycoach;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.bean.UserInfoBean;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.manager.UserInfoManager;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.commonui.utils.ClickUtils;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.model.CommonBean;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.ActionButton;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.renmera.privateCoach.utils.ScreenUtils;
import com.renmera.privateCoach.view.CoachBottomEmptyView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class MyCoachAdapter extends CommonListAdapter<ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean>
{
    /**
     * Empty means the placeholder fills the screen and has a button to the appointment page;
     * non-empty gives a shorter placeholder with text only. Its starting value is "", so rows
     * drawn before setCoachInfo take the full-screen branch.
     */
    private String availFitnessUrl = "";
    public OnRefreshListener listener;
    /**
     * Coach used by the placeholder's button to open the appointment page; it stays 0 until
     * setCoachInfo is called.
     */
    private int coachId;
    /**
     * Holds the most recent confirmation dialog; each code that asks for confirmation replaces it
     * with a new instance.
     */
    private CommonDialog customDialog;
    /**
     * Card data from update; it is null until then, and in that case the placeholder always shows
     * the generic message.
     */
    private MyCoachCardBean.Data.ListBean mListBean;

    @Override
    public void convert(CommonViewHolder holder, final ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean item, int position)
    {
        TextView tv_time = holder.getView(R.id.tv_time);
        CustomTextView tv_state = holder.getView(R.id.tv_state);
        CustomTextView tv_action = holder.getView(R.id.tv_action);
        TextView tv_store_name = holder.getView(R.id.tv_store_name);
        TextView tv_classname = holder.getView(R.id.tv_classname);
        CoachBottomEmptyView coach_bottomview = holder.getView(R.id.coach_bottomview);
        RelativeLayout rl_content = holder.getView(R.id.rl_content);
        // The id -1000 marks a placeholder rather than a real session. Both branches set the
        // visibility of both containers, because row views are reused and a row must undo whatever
        // the previous binding set.
        if (item.getId() == -1000)
        {
            //占位图
            coach_bottomview.setVisibility(View.VISIBLE);
            rl_content.setVisibility(View.GONE);
            // Only a placeholder whose coachId is also -1000 gets its text, height and click
            // handling set here; any other placeholder just shows the bottom view as it is.
            if (item.getCoachId() == -1000)
            {
                //这个占位图是默认加的,前往约课页面
                if (TextUtils.isEmpty(availFitnessUrl))
                {
                    //占位图应该占满屏幕
                    int mStatusHeight = -1;
                    int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0)
                    {
                        mStatusHeight = mContext.getResources().getDimensionPixelSize(resourceId);
                    }
                    int statusbarheight = DensityUtils.px2dip(mContext, mStatusHeight);
                    //屏幕高度减去固定区域和状态栏高度
                    int height = (ScreenUtils.getScreenHeightDp(mContext) - 239 - 15 - statusbarheight);

                    // Converted back to pixels because LayoutParams take pixel sizes.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, height));
                    coach_bottomview.ll_root.setLayoutParams(layoutParams);
                    coach_bottomview.setEmptyData("你还没有约课哦", true);
                    coach_bottomview.setBtnClickListener(new CoachBottomEmptyView.ButtonClickListener()
                    {
                        @Override
                        public void btnClick()
                        {
                            //前往约课页面
                            CoachNavigationUtils.goToAppointCoursePage((Activity) mContext, coachId);
                        }
                    });
                    // Clears the row tap listener so a reused row doesn't keep opening the detail
                    // page of the session it showed before.
                    holder.getConvertView().setOnClickListener(null);
                } else
                {
                    // An experience card ("1") whose availStatus is 6 or 2 gets a different
                    // message; in this branch both messages are shown without a button (false).
                    if (mListBean != null && "1".equals(mListBean.isExperience()) && (mListBean.getAvailStatus() == 6 || mListBean.getAvailStatus() == 2))
                    {
                        coach_bottomview.setEmptyData("未选择教练不能上课哦", false);
                    } else
                    {
                        coach_bottomview.setEmptyData("你还没有约课哦", false);
                    }
                    holder.getConvertView().setOnClickListener(null);
                }
            }
            rl_content.setVisibility(View.GONE);
        } else
        {
            coach_bottomview.setVisibility(View.GONE);
            rl_content.setVisibility(View.VISIBLE);
            //预约时间段
            long beginTime = item.getAppointmentBeginTime();
            long endTime = item.getAppointmentEndTime();
            // The start is formatted with month, day, hour and minute and the end with only hour
            // and minute, giving for example "03月05日 09:00~10:00".
            String time = DateUtils2.getStrTime(String.valueOf(beginTime), "MM月dd日 HH:mm") + "~" + DateUtils2.getStrTime(String.valueOf(endTime), "HH:mm");
            tv_time.setText(time);
            //状态
            tv_state.setText(item.getStatusNew());
            //动作按钮
            if (item.getButton() != null && !TextUtils.isEmpty(item.getButton().buttonMsg))
            {
                tv_action.setVisibility(View.VISIBLE);
                //后台动态控制
                updateActionUI(tv_action, item.getButton());
                tv_action.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // When isCanUse is false, the tap does nothing but the two tracking calls
                        // around it still record the click.
                        if (item.getButton().isCanUse())
                        {

                            showActionDialog(item, item.getButton().buttonCode);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else
            {
                tv_action.setVisibility(View.GONE);
            }
            tv_classname.setText(item.getClassInfoName());
            tv_store_name.setText(item.getStoreAreaName());
            //块被点击,去详情页面
            holder.getConvertView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // Opens the session detail page with the session id and 0 as its second
                    // argument.
                    CoachNavigationUtils.goToHasBuyPrivateCoachActivityForCoach(mContext, item.getId(), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * Sends appointmentClassId and coachId to the cancel endpoint. A null response ends the
     * callback silently; any other response shows a toast and triggers the refresh listener.
     */
    private void cancelAppointment(final ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean item)
    {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appointmentClassId", item.getId());
        params.put("coachId", item.getCoachId());
        CoachApi.cancelAppointment(params, new ApiCallback<CommonBean>()
        {
            @Override
            public void onSuccess(CommonBean response)
            {
                if (response == null)
                {
                    return;
                }
                ToastUtils.showShort("取消成功啦");
                listener.refresh(item);
            }
        });
    }

    /**
     * Callback that receives the affected item after a server action succeeds, so the host can
     * reload the list.
     */
    public interface OnRefreshListener
    {
        public void refresh(ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean item);
    }

    public void setOnReFreshListener(OnRefreshListener listener)
    {
        this.listener = listener;
    }

    public MyCoachAdapter(Context context, List<ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean> datas, int layoutId)
    {
        super(context, datas, layoutId);
    }

    /**
     * Stores values that convert reads for the placeholder; unlike update, it does not redraw, so
     * rows already on screen keep their old look until the next redraw.
     */
    public void setCoachInfo(String coachName, String availFitnessUrl, int coachId)
    {
        this.availFitnessUrl = availFitnessUrl;
        this.coachId = coachId;

    }

    /**
     * Styles the action button from server fields: text size is in sp, and both text and
     * background colors must be present or the default white-on-drawable style is used. The custom
     * path casts the current background to GradientDrawable and mutates it so that the color
     * change doesn't spread to other views sharing the same drawable state. Any exception, such as
     * an unparsable color string or a background of another type, is swallowed; steps that already
     * ran stay applied, so the text color can change while the background keeps its old look.
     */
    private void updateActionUI(TextView tv_action, ActionButton actionButton)
    {
        //设置文字和文字大小
        tv_action.setText(actionButton.buttonMsg);
        tv_action.setTextSize(TypedValue.COMPLEX_UNIT_SP, actionButton.styleTextFont);
        //未配置颜色时使用默认样式
        if (TextUtils.isEmpty(actionButton.styleTextColor) || TextUtils.isEmpty(actionButton.styleBackgroundColor))
        {
            tv_action.setTextColor(Color.WHITE);
            tv_action.setBackgroundResource(R.drawable.coach_bg_button_hasbuy2);
        } else
        {
            try
            {
                //设置颜色和边框
                tv_action.setTextColor(Color.parseColor(actionButton.styleTextColor));
                GradientDrawable background = (GradientDrawable) tv_action.getBackground().mutate();
                float thickness = 0;
                if (TextUtils.isEmpty(actionButton.styleBorderColor))
                {
                    //线  颜色与底色一样
                    thickness = DensityUtils.dip2px(0.5f) + 0.5f;
                    // With no border color, the stroke uses the background color, so the edge
                    // blends into the fill.
                    background.setStroke((int) thickness, Color.parseColor(actionButton.styleBackgroundColor));
                } else
                {
                    thickness = DensityUtils.dip2px(0.5f) + 0.5f;
                    background.setStroke((int) thickness, Color.parseColor(actionButton.styleBorderColor));
                }
                //底色
                background.setColor(Color.parseColor(actionButton.styleBackgroundColor));
            } catch (Exception e)
            {

            }
        }

    }

    /**
     * Stores the card and redraws every row, which re-runs the choice of placeholder message.
     */
    public void update(MyCoachCardBean.Data.ListBean mListBean)
    {
        this.mListBean = mListBean;
        notifyDataSetChanged();
    }

    /**
     * Routes an action by button code, after ignoring rapid repeat taps. Codes 1, 4, 6, 7, 9 and
     * 10 first ask for confirmation and only call doActionCourse on confirm; codes 2 and 5 call it
     * directly; code 3 opens the evaluation page; codes 8 and 11 open the appointment page for the
     * row's coach. Any other code does nothing.
     */
    private void showActionDialog(final ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean item, final int buttonCode)
    {
        if (ClickUtils.isFastDoubleClick())
        {
            return;
        }
        switch (buttonCode)
        {

            //取消按钮(二次确认)
            case 1:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("温馨提示");
                customDialog.setContent("确定要取消本次课程吗？记得提前通知教练哦！");
                customDialog.setConfirmListener(new DialogConfirmListener()
                {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog)
                    {
                        doActionCourse(item, buttonCode);
                    }
                });
                break;
            case 2:
                doActionCourse(item, buttonCode);
                break;
            //评价按钮
            case 3:
                // 去上课评价页面
                CoachNavigationUtils.goToEvaluateLessonDetailActivityForCoach(mContext, item.getId(), item.getCoachId());
                break;
            case 4:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认取消吗");
                customDialog.setContent("确认要取消本次课程吗？");
                customDialog.setConfirmListener(new DialogConfirmListener()
                {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog)
                    {
                        doActionCourse(item, buttonCode);
                    }
                });
                break;
            //签到
            case 5:
                doActionCourse(item, buttonCode);
                break;
            //拒绝教练的取消申请
            case 6:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认拒绝吗");
                customDialog.setContent("确认要拒绝教练的取消申请吗？");
                customDialog.setConfirmListener(new DialogConfirmListener()
                {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog)
                    {
                        doActionCourse(item, buttonCode);
                    }
                });
                break;
            case 7:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle( "温馨提示");
                customDialog.setContent("确定要取消本次课程吗？记得提前通知教练哦！");
                customDialog.setConfirmListener(new DialogConfirmListener()
                {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog)
                    {
                        doActionCourse(item, buttonCode);
                    }
                });
                break;
            //去约课页面
            case 8:
            case 11:
                // Unlike the placeholder's button, this uses the row's own coachId, not the one
                // from setCoachInfo.
                CoachNavigationUtils.goToAppointCoursePage((Activity) mContext, item.getCoachId());
                break;
            //确认补签
            case 9:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认补签吗");
                customDialog.setContent("请您确认教练是否完成了本次课程，是否要帮ta补签？补签成功后系统将自动帮你确认完课。");
                customDialog.setConfirmListener(new DialogConfirmListener()
                {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog)
                    {
                        doActionCourse(item, buttonCode);
                    }
                });
                break;
            //拒绝教练补签
            case 10:
                customDialog = new CommonDialog(mContext, 0);
                customDialog.show();
                customDialog.setTitle("确认拒绝吗");
                customDialog.setContent("请确认是否要拒绝教练的补签？如教练在上课过程中有任何问题可点击“需要帮助”咨询客服哦~");
                customDialog.setConfirmListener(new DialogConfirmListener()
                {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog)
                    {
                        doActionCourse(item, buttonCode);
                    }
                });
                break;
        }
    }

    /**
     * Builds a nested request: userId is added at the top level only when the user is logged in
     * and user info is available, and requestData always carries coachId, appointmentClassId and
     * buttonCode. On success, the listener is told whatever the response holds, and code 5
     * (sign-in) also shows a toast; failures are left to the base callback.
     */
    private void doActionCourse(final ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean item, final int buttonCode)
    {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        HashMap<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin() && userInfo != null)
        {
            params.put("userId", userInfo.getUser_id());

        }
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", item.getCoachId());
        requestData.put("appointmentClassId", item.getId());
        requestData.put("buttonCode", buttonCode);

        params.put("requestData", requestData);

        CoachApi.doActionCourse(params, new ApiCallback<CommonBean>()
        {
            @Override
            public void onSuccess(CommonBean response)
            {
                listener.refresh(item);
                //签到弹提示
                if (buttonCode == 5)
                {
                    ToastUtils.showLong("签到成功");
                }
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response)
            {
                super.onFailure(request, callback, response);
            }
        });
    }

    /**
     * Rows are drawn by the position-aware overload above; this overload does nothing.
     */
    @Override
    public void convert(CommonViewHolder holder, ExclusiveCoachBean.DataBean.QueryUserClassInfoRespsBean item)
    {

    }
}

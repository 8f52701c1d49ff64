/*
 * Shows one day's sports courses in a RecyclerView, with a header at position 0, one row per
 * course in the middle and a footer at the last position. The header is built from a
 * CalenderUnitResultBean, the course rows from the mDatas list, and the footer offers an
 * appointment button that is passed to an OnAppointClickListener. Clicks on a course row or its
 * action button log the event and then either open a detail page, route a URL, or confirm and POST
 * an action. After that, the row is re-fetched and swapped in through setDataIndex. lastClickItem
 * and lastClickPosition remember a routed click so that refreshLastOptionItem can re-fetch that
 * row later.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utils.HtmlUtils;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.log.GroupClassLogState;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.CalenderUnitListBean;
import com.renmera.exerciseplan.feature.sporttab.bean.CalenderUnitResultBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListItemResult;
import com.renmera.exerciseplan.feature.sporttab.util.e;
import com.renmera.exerciseplan.feature.sporttab.view.ActionTextView;
import com.renmera.log.LeoLog;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter positions are offset by one from mDatas indexes because of the header. For example, with
 * three courses there are five positions: 0 is the header, 1 to 3 map to mDatas indexes 0 to 2,
 * and 4 is the footer.
 */
public class HomeCourseDayNewAdapterNew extends RecyclerView.Adapter {
    private Activity activity;
    private List<SportCourseListDataRequestBean.a_2.a_3> mDatas;
    private OnAppointClickListener mOnAppointClickListener;
    /**
     * Set together with lastClickPosition whenever a row click or an external-link action routes
     * away. refreshLastOptionItem reads both and clears them only after a successful re-fetch. A
     * position of -1 means nothing is pending.
     */
    private SportCourseListDataRequestBean.a_2.a_3 lastClickItem = null;
    private int lastClickPosition = -1;
    /**
     * Stays null until setData is called, so the constructor alone leaves the header bind doing
     * nothing.
     */
    private CalenderUnitResultBean calenderUnitResultBean;

    /**
     * Header, course and footer view types. getItemViewType returns them and onCreateViewHolder
     * and onBindViewHolder compare against them, so the three values must stay distinct.
     */
    private final int footViewType = 3;
    private final int normalType = 2;
    private final int headType = 1;
    public HomeCourseDayNewAdapterNew(Activity activity, List<SportCourseListDataRequestBean.a_2.a_3> mDatas) {
        this.mDatas = mDatas;
        this.activity = activity;
    }

    /**
     * Only swaps the references and does not notify the RecyclerView. The caller must trigger a
     * notify afterwards for the new courses and header data to appear. The list is held as given,
     * so setDataIndex later writes into this same list object.
     */
    public void setData(List<SportCourseListDataRequestBean.a_2.a_3> mDatas, CalenderUnitResultBean calenderUnitResultBean) {
        this.mDatas = mDatas;
        this.calenderUnitResultBean = calenderUnitResultBean;
    }

    public void setOnAppointClickListener(OnAppointClickListener mOnAppointClickListener) {
        this.mOnAppointClickListener = mOnAppointClickListener;
    }

    /**
     * Checking position 0 first means that with no courses (count 2) position 0 is the header and
     * position 1 is the footer. Every position between them is a course row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headType;
        }
        if (position == getItemCount() - 1) {
            return footViewType;
        }
        return normalType;
    }

    /**
     * Always at least 2, so the header and footer are shown even when mDatas is null or empty.
     */
    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 2;
        }
        return mDatas.size() + 2;
    }

    /**
     * Inflates with the application context rather than the activity. Each view type gets its own
     * holder, and onBindViewHolder casts the holder back according to the same view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headType) {
            return new HeadViewHolder(LayoutInflater.from(com.renmera.sdk.common.app.AppContextHolder.getApplicationContext()).inflate(R.layout.exercise_adapter_item_sport_head, parent, false));
        } else if (viewType == footViewType) {
            return new EmptyViewHolder(LayoutInflater.from(com.renmera.sdk.common.app.AppContextHolder.getApplicationContext()).inflate(R.layout.exercise_include_empty_new_view, parent, false));
        } else {
            return new CourseViewHolder(LayoutInflater.from(com.renmera.sdk.common.app.AppContextHolder.getApplicationContext()).inflate(R.layout.exercise_adapter_item_sport_data_item_new, parent, false));
        }

    }

    /**
     * The view type is worked out from the position again here, so the casts to HeadViewHolder,
     * EmptyViewHolder or CourseViewHolder match what onCreateViewHolder made for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == headType) {
            HeadViewHolder headHolder = (HeadViewHolder) holder;
            // When the calendar bean or its data is null, the header holder is left as it was last
            // bound.
            if (calenderUnitResultBean != null && calenderUnitResultBean.getData() != null) {
                if (calenderUnitResultBean.getData().isShow()) {
                    headHolder.ll_rootview.setVisibility(View.VISIBLE);
                    // Restores the layout params and a fresh copy of the background saved when the
                    // holder was built. A reused holder may have been collapsed by the else branch
                    // below, which replaces both.
                    headHolder.ll_rootview.setLayoutParams(headHolder.rootLayoutParams);
                    headHolder.ll_rootview.setBackground(headHolder.rootBackgroundState == null ? null : headHolder.rootBackgroundState.newDrawable());
                    final CalenderUnitListBean calenderData = calenderUnitResultBean.getData();
                    //练练课程
                    headHolder.ll_practice.removeAllViews();
                    // The practice area is emptied and its click listener cleared on every bind.
                    // Each branch below inflates a new child view, and only the ongoing branch
                    // sets a listener again, so a recycled header cannot keep a stale child or
                    // click action.
                    headHolder.ll_practice.setOnClickListener(null);
                    // The branches are checked in order: an empty planId picks the unreceived
                    // layout, otherwise an empty unidId picks the rest-day layout, and otherwise
                    // the ongoing-lesson layout is used.
                    if (TextUtils.isEmpty(calenderData.getPlanId())) {
                        //未领取练练课程
                        View view = View.inflate(activity, R.layout.exercise_list_item_practice_unreceived, null);
                        headHolder.ll_practice.addView(view);
                        View unreceive = view.findViewById(R.id.view_unreceive);
                        TextView tv_people_num = (TextView) view.findViewById(R.id.tv_people_num);
                        View rl_red_view = view.findViewById(R.id.rl_view_red);
                        View ll_view_grey = view.findViewById(R.id.ll_view_grey);
                        TextView tv_money_key2 = view.findViewById(R.id.tv_money_key2);
                        TextView tv_money_value2 = view.findViewById(R.id.tv_money_value2);
                        // Both money views are drawn with strike-through. setFlags replaces any
                        // other paint flags on these two views.
                        tv_money_key2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_money_value2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        // isGet decides which of the red and grey views is visible. Only the red
                        // case makes the view open the personal-info page; the other case attaches
                        // a listener with no action.
                        if (calenderData.isGet()) {
                            unreceive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    e.gotoSettingPersonInfoActivty(activity);
                                }
                            });
                            rl_red_view.setVisibility(View.VISIBLE);
                            ll_view_grey.setVisibility(View.GONE);
                        } else {
                            unreceive.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            rl_red_view.setVisibility(View.GONE);
                            ll_view_grey.setVisibility(View.VISIBLE);
                        }
                        // Builds coloured HTML text with the user count in one colour and a fixed
                        // suffix in grey.
                        HtmlUtils.HtmlTextBuilder htmlBuilder = new HtmlUtils.HtmlTextBuilder();
                        htmlBuilder.setHtmlText("#FF6040", calenderData.getUserNum())
                                .setHtmlText("#666666", "人参与");
                        tv_people_num.setText(htmlBuilder.build());
                    } else if (TextUtils.isEmpty(calenderData.getUnidId())) {
                        //今日休息日
                        View view = View.inflate(activity, R.layout.exercise_list_item_practice_today_rest, null);
                        headHolder.ll_practice.addView(view);
                        TextView tv_rest = (TextView) view.findViewById(R.id.tv_rest);
                        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                        TextView tv_notice_setting = (TextView) view.findViewById(R.id.tv_notice_setting);
                        // Falls back to the string resource when the bean's iconfont is empty, and
                        // the description falls back to a fixed rest-day text when lessonName is
                        // empty.
                        tv_rest.setText(TextUtils.isEmpty(calenderData.getIconfont()) ?
                                activity.getResources().getText(R.string.exercise_iconfont_rest) :
                                calenderData.getIconfont()
                        );
                        tv_desc.setText(TextUtils.isEmpty(calenderData.getLessonName()) ?
                                "今日休息" :
                                calenderData.getLessonName()
                        );

                        // A status of 2 or 3 hides the notice-setting text with INVISIBLE, which
                        // keeps its space in the layout. Any other status shows it and opens the
                        // practice-time settings with the planId.
                        if (calenderData.getStatus() == 2 || calenderData.getStatus() == 3) {
                            tv_notice_setting.setVisibility(View.INVISIBLE);
                        } else {
                            tv_notice_setting.setVisibility(View.VISIBLE);
                            tv_notice_setting.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("planId", calenderData.getPlanId());
                                    e.gotoSettingPracticeTimeActivty(activity, bundle);
                                }
                            });
                        }
                    } else {
                        //练练课程
                        View view = View.inflate(activity, R.layout.exercise_list_item_practice_ongoing, null);
                        headHolder.ll_practice.addView(view);
                        TextView tv_notice_setting = (TextView) view.findViewById(R.id.tv_notice_setting);
                        TextView tv_purpose = (TextView) view.findViewById(R.id.tv_purpose);
                        TextView tv_body_part = (TextView) view.findViewById(R.id.tv_body_part);
                        TextView tv_training_name = (TextView) view.findViewById(R.id.tv_training_name);
                        if (calenderData.getStatus() == 2 || calenderData.getStatus() == 3) {
                            tv_notice_setting.setVisibility(View.INVISIBLE);
                        } else {
                            tv_notice_setting.setVisibility(View.VISIBLE);
                            tv_notice_setting.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("planId", calenderData.getPlanId());
                                    e.gotoSettingPracticeTimeActivty(activity, bundle);
                                }
                            });
                        }
                        // The target and labels are each shown after a grey prefix. A new builder
                        // is created for the second text so the first text's parts are not carried
                        // over.
                        tv_training_name.setText(calenderData.getLessonName());
                        HtmlUtils.HtmlTextBuilder htmlBuilder = new HtmlUtils.HtmlTextBuilder();
                        htmlBuilder.setHtmlText("#666666", "目的   ")
                                .setHtmlText("#BBBBBB", calenderData.getTarget());
                        tv_purpose.setText(htmlBuilder.build());
                        htmlBuilder = new HtmlUtils.HtmlTextBuilder();
                        htmlBuilder.setHtmlText("#666666", "部位   ")
                                .setHtmlText("#BBBBBB", calenderData.getLables());
                        tv_body_part.setText(htmlBuilder.build());

                        // Only this ongoing branch makes the whole practice area clickable. It
                        // sends a statistics event keyed by user id and lesson name, then opens
                        // the training detail with the calendarId.
                        headHolder.ll_practice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("userID", com.renmera.business.utils.e.getUserId());
                                hashMap.put("pagename", calenderData.getLessonName());//单元名称
                                hashMap.put("person_id", com.renmera.business.utils.e.getUserId());
                                hashMap.put("page_table_name", calenderData.getLessonName());
                                com.renmera.exerciseplan.feature.practicewithme.c.a_2.statistiacal("trainfollowme_trainunit_click", hashMap);
                                Bundle bundle = new Bundle();
                                bundle.putString("calendarId", calenderData.getCalendarId());
                                e.gotoTraniningDetailActivty(activity, bundle);
                            }
                        });

                    }
                    // The tip area is rebuilt only when tipsId is non-empty. Its click logs a
                    // statistics event with the tip title and routes the tipsLink through
                    // UrlRouter.
                    headHolder.ll_tip.removeAllViews();
                    if (!TextUtils.isEmpty(calenderData.getTipsId())) {
                        //练练小课
                        View view = View.inflate(activity, R.layout.exercise_list_item_practice_tip, null);
                        headHolder.ll_tip.addView(view);
                        TextView tv_day = (TextView) view.findViewById(R.id.tv_day);
                        TextView tv_month = (TextView) view.findViewById(R.id.tv_month);
                        TextView tv_article_title = (TextView) view.findViewById(R.id.tv_article_title);
                        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                        tv_day.setText(calenderData.getDay());
                        tv_month.setText(calenderData.getMonth());
                        tv_article_title.setText(calenderData.getTitle());
                        tv_content.setText(calenderData.getIntroduction());
                        headHolder.ll_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("userID", com.renmera.business.utils.e.getUserId());
                                hashMap.put("pagename", calenderData.getTitle());//小课名称
                                hashMap.put("person_id", com.renmera.business.utils.e.getUserId());
                                hashMap.put("page_table_name", calenderData.getTitle());
                                com.renmera.exerciseplan.feature.practicewithme.c.a_2.statistiacal("trainfollowme_tips_click", hashMap);
                                new UrlRouter(activity).router(calenderData.getTipsLink());
                            }
                        });
                    }
                } else {
                    // Hidden header: rather than changing visibility, the root is collapsed to a
                    // height of 0 with a transparent background. The branch above must restore
                    // both when the header is shown again.
                    headHolder.ll_rootview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtils.dip2px(0)));
                    headHolder.ll_rootview.setBackgroundColor(0x0);
                }
            }
        } else if (getItemViewType(position) == footViewType) {
            // The footer's text and top margin depend on whether any course rows exist. The margin
            // is 42.5dp when at least one course is shown (count above 2) and 60dp when the list
            // is empty. Margins are only changed when the params are LinearLayout params.
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            // 头部和尾部之外还有课程条目
            if (getItemCount() > 2) {
                ViewGroup.LayoutParams tv_empty_title_pl = emptyHolder.tv_empty_title.getLayoutParams();
                if (tv_empty_title_pl instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_empty_title_pl;
                    params.setMargins(0, (int) DensityUtils.dip2px(42.5f), 0, 0);
                    emptyHolder.tv_empty_title.setLayoutParams(params);
                }
                emptyHolder.tv_empty_title.setText("还有时间，再上一节?");
            } else {
                ViewGroup.LayoutParams tv_empty_title_pl = emptyHolder.tv_empty_title.getLayoutParams();
                if (tv_empty_title_pl instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_empty_title_pl;
                    params.setMargins(0, (int) DensityUtils.dip2px(60.0f), 0, 0);
                    emptyHolder.tv_empty_title.setLayoutParams(params);
                }
                emptyHolder.tv_empty_title.setText("你没约课哦");
            }
            // The button forwards its click to the listener from setOnAppointClickListener. With
            // no listener set, the click does nothing.
            emptyHolder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAppointClickListener != null) {
                        mOnAppointClickListener.onClick(v);
                    }
                }
            });
        } else {
            // Course rows are skipped when mDatas is null, although getItemCount then reports only
            // the header and footer anyway.
            if (mDatas == null) {
                return;
            }
            // Converts the adapter position to a list index, for example position 3 to mDatas
            // index 2. Closures below capture this index, so a later setDataIndex writes back to
            // the slot that was bound.
            if (position > 0 && position < mDatas.size() + 2 - 1) {
                final int index = position - 1;
                final SportCourseListDataRequestBean.a_2.a_3 sportDataItem = mDatas.get(index);
                final com.renmera.exerciseplan.feature.sporttab.bean.e shareSection = sportDataItem.getShare_section();
                CourseViewHolder courseHolder = (CourseViewHolder) holder;
                // The share button appears only when the item has a share section, and it opens
                // the group share page with that section.
                if (shareSection == null) {
                    courseHolder.tv_course_share.setVisibility(View.GONE);
                } else {
                    courseHolder.tv_course_share.setVisibility(View.VISIBLE);
                    courseHolder.tv_course_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            e.goToGroupShareAct(activity, shareSection);
                        }
                    });
                }


                // 标题
                courseHolder.tv_course_title.setText(sportDataItem.getClass_name());

                // 教练
                String strCoaches = "";
                // Coach names are joined with no separator, so coaches "A" and "B" show as "AB". A
                // null or empty coach list leaves the text empty.
                if (sportDataItem.getCoach() != null && sportDataItem.getCoach().size() > 0) {
                    for (SportCourseListDataRequestBean.a_2.a_3.a_4 coachesItem : sportDataItem.getCoach()) {
                        strCoaches += coachesItem.getCoach_name();
                    }
                }

                // The heart-rate button is shown only when heart-rate info exists and has a
                // non-empty history id. Its label comes from btn_text and it opens the result page
                // for that history id.
                if (sportDataItem.getHeart_rate_info() == null) {
                    courseHolder.tvCourseFitblekit.setVisibility(View.GONE);
                } else {
                    //跳伯乐页
                    if (TextUtils.isEmpty(sportDataItem.getHeart_rate_info().getHistory_id())) {
                        courseHolder.tvCourseFitblekit.setVisibility(View.GONE);
                    } else {
                        courseHolder.tvCourseFitblekit.setVisibility(View.VISIBLE);
                        courseHolder.tvCourseFitblekit.setText(sportDataItem.getHeart_rate_info().getBtn_text());
                        courseHolder.tvCourseFitblekit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                e.goToFitBlekitResult(activity, sportDataItem.getHeart_rate_info().getHistory_id());
                            }
                        });
                    }
                }


                courseHolder.tv_course_teacher_name.setText(strCoaches);

                // 上课时间
                if (TextUtils.isEmpty(sportDataItem.getTime_str())) {
                    courseHolder.tv_course_time.setVisibility(View.GONE);
                } else {
                    // A time string "10:00" is shown as "10:00 / ". An empty time string hides the
                    // view instead.
                    courseHolder.tv_course_time.setText(String.format("%s / ", sportDataItem.getTime_str()));
                    courseHolder.tv_course_time.setVisibility(View.VISIBLE);
                }
                courseHolder.tv_course_location_name.setText(sportDataItem.getStore_name());
                // class_type_id 1 and 2 get their own label and colour. Every other value, not
                // only 3, falls into the third label and colour.
                if (1 == sportDataItem.getClass_type_id()) { //团课
                    courseHolder.tv_category.setText("团");
                    courseHolder.tv_category.setSolidColor(Color.parseColor("#11D59C"));
                } else if (2 == sportDataItem.getClass_type_id()) { //私教
                    courseHolder.tv_category.setText("私");
                    courseHolder.tv_category.setSolidColor(Color.parseColor("#0A8EFF"));
                } else { // 训练营
                    courseHolder.tv_category.setText("训");
                    courseHolder.tv_category.setSolidColor(Color.parseColor("#FFA300"));
                }

                // These values are copied into finals so the click listeners created below can use
                // them after this bind returns.
                final int schedule_id = sportDataItem.getSchedule_id();  // 排课id
                final long appointId = sportDataItem.getId();  // 预约id
                final String action_name = sportDataItem.getAction_name();  // 按钮名称
                final ActionTextView tv_course_action = courseHolder.tv_course_action;
                // 按钮名称
                if (!TextUtils.isEmpty(action_name)) {
                    // The action button is shown only when action_name is non-empty. Its styling
                    // is then applied from the item to the inner TextView.
                    tv_course_action.setVisibility(View.VISIBLE);
                    tv_course_action.setText(action_name);
                    com.renmera.exerciseplan.feature.sporttab.d.c.setCourseAction2(sportDataItem, tv_course_action.getTextView());
                } else {
                    tv_course_action.setVisibility(View.GONE);
                }

                // This has to run after the action and share visibilities are set above. The
                // teacher name is limited to 7 ems when both buttons take space on the row, and to
                // 14 ems otherwise.
                if (courseHolder.tv_course_action.getVisibility() == View.VISIBLE && courseHolder.tv_course_share.getVisibility() == View.VISIBLE) {
                    courseHolder.tv_course_teacher_name.setMaxEms(7);
                } else {
                    courseHolder.tv_course_teacher_name.setMaxEms(14);
                }

                // 课程状态
                com.renmera.exerciseplan.feature.sporttab.d.c.setCourseStatus(sportDataItem, courseHolder.tv_course_status);

                // 按钮点击事件
                tv_course_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 打点记录按钮点击事件
                        com.renmera.business.log.a_2.logActionTriggered("" + sportDataItem.getSchedule_id(), "" + sportDataItem.getAction_type(), "" + sportDataItem.getAppoint_status(), "" + sportDataItem.getExtra_status(), "" +
                                sportDataItem.getApp_action(), GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc);

                        // An appoint_status of 2 together with an extra_status of 1 adds a
                        // separate "Cancel" element-click log with the schedule id. The same pair
                        // is checked again after a successful POST to remove the course from the
                        // calendar.
                        if (sportDataItem.getAppoint_status() == 2
                                && sportDataItem.getExtra_status() == 1) { // 填充参数进行打点
                            JSONObject scheduleJson = new JSONObject();
                            try {
                                scheduleJson.put("schedule_id", schedule_id);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LeoLog.logElementClick("Cancel", "Sports", "" + schedule_id, scheduleJson);
                        }

                        // app_action is the target URL or route. When it is empty, the click does
                        // nothing beyond the logging above.
                        String appAction = sportDataItem.getApp_action();
                        final Map actionParams = sportDataItem.getAction_params();
                        if (actionParams != null) {
                            actionParams.put("user_id", "");
                        }
                        final long id = sportDataItem.getId();
                        if (!TextUtils.isEmpty(appAction)) {
                            // action_type 1 asks for confirmation first, using action_name in the
                            // prompt. Cancel only dismisses the dialog, and touching outside does
                            // not close it.
                            if (1 == sportDataItem.getAction_type()) { // 直接请求接口
                                com.common.business.dialog.CommonDialog dialog = new com.common.business.dialog.CommonDialog(activity, 0);
                                dialog.show();
                                dialog.setContent("确定要" + action_name + "？");
                                dialog.setConfirmText("确定");
                                dialog.setCancelText("取消");
                                dialog.setTitle("提示");
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
                                    @Override
                                    public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                    }
                                });
                                dialog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                                                              @Override
                                                              public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog confirmDialog) {
                                                                  ApiInfo apiInfo = new ApiInfo();
                                                                  apiInfo.setUrl(appAction);
                                                                  // Posts the item's action params to the app_action
                                                                  // URL. Only the success callback is handled here,
                                                                  // and the row is refreshed only on success.
                                                                  com.renmera.net.factory.ApiFactory.getInstance().post(apiInfo, actionParams, new com.renmera.net.ApiCallback() {
                                                                      @Override
                                                                      public void onSuccess(Object result) {
                                                                          // 从日历中取消该课程
                                                                          if (sportDataItem.getAppoint_status() == 2
                                                                                  && sportDataItem.getExtra_status() == 1) {
                                                                              // When the calendar feature is on, the schedule is
                                                                              // removed from the device calendar. A
                                                                              // NumberFormatException is caught and printed so
                                                                              // that it does not stop the single-row refresh that
                                                                              // follows.
                                                                              try {
                                                                                  if (com.renmera.business.appoint.calendar.b_2.isFunctionTurnOn(activity)) {
                                                                                      com.renmera.business.appoint.calendar.b_2.getInstance().cancelScheduleCourse(activity, schedule_id);
                                                                                  }
                                                                              } catch (NumberFormatException e) {
                                                                                  e.printStackTrace();
                                                                              }
                                                                          }
                                                                          // 请求单个接口
                                                                          com.renmera.exerciseplan.feature.sporttab.a.a_2.refreshSingle("" + id, new com.renmera.net.ApiCallback<SportCourseListItemResult>() {
                                                                              @Override
                                                                              public void onSuccess(SportCourseListItemResult listItemResult) {
                                                                                  // Replaces the row at the index captured at bind
                                                                                  // time. If the list has since shrunk, setDataIndex
                                                                                  // ignores the index. The success log reads statuses
                                                                                  // from the old item, not from the refreshed record.
                                                                                  if (listItemResult.getData() != null) {
                                                                                      setDataIndex(listItemResult.getData().getRecord(), index);
                                                                                  }
                                                                                  com.renmera.business.log.a_2.logAction(true, 0, "success", GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc, sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                                                                              }

                                                                              @Override
                                                                              public void onError(ApiResponse error) {
                                                                                  com.renmera.business.log.a_2.logAction(false, error.getCode(), error.getResultmessage(), GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc, sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                                                                              }

                                                                              @Override
                                                                              public void onFailure(ApiRequest request, com.renmera.net.ApiCallback listener, Request errorResponse) {
                                                                                  // A transport failure is logged with code -1000 and
                                                                                  // a fixed message, because there is no server
                                                                                  // response to take a code from.
                                                                                  com.renmera.business.log.a_2.logAction(false, -1000, "network error", GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc, sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                                                                              }
                                                                          });
                                                                      }
                                                                  });
                                                              }
                                                          }
                                );
                            } else if (2 == sportDataItem.getAction_type() && activity != null) { // 打开外部链接
                                // 保存上次点击的item信息
                                lastClickItem = sportDataItem;
                                // action_type 2 remembers this row before routing, so the host can
                                // call refreshLastOptionItem when it comes back. Any other
                                // action_type does nothing.
                                lastClickPosition = index;
                                new UrlRouter(activity).router(appAction);
                                com.renmera.business.log.a_2.logAction(true, 0, "success", GroupClassLogState.ActionAfterAppointmentCurrent.MySports.desc, sportDataItem.getAppoint_status(), sportDataItem.getExtra_status());
                            }
                        }
                    }

                });

                // Captured here for the row click below, which routes by class type.
                final int classType = sportDataItem.getClass_type_id();
                final String idxDate = sportDataItem.getIdx_date();

                // 每一项点击事件，根据类型而定
                courseHolder.lay_sport_data_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject scheduleJson = new JSONObject();
                        try {
                            scheduleJson.put("schedule_id", schedule_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LeoLog.logElementClick("ScheduleItem", "Sports", "" + schedule_id, scheduleJson);

                        // 保存上次点击的item信息
                        lastClickItem = sportDataItem;
                        lastClickPosition = index;
                        // Records the row as the last click before routing. Type 1 opens the
                        // course detail with date and schedule id, type 2 routes a private-coach
                        // URL with appointId added, type 3 routes the camp URL, and any other type
                        // only logs and records.
                        switch (classType) {
                            case 1: // 团课详情页
                                e.goToCourseDetailActivity(activity, idxDate, "" + schedule_id);
                                break;
                            case 2: // 私教已购课程详情
                                String urlString = com.common.business.config.AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail");
                                String newUrlString = UrlUtils.appendParams(urlString, "appointId", "" + appointId);
                                new UrlRouter(activity).router(newUrlString);
                                break;
                            case 3:// 训练营详情
                                String campStepUrl = UserWebViewUrl.myCampDetailStep;
                                // The schedule id is appended directly to the end of the URL, so a
                                // schedule id of 42 produces the base string followed by "42".
                                campStepUrl = campStepUrl + schedule_id;
                                new UrlRouter(activity).router(campStepUrl);
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Re-fetches the row remembered by the last routed click. On success it writes the record back
     * at the remembered index and clears the memory. If the data is null, it shows a toast and
     * keeps the memory, so a later call retries the same row.
     */
    public void refreshLastOptionItem() {
        if (lastClickItem != null && lastClickPosition >= 0) {
            com.renmera.exerciseplan.feature.sporttab.a.a_2.refreshSingle("" + lastClickItem.getId(), new com.renmera.net.ApiCallback<SportCourseListItemResult>() {
                @Override
                public void onSuccess(SportCourseListItemResult listItemResult) {
                    if (listItemResult.getData() == null) {
                        ToastUtils.showShort("接口异常..");
                        return;
                    }
                    setDataIndex(listItemResult.getData().getRecord(), lastClickPosition);
                    lastClickItem = null;
                    lastClickPosition = -1;
                }
            });
        }
    }

    /**
     * Ignores a null record, a null list, or an index outside 0 to size-1. The index is an mDatas
     * index, not an adapter position.
     */
    private void setDataIndex(SportCourseListDataRequestBean.a_2.a_3 sportDataItem, int index) {
        if (sportDataItem == null || mDatas == null || mDatas.size() <= index || index < 0) {
            return;
        }
        mDatas.set(index, sportDataItem);
        // Rebinds every position, including the header, rather than only the changed row.
        HomeCourseDayNewAdapterNew.this.notifyDataSetChanged();
    }

    /**
     * Holds the views of one course row, looked up once when the row is created and reused on each
     * bind.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {

        TextView tv_course_share;
        TextView tv_course_title;
        TextView tv_course_teacher_name;
        TextView tv_course_time;
        TextView tv_course_location_name;
        CustomTextView tv_category;
        ActionTextView tv_course_action;
        TextView tv_course_status;
        View lay_sport_data_item;
        TextView tvCourseFitblekit;

        public CourseViewHolder(View itemView) {
            super(itemView);
            tv_course_title = itemView.findViewById(R.id.tv_course_title);
            tv_course_teacher_name = itemView.findViewById(R.id.tv_course_teacher_name);
            tv_course_time = itemView.findViewById(R.id.tv_course_time);
            tv_course_location_name = itemView.findViewById(R.id.tv_course_location_name);
            tv_category = itemView.findViewById(R.id.tv_category);
            tv_course_action = itemView.findViewById(R.id.tv_course_action);
            tv_course_share = itemView.findViewById(R.id.tv_course_share);
            tv_course_status = itemView.findViewById(R.id.tv_course_status);
            lay_sport_data_item = itemView.findViewById(R.id.lay_sport_data_item);
            tvCourseFitblekit = itemView.findViewById(R.id.tv_course_fitblekit_textview);
        }
    }

    /**
     * Footer views whose title, margin and button listener are set on each bind.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_title;
        TextView tv_btn;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            tv_empty_title = itemView.findViewById(R.id.tv_empty_title);
            tv_btn = itemView.findViewById(R.id.tv_btn);
        }
    }

    /**
     * Besides the header views, keeps the root's original layout params and background state so
     * that a collapsed header can be restored.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {

        View ll_rootview;
        ViewGroup ll_practice;
        ViewGroup ll_tip;
        ViewGroup.LayoutParams rootLayoutParams;
        Drawable.ConstantState rootBackgroundState;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ll_rootview = itemView.findViewById(R.id.ll_rootview);
            // Saved before any bind changes them, so these are the values from the inflated
            // layout. Keeping the ConstantState lets each restore create its own Drawable through
            // newDrawable.
            rootLayoutParams = ll_rootview.getLayoutParams();
            rootBackgroundState = ll_rootview.getBackground() == null ? null : ll_rootview.getBackground().getConstantState();
            ll_practice = itemView.findViewById(R.id.ll_practice);
            ll_tip = itemView.findViewById(R.id.ll_tip);
        }
    }

    /**
     * Receives the footer button's click view.
     */
    public interface OnAppointClickListener {
        void onClick(View view);
    }
}

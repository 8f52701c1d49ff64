/*
 * Binds a list of course records to RecyclerView rows and adds one trailing footer row that
 * prompts the user to book a course. Each record row shows the title, coaches, time, store,
 * category and status, and connects clicks on the share, heart-rate, action and row views to
 * routing or network calls. An action click either confirms and then posts to the record's app
 * action URL, or routes to that URL. After a post, the single record is fetched again and written
 * back at its position through setDataIndex. Routing clicks remember the clicked record and
 * position so that a later refreshLastOptionItem call can reload just that record.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListItemResult;
import com.renmera.exerciseplan.feature.sporttab.bean.e;
import com.renmera.exerciseplan.feature.sporttab.view.ActionTextView;
import com.renmera.net.api.ApiInfo;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.UrlUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.List;
import java.util.Map;

public class HomeCourseDayAdapter extends RecyclerView.Adapter {

    private static final String TAG = "CourseDayAdapter";
    /**
     * Backing list for the record rows. The constructor and setData keep the reference as given,
     * and setDataIndex writes into it with set, so the list must support set. A null list leaves
     * only the footer row.
     */
    private List<SportCourseListDataRequestBean.a_2.a_3> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private OnAppointClickListener mOnAppointClickListener;

    /**
     * The record and adapter position saved by the last action-type-2 click or row tap. Null and
     * -1 mean nothing is pending for refreshLastOptionItem.
     */
    private SportCourseListDataRequestBean.a_2.a_3 lastClickItem = null;
    private int lastClickPosition = -1;
    private Activity activity;
    /**
     * View type codes. Only their being distinct matters, because getItemViewType and
     * onCreateViewHolder compare against them.
     */
    private final int footViewType = 3;
    private final int normalType = 2;

    public HomeCourseDayAdapter(Activity activity, List<SportCourseListDataRequestBean.a_2.a_3> list) {
        this.mDatas = list;
        this.activity = activity;
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so the caller has to trigger a
     * redraw itself.
     */
    public void setData(List<SportCourseListDataRequestBean.a_2.a_3> list) {
        this.mDatas = list;
    }

    public void setOnAppointClickListener(OnAppointClickListener onAppointClickListener) {
        this.mOnAppointClickListener = onAppointClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // the last position is always the footer
        if (mDatas == null || position == mDatas.size()) {
            // With a null list, every position is treated as the footer, and getItemCount then
            // reports only position 0.
            return footViewType;
        } else {
            return normalType;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. Three records give a count of 4, with the footer at
        // position 3; a null list gives 1.
        if (mDatas == null) {
            return 1;
        }
        return mDatas.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        if (viewType == footViewType) {
            itemView = LayoutInflater.from(com.renmera.sdk.common.app.AppContextHolder.getApplicationContext())
                    .inflate(com.renmera.exerciseplan.b_2.l.exercise_include_empty_view, parent, false);

            return new EmptyViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(com.renmera.sdk.common.app.AppContextHolder.getApplicationContext())
                    .inflate(com.renmera.exerciseplan.b_2.l.exercise_adapter_item_sport_data_item, parent, false);

            return new ItemViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        LogUtils.e(TAG, "=============onBindViewHolder 1");


        final int viewType = getItemViewType(position);
        if (viewType == footViewType) {
            final EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;

            // A count above 1 means at least one record comes before the footer. In that case the
            // footer offers another booking with a 42.5dp top margin; otherwise it says nothing is
            // booked and sits lower, at 60dp.
            if (getItemCount() > 1) {
                ViewGroup.LayoutParams layoutParams = emptyViewHolder.tv_empty_title.getLayoutParams();
                // The margin is changed only when the title's layout params are LinearLayout
                // params. Any other type keeps the inflated margin.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    // 设置上外边距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.setMargins(0, (int) DensityUtils.dip2px(42.5f), 0, 0);
                    emptyViewHolder.tv_empty_title.setLayoutParams(params);
                }
                emptyViewHolder.tv_empty_title.setText("还有时间，再上一节?");
            } else {
                ViewGroup.LayoutParams layoutParams = emptyViewHolder.tv_empty_title.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    // 设置上外边距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.setMargins(0, (int) DensityUtils.dip2px(60f), 0, 0);
                    emptyViewHolder.tv_empty_title.setLayoutParams(params);
                }
                emptyViewHolder.tv_empty_title.setText("你没约课哦");
            }


            // The listener is reattached on every bind and reads mOnAppointClickListener at click
            // time, so a listener set after binding still receives the click.
            emptyViewHolder.tv_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnAppointClickListener != null) {
                        mOnAppointClickListener.onClick(view);
                    }
                }
            });

            LogUtils.e(TAG, "=============onBindViewHolder 2");

        } else {
            LogUtils.e(TAG, "=============onBindViewHolder 99999");

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // Normal rows occur only at positions below mDatas.size(), so this get stays in range.
            final SportCourseListDataRequestBean.a_2.a_3 sportDataItem = mDatas.get(position);

            final e shareSection = sportDataItem.getShare_section();
            // Every branch sets visibility explicitly because holders are recycled. A row without
            // a share section must hide a button that an earlier record left visible.
            if (shareSection == null) {
                itemHolder.tv_course_share.setVisibility(View.GONE);
            } else {
                itemHolder.tv_course_share.setVisibility(View.VISIBLE);
                itemHolder.tv_course_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.renmera.exerciseplan.feature.sporttab.util.e.goToGroupShareAct(activity, shareSection);
                    }
                });
            }


            itemHolder.lay_sport_data_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, itemHolder, position);
                    }
                }
            });
            itemHolder.tv_course_title.setText(sportDataItem.getClass_name());
            String course_teacher_name = "";
            // Coach names are concatenated in list order with no separator. A null or empty coach
            // list leaves an empty string.
            if (sportDataItem.getCoach() != null && sportDataItem.getCoach().size() > 0) {
                for (SportCourseListDataRequestBean.a_2.a_3.a_4 teacher : sportDataItem.getCoach()
                ) {
                    course_teacher_name += teacher.getCoach_name();
                }
            }

            // The heart-rate button shows only when heart-rate info exists and carries a non-empty
            // history id. Its label and the history id passed on click both come from that info.
            if (null == sportDataItem.getHeart_rate_info()) {
                itemHolder.tvCourseFitblekit.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(sportDataItem.getHeart_rate_info().getHistory_id())) {
                    itemHolder.tvCourseFitblekit.setVisibility(View.GONE);
                } else {
                    itemHolder.tvCourseFitblekit.setVisibility(View.VISIBLE);
                    itemHolder.tvCourseFitblekit.setText(sportDataItem.getHeart_rate_info().getBtn_text());
                    itemHolder.tvCourseFitblekit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.renmera.exerciseplan.feature.sporttab.util.e.goToFitBlekitResult(activity, sportDataItem.getHeart_rate_info().getHistory_id());
                        }
                    });
                }
            }

            itemHolder.tv_course_teacher_name.setText(course_teacher_name);
            // An empty time string hides the time view; otherwise the view is made visible again
            // in case a recycled row had hidden it.
            if (TextUtils.isEmpty(sportDataItem.getTime_str())) {
                itemHolder.tv_course_time.setVisibility(View.GONE);
            } else {
                itemHolder.tv_course_time.setText(sportDataItem.getTime_str());
                itemHolder.tv_course_time.setVisibility(View.VISIBLE);
            }
            itemHolder.tv_course_location_name.setText(sportDataItem.getStore_name());
            itemHolder.tv_category.setText(sportDataItem.getClass_type_name());

            final int schedule_id = sportDataItem.getSchedule_id();
            final long appointId = sportDataItem.getId();
            sportDataItem.getClass_id();

            final String action_name = sportDataItem.getAction_name();
            LogUtils.i(TAG, "============= 66666");

            final ActionTextView tv_course_action = itemHolder.tv_course_action;
            LogUtils.e(TAG, "=============onBindViewHolder 3 tv_course_action ");

            // An empty action name hides the action view. Otherwise the text is set, and then the
            // record and the view's inner text view are passed to setCourseAction2.
            if (!TextUtils.isEmpty(action_name)) {
                tv_course_action.setVisibility(View.VISIBLE);

                tv_course_action.setText(action_name);
                LogUtils.i(TAG, "=============onBindViewHolder 4 tv_course_action = " + tv_course_action);

                com.renmera.exerciseplan.feature.sporttab.d.c.setCourseAction2(sportDataItem, tv_course_action.getTextView());
            } else {
                LogUtils.i(TAG, "=============onBindViewHolder 5 tv_course_action = " + tv_course_action);
                tv_course_action.setVisibility(View.GONE);
            }


            //设置课程状态
            com.renmera.exerciseplan.feature.sporttab.d.c.setCourseStatus(sportDataItem, itemHolder.tv_course_status);

            // This listener is attached even when the action view is hidden. At click time nothing
            // happens unless the record has an app action. Action type 1 asks for confirmation and
            // then posts, type 2 routes, and any other type is ignored.
            tv_course_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String appAction = sportDataItem.getApp_action();
                    final Map<String, String> actionParams = sportDataItem.getAction_params();
                    if (actionParams != null) {
                        actionParams.put("user_id", "");
                    }
                    final long id = sportDataItem.getId();

                    if (!TextUtils.isEmpty(appAction)) {

                        if (1 == sportDataItem.getAction_type()) {
                            // The dialog is shown before its texts and listeners are set. Confirm
                            // posts actionParams to the app action URL; cancel only dismisses.
                            com.common.business.dialog.CommonDialog dailog = new com.common.business.dialog.CommonDialog(activity, 0);
                            dailog.show();
                            dailog.setContent("确定要" + action_name + "？");

                            dailog.setConfirmText("确定");
                            dailog.setCancelText("取消");

                            dailog.setTitle("提示");

                            dailog.setCanceledOnTouchOutside(false);

                            final String finalAppAction = appAction;
                            dailog.setCancleListener(new com.common.business.dialog.listener.DialogCancelListener() {
                                @Override
                                public void onDialogCancleClick(View view, com.common.business.dialog.CommonDialog dialog) {
                                    dialog.dismiss();
                                }
                            });

                            dailog.setConfirmListener(new com.common.business.dialog.listener.DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View view, com.common.business.dialog.CommonDialog dialog) {
                                    ApiInfo apiInfo = new ApiInfo();
                                    apiInfo.setUrl(finalAppAction);
                                    com.renmera.net.factory.ApiFactory.getInstance().post(apiInfo, actionParams, new com.renmera.net.ApiCallback() {
                                        @Override
                                        public void onSuccess(Object result) {

                                            LogUtils.i(TAG, "================get setThirdPrtyUrl appAction = " + finalAppAction);

                                            // After the post succeeds, the record is fetched again
                                            // by its id as a string (id 1024 becomes "1024"). It
                                            // then replaces the entry at the position captured
                                            // when this row was bound. A null data payload leaves
                                            // the list unchanged.
                                            com.renmera.exerciseplan.feature.sporttab.a.a_2.refreshSingle(id + "", new com.renmera.net.ApiCallback<SportCourseListItemResult>() {
                                                @Override
                                                public void onSuccess(SportCourseListItemResult result) {
                                                    if (result.getData() == null) {
                                                        return;
                                                    }
                                                    setDataIndex(result.getData().getRecord(), position);
                                                }
                                            });
                                        }
                                    });
                                }
                            });


                        } else if (2 == sportDataItem.getAction_type()) {

                            if (null != activity) {

                                // Saved so that a later refreshLastOptionItem call reloads this
                                // record.
                                lastClickItem = sportDataItem;
                                lastClickPosition = position;

                                new UrlRouter(activity).router(appAction);
                            }
                        }
                    }
                }
            });
            // Class type and date are read at bind time and captured by the row click handler
            // below.
            final int classType = sportDataItem.getClass_type_id();
            final String idxDate = sportDataItem.getIdx_date();

            // A row tap saves the row for refreshLastOptionItem and then routes by class type.
            // Types other than 1, 2 and 3 only save it.
            itemHolder.lay_sport_data_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    lastClickItem = sportDataItem;
                    lastClickPosition = position;

                    switch (classType) {
                        case 1:
                            // Type 1 passes idxDate and schedule_id as a string; for example, 57
                            // becomes "57".
                            com.renmera.exerciseplan.feature.sporttab.util.e.goToCourseDetailActivity(activity, idxDate, schedule_id + "");

                            break;
                        case 2:


                            LogUtils.i(TAG, "==============2 appointId = " + appointId);
                            // Type 2 takes the router URL for this path and passes appointId, as a
                            // decimal string, to UrlUtils.appendParams under the key appointId.
                            String hybridUrl = com.common.business.config.AppConfig.getRouterUrl("/privateCoach/hasBuyCourseDetail");

                            hybridUrl = UrlUtils.appendParams(hybridUrl, "appointId", appointId + "");

                            new UrlRouter(HomeCourseDayAdapter.this.activity).router(hybridUrl);

                            break;
                        case 3:
                            // Type 3 appends schedule_id directly after myCampDetailStep, so 57
                            // gives myCampDetailStep followed by "57".
                            String url3 = UserWebViewUrl.myCampDetailStep + schedule_id;

                            LogUtils.i(TAG, "==============3 url = " + url3);

                            new UrlRouter(HomeCourseDayAdapter.this.activity).router(url3);
                            break;
                        default:
                            break;
                    }

                }
            });
        }

    }


    /**
     * Reloads only the record saved by the last action-type-2 click or row tap, and does nothing
     * when none is pending. On a null data payload it shows a toast and keeps the pending state,
     * so a later call retries. On success it writes the record back at the saved position and
     * clears the pending state.
     */
    public void refreshLastOptionItem() {

        if (null != lastClickItem && (lastClickPosition >= 0)) {

            com.renmera.exerciseplan.feature.sporttab.a.a_2.refreshSingle(lastClickItem.getId() + "", new com.renmera.net.ApiCallback<SportCourseListItemResult>() {
                @Override
                public void onSuccess(SportCourseListItemResult result) {

                    LogUtils.e(TAG, "LocalThread ==" + Thread.currentThread().getName());

                    if (result.getData() == null) {
                        ToastUtils.showShort("接口异常..");
                        return;
                    }

                    // lastClickPosition is passed here before it is reset below. The bounds check
                    // in setDataIndex covers a list that was replaced or shortened in the
                    // meantime.
                    setDataIndex(result.getData().getRecord(), lastClickPosition);

                    lastClickItem = null;
                    lastClickPosition = -1;

                    LogUtils.i(TAG, "===============refreshSingle ok");
                }
            });
        }
    }

    /**
     * Replaces one record in place and then redraws the whole list. The call is ignored when the
     * record or list is null, or when the index is outside 0 to size-1. For example, with 3
     * records, index 3 (the footer slot) is rejected.
     */
    private void setDataIndex(SportCourseListDataRequestBean.a_2.a_3 dataItem, int index) {

        LogUtils.i("test", "=============1 position = " + index + " size = " + (null == mDatas ? "null" : String.valueOf(mDatas.size())));

        if (null != dataItem && (null != mDatas) && mDatas.size() > index && index >= 0) {

            LogUtils.i("test", "=============2 position = " + index + " size = " + mDatas.size());

            // set keeps the list length unchanged, so the footer stays at position size.
            mDatas.set(index, dataItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Callback for a row tap, receiving the view, the holder and the bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * Called from the footer button with the clicked view.
     */
    public interface OnAppointClickListener {
        void onClick(View view);
    }

    /**
     * Looks up the record row's views once per inflated row, so each bind reuses them instead of
     * searching the hierarchy again. The getTextView result of tv_course_action is what gets
     * passed to setCourseAction2.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_course_title;
        TextView tv_course_teacher_name;
        TextView tv_course_time;
        TextView tv_course_location_name;
        TextView tv_category;
        ActionTextView tv_course_action;
        TextView tv_course_share;
        TextView tv_course_status;
        TextView tvCourseFitblekit;


        LinearLayout lay_sport_data_item;

        public ItemViewHolder(View view) {
            super(view);
            tv_course_title = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_title);
            tv_course_teacher_name = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_teacher_name);
            tv_course_time = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_time);
            tv_course_location_name = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_location_name);
            tv_category = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_category);
            tv_course_action = (ActionTextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_action);
            tv_course_share = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_share);
            tv_course_status = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_status);

            lay_sport_data_item = (LinearLayout) view.findViewById(com.renmera.exerciseplan.b_2.i.lay_sport_data_item);

            tvCourseFitblekit = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_course_fitblekit_textview);
        }
    }

    /**
     * Holds the footer's title and button. The title's margin and text are set on each bind,
     * depending on whether any records exist.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_empty_title;
        TextView tv_btn;

        public EmptyViewHolder(View view) {
            super(view);
            tv_empty_title = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_empty_title);
            tv_btn = (TextView) view.findViewById(com.renmera.exerciseplan.b_2.i.tv_btn);
        }
    }
}

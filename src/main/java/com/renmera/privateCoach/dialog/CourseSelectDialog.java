/*
 * Lists the user's available courses for one coach, fetching them from the server each time the
 * dialog is shown, and leads to the appointment page once a course is picked. show calls
 * getCourses, which refills the list shared with the adapter and updates the tip text. Tapping a
 * row that allows appointment swaps the disabled confirm button for the active one. The pending
 * request and its loading dialog are kept in fields so they can be cancelled when the dialog
 * leaves the window.
 */
package com.renmera.privateCoach.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.dialog.CommonDialog;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.MyCourseAdapter;
import com.renmera.privateCoach.bean.MyAvailCourseBean;
import com.renmera.privateCoach.model.api.CoachApi;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Call;

public class CourseSelectDialog extends Dialog {
    private ListView lv_selectactivity;
    private RelativeLayout rl_close;
    private TextView tvSure, tv_sure_disable, tv_tip;

    private LinearLayout empty_box;
    private ImageView ivEmpty;
    int coachId = -1;
    private TextView tvEmptyTitle;
    /**
     * Same list object handed to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<MyAvailCourseBean.DataBean.ListBean> myAvailCourses = new ArrayList<>();
    private Context mContext;
    /**
     * Chosen course; set to the first course after loading and replaced by taps on rows that allow
     * appointment.
     */
    MyAvailCourseBean.DataBean.ListBean courseItem;
    private MyCourseAdapter adapternew;
    private Call call;
    private CommonDialog loadingDialog;

    public CourseSelectDialog(Context context, int coachId) {
        super(context, R.style.Coach_transparentFrameWindowStyle);
        this.mContext = context;
        activity = (Activity) mContext;
        this.coachId = coachId;
        adapternew = new MyCourseAdapter(getContext(), myAvailCourses, R.layout.coach_item_selectclass);
    }

    @Override
    public void show() {
        // super.show runs onCreate on first display, so the views exist before the request
        // callback writes to them.
        super.show();
        // Requested on every show, so reopening the dialog refreshes the list.
        getCourses();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // call is non-null only after getCourses has run, and that method also set loadingDialog,
        // so both can be closed here.
        if (call != null) {
            call.cancel();
            loadingDialog.dismiss();
        }
    }

    private void getCourses() {
        // A new loading dialog is created for each request; the field keeps the latest one for
        // onDetachedFromWindow.
        CommonDialog customDialog = new CommonDialog(getContext(), 7);
        loadingDialog = customDialog;
        customDialog.show();
        call = CoachApi.getMyAvailCourse(coachId, new ApiCallback<MyAvailCourseBean>() {
            @Override
            public void onSuccess(MyAvailCourseBean bean) {
                // A null response only closes the loading dialog and leaves the previously loaded
                // list on screen.
                if (bean == null) {
                    customDialog.dismiss();
                    return;
                }
                myAvailCourses.clear();
                myAvailCourses.addAll(bean.getData().getList());
                if (myAvailCourses.size() > 0) {
                    // The first course is preselected even if it cannot be booked; the confirm
                    // button stays in its disabled form until a bookable row is tapped.
                    courseItem = myAvailCourses.get(0);
                }
                if (myAvailCourses.size() == 0) {
                    tvEmptyTitle.setText("暂无私教订单");
                    ivEmpty.setImageResource(R.mipmap.coach_empty_course);
                    empty_box.setVisibility(View.VISIBLE);
                    lv_selectactivity.setEmptyView(empty_box);
                }
                // With 3 courses, for example, the tip reports 3 courses to choose from.
                tv_tip.setText("你有 " + myAvailCourses.size() + " 门课程，请选择你要上的课程");
                adapternew.notifyDataSetChanged();
                customDialog.dismiss();
            }

            @Override
            public void onError(ApiResponse error) {
                super.onError(error);
                customDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_selectcourse);
        initView();
        initListener();
    }

    private void initListener() {
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // With no course loaded, the tap does nothing except the analytics call.
                if (courseItem == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Navigation receives only the coach id, not the chosen course.
                CoachNavigationUtils.goToAppointCoursePage(activity, coachId);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        adapternew.setOnItemClickListener(new MyCourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MyAvailCourseBean.DataBean.ListBean bean, int position) {
                // Only rows whose getIsCanAppoint is 1 react; taps on other rows leave the
                // selection and buttons unchanged.
                if (bean.getIsCanAppoint() == 1) {
                    adapternew.setSelectedPosition(position);
                    courseItem = myAvailCourses.get(position);
                    tvSure.setVisibility(View.VISIBLE);
                    tv_sure_disable.setVisibility(View.GONE);
                }
            }
        });
    }

    private Activity activity;

    private void initView() {
        if (getWindow() != null) {
            DialogWindowUtils.setWindow(getWindow(), this, activity);
        }
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        empty_box.setVisibility(View.GONE);
        ivEmpty = (ImageView) findViewById(R.id.iv_empty);
        tvEmptyTitle = (TextView) findViewById(R.id.tv_empty_title);
        lv_selectactivity = (ListView) findViewById(R.id.lv_selectactivity);
        rl_close = (RelativeLayout) findViewById(R.id.rl_close);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tv_sure_disable = (TextView) findViewById(R.id.tv_sure_disable);
        // Confirm starts out disabled: the active button is hidden and the disabled one is shown.
        tvSure.setVisibility(View.GONE);
        tv_sure_disable.setVisibility(View.VISIBLE);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        lv_selectactivity.setAdapter(adapternew);
        adapternew.notifyDataSetChanged();
    }
}

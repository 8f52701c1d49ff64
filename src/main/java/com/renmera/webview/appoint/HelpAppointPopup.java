/*
 * Shows a full-screen popup that lists recommended schedules, all preselected, and books the
 * chosen ones in one request. The constructor builds views only when the response has a non-empty
 * schedule list. initView then sets up the window, and fillData fills the selection and the
 * adapter. The selection list is shared with the adapter. Row taps come back through
 * onSelectStatusChange, which toggles an id, redraws the list and switches between the book and
 * disabled buttons. A successful booking dismisses the popup and shows a dialog that offers to
 * open the main page.
 */
package com.renmera.webview.appoint;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.router.RouterHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.webview.R;
import com.renmera.webview.appoint.api.AppointApi;
import com.renmera.webview.appoint.api.BatchAppointRequest;
import com.renmera.webview.appoint.api.ScheduleRecommendResp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's listener, so every selection change passes through this class.
 */
public class HelpAppointPopup extends PopupWindow implements HelpAppointAdapter.OnSelectStatusChangeListener {


    private static final String TAG = "HelpAppointPop";
    private RecyclerView lv_course;
    private View mRootView;
    private Activity mContext;
    private LinearLayout layout_to_measure;
    private TextView tv_pop_title, tv_appoint, tv_disable;
    private HelpAppointAdapter mHelpAppointAdapter;
    /**
     * Schedule ids as strings. The same list object is given to the adapter.
     */
    private List<String> mSelect = new ArrayList<>();
    private ScheduleRecommendResp mScheduleRecommendResp;
    private String mSceneSourceId;

    public HelpAppointPopup(Activity context, ScheduleRecommendResp scheduleRecommendResp, String sceneSourceId) {
        super(context);
        // With nothing to show, it dismisses itself and builds no views, leaving the other fields
        // unset.
        if (scheduleRecommendResp == null || scheduleRecommendResp.getData() == null || scheduleRecommendResp.getData().getScheduleList() == null || scheduleRecommendResp.getData().getScheduleList().size() == 0) {
            dismiss();
            return;
        }
        this.mContext = context;
        this.mScheduleRecommendResp = scheduleRecommendResp;
        this.mSceneSourceId = sceneSourceId;
        initView();

    }


    private void initView() {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.pop_help_appoint, null);
        findView();
        // The measured height is only known after layout, so the size check is posted to run
        // later.
        layout_to_measure.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = layout_to_measure.getHeight();
                // The wanted height is 131dp per schedule plus a fixed 56dp and 58dp, converted to
                // pixels. For example, 5 schedules need 655+114 = 769dp. In a 600dp area the list
                // is cut to 600-114 = 486dp and scrolls.
                int childMaxHeight = DensityUtils.dip2px(131) * mScheduleRecommendResp.getData().getScheduleList().size() + DensityUtils.dip2px(56) + DensityUtils.dip2px(58);

                // When the content is shorter, the list keeps its layout height.
                if (childMaxHeight > maxHeight) {
                    ViewGroup.LayoutParams params = lv_course.getLayoutParams();
                    params.height = maxHeight - DensityUtils.dip2px(56) - DensityUtils.dip2px(58);
                    lv_course.setLayoutParams(params);
                }
            }
        });
        this.setContentView(mRootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Makes the popup focusable so it receives key input.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.bottom_popupAnimation);// 设置动画
        // Sets a fully transparent background.
        this.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        fillData();


    }

    private void fillData() {
        // Starts from empty and adds each schedule id once. Every row begins selected, and
        // duplicate ids count only once.
        mSelect.clear();
        tv_pop_title.setText(mScheduleRecommendResp.getData().getSceneSource());
        for (ScheduleRecommendResp.ScheduleData.ScheduleItem bean : mScheduleRecommendResp.getData().getScheduleList()) {
            if (!mSelect.contains("" + bean.getScheduleId())) {
                mSelect.add("" + bean.getScheduleId());
            }
        }
        mHelpAppointAdapter = new HelpAppointAdapter(mContext, mScheduleRecommendResp.getData().getScheduleList() , mSelect);
        lv_course.setAdapter(mHelpAppointAdapter);
        mHelpAppointAdapter.setOnSelectStatusChangeListener(this);

    }

    private void findView() {
        lv_course = mRootView.findViewById(R.id.lv_course);
        layout_to_measure = mRootView.findViewById(R.id.layout_to_measure);
        lv_course.setLayoutManager(new LinearLayoutManager(mContext));
        mRootView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Scene 00004 also finishes the host activity when the popup is closed.
                if("00004".equals(mSceneSourceId)){
                    mContext.finish();
                }
                HelpAppointPopup.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pop_title = mRootView.findViewById(R.id.tv_pop_title);
        tv_appoint = mRootView.findViewById(R.id.tv_appoint);
        tv_disable = mRootView.findViewById(R.id.tv_disable);
        tv_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                final CommonRequest<BatchAppointRequest> request = new CommonRequest<BatchAppointRequest>();
                BatchAppointRequest batchRequest = new BatchAppointRequest();
                // The scene sent is the one this popup was opened with.
                batchRequest.sceneSourceId = mSceneSourceId;
                // Ids are joined with commas in selection order, so ["12", "15"] gives "12,15".
                // The book button is hidden while the selection is empty.
                StringBuilder sb = new StringBuilder();
                final int size = mSelect.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        sb.append(mSelect.get(i));
                    } else {
                        sb.append(",");
                        sb.append(mSelect.get(i));
                    }
                }

                batchRequest.scheduleIds = sb.toString();
                batchRequest.sceneSourceId = mSceneSourceId;

                request.setUserId("");
                request.setRequestData(batchRequest);
                // On success the popup closes and then the confirm dialog opens. On error the
                // default handling runs and the popup only closes.
                AppointApi.frontBatchAppoint(request, new ApiCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        HelpAppointPopup.this.dismiss();

                        showSucceedDialog();
                    }

                    @Override
                    public void onError(ApiResponse response) {
                        super.onError(response);
                        HelpAppointPopup.this.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Confirm opens the main route with tab_index 1. Cancel dismisses and, for scene 00004,
     * finishes the activity, as the close button does.
     */
    private void showSucceedDialog() {
        CommonDialog commonDialog = new CommonDialog(mContext, 0);
        commonDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View v, CommonDialog dialog) {
                Bundle data = new Bundle();
                data.putString("tab_index", "1");
                RouterHelper.goRouter(mContext, "/platform/main", data);
            }
        });
        commonDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View v, CommonDialog dialog) {
                HelpAppointPopup.this.dismiss();
                if("00004".equals(mSceneSourceId)){
                    mContext.finish();
                }
            }
        });
        //展示对话框
        commonDialog.show();
        //赋值样式

        commonDialog.setTitle("预约成功！");
        commonDialog.setContent("可以再运动日历查看预约的课程");
        commonDialog.setConfirmText("去查看");
        commonDialog.setCancelText("取消");
        // Texts are set after show, and taps outside do not cancel the dialog.
        commonDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onSelectStatusChange(int schedule_id) {
        // Toggles the id as a string. A present id is removed by value, and an absent one is
        // appended at the end, which changes the order sent on booking.
        if (mSelect.contains(schedule_id + "")) {
            mSelect.remove(schedule_id + "");
        } else {
            mSelect.add(schedule_id + "");
        }
        // Passes the same list object back to force a redraw.
        mHelpAppointAdapter.update(mSelect);

        // An empty selection swaps the book button for the disabled one, so a booking with no ids
        // cannot be sent.
        if (mSelect.size() == 0) {
            tv_disable.setVisibility(View.VISIBLE);
            tv_appoint.setVisibility(View.GONE);
        } else {
            tv_disable.setVisibility(View.GONE);
            tv_appoint.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a lesson's appraisal section: either the appraisal content or an empty layout, plus a
 * button to write or rewrite the appraisal. setData stores the appraisal, coach and class ids in
 * fields. The button's click handler later reads those ids to open the evaluation screen through
 * CoachNavigationUtils. When an appraisal already exists, the tap first asks for confirmation in a
 * CommonDialog.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachLessonDetailBean;
import com.renmera.privateCoach.utils.CoachNavigationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachCourseAppraiseView extends ConstraintLayout {
    private CustomTextView tvAppraise;
    private CoachAppraiseContentView appraiseContentView;
    private LinearLayout layoutEmpty;
    private Context mContext;

    /**
     * These three ids are written only by setData and read only by the click handler. 0 means
     * unknown, and an appraiseId of 0 also means there is no appraisal yet.
     */
    private int appointmentClassInfoId = 0;
    private int coachId = 0;
    private int appraiseId = 0;

    public CoachCourseAppraiseView(Context context) {
        super(context);
        init(context);
    }

    public CoachCourseAppraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoachCourseAppraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.coach_course_appraise_view, this, true);

        initView();
    }

    private void initView() {
        tvAppraise = findViewById(R.id.tv_appraise);
        appraiseContentView = findViewById(R.id.layout_appraise_content);
        layoutEmpty = findViewById(R.id.layout_empty);

        tvAppraise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // A nonzero appraiseId means an existing appraisal would be replaced. The dialog
                // warns that it can be changed only once and that the old text and reply will be
                // overwritten.
                if (appraiseId != 0) {
                    CommonDialog dialog = new CommonDialog(mContext, 0);
                    dialog.show();
                    dialog.setContent("评价仅能修改一次，原评价及回复将被覆盖");
                    dialog.setConfirmText("确定");
                    dialog.setCancelText("取消");
                    dialog.setTitle("确认修改评价？");
                    // Touching outside does not close the dialog, so the user has to pick confirm
                    // or cancel.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancleListener(new DialogCancelListener() {
                        @Override
                        public void onDialogCancleClick(View view, CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, CommonDialog dialog) {
                            // Confirm opens the same screen as the direct path, passing the
                            // existing appraiseId.
                            CoachNavigationUtils.goToEvaluateLessonDetailActivityForCoach(mContext, appointmentClassInfoId, coachId, appraiseId);
                        }
                    });

                } else {
                    // With appraiseId 0 no dialog is shown, and the screen opens for a new
                    // appraisal.
                    CoachNavigationUtils.goToEvaluateLessonDetailActivityForCoach(mContext, appointmentClassInfoId, coachId, appraiseId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(CoachLessonDetailBean.DataBean data) {
        // When this branch runs, the content view's own setData checks the same two conditions, so
        // it never returns early here.
        if (data != null && data.getUserAppraise() != null) {
            appraiseId = data.getUserAppraise().getId();
            layoutEmpty.setVisibility(GONE);
            appraiseContentView.setVisibility(VISIBLE);
            appraiseContentView.setData(data);

            //是否允许修改评价
            if (data.getIsCanModifyAppraise() == 1) {
                tvAppraise.setVisibility(VISIBLE);
                tvAppraise.setText("重新评价");
            } else {
                tvAppraise.setVisibility(GONE);
            }

        } else {
            appraiseId = 0;
            layoutEmpty.setVisibility(VISIBLE);
            appraiseContentView.setVisibility(GONE);

            // Without an appraisal the button is always shown, so a new one can be written.
            tvAppraise.setVisibility(VISIBLE);
            tvAppraise.setText("填写评价");
        }


        // The coach and class ids are stored even when there is no appraisal, because the write
        // button needs them. A null bean resets both to 0.
        if (data != null) {
            coachId = data.getCoachId();
            appointmentClassInfoId = data.getAppointmentClassInfoId();
        } else {
            coachId = 0;
            appointmentClassInfoId = 0;
        }
    }
}

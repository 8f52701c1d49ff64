/*
 * Shows a non-cancelable run summary popup for one RunningHistoryDetailResult.DataBean and offers
 * to open a share screen for it. The caller stores the bean with setDatas, then calls showSuspend.
 * That shows the dialog (inflating the layout on first show via onCreate), looks up the views and
 * fills them from the bean's running info. The share button hands the same bean to
 * RunResultShareActivity as a serializable extra and closes the dialog.
 */
package com.renmera.exerciseplan.feature.sporttab.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.business.dialog.BaseDialog;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.activity.RunResultShareActivity;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningInfo;
import com.renmera.exerciseplan.feature.sporttab.util.TimeDescUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Deprecated
public class RunResultDialog extends BaseDialog {

    private View view;

    private TextView tv_subtitle;
    private TextView tv_toshowoff;
    private TextView tv_duration;
    private TextView tv_mileage;
    private TextView tv_hot;
    private TextView tv_store_rank;

    /**
     * Set by setDatas and read both when filling the views and when the share button is clicked.
     */
    private RunningHistoryDetailResult.DataBean dataBean;

    public RunResultDialog(Context context) {
        super(context, 0);
    }

    public RunResultDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(mContext).inflate(R.layout.exercise_dialog_sporttab_myrungrade_content_layout, mDialogBaseContentRel);
    }

    @Override
    public void showSuspend() {
        super.show();
        this.setCancelable(false);
        initView(view);
        // Filled at show time, so setDatas must come first. A null bean or missing running info
        // leaves the layout's texts unchanged.
        setData(dataBean);
    }

    private void setData(RunningHistoryDetailResult.DataBean dataBean) {
        if (dataBean == null || dataBean.getRunning_info() == null) {
            return;
        }
        RunningInfo runningInfo = dataBean.getRunning_info();
        tv_subtitle.setText(String.format("%s 完成跑步", runningInfo.getRunning_year()));
        // TimeDescUtils turns the minutes into display text; distance and rank are shown as the
        // bean gives them.
        tv_duration.setText(TimeDescUtils.getTimeDesc(runningInfo.getMinutes()));
        tv_mileage.setText(runningInfo.getDistance());
        if (!TextUtils.isEmpty(runningInfo.getCal())) {
            try {
                // A string that Double.parseDouble rejects throws here, and the catch leaves
                // tv_hot as the layout set it.
                double calDouble = Double.parseDouble(runningInfo.getCal());
                // Calories are divided by 1000 and shown with one decimal: "12345" becomes 12.345,
                // shown as "12.3".
                double value = calDouble / 1000d;
                tv_hot.setText(String.format("%.1f", value));
            } catch (Exception e) {
            }
        } else {
            // A null or empty calorie string shows "0".
            tv_hot.setText("0");
        }
        tv_store_rank.setText(String.format("门店排名  第%s名", runningInfo.getRank()));
    }

    private void initView(View view) {
        tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        tv_toshowoff = (TextView) view.findViewById(R.id.tv_toshowoff);
        tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        tv_mileage = (TextView) view.findViewById(R.id.tv_mileage);
        tv_hot = (TextView) view.findViewById(R.id.tv_hot);
        tv_store_rank = (TextView) view.findViewById(R.id.tv_store_rank);

        tv_toshowoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Bundle data = new Bundle();
                // Uses the dialog's dataBean field, so the share screen gets whatever was last
                // passed to setDatas.
                data.putSerializable("dataBean", dataBean);
                Intent intent = new Intent(mContext, RunResultShareActivity.class);
                intent.putExtras(data);
                mContext.startActivity(intent);
                // The dialog closes once the share activity has been started.
                dismissSuspend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void dismissSuspend() {
        super.dismiss();
    }

    public void setDatas(RunningHistoryDetailResult.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}

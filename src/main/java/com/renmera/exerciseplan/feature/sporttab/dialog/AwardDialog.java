/*
 * Shows a non-cancelable prize popup built from an AwardResponse.DataBean. The caller stores the
 * bean with setDatas and then calls showSuspend. Its show() call runs onCreate on the first show,
 * which inflates the layout into the base dialog's content container. The views are then looked up
 * and filled from the stored bean. The title is colored HTML, with the prize level turned into a
 * Chinese numeral, and the single jump button routes to the reward URL, if there is one, before
 * closing the dialog.
 */
package com.renmera.exerciseplan.feature.sporttab.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.business.dialog.BaseDialog;
import com.common.business.router.UrlRouter;
import com.common.business.utils.HtmlUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.AwardResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AwardDialog extends BaseDialog {

    private View view;

    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView tv_content;
    private TextView tv_overdue;
    private TextView tv_jump;
    /**
     * Copied from the bean in setData and read when the jump button is clicked. It stays null if
     * no bean was set, and the click then only dismisses.
     */
    private String jumpUrl;

    private AwardResponse.DataBean dataBean;

    public AwardDialog(Context context) {
        super(context, 0);
    }

    public AwardDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show(), so view is already set when showSuspend reaches initView.
        view = LayoutInflater.from(mContext).inflate(R.layout.exercise_dialog_award_content_layout, mDialogBaseContentRel);
    }

    @Override
    public void showSuspend() {
        super.show();
        // With cancel disabled, back presses and outside taps do not close the dialog; the jump
        // button's click is the path that dismisses it.
        this.setCancelable(false);
        initView(view);
        // Reads the field at show time, so setDatas must be called before showSuspend. A null bean
        // leaves the layout's default texts.
        setData(dataBean);
    }

    private void setData(AwardResponse.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        jumpUrl = dataBean.getRewardRouterUrl();
        HtmlUtils.HtmlTextBuilder textBuilder = new HtmlUtils.HtmlTextBuilder();
        String level = getShowLevel(dataBean.getRewardLevel());
        // Level "3" gives a title whose red middle segment is "三等奖". An empty or unknown level
        // leaves only "等奖" in red.
        textBuilder.setHtmlText("#534E63", "恭喜获得").setHtmlText("#FF6040", level + "等奖").setHtmlText("#534E63", "!");
        tv_title.setText(textBuilder.build());
        tv_subtitle.setText(String.format("金币夺宝%s", dataBean.getLotteryIndexDesc()));
        tv_content.setText(dataBean.getRewardName());
        tv_overdue.setText(String.format("奖品%s日内领取，逾期将作废", dataBean.getLastExpireDayNum()));
    }

    /**
     * Maps the strings "1" to "10" to Chinese numerals. Null, empty or any other value, such as
     * "11", gives an empty string.
     */
    private String getShowLevel(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        switch (data) {
            case "1":
                return "一";
            case "2":
                return "二";
            case "3":
                return "三";
            case "4":
                return "四";
            case "5":
                return "五";
            case "6":
                return "六";
            case "7":
                return "七";
            case "8":
                return "八";
            case "9":
                return "九";
            case "10":
                return "十";
            default:
                return "";
        }
    }

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_jump = (TextView) view.findViewById(R.id.tv_jump);
        tv_overdue = (TextView) view.findViewById(R.id.tv_overdue);
        tv_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // The router is built on mContext cast to Activity, so this path needs the
                    // dialog to have been created with an Activity context.
                    new UrlRouter((Activity) mContext).router(jumpUrl);
                }
                // Dismisses whether or not a URL was routed.
                dismissSuspend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public void dismissSuspend() {
        super.dismiss();
    }

    public void setDatas(AwardResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}

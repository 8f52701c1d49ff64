/*
 * Shows a non-cancelable entry popup for a mini game: a coin count, a promotional image and a
 * receive button. setDatas stores the bean. showSuspend shows the dialog, finds the views and then
 * fills them, so the bean must be set beforehand. The receive button routes to the bean's router
 * URL and closes the dialog, while the image routes to a separate business URL and leaves the
 * dialog open.
 */
package com.renmera.exerciseplan.feature.sporttab.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.dialog.BaseDialog;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.SmallGameDialogResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SmallGameDialog extends BaseDialog {

    private View view;

    private TextView tv_goldnum;
    private ImageView iv_content;
    private ImageView iv_to_receive;

    /**
     * Taken from the bean in setData. It stays null when no bean was set, and the receive button
     * then only dismisses.
     */
    private String jumpUrl;
    private SmallGameDialogResponse.DataBean dataBean;

    public SmallGameDialog(Context context) {
        super(context, 0);
    }

    public SmallGameDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(mContext).inflate(R.layout.exercise_dialog_smallgame_entrance_content_layout, mDialogBaseContentRel);
    }

    @Override
    public void showSuspend() {
        super.show();
        this.setCancelable(false);
        initView(view);
        setData(dataBean);
    }

    private void setData(SmallGameDialogResponse.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        tv_goldnum.setText(dataBean.getCalcMotionCoin());
        jumpUrl = dataBean.getRouterUrl();
        // With no business image URL the bundled mipmap is shown; otherwise the URL is loaded with
        // a corner radius of 0.
        if (TextUtils.isEmpty(dataBean.getBusinessImgUrl())) {
            iv_content.setImageResource(R.mipmap.exercise_smallgame_content);
        } else {
            ImageUrlUtils.loadImgWithRadius(iv_content, dataBean.getBusinessImgUrl(), 0);
        }
        // This listener is attached only when a bean exists, so with a null bean the image does
        // nothing on click.
        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // An empty business URL makes the click do nothing beyond tracking. The dialog
                // stays open in both branches.
                if (TextUtils.isEmpty(dataBean.getBusinessRouterUrl())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The cast needs mContext to be an Activity.
                new UrlRouter((Activity) mContext).router(dataBean.getBusinessRouterUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView(View view) {
        tv_goldnum = (TextView) view.findViewById(R.id.tv_goldnum);
        iv_to_receive = (ImageView) view.findViewById(R.id.iv_to_receive);
        iv_content = (ImageView) view.findViewById(R.id.iv_content);
        // Routes first, then dismisses whether or not jumpUrl was set.
        iv_to_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (!TextUtils.isEmpty(jumpUrl)) {
                    new UrlRouter((Activity) mContext).router(jumpUrl);
                }
                dismissSuspend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void dismissSuspend() {
        super.dismiss();
    }

    public void setDatas(SmallGameDialogResponse.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}

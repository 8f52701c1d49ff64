/*
 * Shows a full-width permission prompt with a message and one action button, and it does not close
 * when the user touches outside it. When the button's text is the settings label, it opens the
 * app's system settings page and closes the dialog. Otherwise it hands the dialog to the
 * ActionCallback. The context must be an Activity. setTitle and setActionText write straight to
 * the views, so the dialog must have been shown first.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PermissionTipDialog extends Dialog {

    Activity activity;
    TextView tv_title;
    TextView tv_action;
    ActionCallback dialogCallBack;

    public PermissionTipDialog(Context context) {
        this(context, 0);
    }

    public PermissionTipDialog(Context context, int themeResId) {
        super(context, R.style.commonui_dialog);
        if (Build.VERSION.SDK_INT >= 3) {
            getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        }
        // The cast throws ClassCastException when the context is not an Activity; the settings
        // page is started from this Activity.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_tip);
        // Applied in onCreate, so its outside-touch setting overrides one made before show; call
        // setCanceledOutSide after show to change it.
        setWindow(getWindow(), this, activity);
        initView();
    }

    private void initView() {
        tv_action = findViewById(R.id.tv_action);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("为了您安全正常使用星河健身，需要您授权我们读取本机识别码。");

        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Branches on the button's displayed text: only the exact settings label opens the
                // settings page, with request code 1.
                if ("去设置".equals(tv_action.getText().toString())) {
                    new com.yanzhenjie.permission.runtime.setting.SettingPage(new com.yanzhenjie.permission.source.ActivitySource(activity)).start(1);
                    dismiss();
                } else {
                    // With no callback set, a click on any other text does nothing and the dialog
                    // stays open.
                    if (dialogCallBack != null) {
                        dialogCallBack.action(PermissionTipDialog.this);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setActionText(String text) {
        tv_action.setText(text);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setCanceledOutSide(boolean cans) {
        setCanceledOnTouchOutside(cans);
    }

    /**
     * Makes the window span the screen width and wrap its content height, with no decor padding;
     * onWindowAttributesChanged applies the changed attributes.
     */
    public static void setWindow(Window window, Dialog dialog, Activity context) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        //点击外部不消失
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Receives the dialog so the caller can dismiss it or keep it open.
     */
    public interface ActionCallback {
        void action(Dialog dialog);
    }

    public void setDialogCallBack(ActionCallback dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }
}

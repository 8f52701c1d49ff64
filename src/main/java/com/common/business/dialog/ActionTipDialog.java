package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.common.business.R;

/**
 * A tip with one action: a title and an action text whose click the caller sets on tv_action
 * (e.g. "去设置" to the app's settings). The views exist from construction on.
 */
public class ActionTipDialog extends Dialog {

    private final TextView tv_title;
    public final TextView tv_action;

    public ActionTipDialog(Context context) {
        super(context, R.style.commonui_dialog);
        setContentView(R.layout.commonbns_dialog_action_tip);
        tv_title = findViewById(R.id.tv_tip_title);
        tv_action = findViewById(R.id.tv_tip_action);
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    public void setCanceledOutSide(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setActionText(String text) {
        tv_action.setText(text);
    }
}

/*
 * Abstract dialog base that applies the commonui_dialog theme, inflates the layout id a subclass
 * returns from getView, and picks a window animation. On creation it dims the background behind
 * the dialog and centers it horizontally.
 */
package com.common.business.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.common.business.R;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * Description: 基类
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int animId) {
        super(context, R.style.commonui_dialog);
        this.mContext = context;
        // Logs a notice when the context is not an Activity; construction continues either way.
        if (mContext instanceof Activity) {
        } else {
            LogUtils.i("AAA>>>", "context 不是activity 有可能在 返回 991 时候弹窗部分功能失效,如关闭当前界面,请知晓!");

        }
        // getView runs inside the super constructor, so a subclass override executes before that
        // subclass's own field initializers and should only return a layout id.
        setContentView(getView());
        // The one-argument constructor passes 0, so it falls back to the shared in/out animation;
        // only a positive style id overrides it.
        if (animId > 0) {
            getWindow().setWindowAnimations(animId);
        } else {
            getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog_new);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBgAlpha(0.7f);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * 设置背景半透明
     *
     * @param a 0.0~1.0
     */
    public void setBgAlpha(float a) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = a;
        getWindow().setAttributes(lp);
    }

    public abstract int getView();

}

/*
 * Builds a styled alert dialog with a title, a scrollable message, confirm and cancel buttons, and
 * an optional error icon or loading view. Text and type given before the first show() are stored
 * in fields and applied in onCreate, while setters called later write straight to the views. Most
 * setters return the dialog so calls can be chained. Either button closes the dialog with cancel()
 * and then calls its registered listener, passing the clicked view and this dialog.
 * changeAlertType chooses which of the icon, error and loading views are visible, and dismiss()
 * drops the stored context.
 */
package com.common.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 共同的dialog类
 */

public class CommonDialog extends Dialog {
    public static final String TAG = "a";
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    /**
     * Values handled by changeAlertType; any other value leaves the icon, error and loading views
     * as they were.
     */
    public static final int CUSTOM_LOADING_TYPE = 7;

    /////////////// 控件类 //////////////
    private RoundRelativeLayout dialog_box;
    private View mDialogView;
    private LinearLayout loadingBox;
    private RelativeLayout imgBox;
    private ImageView fail;
    TextView tv_title;
    TextView tv_msg;
    TextView btn_confirm;
    TextView btn_cancer;
    private LinearLayout llBottom;


    /**
     * Hold the texts set before the first show so onCreate can apply them; the setters keep
     * updating them afterwards too.
     */
    String text;
    String title;
    String cancelText;
    String confirmText;

    /////////////////  开放回调  /////////////////
    private DialogCancelListener onDialogCancleClickListener;
    private DialogConfirmListener onDialogConfirmClickListener;

    /**
     * Type applied at the end of onCreate; changeAlertType updates it even before the views exist.
     */
    private int mAlertType;
    private boolean mShowCancel;
    /**
     * Cleared by dismiss(), so getmContext() returns null once the dialog has closed, including
     * inside button listeners, which run after cancel().
     */
    private Context mContext;

    public CommonDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public Context getmContext() {
        return mContext;
    }

    public CommonDialog(Context context, int type) {
        this(context, type, false);
    }

    /**
     * @param type 弹框类型
     */
    public CommonDialog(Context context, int type, boolean showCancel) {
        super(context, R.style.commonui_dialog);
        // Only logs when the context is not an Activity; construction continues either way.
        if (!(context instanceof Activity)) {
            LogUtils.i("AAA>>>" + TAG, "context 不是activity 有可能在 返回 991 时候弹窗部分功能失效,如关闭当前界面,请知晓!");
        }
        mContext = context;
        mAlertType = type;
        // The loading type opens without the in/out window animation.
        if (type != CUSTOM_LOADING_TYPE) {
            getWindow().setWindowAnimations(R.style.commonbns_anim_inout_dialog);
        }
    }
    

    /**
     * Runs on the first show(), and the view fields stay null until then. Setters that check for
     * null do nothing if called earlier, except setTitle and setContent(String), whose text is
     * kept for here. setCancelText, setCancelTextColor, setBottomView and
     * setDialogRadius need the dialog to have been shown first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        // changeAlertType returns early while this is null, so before onCreate a type is only
        // stored.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the content behind the dialog; 0 would leave it undimmed and 1 fully dark.
        params.dimAmount = 0.6f;
        getWindow().setAttributes(params);
        dialog_box = findViewById(R.id.dialog_box);
        // Default corner radius of 3dp converted to pixels; setDialogRadius can replace it after
        // show.
        dialog_box.setRadius(DensityUtils.dip2px(getContext(), 3));
        fail = findViewById(R.id.fail);
        loadingBox = findViewById(R.id.loading_box);
        imgBox = findViewById(R.id.icon);
        tv_msg = findViewById(R.id.tv_msg);
        tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_title = findViewById(R.id.tv_title);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancer = findViewById(R.id.btn_cancer);
        llBottom = findViewById(R.id.dialog_view_bottom);
        // A null or empty title hides the title view; a later setTitle with text makes it visible
        // again.
        if (!"".equals(title) && title != null) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!"".equals(text) && text != null) {
            setContent(text);
        } else {
            tv_msg.setVisibility(View.GONE);
        }
        // Only texts that were actually set are applied, so otherwise the buttons keep the
        // layout's text and visibility. Setting either text also makes its button visible.
        if (cancelText != null) {
            setCancelText(cancelText);
        }
        if (confirmText != null) {
            setConfirmText(confirmText);
        }

        btn_cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // cancel() closes the dialog before the listener runs, so a listener that reads
                // the dialog sees it already closed.
                cancel();
                if (null != onDialogCancleClickListener) {
                    onDialogCancleClickListener.onDialogCancleClick(v, CommonDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                cancel();
                if (null != onDialogConfirmClickListener) {
                    onDialogConfirmClickListener.onDialogConfirmClick(v, CommonDialog.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Runs last so that the type passed to the constructor, or given to changeAlertType before
        // show, reaches the views that now exist.
        changeAlertType(mAlertType);
    }

    public CommonDialog showConfirmButton(boolean show) {
        mShowCancel = show;
        if (btn_confirm != null) {
            btn_confirm.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    public CommonDialog showCancelButton(boolean show) {
        mShowCancel = show;
        if (btn_cancer != null) {
            btn_cancer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }


    public TextView getTv_title() {
        return tv_title;
    }

    /**
     * 设置标题
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        // Before onCreate the title is only stored; onCreate applies it.
        if (tv_title == null) {
            return this;
        }

        if (tv_title != null && !"".equals(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * 设置主要内容
     */
    public CommonDialog setContent(String msg) {
        this.text = msg;
        // An empty message hides the view instead of leaving a blank area.
        if (tv_msg != null && !"".equals(msg)) {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(msg);
        } else if (tv_msg != null) {
            tv_msg.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置主要内容 通过 spanned
     */
    public CommonDialog setContent(Spanned spanned) {
        // Unlike the String overload, the spanned text is not stored, so calling this before
        // onCreate has no effect.
        if (tv_msg != null && spanned != null) {
            tv_msg.setVisibility(View.VISIBLE);
            tv_msg.setText(spanned);
        } else if (tv_msg != null) {
            tv_msg.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置文本对其方向
     */
    public CommonDialog setContentTextGravity(int align) {
        if (tv_msg != null) {
            // A negative value, e.g. -1, resets to NO_GRAVITY; other values go to
            // TextView.setGravity as Gravity flags.
            if (align < 0) {
                tv_msg.setGravity(android.view.Gravity.NO_GRAVITY);
            } else {
                tv_msg.setGravity(align);
            }
        }

        return this;
    }


    /**
     * 加载页面content
     */
    public CommonDialog appendContentView(View moreView) {
        ((LinearLayout) getMainBoxLayoutView().findViewById(R.id.content_box_lin)).removeAllViews();
        ((LinearLayout) getMainBoxLayoutView().findViewById(R.id.content_box_lin)).addView(moreView);

        return this;
    }


    /**
     * 设置确定按钮文字
     */
    public CommonDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        // Before onCreate only the field is set; onCreate then calls this again with it.
        if (btn_confirm != null) {
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText(confirmText);
        }
        return this;
    }

    public CommonDialog setCancelTextColor(String color) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for an unknown color.
        btn_cancer.setTextColor(Color.parseColor(color));
        return this;
    }

    /**
     * 添加底部视图
     */
    public CommonDialog setBottomView(View bottomView) {
        // Views are added, not replaced: two calls leave both views in the bottom area.
        if (bottomView != null) {
            llBottom.addView(bottomView);
            llBottom.requestLayout();
        }
        return this;
    }

    /**
     * 设置dialog圆角
     */
    public CommonDialog setDialogRadius(int radius) {
        // A zero or negative radius is ignored and the current radius stays; 8, for example,
        // becomes dip2px(8) pixels.
        if (radius > 0) {
            dialog_box.setRadius(DensityUtils.dip2px(getContext(), radius));
        }
        return this;
    }


    // 获取内容文本控件
    public TextView getMsgTextView() {
        return tv_msg;
    }

    @Override
    public void show() {
        // Exceptions from showing, such as an invalid window token, are printed and swallowed, so
        // show() never throws; use isShowing() to learn whether the dialog appeared.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            // Reached only if super.dismiss() did not throw.
            mContext = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置取消按钮文本
     */
    public CommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (btn_cancer != null) {
            btn_cancer.setVisibility(View.VISIBLE);
            btn_cancer.setText(cancelText);
        }
        return this;
    }

    /**
     * 设置 取消按钮监听
     */
    public void setCancleListener(DialogCancelListener listener) {
        // Registering a listener also makes its button visible; with a null listener, clicks only
        // close the dialog.
        showCancelButton(true);
        onDialogCancleClickListener = listener;
    }

    /**
     * 设置 确定按钮监听
     */
    public void setConfirmListener(DialogConfirmListener listener) {
        showConfirmButton(true);
        onDialogConfirmClickListener = listener;
    }

    public RelativeLayout getMainBoxLayoutView() {
        return ((RelativeLayout) findViewById(R.id.dialog_box));
    }

    /**
     * 更改弹框模式
     */
    public void changeAlertType(int type) {
        mAlertType = type;
        if (mDialogView == null) {
            return;
        }
        switch (type) {
            case NORMAL_TYPE:
                fail.setVisibility(View.GONE);
                imgBox.setVisibility(View.GONE);
                loadingBox.setVisibility(View.GONE);
                break;
            case ERROR_TYPE:
                loadingBox.setVisibility(View.GONE);
                imgBox.setVisibility(View.VISIBLE);
                fail.setVisibility(View.VISIBLE);
                break;
            case CUSTOM_LOADING_TYPE:
                // Hides the whole dialog box, so the title, message and buttons disappear and only
                // the loading view shows.
                dialog_box.setVisibility(View.GONE);
                imgBox.setVisibility(View.GONE);
                loadingBox.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * 窗口焦点变化时调用，获得焦点时重新布局
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && getWindow() != null && getWindow().getDecorView() != null) {
            getWindow().getDecorView().requestLayout();
        }
    }
}

/*
 * A full-screen PopupWindow used as an alert with a title, text, one button and an optional custom
 * content view. The constructor inflates the layout, wires the button, then sets size, focus,
 * animation, background and back-key handling; initView must run first because the other steps use
 * its views. The setters return this so they can be chained. The button calls the listener if one
 * is set and otherwise dismisses, and dismiss also hides the background view.
 */
package com.renmera.exerciseplan.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.exerciseplan.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Description : 授权教练，alert dialog
 *
 */

public class CommonDialog extends PopupWindow {

    /**
     * The activity is needed for its layout inflater in initView.
     */
    private Activity mContext;
    private View mRootView;
    private RelativeLayout mContentView;
    private View rl_root;

    private View view_bg;

    private TextView tv_title;
    private TextView tv_sure;
    private TextView tv_content;

    OnBtnClickListener btnClickListener;

    public interface OnBtnClickListener {
        void btnClick(CommonDialog dialog);
    }

    public CommonDialog( Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        initView();
        initListener();
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.authorizedCoachAnim);
        setBackgroundDrawable(new BitmapDrawable());
        //处理返回键退出
        dealWithBack();
    }

    //处理返回键监听
    private void dealWithBack() {
        setFocusable(true);
        setOutsideTouchable(true);
        //返回键监听
        rl_root.setFocusableInTouchMode(true);
        rl_root.setFocusable(true);
        rl_root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false lets the key event go on to other handlers even after the dialog
                // has been dismissed.
                return false;
            }
        });
    }

    private void initListener() {
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (btnClickListener != null) {
                    btnClickListener.btnClick(CommonDialog.this);
                } else {
                    CommonDialog.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.exercise_dialog_base_layout, null);

        rl_root = mRootView.findViewById(R.id.rl_root);
        tv_title = mRootView.findViewById(R.id.tv_title);
        tv_content = mRootView.findViewById(R.id.tv_content);
        tv_sure = mRootView.findViewById(R.id.tv_sure);
        view_bg = mRootView.findViewById(R.id.view_bg);
        mContentView = mRootView.findViewById(R.id.custom_content);
    }

    public CommonDialog setTitle(String title) {
        // An empty or null title hides the view, and a later call with text sets the text but does
        // not make it visible again.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setContent(String content) {
        // Same rule as setTitle: empty or null content hides the text view and does not restore it
        // later.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        } else {
            tv_content.setVisibility(View.GONE);
        }
        return this;
    }

    public CommonDialog setBtnText(String text){
        tv_sure.setText(text);
        return this;
    }

    public CommonDialog setBtnClickListener(OnBtnClickListener listener){
        btnClickListener = listener;
        return this;
    }

    public CommonDialog setDialogContent(View contentView){
        // Any earlier custom view is removed first, so only one custom view is shown at a time.
        mContentView.removeAllViews();
        mContentView.addView(contentView);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The background view is hidden after the window closes, on every dismiss path including
        // the back key.
        view_bg.setVisibility(View.GONE);
    }

}

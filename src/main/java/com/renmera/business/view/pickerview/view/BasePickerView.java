package com.renmera.business.view.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * The frame of a picker: its content (contentContainer) slides in at the bottom of the activity's
 * content over a dimmed mask (or of decorView, when the caller gives one), or, when isDialog()
 * says so, sits in a dialog. A tap on the mask, or Back, dismisses it when outside cancel is on.
 */
public class BasePickerView {
    /** The defaults of the title text, the title bar and the wheels' background. */
    protected int pickerview_topbar_title = 0xFF000000;
    protected int pickerview_bg_topbar = 0xFFF5F5F5;
    protected int bgColor_default = 0xFFFFFFFF;
    private static final int MASK_COLOR = 0x60000000;

    protected final Context context;
    /** The parent the picker shows in; the activity's content when null. */
    protected ViewGroup decorView;
    /** Holds the picker's own layout. */
    protected ViewGroup contentContainer;
    /** The view the picker was shown for (show(View)); handed back with the selection. */
    protected View clickView;
    private ViewGroup rootView;
    private Dialog dialog;
    private boolean dialogCancelable = true;
    private Animation inAnim;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Whether a dialog's picker may be cancelled by a tap beside it (or Back). */
    protected void setDialogOutSideCancelable(boolean cancelable) {
        dialogCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** Builds the mask or the dialog, and the container the layout goes into. */
    protected void initViews(int backgroundId) {
        contentContainer = new FrameLayout(context);
        if (isDialog()) {
            dialog = new Dialog(context);
            dialog.setCancelable(dialogCancelable);
            dialog.setContentView(contentContainer);
            return;
        }
        if (decorView == null) {
            decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        rootView = new FrameLayout(context);
        if (backgroundId != 0) {
            rootView.setBackgroundResource(backgroundId);
        } else {
            rootView.setBackgroundColor(MASK_COLOR);
        }
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Taps on the content stay there, so only the mask's own taps dismiss.
        contentContainer.setClickable(true);
    }

    /** The slide-in of the content. */
    protected void init() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(250);
    }

    /** Back dismisses a picker shown on the mask. */
    protected void initEvents() {
        if (rootView == null) {
            return;
        }
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    /** Whether a tap on the mask dismisses the picker. */
    public BasePickerView setOutSideCancelable(boolean isCancelable) {
        if (rootView != null) {
            rootView.setOnClickListener(isCancelable ? v -> dismiss() : null);
            rootView.setClickable(isCancelable);
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public void show() {
        if (isDialog()) {
            dialog.show();
            return;
        }
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
        if (inAnim != null) {
            contentContainer.startAnimation(inAnim);
        }
    }

    /** Shows the picker for v, which the selection hands back. */
    public void show(View v) {
        this.clickView = v;
        show();
    }

    public boolean isShowing() {
        if (isDialog()) {
            return dialog != null && dialog.isShowing();
        }
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        if (isDialog()) {
            dialog.dismiss();
        } else if (isShowing()) {
            decorView.removeView(rootView);
        }
    }

    public boolean isDialog() {
        return false;
    }
}

// Stand-in for the lvfq PickerView library (a fork of Bigkoo Android-PickerView 2.x, JitPack
// only): a dialog at the bottom of the screen with a title, a confirm button and the wheels.
package com.lvfq.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lvfq.pickerview.lib.WheelView;

public abstract class BasePickerView {

    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout wheels;
    private final TextView title;

    public BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.rgb(0xFF, 0x57, 0x22));
        confirm.setPadding(32, 24, 32, 24);
        confirm.setOnClickListener(v -> {
            onConfirm();
            dismiss();
        });
        bar.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Adds a wheel as the next column. */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Called when the user confirms, before the dialog closes. */
    protected abstract void onConfirm();

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.common.business.dialog2.CloseClickListener;
import com.common.business.dialog2.SuspendListener;
import com.renmera.business.R;

/**
 * Popup frame: a content container (mDialogBaseContentRel) that subclasses fill in their onCreate,
 * with a close control below it. The close control calls the dialog listener when one is set, else
 * dismisses.
 */
public class BaseDialog extends Dialog implements SuspendListener {

    protected Context mContext;
    protected RelativeLayout mDialogBaseContentRel;
    private CloseClickListener dialogListener;
    private int[] pendingMargins;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialogBaseContentRel = findViewById(R.id.dialog_base_content_rel);
        if (pendingMargins != null) {
            setContentMarginLeftRight(pendingMargins[0], pendingMargins[1]);
        }
        findViewById(R.id.dialog_base_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.closeClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setDialogListener(CloseClickListener listener) {
        this.dialogListener = listener;
    }

    /** The container the subclass's content sits in (null before the dialog is created). */
    public RelativeLayout getContentRel() {
        return mDialogBaseContentRel;
    }

    /** Side margins of the content in px; before the dialog is created they wait for onCreate. */
    public void setContentMarginLeftRight(int left, int right) {
        if (mDialogBaseContentRel == null) {
            pendingMargins = new int[]{left, right};
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mDialogBaseContentRel.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        mDialogBaseContentRel.setLayoutParams(params);
    }

    @Override
    public void showSuspend() {
        show();
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }
}

package com.common.business.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.business.R;
import com.common.business.dialog2.SuspendListener;
import com.common.business.update.dialog.DialogListeners.DialogListener;

/**
 * The upgrade notice: title and content with "upgrade" and "later" (showContentview), then the
 * download progress on the confirm button, which turns into the install button once it is enabled
 * (showProgressview). Shown through the DialogQueue (SuspendListener).
 */
public class UpdateDialog extends Dialog implements SuspendListener {
    private final ImageView closeImg;
    private final Button cancelBtn;
    private final Button confirmBtn;
    private final ProgressBar progressBar;
    private DialogListener listener;

    public UpdateDialog(Context context, String title, String detail) {
        super(context, R.style.commonui_dialog);
        setContentView(R.layout.commonbns_dialog_update);
        ((TextView) findViewById(R.id.tv_update_title)).setText(title);
        ((TextView) findViewById(R.id.tv_update_content)).setText(detail);
        closeImg = findViewById(R.id.iv_update_close);
        cancelBtn = findViewById(R.id.btn_update_cancel);
        confirmBtn = findViewById(R.id.btn_update_confirm);
        progressBar = findViewById(R.id.pb_update);
        View.OnClickListener close = v -> {
            if (listener != null) {
                listener.closeClick();
            } else {
                dismiss();
            }
        };
        closeImg.setOnClickListener(close);
        cancelBtn.setOnClickListener(close);
        confirmBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.confirmClick();
            }
        });
    }

    /** the notice: upgrade and later buttons, no progress */
    public void showContentview() {
        progressBar.setVisibility(View.GONE);
        confirmBtn.setText(R.string.commonbns_update_confirm);
        confirmBtn.setEnabled(true);
    }

    /** the download: the progress bar, the confirm button shows the progress and waits */
    public void showProgressview() {
        progressBar.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);
        confirmBtn.setEnabled(false);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        confirmBtn.setText(text);
    }

    public void setProgressDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    public void setConfirmBtnAble(boolean enable) {
        confirmBtn.setEnabled(enable);
    }

    public void setCancleBtnVisible(boolean visible) {
        cancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseImgVisible(int visibility) {
        closeImg.setVisibility(visibility);
    }

    public void setCancleble(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setMyCustomDialogListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void showSuspend() {
        show();
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }

    public interface UpdateDialogListener extends DialogListener {
    }
}

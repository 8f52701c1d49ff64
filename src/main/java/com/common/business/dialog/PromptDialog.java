/*
 * Shows a brief message with an icon over an undimmed background and closes itself five seconds
 * after each show(). Text and icon are read only in onCreate, so setContent and setImageView must
 * be called before the first show. A main-looper Handler delivers the delayed close. When the
 * window is detached, pending closes are dropped and the handler is released, and the next show()
 * creates a new one.
 */
package com.common.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.business.R;

/**
 * 提示类型
 * 提示成功弹框类
 */

public class PromptDialog extends Dialog {

    TextView textView;
    ImageView imageView;
    String content = "";
    private final int MSG_DISMISS = 0x1;
    /**
     * Default icon, used when setImageView is not called.
     */
    int image = R.mipmap.icon_finished;
    Handler handler;

    public PromptDialog(Context context) {
        super(context, R.style.commonui_dialog);
        handler = newDismissHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 0 leaves the screen behind undimmed.
        params.dimAmount = 0f;
        getWindow().setAttributes(params);
        initView();
    }

    private void initView() {
        textView = findViewById(R.id.tv_dialog);
        imageView = findViewById(R.id.iv_dialog);
        textView.setText(content);
        imageView.setImageResource(image);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageView(int resource) {
        this.image = resource;
    }

    @Override
    public void show() {
        super.show();
        Message msg = Message.obtain();
        msg.what = MSG_DISMISS;
        if (handler == null) {
            handler = newDismissHandler();
        }
        // 5000 ms; showing twice queues two messages, and the first one to arrive closes the
        // dialog.
        handler.sendMessageDelayed(msg, 5000);
    }

    private Handler newDismissHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DISMISS) {
                    dismiss();
                }
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Drops a pending close once the window is gone; the next show() rebuilds the handler.
            handler.removeMessages(MSG_DISMISS);
        }
        handler = null;
    }
}

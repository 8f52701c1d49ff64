package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;

/**
 * An action sheet at the bottom of the screen: an optional title (popup 0), {@code count - 1}
 * entries (popup 1 to 4) and a cancel entry. A tap on any of them goes to the given listener;
 * cancel only closes the sheet. The window behind is dimmed while the sheet shows.
 */
public class CustomPopupWindow extends PopupWindow {

    private static final int[] ENTRY_IDS = {R.id.tv_popup1, R.id.tv_popup2, R.id.tv_popup3, R.id.tv_popup4};

    private final Context context;
    private final View contentView;

    public CustomPopupWindow(Context context, View.OnClickListener listener, int count) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.commonui_popup_window, null);
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            TextView entry = contentView.findViewById(ENTRY_IDS[i]);
            entry.setVisibility(i < count - 1 ? View.VISIBLE : View.GONE);
            entry.setOnClickListener(listener);
        }
        contentView.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * As above, with the picture at imageUrl (the one to be replaced) above the entries; a tap on
     * it goes to imageClickListener. No picture without a url.
     */
    public CustomPopupWindow(Context context, View.OnClickListener listener, int count, String imageUrl,
                             View.OnClickListener imageClickListener) {
        this(context, listener, count);
        if (!TextUtils.isEmpty(imageUrl)) {
            CustomImageView image = new CustomImageView(context);
            int size = (int) (120 * context.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.setMargins(0, size / 6, 0, size / 6);
            ((ViewGroup) contentView).addView(image, 0, params);
            ImageLoadFactory.getLoad().loadImageFadeAway(image, imageUrl);
            image.setOnClickListener(imageClickListener);
        }
    }

    private OnDismissListener dismissListener;

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    /** The title above the entries; empty text hides it. */
    public void setPopup0Text(CharSequence text) {
        setText(R.id.tv_popup0, text);
    }

    public void setPopup1Text(CharSequence text) {
        setText(R.id.tv_popup1, text);
    }

    public void setPopup2Text(CharSequence text) {
        setText(R.id.tv_popup2, text);
    }

    public void setPopup3Text(CharSequence text) {
        setText(R.id.tv_popup3, text);
    }

    public void setPopup4Text(CharSequence text) {
        setText(R.id.tv_popup4, text);
    }

    /** The colour (a colour resource) of the first entry, e.g. for a destructive action. */
    public void setPopup1TextColor(int colorRes) {
        ((TextView) contentView.findViewById(R.id.tv_popup1)).setTextColor(ContextCompat.getColor(context, colorRes));
    }

    private void setText(int id, CharSequence text) {
        TextView view = contentView.findViewById(id);
        view.setText(text);
        if (id == R.id.tv_popup0) {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows the sheet at the bottom of the window that holds the given view. */
    public void showPopupWindow(View parent) {
        backgroundAlpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** Dims (below 1) or restores the activity's window behind the sheet. */
    public void backgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}

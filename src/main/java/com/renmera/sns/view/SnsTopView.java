package com.renmera.sns.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * The title bar of a feed's detail page: back, and on the right share and the feed's options. Its
 * background fades in as the page scrolls (setBgAlpha); over a picture its controls are white,
 * otherwise black. A reported feed offers neither share nor options.
 */
public class SnsTopView extends LinearLayout {

    public interface TopIconClickListener {
        void share();

        void dealDynamic();
    }

    private final TextView back;
    private final TextView share;
    private final TextView more;
    private TopIconClickListener listener;

    public SnsTopView(Context context) {
        this(context, null);
    }

    public SnsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int height = DensityUtils.dip2px(44);
        back = button(context, "返回");
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        View space = new View(context);
        addView(space, new LayoutParams(0, height, 1));
        share = button(context, "分享");
        share.setId(com.renmera.circle.R.id.iv_share);
        addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        more = button(context, "更多");
        more.setId(com.renmera.circle.R.id.iv_more);
        addView(more, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        share.setOnClickListener(v -> {
            if (listener != null) {
                listener.share();
            }
        });
        more.setOnClickListener(v -> {
            if (listener != null) {
                listener.dealDynamic();
            }
        });
        setBackgroundColor(Color.WHITE);
        setBgAlpha(0);
        setIconColor(Color.WHITE);
    }

    private static TextView button(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int p = DensityUtils.dip2px(12);
        tv.setPadding(p, 0, p, 0);
        return tv;
    }

    private void setIconColor(int color) {
        back.setTextColor(color);
        share.setTextColor(color);
        more.setTextColor(color);
    }

    public void setTopIconClickListener(TopIconClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param alpha 0 (clear, white controls over the picture) to 255 (white bar, black controls)
     */
    public void setBgAlpha(int alpha) {
        getBackground().mutate().setAlpha(alpha);
        setIconColor(alpha >= 150 ? Color.BLACK : Color.WHITE);
    }

    /**
     * For a page without a picture on top: black controls on a white bar.
     */
    public void setBlackIcon() {
        getBackground().mutate().setAlpha(255);
        setIconColor(Color.BLACK);
    }

    /**
     * The feed was reported: it can neither be shared nor managed.
     */
    public void setBeReportState() {
        share.setVisibility(GONE);
        more.setVisibility(GONE);
    }
}

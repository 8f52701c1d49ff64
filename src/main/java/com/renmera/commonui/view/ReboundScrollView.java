package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * A scroll view whose content follows the finger past its ends (by half the drag) and springs
 * back on release: past the top when the top rebound is on, past the bottom when the bottom
 * rebound is on (both are on at first).
 */
public class ReboundScrollView extends ScrollView {

    private static final float DAMPING = 0.5f;
    private static final long BACK_DURATION = 300;

    private boolean enableTopRebound = true;
    private boolean enableBottomRebound = true;
    private float lastY;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableTopRebound(boolean enable) {
        enableTopRebound = enable;
    }

    public void setEnableBottomRebound(boolean enable) {
        enableBottomRebound = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        float offset = content.getTranslationY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                content.animate().cancel();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (offset > 0 || (offset == 0 && dy > 0 && enableTopRebound && !canScrollVertically(-1))) {
                    content.setTranslationY(Math.max(0, offset + dy * DAMPING));
                    return true;
                }
                if (offset < 0 || (offset == 0 && dy < 0 && enableBottomRebound && !canScrollVertically(1))) {
                    content.setTranslationY(Math.min(0, offset + dy * DAMPING));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset != 0) {
                    content.animate().translationY(0).setDuration(BACK_DURATION)
                            .setInterpolator(new DecelerateInterpolator()).start();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

package com.renmera.template.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws another drawable (the wrapped one) in its own bounds and passes its invalidations on. With
 * nothing wrapped it holds the shared no-op drawable, which draws nothing.
 */
public class DelegatingDrawable extends Drawable implements Drawable.Callback {

    private static final Drawable NO_OP = new ColorDrawable(Color.TRANSPARENT);

    private Drawable wrapped = NO_OP;
    private int alpha = 255;
    private ColorFilter colorFilter;

    public Drawable getWrappedDrawable() {
        return wrapped;
    }

    /**
     * null wraps the no-op drawable. The new drawable takes this one's bounds, alpha and colour
     * filter, and this one is redrawn.
     */
    public void setWrappedDrawable(Drawable drawable) {
        if (drawable == null) {
            drawable = NO_OP;
        }
        if (drawable == wrapped) {
            return;
        }
        if (wrapped != NO_OP) {
            wrapped.setCallback(null);
        }
        wrapped = drawable;
        if (drawable != NO_OP) {
            drawable.setCallback(this);
            drawable.setBounds(getBounds());
            drawable.setAlpha(alpha);
            drawable.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    public Drawable getCacheNoOpDrawable() {
        return NO_OP;
    }

    @Override
    public void draw(Canvas canvas) {
        getWrappedDrawable().draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (wrapped != NO_OP) {
            wrapped.setBounds(bounds);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (wrapped != NO_OP) {
            wrapped.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (wrapped != NO_OP) {
            wrapped.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return getWrappedDrawable().getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return getWrappedDrawable() == NO_OP ? -1 : getWrappedDrawable().getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return getWrappedDrawable() == NO_OP ? -1 : getWrappedDrawable().getIntrinsicHeight();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

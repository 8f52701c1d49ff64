package com.renmera.template.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Reflects the drawable that its subclass makes in loadDrawable. It is made once, when it is first
 * needed (drawn, sized or given bounds), so a subclass's own fields are set by then.
 */
public abstract class ReflectiveDrawable extends DelegatingDrawable {

    private boolean loaded;

    /**
     * The drawable to show; null shows nothing.
     */
    protected abstract Drawable loadDrawable();

    @Override
    public Drawable getWrappedDrawable() {
        if (!loaded) {
            loaded = true;
            setWrappedDrawable(loadDrawable());
        }
        return super.getWrappedDrawable();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        getWrappedDrawable();
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        getWrappedDrawable().draw(canvas);
    }
}

package com.common.business.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button with a rounded background that follows its state: the normal colour, darker while
 * pressed, grey while disabled.
 */
public class StateButton extends AppCompatButton {
    private static final int NORMAL = Color.parseColor("#2EA04F");
    private static final int PRESSED = Color.parseColor("#23803E");
    private static final int DISABLED = Color.parseColor("#CCCCCC");
    private float radius;
    private float[] radii;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null || attrs == null) {
            updateBackground();
        }
    }

    /** Corner radius in px. */
    public void setRadius(float radius) {
        this.radius = radius;
        this.radii = null;
        updateBackground();
    }

    /** Radii of the four corners in px, two (x, y) each: top-left, top-right, bottom-right, bottom-left. */
    public void setRadius(float[] radii) {
        this.radii = radii;
        updateBackground();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (radii != null) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(DISABLED));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(PRESSED));
        states.addState(new int[]{}, shape(NORMAL));
        setBackground(states);
    }
}

package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view drawn on a shape: a fill colour (another one while pressed) and an outline of given
 * colour and width. Setting any of them redraws the background.
 */
public class CustomTextView extends AppCompatTextView {

    private static final int NONE = 0;

    private int solidColor = NONE;
    private int pressedSolidColor = NONE;
    private int strokeColor = NONE;
    private int strokeWidth = 1;
    private boolean shaped;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSolidColor(int color) {
        solidColor = color;
        applyShape();
    }

    /** A ready-made shape (e.g. a gradient) as the whole background, in every state. */
    public void setSolidColor(GradientDrawable drawable) {
        shaped = false;
        setBackground(drawable);
    }

    /** Rounds the given background shape's corners (top left, top right, bottom right, bottom left) and shows it. */
    public void setRadius(GradientDrawable drawable, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        setSolidColor(drawable);
    }

    @Override
    public int getSolidColor() {
        return shaped ? solidColor : super.getSolidColor();
    }

    public void setPressedSolidColor(int color) {
        pressedSolidColor = color;
        applyShape();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyShape();
    }

    /** The outline colour while not pressed (the outline has one colour in every state). */
    public void setNormalStrokeColor(int color) {
        setStrokeColor(color);
    }

    public void setStrokeColorAndWidth(int width, int color) {
        strokeWidth = width;
        strokeColor = color;
        applyShape();
    }

    private GradientDrawable shape(int fill) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        if (strokeColor != NONE && strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    private void applyShape() {
        shaped = true;
        StateListDrawable states = new StateListDrawable();
        if (pressedSolidColor != NONE) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedSolidColor));
        }
        states.addState(new int[]{}, shape(solidColor));
        setBackground(states);
    }
}

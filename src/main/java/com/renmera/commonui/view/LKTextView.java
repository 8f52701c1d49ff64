/*
 * A TextView whose rounded, stroked background, pressed and selected text colors and single side
 * icon come from XML attributes or from setters. When built from XML it reads the styled
 * attributes, fills one GradientDrawable for the normal look and one for the pressed look, and
 * wraps them in a StateListDrawable that becomes the background. Later setters mutate and re-wrap
 * the same two shapes, so radii, stroke width and colors set earlier carry into each rebuilt
 * background. The icon can come from a drawable, a resource id or a URL loaded through Glide, and
 * setTextDrawable sizes and places it.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.R;

public class LKTextView extends AppCompatTextView {

    /**
     * Background state list built at construction; the pressed setters build their own local lists
     * and leave this one unchanged.
     */
    private StateListDrawable selector;
    /**
     * Normal-state shape shared by the initial background and every later setter, so its color,
     * stroke and radii accumulate across calls.
     */
    private GradientDrawable drawable;
    /**
     * Pressed-state shape, mutated in place, so a stroke set by one setter stays when another
     * setter changes its color.
     */
    private GradientDrawable presseddrawable;

    /**
     * Uniform corner radius in px; when nonzero, setRadius uses it instead of the four per-corner
     * values.
     */
    private int radius;
    private int leftTopRadius;
    private int leftBottomRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    /**
     * Stroke width in px for the strokes the setters apply, except setStrokeColorAndWidth, which
     * takes its own width.
     */
    private int strokeWidth;
    /**
     * Side for the icon: 0 right, 1 left, 2 top, 3 bottom. The attribute defaults to 0, so an
     * unset gravity puts the icon on the right.
     */
    private int drawableGravity;
    /**
     * Icon size in px, used only when both width and height are nonzero.
     */
    private int drawableWidth;
    private int drawableHeight;

    /**
     * Built in code, this constructor reads no attributes, so all radii and sizes stay zero and no
     * background is installed, but the drawable fields exist so the setters can run.
     */
    public LKTextView(Context context) {
        super(context);
        drawable = new GradientDrawable();
        presseddrawable = new GradientDrawable();
        selector = new StateListDrawable();

    }

    public LKTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAttributeSet(context, attrs);
    }

    public LKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributeSet(context, attrs);
    }

    /**
     * Reads every LKTextView attribute, then builds the background and text colors. An unset color
     * reads as 0, which the code treats as not given, so a fully transparent color cannot serve as
     * pressed solid, pressed stroke or text color.
     */
    private void setAttributeSet(Context context, AttributeSet attrs) {
        int solidRes;
        int selectTextRes;
        int normalTextRes;
        int strokeRes;
        int pressedRes = 0;
        int pressedstroke = 0;
        Drawable drawableLeft;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LKTextView);
        solidRes = typedArray.getColor(R.styleable.LKTextView_textSolidColor, 0);
        strokeRes = typedArray.getColor(R.styleable.LKTextView_textStrokeColor, 0);
        radius = typedArray.getDimensionPixelSize(R.styleable.LKTextView_textRadius, 0);
        leftTopRadius = typedArray.getDimensionPixelSize(R.styleable.LKTextView_textLeftTopRadius, 0);
        leftBottomRadius = typedArray.getDimensionPixelSize(R.styleable.LKTextView_textLeftBottomRadius, 0);
        rightTopRadius = typedArray.getDimensionPixelSize(R.styleable.LKTextView_textRightTopRadius, 0);
        rightBottomRadius = typedArray.getDimensionPixelSize(R.styleable.LKTextView_textRightBottomRadius, 0);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.LKTextView_textStrokeWidth, 0);
        drawableLeft = typedArray.getDrawable(R.styleable.LKTextView_textDrawable);
        normalTextRes = typedArray.getColor(R.styleable.LKTextView_textNormalTextColor, 0);
        selectTextRes = typedArray.getColor(R.styleable.LKTextView_textSelectedTextColor, 0);
        pressedRes = typedArray.getColor(R.styleable.LKTextView_textPressedSolidColor, 0);
        pressedstroke = typedArray.getColor(R.styleable.LKTextView_textPressedStrokeColor, 0);
        drawableGravity = typedArray.getInt(R.styleable.LKTextView_drawableGravity, 0);
        drawableWidth = typedArray.getDimensionPixelSize(R.styleable.LKTextView_drawableWidth, 0);
        drawableHeight = typedArray.getDimensionPixelSize(R.styleable.LKTextView_drawableHeight, 0);
        // Recycled once every value has been read, since the TypedArray cannot be used after this.
        typedArray.recycle();

        drawable = new GradientDrawable();
        presseddrawable = new GradientDrawable();
        selector = new StateListDrawable();
        // The pressed entry goes in before the default one because a StateListDrawable returns the
        // first entry whose state set matches, and the empty default set matches every state.
        setPressedState(leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius, strokeRes, pressedRes, pressedstroke);
        setNormalState(leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius, strokeRes, solidRes);
        setBackgroundDrawable(selector);
        setIncludeFontPadding(false);
        // The icon is placed only when the attribute is given, using the gravity and size read
        // above.
        if (drawableLeft != null) {
            setTextDrawable(drawableLeft, drawableGravity, drawableWidth, drawableHeight);
        }
        // Entries are checked in order, so selected or pressed shows the selected color and
        // anything else, matched by the empty set, shows the normal color. Clickable is turned on
        // so the view reaches the pressed state; if either color is 0, clickable is turned off
        // instead.
        if (normalTextRes != 0 && selectTextRes != 0) {
            setClickable(true);
            int colors[][] = new int[3][1];
            colors[0] = new int[]{android.R.attr.state_selected};
            colors[1] = new int[]{android.R.attr.state_pressed};
            colors[2] = new int[]{};
            int colorStates[] = new int[]{selectTextRes, selectTextRes, normalTextRes};
            ColorStateList colorStateList = new ColorStateList(colors, colorStates);
            setTextColor(colorStateList);
        } else {
            setClickable(false);
        }
    }


    /**
     * Applies the solid color, stroke and radii to the normal shape and adds it as the catch-all
     * entry, so it must run after any specific states are added.
     */
    private void setNormalState(int leftTopRadius, int leftBottomRadius, int rightTopRadius, int rightBottomRadius, int strokeRes, int solidRes) {
        drawable.setColor(solidRes);
        drawable.setStroke(strokeWidth, strokeRes);
        setRadius(drawable, leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius);
        LayerDrawable layer_default = new LayerDrawable(new Drawable[]{drawable});
        selector.addState(new int[]{}, layer_default);
    }

    /**
     * Adds a pressed entry when a pressed solid or pressed stroke color was given. With neither,
     * no pressed entry exists and a press shows the normal entry.
     */
    private void setPressedState(int leftTopRadius, int leftBottomRadius, int rightTopRadius, int rightBottomRadius, int strokeRes, int pressedRes, int pressedstroke) {
        if (pressedRes != 0) {
            presseddrawable.setColor(pressedRes);
            presseddrawable.setStroke(strokeWidth, strokeRes);
            setRadius(presseddrawable, leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius);
            LayerDrawable layer_pressed = new LayerDrawable(new Drawable[]{presseddrawable});
            selector.addState(new int[]{android.R.attr.state_pressed}, layer_pressed);
        }
        // A pressed stroke color replaces the stroke just taken from the normal stroke color on
        // the same shape.
        if (pressedstroke != 0) {
            presseddrawable.setStroke(strokeWidth, pressedstroke);
            setRadius(presseddrawable, leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius);
            LayerDrawable layer_pressed = new LayerDrawable(new Drawable[]{presseddrawable});
            selector.addState(new int[]{android.R.attr.state_pressed}, layer_pressed);
        }
    }

    /**
     * Loads the resource and places it with the stored gravity and size; id 0 does nothing.
     */
    public void setTextDrawable(int drawableRefId) {
        if (drawableRefId != 0) {
            Drawable drawableLeft = getResources().getDrawable(drawableRefId);
            setTextDrawable(drawableLeft, drawableGravity, drawableWidth, drawableHeight);
        }
    }

    public void setTextDrawable(String url) {
        setTextDrawable(url, 0);
    }

    /**
     * A null or empty URL goes to the resource overload with id 0, which does nothing, so any
     * current icon stays. Otherwise Glide loads the image asynchronously and places it when ready.
     */
    public void setTextDrawable(String url, int placeholderId) {
        if (TextUtils.isEmpty(url)) {
            setTextDrawable(0);
        } else {
            Glide.with(getContext()).load(url).placeholder(placeholderId).into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Gravity and size are read from the fields when the image arrives, not when
                    // the load starts.
                    setTextDrawable(resource, drawableGravity, drawableWidth, drawableHeight);
                }
            });
        }
    }

    /**
     * Places the drawable on one side and clears the other three; a null drawable returns early
     * and leaves the current icons untouched.
     */
    public void setTextDrawable(Drawable drawableLeft, int drawableGravity, int drawableWidth, int drawableHeight) {
        if (drawableLeft == null) {
            return;
        }
        // 指定了宽高时按指定尺寸设置绘制边界
        if (drawableWidth != 0 && drawableHeight != 0) {
            drawableLeft.setBounds(0, 0, drawableWidth, drawableHeight);
        } else {
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        }

        // setCompoundDrawables draws with the drawable's own bounds. Without both sizes, the
        // drawable's intrinsic size is used.
        Drawable drawableLeftTemp = null;
        Drawable drawableRightTemp = null;
        Drawable drawableTopTemp = null;
        Drawable drawableBottomTemp = null;
        // A gravity outside 0 to 3 leaves all four slots null, which removes every compound
        // drawable.
        switch (drawableGravity) {
            case 0:
                drawableRightTemp = drawableLeft;
                break;
            case 1:
                drawableLeftTemp = drawableLeft;
                break;
            case 2:
                drawableTopTemp = drawableLeft;
                break;
            case 3:
                drawableBottomTemp = drawableLeft;
                break;
        }
        // Arguments are in the order left, top, right, bottom.
        setCompoundDrawables(drawableLeftTemp, drawableTopTemp, drawableRightTemp, drawableBottomTemp);
    }

    /**
     * Recolors the shared normal shape and sets it directly as the background, so the pressed look
     * is no longer in use until a pressed setter rebuilds a state list.
     */
    public void setSolidColor(int color) {
        drawable.setColor(color);
        setBackgroundDrawable(drawable);
    }


    /**
     * Uses the given drawable as the background as is; the shared shapes are not changed.
     */
    public void setSolidColor(GradientDrawable gradientDrawable) {
        setBackgroundDrawable(gradientDrawable);
    }

    /**
     * A nonzero uniform radius wins. Otherwise per-corner radii apply only if at least one is
     * positive; with all zero the drawable's radii are left alone. GradientDrawable takes eight
     * values, an x and a y radius per corner, clockwise from top-left. Example: left-top 8 and the
     * rest 0 gives {8,8,0,0,0,0,0,0}.
     */
    public void setRadius(GradientDrawable gradientDrawable, int leftTopRadius, int leftBottomRadius, int rightTopRadius, int rightBottomRadius) {
        if (radius != 0) {
            gradientDrawable.setCornerRadius(radius);
        } else if (leftTopRadius > 0 || leftBottomRadius > 0 || rightTopRadius > 0 || rightBottomRadius > 0) {
            float radius[] = new float[8];
            radius[0] = radius[1] = leftTopRadius;
            radius[2] = radius[3] = rightTopRadius;
            radius[4] = radius[5] = rightBottomRadius;
            radius[6] = radius[7] = leftBottomRadius;
            gradientDrawable.setCornerRadii(radius);
        }
    }

    /**
     * Changes the normal shape's stroke and sets that shape as the background without a state
     * list; the width given here does not update the strokeWidth field.
     */
    public void setStrokeColorAndWidth(int width, int color) {
        drawable.setStroke(width, color);
        setBackgroundDrawable(drawable);
    }

    /**
     * Takes color resource ids rather than color values and resolves them, then applies the same
     * selected, pressed and normal mapping as the attribute path.
     */
    public void setSelectedTextColor(int normalColor, int selectColor) {
        int normalColorRes = getResources().getColor(normalColor);
        int selectColorRes = getResources().getColor(selectColor);
        if (normalColorRes != 0 && selectColorRes != 0) {
            setClickable(true);
            int colors[][] = new int[3][1];
            colors[0] = new int[]{android.R.attr.state_selected};
            colors[1] = new int[]{android.R.attr.state_pressed};
            colors[2] = new int[]{};
            int colorStates[] = new int[]{selectColorRes, selectColorRes, normalColorRes};
            ColorStateList colorStateList = new ColorStateList(colors, colorStates);
            setTextColor(colorStateList);
        } else {
            setClickable(false);
        }
    }

    /**
     * Builds a new state list from the shared shapes: first a pressed entry with the recolored
     * pressed shape when the color is nonzero, then the normal shape as the default. With 0, a
     * press shows only the normal shape. The local list shadows the field, which stays as it was.
     */
    public void setPressedSolidColor(int pressedSolidColor) {
        StateListDrawable selector = new StateListDrawable();
        if (pressedSolidColor != 0) {
            presseddrawable.setColor(pressedSolidColor);
            setRadius(presseddrawable, leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius);
            LayerDrawable layer_pressed = new LayerDrawable(new Drawable[]{presseddrawable});
            selector.addState(new int[]{android.R.attr.state_pressed}, layer_pressed);
        }
        LayerDrawable layer_default = new LayerDrawable(new Drawable[]{drawable});
        selector.addState(new int[]{}, layer_default);
        setBackgroundDrawable(selector);
    }

    /**
     * Works like setPressedSolidColor but recolors the pressed shape's stroke at the stored width,
     * keeping any pressed solid color set earlier.
     */
    public void setPressedStrokeColor(int pressedStrokeColor) {
        StateListDrawable selector = new StateListDrawable();
        if (pressedStrokeColor != 0) {
            presseddrawable.setStroke(strokeWidth, pressedStrokeColor);
            setRadius(presseddrawable, leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius);
            LayerDrawable layer_pressed = new LayerDrawable(new Drawable[]{presseddrawable});
            selector.addState(new int[]{android.R.attr.state_pressed}, layer_pressed);
        }
        LayerDrawable layer_default = new LayerDrawable(new Drawable[]{drawable});
        selector.addState(new int[]{}, layer_default);
        setBackgroundDrawable(selector);
    }

    /**
     * Recolors the normal stroke and installs a state list holding only that shape, so no separate
     * pressed look remains. A 0 color changes nothing and keeps the current background.
     */
    public void setNormalStrokeColor(int strokeColor) {
        StateListDrawable selector = new StateListDrawable();
        if (strokeColor != 0) {
            drawable.setStroke(strokeWidth, strokeColor);
            setRadius(drawable, leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius);
            LayerDrawable layer_default = new LayerDrawable(new Drawable[]{drawable});
            selector.addState(new int[]{}, layer_default);
            setBackgroundDrawable(selector);
        }
    }

    public void setSpannableText() {

    }
}

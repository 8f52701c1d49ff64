/*
 * Static helpers that style the Android views callers pass in; they keep no state of their own.
 * They set text size spans, pick GridView column counts and margins from an item count, and show
 * or hide corner badges from a recommend text. They also build rounded solid or gradient
 * backgrounds, apply asset fonts, derive translucent colors and start fixed 250 ms translate and
 * fade animations. Many sizes are given in dp and turned into pixels with DensityUtils.dip2px.
 * AnimatorListenerAdapter2 supplies empty callbacks for the animation builders' listeners.
 */
package com.renmera.fitness.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.view.BadgeView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * UI 角度的辅助方法
 */

public class UiHelper {

    /**
     * Splits numText at numlength: characters before it get numFont and the rest get unitFont,
     * both in dip because of the true flag. Example: "12km" with numlength 2 sizes "12" and "km"
     * separately. numlength must lie between 0 and numText's length, or setSpan throws
     * IndexOutOfBoundsException.
     */
    public static SpannableString getSpannableString(String numText, int numlength, int numFont, int unitFont) {
        AbsoluteSizeSpan sizeSpan = null;
        AbsoluteSizeSpan unitSizeSpan = null;
        SpannableString msp = new SpannableString(numText);
        sizeSpan = new AbsoluteSizeSpan(numFont, true);
        unitSizeSpan = new AbsoluteSizeSpan(unitFont, true);
        msp.setSpan(sizeSpan, 0, numlength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(unitSizeSpan, numlength, numText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Uses size as the column count for 1 to 4; other sizes leave the grid unchanged. Side margins
     * are dp converted to pixels, while the top margin of 25 is passed as raw pixels. Margins are
     * set only when the grid sits in a LinearLayout.
     */
    public static void coordinateLevelUpdate(GridView gridView, int size) {
        LinearLayout.LayoutParams p = null;
        if (gridView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            p = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        }
        switch (size) {
            case 1:
                gridView.setNumColumns(1);
                if (p != null) {
                    p.setMargins(DensityUtils.dip2px(27), 25, DensityUtils.dip2px(27), 0);
                }
                break;
            case 2:
                gridView.setNumColumns(2);
                if (p != null) {
                    p.setMargins(DensityUtils.dip2px(74), 25, DensityUtils.dip2px(74), 0);
                }
                break;

            case 3:
                gridView.setNumColumns(3);
                if (p != null) {
                    p.setMargins(DensityUtils.dip2px(40), 25, DensityUtils.dip2px(40), 0);
                }
                break;
            case 4:
                gridView.setNumColumns(4);
                if (p != null) {
                    p.setMargins(DensityUtils.dip2px(27), 25, DensityUtils.dip2px(27), 0);
                }
                break;
        }
    }

    /**
     * Acts only when the first data entry has a nonempty position list; otherwise it returns
     * without touching the grid or the empty view. top is in dp, and margins are set only when the
     * grid sits in a FrameLayout.
     */
    public static void coordinateEntrance(GridView gridView, SmallPicEntrance smallPicEntrance, View vEmptyView, int top) {
        if (smallPicEntrance != null && smallPicEntrance.getData() != null && smallPicEntrance.getData().size() != 0 && smallPicEntrance.getData().get(0).getPositionList().size() != 0) {
            if (vEmptyView != null) {
                vEmptyView.setVisibility(View.GONE);
            }
            FrameLayout.LayoutParams p = null;
            if (gridView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                p = (FrameLayout.LayoutParams) gridView.getLayoutParams();
            }

            // More than 10 items always gives 5 columns with 20dp side margins, and the method
            // returns before the switch.
            if (smallPicEntrance.getData().get(0).getPositionList().size() > 10) {
                gridView.setNumColumns(5);
                if (p != null) {
                    p.setMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(top), DensityUtils.dip2px(20), 0);
                }
                return;
            }

            // 2 items give 2 columns; 3 or 6 give 3; 4, 7 or 8 give 4; 5, 9 or 10 give 5. A single
            // item leaves the column count and margins as they were. Example: 7 items give 4
            // columns with 25dp side margins.
            switch (smallPicEntrance.getData().get(0).getPositionList().size()) {
                case 2:
                    gridView.setNumColumns(2);
                    if (p != null) {
                        p.setMargins(DensityUtils.dip2px(0), DensityUtils.dip2px(top), DensityUtils.dip2px(0), 0);
                    }
                    break;
                case 3:
                case 6:
                    gridView.setNumColumns(3);
                    if (p != null) {
                        p.setMargins(DensityUtils.dip2px(30), DensityUtils.dip2px(top), DensityUtils.dip2px(30), 0);
                    }
                    break;
                case 4:
                case 7:
                case 8:
                    gridView.setNumColumns(4);
                    if (p != null) {
                        p.setMargins(DensityUtils.dip2px(25), DensityUtils.dip2px(top), DensityUtils.dip2px(25), 0);
                    }
                    break;
                case 5:
                case 9:
                case 10:
                    gridView.setNumColumns(5);
                    if (p != null) {
                        p.setMargins(DensityUtils.dip2px(20), DensityUtils.dip2px(top), DensityUtils.dip2px(20), 0);
                    }
                    break;
            }
        }
    }

    /**
     * Same as the three-argument version, with no container to reveal.
     */
    public static void coordinateCornerMark(BadgeView badgeView, SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        coordinateCornerMark(badgeView, null, positionListBean);
    }

    /**
     * Shows the badge first, then either sets its text or hides it again. Text made only of ASCII
     * letters, e.g. "NEW", gets 7sp; anything else, e.g. "NEW1", gets 8sp. The container is made
     * visible only when there is text and is never hidden here. positionListBean must be non-null
     * whenever badgeView is.
     */
    public static void coordinateCornerMark(BadgeView badgeView, FrameLayout frameMarkContainar, SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        if (badgeView != null) {
            badgeView.show();
            LogUtils.e("coordinateCornerMark", "badgeView.show()");
            String text = positionListBean.getRecommendText();
            if (!TextUtils.isEmpty(positionListBean.getRecommendText())) {
                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                boolean isAllLetter = text.matches("[a-zA-Z]+");
                if (isAllLetter) {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                } else {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                if (frameMarkContainar != null) {
                    frameMarkContainar.setVisibility(View.VISIBLE);
                }
                badgeView.setText(positionListBean.getRecommendText());
                LogUtils.e("coordinateCornerMark", "badgeView.setText()");
            } else {
                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                badgeView.hide();
                LogUtils.e("coordinateCornerMark", "badgeView.hide()");
            }
        }
    }

    /**
     * Follows the rules of coordinateCornerMark, but on a plain TextView: visibility switches
     * between VISIBLE and GONE instead of show and hide, and there is no container.
     */
    public static void coordinateCornerMarkForMyTab(TextView badgeView, SmallPicEntrance.DataBean.PositionListBean positionListBean) {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
            String text = positionListBean.getRecommendText();
            if (!TextUtils.isEmpty(positionListBean.getRecommendText())) {
                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                boolean isAllLetter = text.matches("[a-zA-Z]+");
                if (isAllLetter) {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
                } else {
                    badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                badgeView.setText(positionListBean.getRecommendText());
            } else {
                LogUtils.e("RecommendText", positionListBean.getRecommendText());
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Creates a new Typeface from the DIN-Bold asset on every call, using the application context
     * rather than the view's.
     */
    public static void changeNumBold(TextView tv) {
        Typeface typeFace =   Typeface.createFromAsset(AppContextHolder.getApplicationContext().getAssets(), "fonts/DIN-Bold.otf");
        tv.setTypeface(typeFace);
    }

    /**
     * 获取状态栏的高度值
     */
    public static int getStatusBarHeight(Activity context) {
        int statusHeight = -1;
        //获取status_bar_height资源ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取状态栏高度
            statusHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        LogUtils.e("状态栏高度:", DensityUtils.px2dip(statusHeight) + "dp");
        LogUtils.e("状态栏高度:", statusHeight + "px");
        return statusHeight;
    }

    /**
     * Collapses the view by setting its layout height to 0 pixels; a null view is ignored, but the
     * view must already have layout params.
     */
    public static void shrinkView(View view) {
        if (view != null) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            p.height = 0;
            view.setLayoutParams(p);
        }
    }

    /**
     * height is in dp; e.g. 50 becomes dip2px(50) pixels.
     */
    public static void inflateView(View view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            p.height = DensityUtils.dip2px(height);
            view.setLayoutParams(p);
        }
    }

    /**
     * radius goes to setCornerRadii, which expects eight pixel values: an x and a y radius for
     * each corner, clockwise from top-left. The fill is a single solid color.
     */
    public static void setSpecialBackgroundCorner(View view, int color, float[] radius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadii(radius);
        view.setBackground(gd);
    }

    /**
     * Calls the four-argument version with -1, meaning no stroke.
     */
    public static void setBackgroundCorner(View view, int radius, int[] colors) {
        setBackgroundCorner(view, radius, colors, -1);
    }

    /**
     * A single color gives a solid fill. Two or more colors give a left-to-right gradient. line is
     * a color int; -1 means no stroke, and any other value draws a 1dp stroke.
     */
    public static void setBackgroundCorner(View view, int radius, int[] colors, int line) {
        GradientDrawable gd;
        if (colors.length == 1) {
            gd = new GradientDrawable();
            gd.setColor(colors[0]);
        } else {
            // 创建drawable
            gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        }

        // 设置矩形的圆角角度，转换成px
        gd.setCornerRadius(DensityUtils.dip2px(radius));
        // -1 is also the int for opaque white, 0xFFFFFFFF, so a white stroke color is read as no
        // stroke.
        if (line != -1) {
            gd.setStroke(DensityUtils.dip2px(1), line);
        }
        view.setBackground(gd);
    }

    /**
     * Loads the ERASBD asset font anew on each call, as changeNumBold does for its font.
     */
    public static void setLevelNumFont(TextView tv) {
        Typeface typeFace = Typeface.createFromAsset(AppContextHolder.getApplicationContext().getAssets(), "fonts/ERASBD.TTF");
        tv.setTypeface(typeFace);
    }

    /**
     * originalColor is a color string such as "#RRGGBB" or "#AARRGGBB"; Color.parseColor throws
     * IllegalArgumentException for text it cannot read.
     */
    public static int getTransColorByAlpha(String originalColor, float alpha) {
        return getResultColor(alpha, Color.parseColor(originalColor));
    }

    /**
     * Here the int is a color resource id, resolved through the application context, not a color
     * value.
     */
    public static int getTransColorByAlpha(int originalColor, float alpha) {
        return getResultColor(alpha, ContextCompat.getColor(AppContextHolder.getApplicationContext(), originalColor));
    }

    /**
     * Clamps alpha into 0..1 and multiplies the color's own alpha by it, keeping red, green and
     * blue. Example: 0xFF336699 with alpha 0.5 gives round(127.5) = 128, so the result is
     * 0x80336699. A color that is already half transparent becomes more transparent still.
     */
    static int getResultColor(float alpha, int originalColor) {
        alpha = Math.max(0, Math.min(1.0f, alpha));
        int alphaInt = Math.round(Color.alpha(originalColor) * alpha);
        int r = Color.red(originalColor);
        LogUtils.e("getTransColorByAlpha,Color.red(color)=", "" + r);
        int g = Color.green(originalColor);
        LogUtils.e("getTransColorByAlpha,Color.green(color)=", "" + g);
        int b = Color.blue(originalColor);
        LogUtils.e("getTransColorByAlpha,Color.blue(color)=", "" + b);
        int a = Color.alpha(originalColor);
        LogUtils.e("getTransColorByAlpha,Color.alpha(color)=", "" + a);
        LogUtils.e("getTransColorByAlpha,Color.round(color)=", "" + alphaInt);
        int newColor = Color.argb(alphaInt, r, g, b);
        // Logs the result as #AARRGGBB, padding each channel's hex text to two digits.
        LogUtils.e("getTransColorByAlpha,newColor", "#" + (Integer.toHexString(alphaInt).length() == 1 ? "0" + Integer.toHexString(alphaInt) : Integer.toHexString(alphaInt)) + (Integer.toHexString(r).length() == 1 ? "0" + Integer.toHexString(r) : Integer.toHexString(r)) + (Integer.toHexString(g).length() == 1 ? "0" + Integer.toHexString(g) : Integer.toHexString(g)) + (Integer.toHexString(b).length() == 1 ? "0" + Integer.toHexString(b) : Integer.toHexString(b)));
        return newColor;
    }

    /**
     * Starts at once and returns the running animator. Over 250 ms the target moves 43dp up from
     * its place and fades from opaque to invisible. A null target returns null, and the listener
     * is not attached.
     */
    public static ObjectAnimator buildHomeFoucusUpAnimator(View target, AnimatorListenerAdapter2 mylistener) {
        if (target == null) return null;

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", 0, -DensityUtils.dip2px(43)),
                PropertyValuesHolder.ofFloat("alpha", 1, 0));
        animator.addListener(mylistener);
        animator.setDuration(250).start();
        return animator;

    }

    /**
     * Reverses the up animator: over 250 ms the target returns from 43dp above to its place while
     * fading in.
     */
    public static ObjectAnimator buildHomeFoucusDownAnimator(View target, AnimatorListenerAdapter2 mylistener) {
        if (target == null) return null;

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", -DensityUtils.dip2px(43), 0),
                PropertyValuesHolder.ofFloat("alpha", 0, 1));
        animator.addListener(mylistener);
        animator.setDuration(250).start();
        return animator;
    }

    /**
     * Moves the target from 31dp above its place down to 0 over 250 ms, without changing alpha.
     */
    public static ObjectAnimator buildHomeGoTopDownAnimator(View target, AnimatorListenerAdapter2 mylistener) {
        if (target == null) return null;

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", -DensityUtils.dip2px(31), 0));
        animator.addListener(mylistener);
        animator.setDuration(250).start();
        return animator;
    }

    /**
     * Moves the target from 0 up to 31dp above over 250 ms; its end value is the start of the down
     * animator.
     */
    public static ObjectAnimator buildHomeGoTopUpAnimator(View target, AnimatorListenerAdapter2 mylistener) {
        if (target == null) return null;

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("translationY", 0, -DensityUtils.dip2px(31)));
        animator.addListener(mylistener);
        animator.setDuration(250).start();
        return animator;
    }


    /**
     * Implements all four AnimatorListener callbacks as empty methods, so callers subclass it and
     * override only the ones they need.
     */
    public static class AnimatorListenerAdapter2 implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
